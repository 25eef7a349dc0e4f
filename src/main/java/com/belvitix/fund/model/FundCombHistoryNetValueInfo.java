/*
 * Gson-mapped point in a combination's net-value history: one net value, its date string and that
 * day's change, each exposed through a plain getter and setter.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each instance is a single point; nothing here sorts points or links them by date.
 */
public class FundCombHistoryNetValueInfo implements Serializable {

    /**
     * 净值
     */
    @SerializedName(value = "GROUP_NAV_VALUE")
    private double mGROUPNAVVALUE;

    /**
     * 日期
     */
    @SerializedName(value = "GROUP_NAV_DATE")
    private String mGROUPNAVDATE;

    /**
     * 日涨幅
     */
    @SerializedName(value = "INCREASE_DAY")
    private double mINCREASEDAY;

    public double getGROUPNAVVALUE() {
        return mGROUPNAVVALUE;
    }

    public void setGROUPNAVVALUE(double mGROUPNAVVALUE) {
        this.mGROUPNAVVALUE = mGROUPNAVVALUE;
    }

    public String getGROUPNAVDATE() {
        return mGROUPNAVDATE;
    }

    public void setGROUPNAVDATE(String mGROUPNAVDATE) {
        this.mGROUPNAVDATE = mGROUPNAVDATE;
    }

    public double getINCREASEDAY() {
        return mINCREASEDAY;
    }

    public void setINCREASEDAY(double mINCREASEDAY) {
        this.mINCREASEDAY = mINCREASEDAY;
    }
}
