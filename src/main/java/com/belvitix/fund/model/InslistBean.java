/*
 * Gson-mapped list item. Each field is filled from the upper-case JSON key in its @SerializedName,
 * and the item reports the fixed item type 5 through MultiType. Being Serializable, it can be
 * passed whole in a Bundle or Intent.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class InslistBean implements MultiType,Serializable {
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
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a String, a
     * Double, a map or a list. Callers must check the runtime type before using it.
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
     * Returns the constant 5 whatever the field values are, so every InslistBean reports the same
     * item type.
     */
    @Override
    public int getItemType() {
        return 5;
    }
}
