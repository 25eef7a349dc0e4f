/*
 * Wraps the fund performance list read from the ACH_PERFORM_LIST key. Gson fills each entry with a
 * period label, a rank string and two double ratios, and the entry exposes them through getters
 * only.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FundDetailPerformanceListInfo implements Serializable {

    /**
     * Null when the response lacks ACH_PERFORM_LIST. The setter stores the caller's list reference
     * itself, without copying it.
     */
    @SerializedName("ACH_PERFORM_LIST")
    private List<ACHPERFORMLISTInfo> mACHPERFORMLIST;

    public List<ACHPERFORMLISTInfo> getACHPERFORMLIST() {
        return mACHPERFORMLIST;
    }

    public void setACHPERFORMLIST(List<ACHPERFORMLISTInfo> ACHPERFORMLIST) {
        mACHPERFORMLIST = ACHPERFORMLIST;
    }

    /**
     * One performance row. It is Serializable, so the list can be serialized through the
     * outer class once it holds entries.
     */
    public static class ACHPERFORMLISTInfo implements Serializable {

        @SerializedName("RATIO")
        private double mRATIO;
        @SerializedName("HS_RATIO")
        private double mHSRATIO;
        @SerializedName("FUND_CYCLE")
        private String mFUNDCYCLE;
        @SerializedName("FUND_RANK")
        private String mFUNDRANK;

        public double getRATIO() {
            return mRATIO;
        }

        public String getFUNDCYCLE() {
            return mFUNDCYCLE;
        }

        public String getFUNDRANK() {
            return mFUNDRANK;
        }

        public double getHSRATIO() {
            return mHSRATIO;
        }
    }
}
