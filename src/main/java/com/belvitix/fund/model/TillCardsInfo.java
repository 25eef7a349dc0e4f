/*
 * Serializable Gson model that pairs held till-card assets with the user's bound bank cards.
 * getTransedTillCards joins the two lists on bank card number and builds one merged MyCard per
 * match through BankUtil.transferCard. The merged list is cached in a field and cleared and
 * refilled on every call, so a list returned earlier changes when the method runs again.
 * HOLDTILLCARDSInfo carries account totals plus the per-card asset list that drives the join.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.util.BankUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TillCardsInfo implements Serializable {

    @SerializedName("HOLD_TILL_CARDS")
    private HOLDTILLCARDSInfo mHOLDTILLCARDS;
    @SerializedName("BIND_CARD_LIST")
    private List<MyCard> mBINDCARDLIST;

    /**
     * Filled only by getTransedTillCards and reused across calls rather than replaced, so it has
     * no JSON key of its own.
     */
    private List<MyCard> mTransedTillCards;

    /**
     * Outer loop over assets and inner loop over bound cards, so results follow asset order.
     * Example: assets for cards A and B with bound cards A and C yield one entry, for A. Two bound
     * cards with the same number both produce entries. Any null source list returns the empty
     * cached list.
     */
    public List<MyCard> getTransedTillCards() {
        if (mTransedTillCards == null)
            mTransedTillCards = new ArrayList<>();
        else
            mTransedTillCards.clear();
        if (mBINDCARDLIST == null || mHOLDTILLCARDS == null || mHOLDTILLCARDS.getASSETINFOLIST() == null)
            return mTransedTillCards;
        for (HOLDTILLCARDSInfo.ASSETINFOLISTInfo assetinfolistInfo : mHOLDTILLCARDS.getASSETINFOLIST()) {
            for (MyCard myCard : mBINDCARDLIST) {
                // TextUtils.equals returns true when both numbers are null, so an asset and a
                // bound card that both lack a number are merged too.
                if (TextUtils.equals(myCard.getBANK_CARD_NO(), assetinfolistInfo.getBANKCARDNO()))
                    mTransedTillCards.add(BankUtil.transferCard(assetinfolistInfo, myCard));

            }
        }
        return mTransedTillCards;
    }

    public HOLDTILLCARDSInfo getHOLDTILLCARDS() {
        return mHOLDTILLCARDS;
    }

    public void setHOLDTILLCARDS(HOLDTILLCARDSInfo HOLDTILLCARDS) {
        mHOLDTILLCARDS = HOLDTILLCARDS;
    }

    public List<MyCard> getBINDCARDLIST() {
        return mBINDCARDLIST;
    }

    public void setBINDCARDLIST(List<MyCard> BINDCARDLIST) {
        mBINDCARDLIST = BINDCARDLIST;
    }




    /**
     * Account-level till amounts and the asset list; it must be Serializable because the outer
     * Serializable class holds it as a field.
     */
    public static class HOLDTILLCARDSInfo implements Serializable {

        @SerializedName("AVAILABLE_AMOUNT")
        private double mAVAILABLEAMOUNT;
        @SerializedName("FREEZE_AMOUNT")
        private double mFREEZEAMOUNT;
        @SerializedName("TOTAL_AMOUNT")
        private double mTOTALAMOUNT;
        @SerializedName("YESTODAY_INCOME")
        private double mYESTODAYINCOME;
        @SerializedName("INCOME")
        private double mINCOME;
        @SerializedName("TOTAL_INCOME")
        private double mTOTALINCOME;
        @SerializedName("ASSET_INFO_LIST")
        private List<ASSETINFOLISTInfo> mASSETINFOLIST;

        public double getAVAILABLEAMOUNT() {
            return mAVAILABLEAMOUNT;
        }

        public void setAVAILABLEAMOUNT(double AVAILABLEAMOUNT) {
            mAVAILABLEAMOUNT = AVAILABLEAMOUNT;
        }

        public double getFREEZEAMOUNT() {
            return mFREEZEAMOUNT;
        }

        public void setFREEZEAMOUNT(double FREEZEAMOUNT) {
            mFREEZEAMOUNT = FREEZEAMOUNT;
        }

        public double getTOTALAMOUNT() {
            return mTOTALAMOUNT;
        }

        public void setTOTALAMOUNT(double TOTALAMOUNT) {
            mTOTALAMOUNT = TOTALAMOUNT;
        }

        public double getYESTODAYINCOME() {
            return mYESTODAYINCOME;
        }

        public void setYESTODAYINCOME(double YESTODAYINCOME) {
            mYESTODAYINCOME = YESTODAYINCOME;
        }

        public double getINCOME() {
            return mINCOME;
        }

        public void setINCOME(double mINCOME) {
            this.mINCOME = mINCOME;
        }

        public double getTOTALINCOME() {
            return mTOTALINCOME;
        }

        public void setTOTALINCOME(double TOTALINCOME) {
            mTOTALINCOME = TOTALINCOME;
        }

        public List<ASSETINFOLISTInfo> getASSETINFOLIST() {
            return mASSETINFOLIST;
        }

        public void setASSETINFOLIST(List<ASSETINFOLISTInfo> ASSETINFOLIST) {
            mASSETINFOLIST = ASSETINFOLIST;
        }

        /**
         * One asset row per card; its BANK_CARD_NO is the key getTransedTillCards matches against
         * MyCard.getBANK_CARD_NO.
         */
        public static class ASSETINFOLISTInfo implements Serializable {

            @SerializedName("TRANSACTION_ACCOUNT_ID")
            private String mTRANSACTIONACCOUNTID;
            @SerializedName("CARD_AVAILABLE")
            private double mCARDAVAILABLE;
            @SerializedName("BRANCH_CODE")
            private String mBRANCHCODE;
            @SerializedName("BANK_CARD_NO")
            private String mBANKCARDNO;
            @SerializedName("SHARE_TYPE")
            private String mSHARETYPE;
            @SerializedName("BANK_NAME")
            private String mBANKNAME;

            public String getTRANSACTIONACCOUNTID() {
                return mTRANSACTIONACCOUNTID;
            }

            public void setTRANSACTIONACCOUNTID(String TRANSACTIONACCOUNTID) {
                mTRANSACTIONACCOUNTID = TRANSACTIONACCOUNTID;
            }

            public double getCARDAVAILABLE() {
                return mCARDAVAILABLE;
            }

            public void setCARDAVAILABLE(double CARDAVAILABLE) {
                mCARDAVAILABLE = CARDAVAILABLE;
            }

            public String getBRANCHCODE() {
                return mBRANCHCODE;
            }

            public void setBRANCHCODE(String BRANCHCODE) {
                mBRANCHCODE = BRANCHCODE;
            }

            public String getBANKCARDNO() {
                return mBANKCARDNO;
            }

            public void setBANKCARDNO(String BANKCARDNO) {
                mBANKCARDNO = BANKCARDNO;
            }

            public String getSHARETYPE() {
                return mSHARETYPE;
            }

            public void setSHARETYPE(String SHARETYPE) {
                mSHARETYPE = SHARETYPE;
            }

            public String getBANKNAME() {
                return mBANKNAME;
            }

            public void setBANKNAME(String BANKNAME) {
                mBANKNAME = BANKNAME;
            }
        }
    }

}
