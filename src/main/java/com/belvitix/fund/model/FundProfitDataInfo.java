/*
 * One point of a profit line chart, filled by Gson with a group's period profits, a profit rate
 * and its date. Through ILineChartInfo it gives the chart a fixed line width and highlight radius.
 * It plots the rate scaled by 100 and uses a color and highlight flag that callers set directly on
 * the public fields. FundProfitInfo.insertDate sets the flag for points whose date matches a buy
 * date. The three redeem checks always return false.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;

import java.io.Serializable;

public class FundProfitDataInfo implements ILineChartInfo, Serializable {

    private static final int LINE_WIDTH = 2;
    /**
     * Converted from 4 dp to pixels once, when the class is initialised, so every point shares the
     * same radius.
     */
    private static final int HIGHLIGHT_RADIUS = DisplayUtils.dip2px(4);
    @SerializedName("ONE_MONTH_PROFIT")
    private double mONEMONTHPROFIT;
    @SerializedName("SIX_MONTH_PROFIT")
    private double mSIXMONTHPROFIT;
    @SerializedName("GROUP_CODE")
    private String mGROUPCODE;
    @SerializedName("ONE_YEAR_PROFIT")
    private double mONEYEARPROFIT;
    @SerializedName("THREE_MONTH_PROFIT")
    private double mTHREEMONTHPROFIT;
    @SerializedName("PROFITRATEATE")
    private double mPROFITRATEATE;
    @SerializedName("PROFITDATE")
    private String mPROFITDATE;
    /**
     * Starts at 1 and has no setter, so only deserialization of a key named "type" could change
     * what getType returns.
     */
    private int type = 1;
    /**
     * Set by callers and returned both as the line color and as the highlight color.
     */
    public int color;
    public boolean isHighLight;

    @Override
    public int getChartLineWidth() {
        return LINE_WIDTH;
    }

    @Override
    public int getChatrLineColor() {
        return color;
    }

    /**
     * Multiplies the stored rate by 100 for plotting, so a rate of 0.0523 is drawn at 5.23.
     */
    @Override
    public double getValue() {
        return mPROFITRATEATE * 100;
    }

    @Override
    public boolean isHightLight() {
        return isHighLight;
    }

    @Override
    public int getHighLightType() {
        return 1;
    }

    /**
     * Returns null for every point, so callers that show a description must handle null.
     */
    public String getDesc() {
        return null;
    }

    @Override
    public int getHightLightRadius() {
        return HIGHLIGHT_RADIUS;
    }

    @Override
    public int getHightLightColor() {
        return color;
    }

    @Override
    public boolean isDrawRedeem() {
        return false;
    }

    @Override
    public boolean isFirstRedeem() {
        return false;
    }

    @Override
    public boolean isLastRedeem() {
        return false;
    }

    public double getONEMONTHPROFIT() {
        return mONEMONTHPROFIT;
    }

    public void setONEMONTHPROFIT(double ONEMONTHPROFIT) {
        this.mONEMONTHPROFIT = ONEMONTHPROFIT;
    }

    public double getSIXMONTHPROFIT() {
        return mSIXMONTHPROFIT;
    }

    /**
     * Takes an int, which widens into the double field. Values with a fractional part can reach
     * this field only through deserialization, and the same holds for setTHREEMONTHPROFIT.
     */
    public void setSIXMONTHPROFIT(int SIXMONTHPROFIT) {
        this.mSIXMONTHPROFIT = SIXMONTHPROFIT;
    }

    public String getPROFITDATE() {
        return mPROFITDATE;
    }

    public void setPROFITDATE(String PROFITDATE) {
        this.mPROFITDATE = PROFITDATE;
    }

    public double getTHREEMONTHPROFIT() {
        return mTHREEMONTHPROFIT;
    }

    public void setTHREEMONTHPROFIT(int THREEMONTHPROFIT) {
        this.mTHREEMONTHPROFIT = THREEMONTHPROFIT;
    }

    public String getGROUPCODE() {
        return mGROUPCODE;
    }

    public void setGROUPCODE(String GROUPCODE) {
        this.mGROUPCODE = GROUPCODE;
    }

    public double getONEYEARPROFIT() {
        return mONEYEARPROFIT;
    }

    public void setONEYEARPROFIT(double ONEYEARPROFIT) {
        this.mONEYEARPROFIT = ONEYEARPROFIT;
    }

    public double getPROFITRATEATE() {
        return mPROFITRATEATE;
    }

    public void setPROFITRATEATE(double mPROFITRATEATE) {
        this.mPROFITRATEATE = mPROFITRATEATE;
    }

    public int getType() {
        return type;
    }

}
