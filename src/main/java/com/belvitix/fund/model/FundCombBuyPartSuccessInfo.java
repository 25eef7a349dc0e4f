/*
 * Gson-mapped entry for one member fund in a combination purchase result, holding the fund's code,
 * its name and an integer amount; FundCombBuyResultInfo uses this type for both its success list
 * and its fail list.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundCombBuyPartSuccessInfo implements Serializable {

    /**
     * Declared as an int, while the group-level APPLY_AMOUNT in FundCombBuyResultInfo is a String.
     */
    @SerializedName(value = "MEM_AMOUNT")
    private int mMEMAMOUNT;
    @SerializedName(value = "FUND_CODE")
    private String mFUNDCODE;
    @SerializedName(value = "FUND_NAME")
    private String mFUNDNAME;


    public int getMEMAMOUNT() {
        return mMEMAMOUNT;
    }

    public void setMEMAMOUNT(int mMEMAMOUNT) {
        this.mMEMAMOUNT = mMEMAMOUNT;
    }

    public String getFUNDCODE() {
        return mFUNDCODE;
    }

    public void setFUNDCODE(String mFUNDCODE) {
        this.mFUNDCODE = mFUNDCODE;
    }

    public String getFUNDNAME() {
        return mFUNDNAME;
    }

    public void setFUNDNAME(String mFUNDNAME) {
        this.mFUNDNAME = mFUNDNAME;
    }
}
