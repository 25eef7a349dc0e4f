/*
 * Holds one purchased-product record read from JSON by Gson, where each @SerializedName ties an
 * m-prefixed field to its JSON key. Most fields have a getter and setter pair. The four
 * unannotated fields (PRODUCT_ID, INTEREST_DATE, HOLD_STATUS, PRODUCT_PUBLISH_ID) have getters
 * only, so within this class they are filled only by deserialization, with Gson's default naming
 * using the field name as the key. getHoldStatusDesc turns the numeric HOLD_STATUS into a display
 * label, and Serializable lets the whole record travel as one object.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrokerageBuyDetailInfo implements Serializable {
    @SerializedName("CHANNEL_ID")
    private String mCHANNELID;
    @SerializedName("PRODUCT_NAME")
    private String mPRODUCTNAME;
    /**
     * HOLD_SHARES is an int here, while BrokerageProduct reads the same key as a double, so in
     * this model Gson accepts only a whole number for it.
     */
    @SerializedName("HOLD_SHARES")
    private int mHOLDSHARES;
    @SerializedName("FUND_NO")
    private String mFUNDNO;
    @SerializedName("BANK_NO")
    private String mBANKNO;
    @SerializedName("RISK_TYPE_NAME")
    private String mRISKTYPENAME;
    /**
     * accDate, paramDATE, isSet and setTime use camel-case keys unlike the rest, and Gson matches
     * keys case-sensitively, so these annotation strings must match the JSON exactly.
     */
    @SerializedName("accDate")
    private String mAccDate;
    @SerializedName("INVEST_TIME")
    private String mINVESTTIME;
    @SerializedName("paramDATE")
    private String mParamDATE;
    /**
     * Unannotated and without a setter, so the JSON key is the field name PRODUCT_ID itself.
     */
    private String PRODUCT_ID;
    @SerializedName("TYPE_NAME")
    private String mTYPENAME;
    @SerializedName("BANK_NAME")
    private String mBANKNAME;
    @SerializedName("setTime")
    private String mSetTime;
    @SerializedName("END_DATE")
    private String mENDDATE;
    @SerializedName("PRODUCT_TERM")
    private int mPRODUCTTERM;
    @SerializedName("isSet")
    private int mIsSet;
    /**
     * APPLY_INTEREST is a double here but a String in BrokerageBuyInfo, so the same key parses to
     * different types in the two models.
     */
    @SerializedName("APPLY_INTEREST")
    private double mAPPLYINTEREST;
    private int HOLD_STATUS; // 1:持有中 2:赎回冻结 3 已赎回 4 预约中
    private String INTEREST_DATE;
    @SerializedName("HOLD_ID")
    private int mHOLDID;
    private String PRODUCT_PUBLISH_ID;
    @SerializedName("EXPECT_INTEREST")
    private double mEXPECTINTEREST;
    @SerializedName("IS_ROLLING")
    private int mISROLLING;
    @SerializedName("IS_GC_INVEST")
    private int mISGCINVEST;

    public int getISROLLING() {
        return mISROLLING;
    }

    public void setISROLLING(int ISROLLING) {
        mISROLLING = ISROLLING;
    }

    public double getEXPECTINTEREST() {
        return mEXPECTINTEREST;
    }

    public void setEXPECTINTEREST(double EXPECTINTEREST) {
        mEXPECTINTEREST = EXPECTINTEREST;
    }

    public String getCHANNELID() {
        return mCHANNELID;
    }

    public void setCHANNELID(String CHANNELID) {
        mCHANNELID = CHANNELID;
    }

    public int getHOLDID() {
        return mHOLDID;
    }

    public void setHOLDID(int HOLDID) {
        mHOLDID = HOLDID;
    }

    public double getAPPLYINTEREST() {
        return mAPPLYINTEREST;
    }

    public void setAPPLYINTEREST(double APPLYINTEREST) {
        mAPPLYINTEREST = APPLYINTEREST;
    }

    public int getIsSet() {
        return mIsSet;
    }

    public void setIsSet(int isSet) {
        mIsSet = isSet;
    }

    public int getPRODUCTTERM() {
        return mPRODUCTTERM;
    }

    public void setPRODUCTTERM(int PRODUCTTERM) {
        mPRODUCTTERM = PRODUCTTERM;
    }

    public String getENDDATE() {
        return mENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        mENDDATE = ENDDATE;
    }

    public String getPRODUCTNAME() {
        return mPRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        mPRODUCTNAME = PRODUCTNAME;
    }

    public int getISGCINVEST() {
        return mISGCINVEST;
    }

    public void setISGCINVEST(int ISGCINVEST) {
        mISGCINVEST = ISGCINVEST;
    }

    public String getRISKTYPENAME() {
        return mRISKTYPENAME;
    }

    public void setRISKTYPENAME(String RISKTYPENAME) {
        mRISKTYPENAME = RISKTYPENAME;
    }

    public int getHOLDSHARES() {
        return mHOLDSHARES;
    }

    public void setHOLDSHARES(int HOLDSHARES) {
        mHOLDSHARES = HOLDSHARES;
    }

    public String getBANKNO() {
        return mBANKNO;
    }

    public void setBANKNO(String BANKNO) {
        mBANKNO = BANKNO;
    }

    public String getFUNDNO() {
        return mFUNDNO;
    }

    public void setFUNDNO(String FUNDNO) {
        mFUNDNO = FUNDNO;
    }

    public String getAccDate() {
        return mAccDate;
    }

    public void setAccDate(String accDate) {
        mAccDate = accDate;
    }

    public String getINVESTTIME() {
        return mINVESTTIME;
    }

    public void setINVESTTIME(String INVESTTIME) {
        mINVESTTIME = INVESTTIME;
    }

    public String getParamDATE() {
        return mParamDATE;
    }

    public void setParamDATE(String paramDATE) {
        mParamDATE = paramDATE;
    }

    public String getTYPENAME() {
        return mTYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        mTYPENAME = TYPENAME;
    }

    public String getBANKNAME() {
        return mBANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        mBANKNAME = BANKNAME;
    }

    public String getSetTime() {
        return mSetTime;
    }

    public void setSetTime(String setTime) {
        mSetTime = setTime;
    }

    public String getINTEREST_DATE() {
        return INTEREST_DATE;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public String getPRODUCT_PUBLISH_ID() {
        return PRODUCT_PUBLISH_ID;
    }

    public int getHOLD_STATUS() {
        return HOLD_STATUS;
    }

    /**
     * Maps HOLD_STATUS through the switch: for example, 3 returns 已赎回. Any code outside 1 to 4,
     * including the default 0 when the key is absent, leaves text at its initial empty string.
     * BrokerageProduct has an identical copy, so a change to the labels belongs in both.
     */
    public String getHoldStatusDesc() {
        String text = "";
        switch (HOLD_STATUS) {
            case 1:
                text = "持有中";
                break;
            case 2:
                text = "赎回冻结";
                break;
            case 3:
                text = "已赎回";
                break;
            case 4:
                text = "预约中";
                break;
        }
        return text;
    }
}
