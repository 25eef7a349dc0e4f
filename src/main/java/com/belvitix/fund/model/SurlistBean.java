/*
 * Data holder filled from JSON by Gson, with each field bound through @SerializedName to an
 * upper-case key such as ORDER_NUM or LOGO_ADDRESS. It implements MultiType so a list adapter can
 * ask it for its item type. It implements Serializable so instances can be stored or passed as
 * serialized objects.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class SurlistBean implements MultiType, Serializable {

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
     * Declared as Object, so Gson fills it with whatever JSON value arrives: a string, a number, a
     * map, a list or null. Callers must check its type before use.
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
     * Returns the same constant 4 for every instance, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 4;
    }


}
