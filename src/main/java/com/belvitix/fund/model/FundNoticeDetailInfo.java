/*
 * Read-only Gson target for a notice detail. Each private field is bound by @SerializedName to an
 * upper-case JSON key. Only getters are offered, so the values come from deserialization alone.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundNoticeDetailInfo implements Serializable {
    @SerializedName("WEB_SHOWTIME")
    private String mWEBSHOWTIME;
    @SerializedName("FUND_CODE")
    private String mFUNDCODE;
    @SerializedName("TITLE")
    private String mTITLE;
    @SerializedName("COPY_FROM")
    private String mCOPYFROM;
    @SerializedName("AUTHOR")
    private String mAUTHOR;
    @SerializedName("CONTENT")
    private String mCONTENT;
    /**
     * ARTICLE_ID is parsed as an int here, so a non-numeric value under that key makes Gson's
     * parse fail instead of yielding a string.
     */
    @SerializedName("ARTICLE_ID")
    private int mARTICLEID;

    public String getFUNDCODE() {
        return mFUNDCODE;
    }

    public String getCOPYFROM() {
        return mCOPYFROM;
    }

    public String getTITLE() {
        return mTITLE;
    }

    public int getARTICLEID() {
        return mARTICLEID;
    }

    public String getAUTHOR() {
        return mAUTHOR;
    }

    public String getCONTENT() {
        return mCONTENT;
    }

    public String getWEBSHOWTIME() {
        return mWEBSHOWTIME;
    }
}
