/*
 * Carries an account's holding summary (available, frozen and total amounts, incomes, per-card
 * asset entries, next trade date) and moves it between Android components as a Parcelable.
 * Instances come either from the Builder, which sets nine fields, or from a Parcel, which restores
 * all eleven. FREEZE_AMOUNT_DTL can be set afterwards through its chained setter, while
 * REST_TRANSABLE_AMOUNT has no setter and is filled only from a Parcel. writeToParcel and the
 * Parcel constructor must list fields in the same order and types, and ASSETINFOLISTBean repeats
 * that pattern for each card entry.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundMyTillData implements Parcelable {
    private double AVAILABLE_AMOUNT;
    private double FREEZE_AMOUNT;
    private double TOTAL_AMOUNT;
    private double YESTODAY_INCOME;
    private double INCOME;
    private double FREEZE_AMOUNT_DTL;
    private double TOTAL_INCOME;
    private ArrayList<ASSETINFOLISTBean> ASSET_INFO_LIST;
    private String NEXT_TRADE_DATE;
    /**
     * Stored as a long and never interpreted here; it travels through the Parcel as a long.
     */
    private long INCOME_DATE;
    //剩余可转换份额
    private double REST_TRANSABLE_AMOUNT;


    /**
     * Copies the builder's fields. FREEZE_AMOUNT_DTL and REST_TRANSABLE_AMOUNT are not among them,
     * so they stay 0.0 on this path.
     */
    private FundMyTillData(Builder builder) {
        AVAILABLE_AMOUNT = builder.mAVAILABLE_AMOUNT;
        FREEZE_AMOUNT = builder.mFREEZE_AMOUNT;
        TOTAL_AMOUNT = builder.mTOTAL_AMOUNT;
        YESTODAY_INCOME = builder.mYESTODAY_INCOME;
        INCOME = builder.mINCOME;
        TOTAL_INCOME = builder.mTOTAL_INCOME;
        ASSET_INFO_LIST = builder.mASSET_INFO_LIST;
        INCOME_DATE = builder.INCOME_DATE;
        NEXT_TRADE_DATE = builder.NEXT_TRADE_DATE;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so swapping two reads of the same type silently mixes values, and a type mismatch
     * misreads every later field.
     */
    protected FundMyTillData(Parcel in) {
        AVAILABLE_AMOUNT = in.readDouble();
        FREEZE_AMOUNT = in.readDouble();
        TOTAL_AMOUNT = in.readDouble();
        YESTODAY_INCOME = in.readDouble();
        INCOME = in.readDouble();
        FREEZE_AMOUNT_DTL = in.readDouble();
        TOTAL_INCOME = in.readDouble();
        // Pairs with writeTypedList and rebuilds each entry through ASSETINFOLISTBean.CREATOR; a
        // list written as null comes back as null.
        ASSET_INFO_LIST = in.createTypedArrayList(ASSETINFOLISTBean.CREATOR);
        INCOME_DATE = in.readLong();
        REST_TRANSABLE_AMOUNT = in.readDouble();
        NEXT_TRADE_DATE = in.readString();
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(AVAILABLE_AMOUNT);
        dest.writeDouble(FREEZE_AMOUNT);
        dest.writeDouble(TOTAL_AMOUNT);
        dest.writeDouble(YESTODAY_INCOME);
        dest.writeDouble(INCOME);
        dest.writeDouble(FREEZE_AMOUNT_DTL);
        dest.writeDouble(TOTAL_INCOME);
        dest.writeTypedList(ASSET_INFO_LIST);
        dest.writeLong(INCOME_DATE);
        dest.writeDouble(REST_TRANSABLE_AMOUNT);
        dest.writeString(NEXT_TRADE_DATE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<FundMyTillData> CREATOR = new Creator<FundMyTillData>() {
        @Override
        public FundMyTillData createFromParcel(Parcel in) {
            return new FundMyTillData(in);
        }

        @Override
        public FundMyTillData[] newArray(int size) {
            return new FundMyTillData[size];
        }
    };

    public double getAVAILABLE_AMOUNT() {
        return AVAILABLE_AMOUNT;
    }


    public double getFREEZE_AMOUNT() {
        return FREEZE_AMOUNT;
    }

    public double getFREEZE_AMOUNT_DTL() {
        return FREEZE_AMOUNT_DTL;
    }

    public double getREST_TRANSABLE_AMOUNT() {
        return REST_TRANSABLE_AMOUNT;
    }

    /**
     * Returns this so the call can chain after Builder.build(), which does not set this field.
     */
    public FundMyTillData setFREEZE_AMOUNT_DTL(double freezeAmountDtl) {
        this.FREEZE_AMOUNT_DTL = freezeAmountDtl;
        return this;
    }

    public double getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public double getYESTODAY_INCOME() {
        return YESTODAY_INCOME;
    }

    public double getINCOME() {
        return INCOME;
    }

    public double getTOTAL_INCOME() {
        return TOTAL_INCOME;
    }

    /**
     * The amount shown excludes frozen funds: TOTAL_AMOUNT 1000.0 with FREEZE_AMOUNT 200.0 gives
     * 800.0. It is computed on each call without clamping, so a frozen amount above the total
     * yields a negative value.
     */
    public double getShowAmount() {
        return TOTAL_AMOUNT - FREEZE_AMOUNT;
    }


    public ArrayList<ASSETINFOLISTBean> getASSET_INFO_LIST() {
        return ASSET_INFO_LIST;
    }

    public long getINCOME_DATE() {
        return INCOME_DATE;
    }

    public String getNEXT_TRADE_DATE() {
        return NEXT_TRADE_DATE;
    }

    /**
     * Lists eight fields; FREEZE_AMOUNT_DTL, INCOME_DATE and REST_TRANSABLE_AMOUNT do not appear.
     * The asset list prints through each entry's own toString.
     */
    @Override
    public String toString() {
        return "FundMyTillData{" +
                "AVAILABLE_AMOUNT=" + AVAILABLE_AMOUNT +
                ", FREEZE_AMOUNT=" + FREEZE_AMOUNT +
                ", TOTAL_AMOUNT=" + TOTAL_AMOUNT +
                ", YESTODAY_INCOME=" + YESTODAY_INCOME +
                ", INCOME=" + INCOME +
                ", TOTAL_INCOME=" + TOTAL_INCOME +
                ", ASSET_INFO_LIST=" + ASSET_INFO_LIST +
                ", NEXT_TRADE_DATE=" + NEXT_TRADE_DATE +
                '}';
    }

    /**
     * Each setter returns the builder for chaining. Unset numbers default to 0.0 or 0, unset
     * references stay null, and build() performs no checks.
     */
    public static final class Builder {
        private double mAVAILABLE_AMOUNT;
        private double mFREEZE_AMOUNT;
        private double mTOTAL_AMOUNT;
        private double mYESTODAY_INCOME;
        private double mINCOME;
        private double mTOTAL_INCOME;
        private ArrayList<ASSETINFOLISTBean> mASSET_INFO_LIST;
        private long INCOME_DATE;
        private String NEXT_TRADE_DATE;

        public Builder() {
        }

        public Builder mAVAILABLE_AMOUNT(double mAVAILABLE_AMOUNT) {
            this.mAVAILABLE_AMOUNT = mAVAILABLE_AMOUNT;
            return this;
        }

        public Builder mFREEZE_AMOUNT(double mFREEZE_AMOUNT) {
            this.mFREEZE_AMOUNT = mFREEZE_AMOUNT;
            return this;
        }

        public Builder mTOTAL_AMOUNT(double mTOTAL_AMOUNT) {
            this.mTOTAL_AMOUNT = mTOTAL_AMOUNT;
            return this;
        }

        public Builder mYESTODAY_INCOME(double mYESTODAY_INCOME) {
            this.mYESTODAY_INCOME = mYESTODAY_INCOME;
            return this;
        }

        public Builder mINCOME(double mINCOME) {
            this.mINCOME = mINCOME;
            return this;
        }

        public Builder mTOTAL_INCOME(double mTOTAL_INCOME) {
            this.mTOTAL_INCOME = mTOTAL_INCOME;
            return this;
        }

        public Builder mASSET_INFO_LIST(ArrayList<ASSETINFOLISTBean> mASSET_INFO_LIST) {
            this.mASSET_INFO_LIST = mASSET_INFO_LIST;
            return this;
        }

        /**
         * Unlike the m-prefixed setters, this one and setNextTradeDate use set-prefixed names;
         * both feed the same constructor.
         */
        public Builder setINCOME_DATE(long currentTime) {
            this.INCOME_DATE = currentTime;
            return this;
        }

        public Builder setNextTradeDate(String NEXT_TRADE_DATE) {
            this.NEXT_TRADE_DATE = NEXT_TRADE_DATE;
            return this;
        }

        /**
         * Each call creates a new FundMyTillData from the builder's current values. The asset list
         * reference is passed straight into the new object rather than copied.
         */
        public FundMyTillData build() {
            return new FundMyTillData(this);
        }
    }

    /**
     * One card-level entry in ASSET_INFO_LIST, holding an account id, the available amount on that
     * card, a branch code, a card number, a share type and a bank name. It is built through its
     * own Builder or restored from a Parcel. It has no setters, so its fields do not change after
     * construction.
     */
    public static class ASSETINFOLISTBean implements Parcelable {
        private String TRANSACTION_ACCOUNT_ID;
        private double CARD_AVAILABLE;
        private String BRANCH_CODE;
        private String BANK_CARD_NO;
        private String SHARE_TYPE;
        private String BANK_NAME;

        public String getTRANSACTION_ACCOUNT_ID() {
            return TRANSACTION_ACCOUNT_ID;
        }

        public double getCARD_AVAILABLE() {
            return CARD_AVAILABLE;
        }

        public String getBRANCH_CODE() {
            return BRANCH_CODE;
        }

        public String getBANK_CARD_NO() {
            return BANK_CARD_NO;
        }

        public String getSHARE_TYPE() {
            return SHARE_TYPE;
        }

        public String getBANK_NAME() {
            return BANK_NAME;
        }

        @Override
        public String toString() {
            return "ASSETINFOLISTBean{" +
                    "TRANSACTION_ACCOUNT_ID='" + TRANSACTION_ACCOUNT_ID + '\'' +
                    ", CARD_AVAILABLE=" + CARD_AVAILABLE +
                    ", BRANCH_CODE='" + BRANCH_CODE + '\'' +
                    ", BANK_CARD_NO='" + BANK_CARD_NO + '\'' +
                    ", SHARE_TYPE='" + SHARE_TYPE + '\'' +
                    ", BANK_NAME='" + BANK_NAME + '\'' +
                    '}';
        }

        private ASSETINFOLISTBean(Builder builder) {
            TRANSACTION_ACCOUNT_ID = builder.mTRANSACTION_ACCOUNT_ID;
            CARD_AVAILABLE = builder.mCARD_AVAILABLE;
            BRANCH_CODE = builder.mBRANCH_CODE;
            BANK_CARD_NO = builder.mBANK_CARD_NO;
            SHARE_TYPE = builder.mSHARE_TYPE;
            BANK_NAME = builder.mBANK_NAME;
        }

        /**
         * Writes six fields in an order the Parcel constructor must mirror: one string, one
         * double, then four strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.TRANSACTION_ACCOUNT_ID);
            dest.writeDouble(this.CARD_AVAILABLE);
            dest.writeString(this.BRANCH_CODE);
            dest.writeString(this.BANK_CARD_NO);
            dest.writeString(this.SHARE_TYPE);
            dest.writeString(this.BANK_NAME);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the six fields back in the same order writeToParcel writes them; any reordering
         * there must be repeated here.
         */
        ASSETINFOLISTBean(Parcel in) {
            this.TRANSACTION_ACCOUNT_ID = in.readString();
            this.CARD_AVAILABLE = in.readDouble();
            this.BRANCH_CODE = in.readString();
            this.BANK_CARD_NO = in.readString();
            this.SHARE_TYPE = in.readString();
            this.BANK_NAME = in.readString();
        }

        public static final Creator<ASSETINFOLISTBean> CREATOR = new Creator<ASSETINFOLISTBean>() {
            @Override
            public ASSETINFOLISTBean createFromParcel(Parcel source) {
                return new ASSETINFOLISTBean(source);
            }

            @Override
            public ASSETINFOLISTBean[] newArray(int size) {
                return new ASSETINFOLISTBean[size];
            }
        };

        /**
         * Follows the same chaining pattern as the outer Builder; fields left unset stay null or
         * 0.0.
         */
        public static final class Builder {
            private String mTRANSACTION_ACCOUNT_ID;
            private double mCARD_AVAILABLE;
            private String mBRANCH_CODE;
            private String mBANK_CARD_NO;
            private String mSHARE_TYPE;
            private String mBANK_NAME;

            public Builder() {
            }

            public Builder mTRANSACTION_ACCOUNT_ID(String mTRANSACTION_ACCOUNT_ID) {
                this.mTRANSACTION_ACCOUNT_ID = mTRANSACTION_ACCOUNT_ID;
                return this;
            }

            public Builder mCARD_AVAILABLE(double mCARD_AVAILABLE) {
                this.mCARD_AVAILABLE = mCARD_AVAILABLE;
                return this;
            }

            public Builder mBRANCH_CODE(String mBRANCH_CODE) {
                this.mBRANCH_CODE = mBRANCH_CODE;
                return this;
            }

            public Builder mBANK_CARD_NO(String mBANK_CARD_NO) {
                this.mBANK_CARD_NO = mBANK_CARD_NO;
                return this;
            }

            public Builder mSHARE_TYPE(String mSHARE_TYPE) {
                this.mSHARE_TYPE = mSHARE_TYPE;
                return this;
            }

            public Builder mBANK_NAME(String mBANK_NAME) {
                this.mBANK_NAME = mBANK_NAME;
                return this;
            }

            public ASSETINFOLISTBean build() {
                return new ASSETINFOLISTBean(this);
            }
        }
    }
}
