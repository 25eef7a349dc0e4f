/*
 * Maps one list response: top-level totals under lower-case keys plus a shortTermList of RowsInfo
 * entries under upper-case keys, all bound by Gson through @SerializedName. Each value can be read
 * through two getters that return the same field, for example getTotal and getmTotal. The response
 * totals and each row are read-only once parsed. RowsInfo reports item type 0 through MultiType so
 * rows can share a list with other MultiType items.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only works if RowsInfo is Serializable too, because the list of rows is written out
 * with the object.
 */
public class ShortFinancingListInfo implements Serializable{

    /**
     * The field name INCOME_DATE differs from its JSON key TOTAL_INCOME_DATE; renaming the field
     * does not change what is read.
     */
    @SerializedName("TOTAL_INCOME_DATE")
    private long INCOME_DATE;
    @SerializedName("total")
    private int mTotal;
    @SerializedName("totalAmount")
    private double mTOTALAMOUNT;
    /**
     * Bound from the key ztAmount and exposed as getUNPAYAMOUNT and getmUNPAYAMOUNT.
     */
    @SerializedName("ztAmount")
    private double mUNPAYAMOUNT;
    /**
     * Read only through getmYestIncome; it has no second getter like the other totals.
     */
    @SerializedName("yestIncome")
    private double mYestIncome;
    /**
     * Null when shortTermList is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("shortTermList")
    private List<RowsInfo> mRows;

    /**
     * Returns the same field as getmTotal.
     */
    public int getTotal() {
        return mTotal;
    }

    public double getTOTALAMOUNT() {
        return mTOTALAMOUNT;
    }

    public double getUNPAYAMOUNT() {
        return mUNPAYAMOUNT;
    }

    public long getINCOME_DATE() {
        return INCOME_DATE;
    }

    public List<RowsInfo> getRows() {
        return mRows;
    }

    /**
     * This block of getters repeats the earlier ones under m-prefixed names; both sets read the
     * same fields, so either can be used.
     */
    public int getmTotal() {
        return mTotal;
    }

    public double getmTOTALAMOUNT() {
        return mTOTALAMOUNT;
    }

    public double getmUNPAYAMOUNT() {
        return mUNPAYAMOUNT;
    }

    public double getmYestIncome() {
        return mYestIncome;
    }

    public List<RowsInfo> getmRows() {
        return mRows;
    }

    /**
     * One row of shortTermList. Each field has a getter named without the m prefix, plus a second
     * getter with it that returns the same value.
     */
    public static class RowsInfo implements MultiType, Serializable {

        /**
         * Dates here are longs while ShortFinancingDetailInfo keeps INCOME_DATE as a String, so
         * the same key is read into different types in the two classes.
         */
        @SerializedName("REDEM_DATE")
        private long mREDEMDATE;
        @SerializedName("FUND_CODE")
        private String mFUNDCODE;
        @SerializedName("INVEST_ID")
        private String mINVESTID;
        @SerializedName("BANKCARD_NO")
        private String mBANKCARDNO;
        @SerializedName("FUND_NAME")
        private String mFUNDNAME;
        @SerializedName("INVEST_AMOUNT")
        private double mINVESTAMOUNT;
        @SerializedName("UNPAY_INCOME")
        private double mUNPAYINCOME;
        @SerializedName("TRANS_ID")
        private String mTRANSID;
        /**
         * Held as a String here, although ShortFinancingDetailInfo holds DEF_DIVIDEND_METHOD as an
         * int.
         */
        @SerializedName("DEF_DIVIDEND_METHOD")
        private String mDEFDIVIDENDMETHOD;
        private String BANK_NAME;
        /**
         * Read only through getmINCOME_DATE, like the other fields added after BANK_NAME; only the
         * first ten fields also have getters without the m prefix.
         */
        @SerializedName("INCOME_DATE")
        private long mINCOME_DATE;
        @SerializedName("SHAREREGISTERDATE")
        private String mSHAREREGISTERDATE;
        @SerializedName("YEST_INCOME")
        private double mYEST_INCOME;
        @SerializedName("TOTAL_SHARE")
        private double mTOTAL_SHARE;
        @SerializedName("TOTAL_AMOUNT")
        private double mTOTAL_AMOUNT;

        public long getREDEMDATE() {
            return mREDEMDATE;
        }

        public String getFUNDCODE() {
            return mFUNDCODE;
        }

        public String getINVESTID() {
            return mINVESTID;
        }

        public String getBANKCARDNO() {
            return mBANKCARDNO;
        }

        public String getFUNDNAME() {
            return mFUNDNAME;
        }

        public double getINVESTAMOUNT() {
            return mINVESTAMOUNT;
        }

        public double getUNPAYINCOME() {
            return mUNPAYINCOME;
        }

        public String getTRANSID() {
            return mTRANSID;
        }

        public String getDEFDIVIDENDMETHOD() {
            return mDEFDIVIDENDMETHOD;
        }

        public String getBANK_NAME() {
            return BANK_NAME;
        }

        /**
         * The m-prefixed getters from here repeat the ones above for the same fields.
         */
        public long getmREDEMDATE() {
            return mREDEMDATE;
        }

        public String getmFUNDCODE() {
            return mFUNDCODE;
        }

        public String getmINVESTID() {
            return mINVESTID;
        }

        public String getmBANKCARDNO() {
            return mBANKCARDNO;
        }

        public String getmFUNDNAME() {
            return mFUNDNAME;
        }

        public double getmINVESTAMOUNT() {
            return mINVESTAMOUNT;
        }

        public double getmUNPAYINCOME() {
            return mUNPAYINCOME;
        }

        public String getmTRANSID() {
            return mTRANSID;
        }

        public String getmDEFDIVIDENDMETHOD() {
            return mDEFDIVIDENDMETHOD;
        }

        public long getmINCOME_DATE() {
            return mINCOME_DATE;
        }

        public String getmSHAREREGISTERDATE() {
            return mSHAREREGISTERDATE;
        }

        public double getmYEST_INCOME() {
            return mYEST_INCOME;
        }

        public double getmTOTAL_SHARE() {
            return mTOTAL_SHARE;
        }

        public double getmTOTAL_AMOUNT() {
            return mTOTAL_AMOUNT;
        }

        /**
         * Type 0 keeps rows apart from RulelistBean (1) and RisklistBean (2) when they share one
         * adapter list.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
