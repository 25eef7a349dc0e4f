/*
 * Uses the same JSON keys and field set as RisklistBean, bound by Gson through @SerializedName,
 * but reports item type 1 through MultiType. Items of both types can then sit in one list and
 * still be told apart.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class RulelistBean implements MultiType,Serializable {

    /**
     * Defaults to 0 when ORDER_NUM is missing from the JSON.
     */
    @SerializedName("ORDER_NUM")
    private int mORDERNUM;
    @SerializedName("FEATURE_EXPLAIN")
    private String mFEATUREEXPLAIN;
    @SerializedName("FEATURE_SHORT")
    private String mFEATURESHORT;
    @SerializedName("ORG_NAME")
    private String mORGNAME;
    @SerializedName("TYPE_CODE")
    private String mTYPECODE;
    @SerializedName("TYPE_NAME")
    private String mTYPENAME;
    /**
     * Typed as Object, so the value keeps whatever JSON type Gson reads and must be cast before
     * use; a missing key leaves it null.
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
     * Returns the constant 1, against 2 for RisklistBean and 0 for
     * ShortFinancingListInfo.RowsInfo.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
