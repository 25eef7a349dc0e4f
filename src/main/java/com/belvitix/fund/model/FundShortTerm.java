/*
 * Holds one fund's figures for a short-term fund listing: codes, name, risk text, value date, net
 * value, per-unit income, period returns, ratios, a grade and descriptive words. It only stores
 * and returns values and computes nothing. Most fields have a plain getter and setter, some have
 * only a getter, and as a MultiType it reports one fixed item type.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

public class FundShortTerm implements MultiType {

    private String SCENE_CODE;
    private String SCENE_DESC;
    private String FUND_CODE;
    private double WANFEN_INCOME;// 万份收益
    private String VALUE_DATE;
    private String FUND_NAME;

    private double INCREASE_1_MONTH;

    private double ANNUAL_ROI;
    private double FIXED_RATIO3YEAR;
    private int FUND_GRADE;
    private double INCREASE_RATIO;
    private String INCREASE_WORDS;

    /**
     * An int, so it reads as 0 until setSHENGSHI_FUND_TYPE is called, and 0 can't be told apart
     * from an explicit 0.
     */
    private int SHENGSHI_FUND_TYPE;

    /**
     * The 12, 6, 3 and 1 month returns are stored as given, with no rounding or scaling here, so
     * any display formatting belongs to the caller.
     */
    private double INCREASE_12_MONTH;
    private double INCREASE_6_MONTH;
    private double INCREASE_3_MONTH;
    private double FUND_NAV;
    private String FUND_RISK;


    // region ====== get / set ======


    public double getINCREASE_3_MONTH() {
        return INCREASE_3_MONTH;
    }

    public void setINCREASE_3_MONTH(double INCREASE_3_MONTH) {
        this.INCREASE_3_MONTH = INCREASE_3_MONTH;
    }

    public double getFUND_NAV() {
        return FUND_NAV;
    }

    public void setFUND_NAV(double FUND_NAV) {
        this.FUND_NAV = FUND_NAV;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getFUND_RISK() {
        return FUND_RISK;
    }

    public void setFUND_RISK(String FUND_RISK) {
        this.FUND_RISK = FUND_RISK;
    }

    public double getINCREASE_6_MONTH() {
        return INCREASE_6_MONTH;
    }

    public void setINCREASE_6_MONTH(double INCREASE_6_MONTH) {
        this.INCREASE_6_MONTH = INCREASE_6_MONTH;
    }

    public double getINCREASE_12_MONTH() {
        return INCREASE_12_MONTH;
    }

    public void setINCREASE_12_MONTH(double INCREASE_12_MONTH) {
        this.INCREASE_12_MONTH = INCREASE_12_MONTH;
    }

    public int getSHENGSHI_FUND_TYPE() {
        return SHENGSHI_FUND_TYPE;
    }

    public void setSHENGSHI_FUND_TYPE(int SHENGSHI_FUND_TYPE) {
        this.SHENGSHI_FUND_TYPE = SHENGSHI_FUND_TYPE;
    }

    public String getSCENE_CODE() {
        return SCENE_CODE;
    }

    public void setSCENE_CODE(String SCENE_CODE) {
        this.SCENE_CODE = SCENE_CODE;
    }

    public String getSCENE_DESC() {
        return SCENE_DESC;
    }

    public void setSCENE_DESC(String SCENE_DESC) {
        this.SCENE_DESC = SCENE_DESC;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public String getVALUE_DATE() {
        return VALUE_DATE;
    }

    public void setVALUE_DATE(String VALUE_DATE) {
        this.VALUE_DATE = VALUE_DATE;
    }

    public double getINCREASE_1_MONTH() {
        return INCREASE_1_MONTH;
    }

    public void setINCREASE_1_MONTH(double INCREASE_1_MONTH) {
        this.INCREASE_1_MONTH = INCREASE_1_MONTH;
    }

    /**
     * From here to getINCREASE_WORDS the fields have getters but no setters, and nothing in this
     * class assigns them. Unless something writes the fields directly, they read as 0, 0.0 or
     * null.
     */
    public double getWANFEN_INCOME() {
        return WANFEN_INCOME;
    }

    public double getANNUAL_ROI() {
        return ANNUAL_ROI;
    }

    public double getFIXED_RATIO3YEAR() {
        return FIXED_RATIO3YEAR;
    }

    public int getFUND_GRADE() {
        return FUND_GRADE;
    }

    public double getINCREASE_RATIO() {
        return INCREASE_RATIO;
    }

    public String getINCREASE_WORDS() {
        return INCREASE_WORDS;
    }
    // endregion

    @Override
    public int getItemType() {
        // Every instance reports item type 0, so code that branches on MultiType.getItemType sees
        // all short-term entries as the same kind of row.
        return 0;
    }
}
