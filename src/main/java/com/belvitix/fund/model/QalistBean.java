/*
 * Describes one investor risk-type entry shown in a multi-type list. Gson fills the private fields
 * from the upper-case JSON keys named in @SerializedName. getItemType tags every instance with the
 * fixed type code 6, and the class also implements Serializable.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

/**
 * 稳健合格投资人
 */

public class QalistBean implements MultiType, Serializable {
    /**
     * TYPE_CODE : 2
     * TYPE_NAME : 稳健型
     * LOGO_ADDRESS : null
     * ORDER_NUM : 3
     * FEATURE_SHORT : 风险偏好为中上水平，需要有一定稳健收益理财者
     * FEATURE_EXPLAIN : 稳健型投资者主要关注计划预期收益率情况；需对本金安全风险有一定了解和心理承受能力；参与含本金安全偏下产品时需要对风险影响整体资产情况有了解
     */
    @SerializedName("ORDER_NUM")
    private int mORDERNUM;
    @SerializedName("FEATURE_EXPLAIN")
    private String mFEATUREEXPLAIN;
    @SerializedName("FEATURE_SHORT")
    private String mFEATURESHORT;
    @SerializedName("ORG_NAME")
    private String mORGNAME;
    /**
     * Declared as a String; Gson accepts a JSON number such as the 2 in the sample above and
     * stores it as the text "2".
     */
    @SerializedName("TYPE_CODE")
    private String mTYPECODE;
    @SerializedName("TYPE_NAME")
    private String mTYPENAME;
    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives: a string becomes a String, and a
     * null, as in the sample, leaves the field null.
     */
    @SerializedName("LOGO_ADDRESS")
    private Object mLOGOADDRESS;

    public int getORDERNUM() {
        return mORDERNUM;
    }

    public void setORDERNUM(int ORDERNUM) {
        mORDERNUM = ORDERNUM;
    }

    public String getFEATUREEXPLAIN() {
        return mFEATUREEXPLAIN;
    }

    public void setFEATUREEXPLAIN(String FEATUREEXPLAIN) {
        mFEATUREEXPLAIN = FEATUREEXPLAIN;
    }

    public String getFEATURESHORT() {
        return mFEATURESHORT;
    }

    public void setFEATURESHORT(String FEATURESHORT) {
        mFEATURESHORT = FEATURESHORT;
    }

    public String getORGNAME() {
        return mORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        mORGNAME = ORGNAME;
    }

    public String getTYPECODE() {
        return mTYPECODE;
    }

    public void setTYPECODE(String TYPECODE) {
        mTYPECODE = TYPECODE;
    }

    public String getTYPENAME() {
        return mTYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        mTYPENAME = TYPENAME;
    }

    public Object getLOGOADDRESS() {
        return mLOGOADDRESS;
    }

    public void setLOGOADDRESS(Object LOGOADDRESS) {
        mLOGOADDRESS = LOGOADDRESS;
    }

    /**
     * Returns the constant 6 for every instance, whatever its fields hold. If the list tells item
     * kinds apart by this code, the value must stay different from the codes that other MultiType
     * models in the same list return.
     */
    @Override
    public int getItemType() {
        return 6;
    }
}
