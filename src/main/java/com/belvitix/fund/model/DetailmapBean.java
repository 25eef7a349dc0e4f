/*
 * Holds one product's detail record parsed from JSON. Each annotated field takes the value of the
 * upper-case key named in its annotation, and a getter and setter pair exposes it. The class is
 * also a list row that reports item type 8 through MultiType, and it is Serializable so a whole
 * record can be handed on as one object. Two order flags start at 1 and have no annotation, so
 * they keep 1 unless a key spelled exactly as the field is present. A few late fields expose only
 * a getter.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class DetailmapBean implements MultiType,Serializable {

    /**
     * Identifiers, names and dates stay as the raw strings from the response. Nothing here parses
     * or checks their format, so callers that compare dates must parse them first.
     */
    @SerializedName("PRODUCT_PUBLISH_ID")
    private String mPRODUCTPUBLISHID;
    @SerializedName("isbuy")
    private int mIsbuy;
    @SerializedName("PRODUCT_BUY_DATE_MIN")
    private String mPRODUCTBUYDATEMIN;
    /**
     * Interest and amount values are doubles, while the increment, start amount and term are ints.
     * A missing key leaves 0 or 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("APPLY_INTEREST")
    private double mAPPLYINTEREST;
    @SerializedName("INTEREST_DATE")
    private String mINTERESTDATE;
    @SerializedName("PRODUCT_TERM")
    private int mPRODUCTTERM;
    @SerializedName("END_DATE")
    private String mENDDATE;
    @SerializedName("INCREASE_AMOUNT")
    private int mINCREASEAMOUNT;
    @SerializedName("PRODUCT_ID")
    private String mPRODUCTID;
    @SerializedName("PRODUCT_NAME")
    private String mPRODUCTNAME;
    @SerializedName("INVEST_START")
    private int mINVESTSTART;
    @SerializedName("RISK_TYPE")
    private String mRISKTYPE;
    @SerializedName("RISK_TYPE_NAME")
    private String mRISKTYPENAME;
    @SerializedName("INVESTING_AMOUNT")
    private double mINVESTINGAMOUNT;
    @SerializedName("PRODUCT_PUB_STATE")
    private int mPRODUCTPUBSTATE;
    @SerializedName("PRODUCT_TYPE")
    private int mPRODUCTTYPE;
    @SerializedName("PRODUCT_BUY_DATE_MAX")
    private String mPRODUCTBUYDATEMAX;
    @SerializedName("INVEST_AMOUNT_MAX")
    private double mINVESTAMOUNTMAX;
    @SerializedName("TYPE_NAME")
    private String mTYPENAME;

    /**
     * 是否为确权  1是 0否
     *
     * */
    private int IS_SURE_ORDER = 1;
    /**
     * Like the field above, this starts at 1 and is matched by its own name. It has no setter, so
     * only deserialization can change it, and getIS_SUPPORT_ORDER returns it unchanged.
     */
    private int IS_SUPPORT_ORDER = 1;


    @SerializedName("IS_ROLLING")
    private int mISROLLING;

    public String getPRODUCTPUBLISHID() {
        return mPRODUCTPUBLISHID;
    }

    public void setPRODUCTPUBLISHID(String mPRODUCTPUBLISHID) {
        this.mPRODUCTPUBLISHID = mPRODUCTPUBLISHID;
    }

    public int getISROLLING() {
        return mISROLLING;
    }

    public void setISROLLING(int mISROLLING) {
        this.mISROLLING = mISROLLING;
    }

    public int getIsbuy() {
        return mIsbuy;
    }

    public void setIsbuy(int mIsbuy) {
        this.mIsbuy = mIsbuy;
    }

    public String getPRODUCTBUYDATEMIN() {
        return mPRODUCTBUYDATEMIN;
    }

    public void setPRODUCTBUYDATEMIN(String mPRODUCTBUYDATEMIN) {
        this.mPRODUCTBUYDATEMIN = mPRODUCTBUYDATEMIN;
    }

    public double getAPPLYINTEREST() {
        return mAPPLYINTEREST;
    }

    public void setAPPLYINTEREST(double mAPPLYINTEREST) {
        this.mAPPLYINTEREST = mAPPLYINTEREST;
    }

    public String getINTERESTDATE() {
        return mINTERESTDATE;
    }

    public void setINTERESTDATE(String mINTERESTDATE) {
        this.mINTERESTDATE = mINTERESTDATE;
    }

    public int getPRODUCTTERM() {
        return mPRODUCTTERM;
    }

    public void setPRODUCTTERM(int mPRODUCTTERM) {
        this.mPRODUCTTERM = mPRODUCTTERM;
    }

    public String getENDDATE() {
        return mENDDATE;
    }

    public void setENDDATE(String mENDDATE) {
        this.mENDDATE = mENDDATE;
    }

    public int getINCREASEAMOUNT() {
        return mINCREASEAMOUNT;
    }

    public void setINCREASEAMOUNT(int mINCREASEAMOUNT) {
        this.mINCREASEAMOUNT = mINCREASEAMOUNT;
    }

    public String getPRODUCTID() {
        return mPRODUCTID;
    }

    public void setPRODUCTID(String mPRODUCTID) {
        this.mPRODUCTID = mPRODUCTID;
    }

    public String getPRODUCTNAME() {
        return mPRODUCTNAME;
    }

    public void setPRODUCTNAME(String mPRODUCTNAME) {
        this.mPRODUCTNAME = mPRODUCTNAME;
    }

    public int getINVESTSTART() {
        return mINVESTSTART;
    }

    public void setINVESTSTART(int mINVESTSTART) {
        this.mINVESTSTART = mINVESTSTART;
    }

    public String getRISKTYPE() {
        return mRISKTYPE;
    }

    public void setRISKTYPE(String mRISKTYPE) {
        this.mRISKTYPE = mRISKTYPE;
    }

    public String getRISKTYPENAME() {
        return mRISKTYPENAME;
    }

    public void setRISKTYPENAME(String mRISKTYPENAME) {
        this.mRISKTYPENAME = mRISKTYPENAME;
    }

    public double getINVESTINGAMOUNT() {
        return mINVESTINGAMOUNT;
    }

    public void setINVESTINGAMOUNT(double mINVESTINGAMOUNT) {
        this.mINVESTINGAMOUNT = mINVESTINGAMOUNT;
    }

    public int getPRODUCTPUBSTATE() {
        return mPRODUCTPUBSTATE;
    }

    public void setPRODUCTPUBSTATE(int mPRODUCTPUBSTATE) {
        this.mPRODUCTPUBSTATE = mPRODUCTPUBSTATE;
    }

    public int getPRODUCTTYPE() {
        return mPRODUCTTYPE;
    }

    public void setPRODUCTTYPE(int mPRODUCTTYPE) {
        this.mPRODUCTTYPE = mPRODUCTTYPE;
    }

    public String getPRODUCTBUYDATEMAX() {
        return mPRODUCTBUYDATEMAX;
    }

    public void setPRODUCTBUYDATEMAX(String mPRODUCTBUYDATEMAX) {
        this.mPRODUCTBUYDATEMAX = mPRODUCTBUYDATEMAX;
    }

    public double getINVESTAMOUNTMAX() {
        return mINVESTAMOUNTMAX;
    }

    public void setINVESTAMOUNTMAX(double mINVESTAMOUNTMAX) {
        this.mINVESTAMOUNTMAX = mINVESTAMOUNTMAX;
    }

    public String getTYPENAME() {
        return mTYPENAME;
    }

    public void setTYPENAME(String mTYPENAME) {
        this.mTYPENAME = mTYPENAME;
    }

    /**
     * Returns the constant 8 for every instance, while EmptyData returns 2 and FelistBean returns
     * 3. A list that mixes these types can tell the rows apart by this value.
     */
    @Override
    public int getItemType() {
        return 8;
    }

    /**
     * accDate is matched by a lower-case key, unlike the upper-case keys above.
     */
    @SerializedName("accDate")
    private String accDate;

    public String getAccDate() {
        return accDate;
    }

    public void setAccDate(String accDate) {
        this.accDate = accDate;
    }


    /**
     * The key FUND_NO is stored under the Java name fundNo. Renaming the field keeps the mapping,
     * but editing the annotation changes which key is read.
     */
    @SerializedName("FUND_NO")
    private String fundNo;

    public String getFundNo() {
        return fundNo;
    }

    public void setFundNo(String fundNo) {
        this.fundNo = fundNo;
    }

    /**
     * This field has no annotation, so the JSON key must be spelled fund_risk. If the key is
     * absent, the value stays 0.
     */
    private int fund_risk;

    public int getFund_risk() {
        return fund_risk;
    }

    public void setFund_risk(int fund_risk) {
        this.fund_risk = fund_risk;
    }

    /**
     * True only while IS_SURE_ORDER is 1, which is its default. IS_SUPPORT_ORDER plays no part
     * here, so a record whose sure-order key is 0 reports false even when the support flag is 1.
     */
    public boolean isSupportSubscribe(){
        return IS_SURE_ORDER == 1;
    }

    public int getIS_SUPPORT_ORDER() {
        return IS_SUPPORT_ORDER;
    }

    /**
     * Read from PRODUCT_PUBLISH_TIME but exposed as the subscribe date. It has only a getter, so
     * deserialization alone fills it, and it is null when the key is absent.
     */
    @SerializedName("PRODUCT_PUBLISH_TIME")
    private String subscribeDate;

    public String getSubscribeDate() {
        return subscribeDate;
    }
}
