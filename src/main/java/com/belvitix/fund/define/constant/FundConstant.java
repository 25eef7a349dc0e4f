/*
 * Holds the till product codes and turns trade status codes into localized text or a
 * confirmed/unconfirmed flag.
 */
package com.belvitix.fund.define.constant;

import android.content.Context;

import com.belvitix.fund.R;

/**
 * Maps trade status codes to text. A different class with the same simple name exists in
 * com.belvitix.fund.constants, so check imports.
 */
public class FundConstant {

    //零钱罐
    public static String CODE_TILL = "000009";
    //零钱罐+
    public static String CODE_TILL_PLUS = "000509";

    /**
     * Unlisted codes such as "03" return null rather than a placeholder, and a null status throws
     * NullPointerException.
     */
    public static String getStatusText(Context context, String status) {
        switch (status) {
            case "00":
                return context.getString(R.string.fund_trade_status_dfh);
            case "01":
                return context.getString(R.string.fund_trade_status_dgd);
            case "02":
                return context.getString(R.string.fund_trade_status_db);
            case "04":
                return context.getString(R.string.fund_trade_status_fd);
            case "06":
                return context.getString(R.string.fund_trade_status_yb);
            case "05":
                return context.getString(R.string.fund_trade_status_yc);
            case "07":
                return context.getString(R.string.fund_trade_status_yqr);
            case "08":
                return context.getString(R.string.fund_trade_status_yjs);
        }
        return null;
    }

    /**
     * Defaults to true: only 00, 01, 02 and 06 count as unconfirmed. So 04, 05, 07, 08 and any
     * unknown code such as "03" are treated as confirmed, and a null status throws
     * NullPointerException.
     */
    public static boolean isStatusConfirm(String status) {
        switch (status) {
            case "00":
            case "01":
            case "02":
            case "06":
                return false;
        }
        return true;
    }

    /**
     * Returns the same resource that getStatusText gives for status "07".
     */
    public static String getConfirmStatusText(Context context) {
        return context.getString(R.string.fund_trade_status_yqr);
    }

    public static String getProceedStatusText(Context context) {
        return context.getString(R.string.fund_trade_proceed);


    }
}
