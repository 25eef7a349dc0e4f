/*
 * Model of a trade's transaction, confirmation and arrival dates and weekdays, all stored as raw
 * strings. getConfirmMonth and getConfirmDay split CONFIRM_DATE on "-" and return the month or day
 * part, or "--" when it is missing.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

public class TradeConfirm {

    /**
     * TRANS_WEEK : 未过交易日
     * ARRIVED_WEEK : 周
     * CONFIRM_DATE : 2017-09-18
     * TRANS_DATE :
     * ARRIVED_DATE :
     * CONFIRM_WEEK : 星期五
     */

    private String TRANS_WEEK;
    private String ARRIVED_WEEK;
    private String CONFIRM_DATE;
    private String TRANS_DATE;
    private String CONFIRM_WEEK;
    private String ARRIVED_DATE;

    public String getARRIVED_WEEK() {
        return ARRIVED_WEEK;
    }

    public void setARRIVED_WEEK(String ARRIVED_WEEK) {
        this.ARRIVED_WEEK = ARRIVED_WEEK;
    }

    public String getCONFIRM_DATE() {
        return CONFIRM_DATE;
    }

    public void setCONFIRM_DATE(String CONFIRM_DATE) {
        this.CONFIRM_DATE = CONFIRM_DATE;
    }

    public String getTRANS_DATE() {
        return TRANS_DATE;
    }

    public void setTRANS_DATE(String TRANS_DATE) {
        this.TRANS_DATE = TRANS_DATE;
    }

    public String getCONFIRM_WEEK() {
        return CONFIRM_WEEK;
    }

    public void setCONFIRM_WEEK(String CONFIRM_WEEK) {
        this.CONFIRM_WEEK = CONFIRM_WEEK;
    }

    public String getTRANS_WEEK() {
        return TRANS_WEEK;
    }

    public void setTRANS_WEEK(String TRANS_WEEK) {
        this.TRANS_WEEK = TRANS_WEEK;
    }

    public String getARRIVED_DATE() {
        return ARRIVED_DATE;
    }

    public void setARRIVED_DATE(String ARRIVED_DATE) {
        this.ARRIVED_DATE = ARRIVED_DATE;
    }

    /**
     * Example: "2017-09-18" splits into 2017, 09 and 18, and "09" is returned with its leading
     * zero. A null, empty or dash-free date gives "--".
     */
    public String getConfirmMonth() {
        if (!TextUtils.isEmpty(CONFIRM_DATE)) {
            String[] token = CONFIRM_DATE.split("-");//date is yyyy-MM-dd
            if (token.length > 1)
                return token[1];
        }
        return "--";
    }

    /**
     * Example: "2017-09-18" returns "18". "2017-09" and "2017-09-" both give "--", because split
     * drops trailing empty parts and leaves only two tokens.
     */
    public String getConfirmDay() {
        if (!TextUtils.isEmpty(CONFIRM_DATE)) {
            String[] token = CONFIRM_DATE.split("-");//date is yyyy-MM-dd
            if (token.length > 2)
                return token[2];
        }
        return "--";
    }
}
