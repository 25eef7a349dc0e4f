/*
 * Carries two dividend settings read from HAS_APPLYING and DEF_DIVIDEND_METHOD. Both setters
 * return the same object, so calls can be chained.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DividendQueryInfo implements Serializable {

    @SerializedName("HAS_APPLYING")
    private int mHASAPPLYING;
    /**
     * The field starts at -1, so -1 after parsing means the key was absent rather than naming
     * either method.
     */
    @SerializedName("DEF_DIVIDEND_METHOD")
    private int mDEFDIVIDENDMETHOD = -1;//红利方式 0是现金分红 1是红利再投

    public int getHASAPPLYING() {
        return mHASAPPLYING;
    }


    public int getDEFDIVIDENDMETHOD() {
        return mDEFDIVIDENDMETHOD;
    }

    public DividendQueryInfo setHASAPPLYING(int mHASAPPLYING) {
        this.mHASAPPLYING = mHASAPPLYING;
        return this;
    }

    public DividendQueryInfo setDEFDIVIDENDMETHOD(int mDEFDIVIDENDMETHOD) {
        this.mDEFDIVIDENDMETHOD = mDEFDIVIDENDMETHOD;
        return this;
    }
}
