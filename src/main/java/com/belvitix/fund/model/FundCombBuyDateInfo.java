/*
 * Holds one buy date read by Gson; the SerializedName accepts either DATE or date, and the
 * m-prefixed field name itself never appears on the wire.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day on which the user bought into a fund group (rest/fund/group/fundbuyinfo rows). The date
 * has the same form as FundProfitDataInfo's PROFITDATE, so the two are compared as plain strings.
 */
public class FundCombBuyDateInfo {

    @SerializedName(value = "DATE", alternate = {"date"})
    private String mDate;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }
}
