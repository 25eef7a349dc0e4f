/*
 * Carries six product and purchase fields read from JSON by Gson, each m-prefixed field bound to
 * its upper-case key by @SerializedName and exposed through a getter and setter pair.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrokerageBuyInfo implements Serializable {
    @SerializedName("PRODUCT_NAME")
    private String mPRODUCTNAME;
    /**
     * APPLY_INTEREST and EXPECT_INTEREST are Strings here, so Gson keeps a numeric JSON value as
     * text and callers must parse it before any arithmetic, unlike the double fields in
     * BrokerageBuyDetailInfo.
     */
    @SerializedName("APPLY_INTEREST")
    private String mAPPLYINTEREST;
    @SerializedName("END_DATE")
    private String mENDDATE;
    @SerializedName("EXPECT_INTEREST")
    private String mEXPECTINTEREST;
    @SerializedName("APPLY_NO")
    private String mAPPLYNO;
    @SerializedName("BANK_NO")
    private String mBANKNO;

    public String getPRODUCTNAME() {
        return mPRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        mPRODUCTNAME = PRODUCTNAME;
    }

    public String getAPPLYINTEREST() {
        return mAPPLYINTEREST;
    }

    public void setAPPLYINTEREST(String APPLYINTEREST) {
        mAPPLYINTEREST = APPLYINTEREST;
    }

    public String getENDDATE() {
        return mENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        mENDDATE = ENDDATE;
    }

    public String getEXPECTINTEREST() {
        return mEXPECTINTEREST;
    }

    public void setEXPECTINTEREST(String EXPECTINTEREST) {
        mEXPECTINTEREST = EXPECTINTEREST;
    }

    public String getAPPLYNO() {
        return mAPPLYNO;
    }

    public void setAPPLYNO(String APPLYNO) {
        mAPPLYNO = APPLYNO;
    }

    public String getBANKNO() {
        return mBANKNO;
    }

    public void setBANKNO(String BANKNO) {
        mBANKNO = BANKNO;
    }
}
