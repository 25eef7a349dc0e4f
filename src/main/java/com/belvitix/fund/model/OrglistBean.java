/*
 * Carries one organisation entry read from JSON by Gson, with @SerializedName tying each Java
 * field to an upper-case key, and reports a fixed item type through MultiType.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;

public class OrglistBean implements MultiType, Serializable {

    /**
     * The annotation, not the Java name, fixes the JSON key, so renaming the field keeps the
     * mapping while changing the key string breaks it. A missing ORDER_NUM leaves 0.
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
     * Typed Object, so Gson fills it with whatever the JSON holds: a String for text, a Double for
     * a number, a map for an object, or null.
     */
    @SerializedName("LOGO_ADDRESS")
    private Object mLOGOADDRESS;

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

    public Object getLOGOADDRESS() {
        return mLOGOADDRESS;
    }

    public void setLOGOADDRESS(Object mLOGOADDRESS) {
        this.mLOGOADDRESS = mLOGOADDRESS;
    }

    /**
     * Returns 7 for every instance, so all OrglistBean items report the same type. The value does
     * not depend on any field.
     */
    @Override
    public int getItemType() {
        return 7;
    }
}
