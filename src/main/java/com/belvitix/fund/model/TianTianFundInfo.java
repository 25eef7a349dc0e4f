/*
 * Read-only Gson model of one fund quote. There are no setters, so values arrive only through
 * Gson's reflective field filling under the short JSON keys. Any double whose key is missing stays
 * 0.0, which callers cannot tell apart from a real zero.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

public class TianTianFundInfo {

    /**
     * fundcode : 202101
     * name : 南方绝对收益1号C
     * jzrq : 2017-01-24
     * dwjz : 1.5367
     * gsz : 1.5367
     * gszzl : 0.0700
     * gztime : 2017-01-26 15:00
     */

    @SerializedName("fundcode")
    private String mFundcode;
    @SerializedName("name")
    private String mName;
    @SerializedName("jzrq")
    private String mJzrq;
    @SerializedName("dwjz")
    private double mDwjz;
    @SerializedName("gsz")
    private double mGsz;
    @SerializedName("gszzl")
    private double mGszzl;
    @SerializedName("gztime")
    private String mGztime;

    public String getFundcode() {
        return mFundcode;
    }

    public String getName() {
        return mName;
    }

    public String getJzrq() {
        return mJzrq;
    }

    public double getDwjz() {
        return mDwjz;
    }

    public double getGsz() {
        return mGsz;
    }

    public double getGszzl() {
        return mGszzl;
    }

    public String getGztime() {
        return mGztime;
    }

}
