/*
 * One history row mapped by Gson through explicit SerializedName keys, so the m-prefixed field
 * names can be renamed freely while the keys must stay as they are.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day of a fund's net value history (rows of the history net value request). For money-market
 * funds the server sends the ten-thousand-share income and the seven-day yield in the same places
 * instead of the net values.
 */
public class FundNetValue {

    /**
     * 净值日期
     */
    @SerializedName(value = "NAV_DATE")
    private String mNAVDATE;

    /**
     * 单位净值（货币基金为万份收益）
     */
    @SerializedName(value = "NAV")
    private double mNAV;

    /**
     * 累计净值（货币基金为七日年化）
     */
    @SerializedName(value = "TOTAL_NAV")
    private double mTOTALNAV;

    /**
     * 日涨幅
     */
    @SerializedName(value = "INCREASE_DAY")
    private double mINCREASEDAY;

    public String getNAVDATE() {
        return mNAVDATE;
    }

    public void setNAVDATE(String NAVDATE) {
        this.mNAVDATE = NAVDATE;
    }

    /**
     * The values are primitive doubles, so a key missing from the reply reads as 0.0 rather than
     * null, and a real zero cannot be told apart from an absent value.
     */
    public double getNAV() {
        return mNAV;
    }

    public void setNAV(double NAV) {
        this.mNAV = NAV;
    }

    public double getTOTALNAV() {
        return mTOTALNAV;
    }

    public void setTOTALNAV(double TOTALNAV) {
        this.mTOTALNAV = TOTALNAV;
    }

    /**
     * Daily change as the server sends it; no scaling to or from a percentage is done here.
     */
    public double getINCREASEDAY() {
        return mINCREASEDAY;
    }

    public void setINCREASEDAY(double INCREASEDAY) {
        this.mINCREASEDAY = INCREASEDAY;
    }
}
