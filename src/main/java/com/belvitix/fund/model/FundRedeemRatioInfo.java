/*
 * Gson target holding three fee tables under RG_RATE_LIST, SG_RATE_LIST and SH_RATE_LIST. The
 * first is typed as a list of unknown elements, so Gson fills it with generic maps, lists, strings
 * and numbers rather than a model class. The other two hold tiers, each with lower and upper
 * amount bounds as ints plus a fee rate and an amount label kept as raw strings. Each list is
 * stored by reference and is null when its key is absent.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FundRedeemRatioInfo implements Serializable {
    @SerializedName("RG_RATE_LIST")
    private List<?> mRGRATELIST;
    @SerializedName("SG_RATE_LIST")
    private List<SGRATELISTInfo> mSGRATELIST;
    @SerializedName("SH_RATE_LIST")
    private List<SHRATELISTInfo> mSHRATELIST;

    public List<SGRATELISTInfo> getSGRATELIST() {
        return mSGRATELIST;
    }

    public void setSGRATELIST(List<SGRATELISTInfo> SGRATELIST) {
        this.mSGRATELIST = SGRATELIST;
    }

    public List<?> getRGRATELIST() {
        return mRGRATELIST;
    }

    public void setRGRATELIST(List<?> RGRATELIST) {
        this.mRGRATELIST = RGRATELIST;
    }

    public List<SHRATELISTInfo> getSHRATELIST() {
        return mSHRATELIST;
    }

    public void setSHRATELIST(List<SHRATELISTInfo> SHRATELIST) {
        this.mSHRATELIST = SHRATELIST;
    }

    /**
     * This nested class is package-private while its list getter and setter are public. Code
     * outside this package can hold the list but cannot name its element type.
     */
    static class SGRATELISTInfo implements Serializable {
        @SerializedName("TRADE_RATE_DISCOUNT")
        private String mTRADERATEDISCOUNT;
        /**
         * The amount bounds are ints, so Gson rejects a JSON number here that has a fraction or
         * falls outside int range.
         */
        @SerializedName("UPAMOUNT")
        private int mUPAMOUNT;
        /**
         * Bound to a lower-case key, unlike the others, and kept as text, so callers must parse
         * the rate themselves.
         */
        @SerializedName("tmp_fee_rate")
        private String mTmpFeeRate;
        @SerializedName("DOWNAMOUNT")
        private int mDOWNAMOUNT;
        @SerializedName("tmp_low_up_amount")
        private String mTmpLowUpAmount;

        public int getUPAMOUNT() {
            return mUPAMOUNT;
        }

        public void setUPAMOUNT(int UPAMOUNT) {
            this.mUPAMOUNT = UPAMOUNT;
        }

        public int getDOWNAMOUNT() {
            return mDOWNAMOUNT;
        }

        public void setDOWNAMOUNT(int DOWNAMOUNT) {
            this.mDOWNAMOUNT = DOWNAMOUNT;
        }

        public String getTRADERATEDISCOUNT() {
            return mTRADERATEDISCOUNT;
        }

        public void setTRADERATEDISCOUNT(String TRADERATEDISCOUNT) {
            this.mTRADERATEDISCOUNT = TRADERATEDISCOUNT;
        }

        public String getTmpLowUpAmount() {
            return mTmpLowUpAmount;
        }

        public void setTmpLowUpAmount(String mTmpLowUpAmount) {
            this.mTmpLowUpAmount = mTmpLowUpAmount;
        }

        public String getTmpFeeRate() {
            return mTmpFeeRate;
        }

        public void setTmpFeeRate(String mTmpFeeRate) {
            this.mTmpFeeRate = mTmpFeeRate;
        }
    }

    /**
     * Same tier layout as SGRATELISTInfo without the discount field, but public, so other packages
     * can name it.
     */
    public static class SHRATELISTInfo implements Serializable {
        @SerializedName("UPAMOUNT")
        private int mUPAMOUNT;
        @SerializedName("DOWNAMOUNT")
        private int mDOWNAMOUNT;
        @SerializedName("tmp_fee_rate")
        private String mTmpFeeRate;
        @SerializedName("tmp_low_up_amount")
        private String mTmpLowUpAmount;

        public int getUPAMOUNT() {
            return mUPAMOUNT;
        }

        public void setUPAMOUNT(int mUPAMOUNT) {
            this.mUPAMOUNT = mUPAMOUNT;
        }

        public int getDOWNAMOUNT() {
            return mDOWNAMOUNT;
        }

        public void setDOWNAMOUNT(int mDOWNAMOUNT) {
            this.mDOWNAMOUNT = mDOWNAMOUNT;
        }

        public String getTmpLowUpAmount() {
            return mTmpLowUpAmount;
        }

        public void setTmpLowUpAmount(String mTmpLowUpAmount) {
            this.mTmpLowUpAmount = mTmpLowUpAmount;
        }

        public String getTmpFeeRate() {
            return mTmpFeeRate;
        }

        public void setTmpFeeRate(String mTmpFeeRate) {
            this.mTmpFeeRate = mTmpFeeRate;
        }
    }
}
