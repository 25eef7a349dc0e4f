/*
 * Describes one listed entry parsed from JSON: an order number, long and short feature text, an
 * organisation name, a type code and name, and a logo address. Each field takes the key named in
 * its annotation. As a MultiType it reports item type 3, and being Serializable lets it be passed
 * on as one object.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class FelistBean implements MultiType,Serializable{

    /**
     * ORDER_NUM is an int that defaults to 0 when the key is missing. Nothing in this class sorts
     * by it.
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
    @SerializedName("LOGO_ADDRESS")
    private String mLOGOADDRESS;

    public int getORDERNUM() {
        return mORDERNUM;
    }

    public void setORDERNUM(int mORDERNUM) {
        this.mORDERNUM = mORDERNUM;
    }

    public String getFEATUREEXPLAIN() {
        return mFEATUREEXPLAIN;
    }

    public void setFEATUREEXPLAIN(String mFEATUREEXPLAIN) {
        this.mFEATUREEXPLAIN = mFEATUREEXPLAIN;
    }

    public String getFEATURESHORT() {
        return mFEATURESHORT;
    }

    public void setFEATURESHORT(String mFEATURESHORT) {
        this.mFEATURESHORT = mFEATURESHORT;
    }

    public String getORGNAME() {
        return mORGNAME;
    }

    public void setORGNAME(String mORGNAME) {
        this.mORGNAME = mORGNAME;
    }

    public String getTYPECODE() {
        return mTYPECODE;
    }

    public void setTYPECODE(String mTYPECODE) {
        this.mTYPECODE = mTYPECODE;
    }

    public String getTYPENAME() {
        return mTYPENAME;
    }

    public void setTYPENAME(String mTYPENAME) {
        this.mTYPENAME = mTYPENAME;
    }

    public String getLOGOADDRESS() {
        return mLOGOADDRESS;
    }

    public void setLOGOADDRESS(String mLOGOADDRESS) {
        this.mLOGOADDRESS = mLOGOADDRESS;
    }

    /**
     * Returns 3 for every instance, which differs from the 2 of EmptyData and the 8 of
     * DetailmapBean.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
