/*
 * Reformats date strings of fixed length. Empty input, or the text "null" in any case, becomes
 * empty, and any other unexpected length is returned unchanged.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

public class FormatUtils {

    /**
     * Eight characters in yyyyMMdd order become yyyy-MM-dd; the characters themselves are not
     * validated.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date) || date.toLowerCase().equals("null"))
            return "";
        if (date.length() != 8)
            return date;

        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * Ten characters in yyyy-MM-dd order become MM月dd日, taken from positions 5–6 and 8–9; the
     * separators are not checked.
     */
    public static String dateToMonthAndDay(String date) {
        if (TextUtils.isEmpty(date) || date.toLowerCase().equals("null"))
            return "";

        if (date.length() != 10)
            return date;

        return date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
    }

    /**
     * Same slicing as dateToMonthAndDay, joined as MM-dd.
     */
    public static String dateToMonthAndDay2(String date) {
        if (TextUtils.isEmpty(date) || date.toLowerCase().equals("null"))
            return "";

        if (date.length() != 10)
            return date;

        return date.substring(5, 7) + "-" + date.substring(8, 10);
    }

}
