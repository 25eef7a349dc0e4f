/*
 * Gson-mapped detail of one fund combination. It holds strategy and audience text, type and risk
 * codes, the unit net value and its date, returns over fixed periods, a configurable interval
 * return, a minimum investment amount and the list of member funds. Fields are declared in several
 * places between the accessors; Gson maps by @SerializedName, not by declaration order, so their
 * position does not matter. The only derived value is getINTERVALTYPENAME, which turns the numeric
 * INTERVAL_TYPE into a Chinese period label.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FundCombInfo implements Serializable{

    /**
     *  组合整体策略描述
     */
    @SerializedName(value = "GROUP_INVEST_STRATEGY")
    private String mGROUPINVESTSTRATEGY;
    /**
     *  组合类型
     */
    @SerializedName(value = "GROUP_STATUS")
    private String mGROUPSTATUS;
    /**
     *  日涨幅(利率)
     */
    @SerializedName(value = "INCREASE_1DAY")
    private double mINCREASE1DAY;
    /**
     * 近1月涨幅
     */
    @SerializedName(value = "INCREASE_1MON")
    private double mINCREASE1MON;
    /**
     * 近1年涨幅
     */
    @SerializedName(value = "INCREASE_1YEAR")
    private double mINCREASE1YEAR;
    /**
     * 加仓增量
     */
    @SerializedName(value = "INCREAS_AMOUNT")
    private double mINCREASAMOUNT;
    /**
     * 近2年涨幅
     */
    @SerializedName(value = "INCREASE_2YEAR")
    private double mINCREASE2YEAR;
    /**
     * 近3年涨幅
     */
    @SerializedName(value = "INCREASE_3YEAR")
    private double mINCREASE3YEAR;
    /**
     * 近3月涨幅
     */
    @SerializedName(value = "INCREASE_3MON")
    private double mINCREASE3MON;
    /**
     * 近6月涨幅
     */
    @SerializedName(value = "INCREASE_6MON")
    private double mINCREASE6MON;
    /**
     * 历史累计涨幅
     */
    @SerializedName(value = "INCREASE_ALL")
    private double mINCREASEALL;
    /**
     * 收益区间，
     */
    @SerializedName(value = "INTERVAL_PROFIT")
    private double mINTERVALPROFIT;
    /**
     * Int code read by getINTERVALTYPENAME. It is 0 when the key is missing, and 0 falls to that
     * method's default case.
     */
    @SerializedName(value = "INTERVAL_TYPE")
    private int mINTERVALTYPE;

    /**
     * Returns mGROUPNAVDATE, which is declared further down next to SUIT_CROWD_DETAIL; an instance
     * field can be used before its declaration inside a method.
     */
    public String getGROUPNAVDATE() {
        return mGROUPNAVDATE;
    }

    public void setGROUPNAVDATE(String mGROUPNAVDATE) {
        this.mGROUPNAVDATE = mGROUPNAVDATE;
    }

    public double getINCREASE1DAY() {
        return mINCREASE1DAY;
    }

    public void setINCREASE1DAY(double mINCREASE1DAY) {
        this.mINCREASE1DAY = mINCREASE1DAY;
    }

    /**
     * RISK_TYPE is an int here, but each member's RISK_TYPE in FundCombDataInfo is a String, so
     * the two risk values cannot be compared without conversion.
     */
    public int getRISKTYPE() {
        return mRISKTYPE;
    }

    public void setRISKTYPE(int mRISKTYPE) {
        this.mRISKTYPE = mRISKTYPE;
    }

    /**
     *  组合风险等级：
     */
    @SerializedName(value = "RISK_TYPE")
    private int mRISKTYPE;
    /**
     * 组合名字
     */
    @SerializedName(value = "GROUP_NAME")
    private String groupName;
    /**
     * 组合数据，对应基金信息
     */
    @SerializedName(value = "GROUP_DATA")
    private List<FundCombDataInfo> mGROUPDATA;
    /**
     *   组合一单位净值
     */
    @SerializedName(value = "GROUP_NAV_VALUE")
    private double mGROUPNAVVALUE;


    public String getGROUPINVESTSTRATEGY() {
        return mGROUPINVESTSTRATEGY;
    }

    public void setGROUPINVESTSTRATEGY(String mGROUPINVESTSTRATEGY) {
        this.mGROUPINVESTSTRATEGY = mGROUPINVESTSTRATEGY;
    }

    public double getGROUPNAVVALUE() {
        return mGROUPNAVVALUE;
    }

    public void setGROUPNAVVALUE(double mGROUPNAVVALUE) {
        this.mGROUPNAVVALUE = mGROUPNAVVALUE;
    }

    /**
     * 组合适合人群描述
     */
    @SerializedName(value = "SUIT_CROWD_DETAIL")
    private String mSUITCROWDDETAIL;
    /**
     *  组合一单位净值对应的日期
     */
    @SerializedName(value = "GROUP_NAV_DATE")
    private String mGROUPNAVDATE;

    public String getSUITCROWDDETAIL() {
        return mSUITCROWDDETAIL;
    }

    public void setSUITCROWDDETAIL(String mSUITCROWDDETAIL) {
        this.mSUITCROWDDETAIL = mSUITCROWDDETAIL;
    }

    public double getINCREASE1MON() {
        return mINCREASE1MON;
    }

    public void setINCREASE1MON(double mINCREASE1MON) {
        this.mINCREASE1MON = mINCREASE1MON;
    }

    public double getINCREASE3MON() {
        return mINCREASE3MON;
    }

    public void setINCREASE3MON(double mINCREASE3MON) {
        this.mINCREASE3MON = mINCREASE3MON;
    }

    public double getINCREASE6MON() {
        return mINCREASE6MON;
    }

    public void setINCREASE6MON(double mINCREASE6MON) {
        this.mINCREASE6MON = mINCREASE6MON;
    }

    public double getINCREASE1YEAR() {
        return mINCREASE1YEAR;
    }

    public void setINCREASE1YEAR(double mINCREASE1YEAR) {
        this.mINCREASE1YEAR = mINCREASE1YEAR;
    }

    public double getINCREASE2YEAR() {
        return mINCREASE2YEAR;
    }

    public void setINCREASE2YEAR(double mINCREASE2YEAR) {
        this.mINCREASE2YEAR = mINCREASE2YEAR;
    }

    public double getINCREASE3YEAR() {
        return mINCREASE3YEAR;
    }

    public void setINCREASE3YEAR(double mINCREASE3YEAR) {
        this.mINCREASE3YEAR = mINCREASE3YEAR;
    }

    public double getINCREASEALL() {
        return mINCREASEALL;
    }

    public void setINCREASEALL(double mINCREASEALL) {
        this.mINCREASEALL = mINCREASEALL;
    }

    public double getINTERVALPROFIT() {
        return mINTERVALPROFIT;
    }

    public void setINTERVALPROFIT(double mINTERVALPROFIT) {
        this.mINTERVALPROFIT = mINTERVALPROFIT;
    }

    /**
     * Member funds of the combination. It is null if GROUP_DATA is absent from the JSON, so code
     * that iterates it must handle null.
     */
    public List<FundCombDataInfo> getGROUPDATA() {
        return mGROUPDATA;
    }

    public void setGROUPDATA(List<FundCombDataInfo> mGROUPDATA) {
        this.mGROUPDATA = mGROUPDATA;
    }

    public String getGROUPSTATUS() {
        return mGROUPSTATUS;
    }

    public void setGROUPSTATUS(String mGROUPSTATUS) {
        this.mGROUPSTATUS = mGROUPSTATUS;
    }

    /**
     * The key is spelled INCREAS_AMOUNT, unlike the INCREASE_ period fields, and the annotation
     * must keep that spelling to match the JSON.
     */
    public double getINCREASAMOUNT() {
        return mINCREASAMOUNT;
    }

    public void setINCREASAMOUNT(double mINCREASAMOUNT) {
        this.mINCREASAMOUNT = mINCREASAMOUNT;
    }

    public int getINTERVALTYPE() {
        return mINTERVALTYPE;
    }

    /**
     * Maps codes 1 to 8 to period labels, and the codes are not in period order: 7 is the daily
     * change and 8 is one month. Example: 3 returns the one-year label and 6 the since-inception
     * label. 0 or 9 hit the default case and return a single space, not null.
     */
    public String getINTERVALTYPENAME() {
        switch (mINTERVALTYPE) {
            case 1: return "近三月收益";
            case 2: return "近半年收益";
            case 3: return "近一年收益";
            case 4: return "近两年收益";
            case 5: return "近三年收益";
            case 6: return "成立以来收益";
            case 7: return "日涨幅";
            case 8: return "近一月收益";
            default: return " ";
        }
    }
    public void setINTERVALTYPE(int mINTERVALTYPE) {
        this.mINTERVALTYPE = mINTERVALTYPE;
    }

    /**
     * MIN_INVEST_AMOUNT is held as a double; nothing here checks an amount against it.
     */
    public double getMININVESTAMOUNT() {
        return mMININVESTAMOUNT;
    }

    public void setMININVESTAMOUNT(double mMININVESTAMOUNT) {
        this.mMININVESTAMOUNT = mMININVESTAMOUNT;
    }

    @SerializedName(value = "MIN_INVEST_AMOUNT")
    private double mMININVESTAMOUNT;

    /**
     * groupName drops the m prefix and upper-case accessor style of the other fields, but it still
     * maps GROUP_NAME through its annotation.
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
