/*
 * Immutable, parcelable snapshot of six double amounts and a list of per-card asset entries, with
 * the same shape repeated in the nested ASSETINFOLISTBean. Instances come from one of two paths: a
 * fluent Builder whose build() hands itself to a private constructor, or a Parcel read through the
 * static CREATOR. writeToParcel and the Parcel constructor must handle fields in the same order.
 * The outer class parcels its list by delegating to each entry's own parcel methods.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyTillData implements Parcelable {
    public double getAVAILABLE_AMOUNT() {
        return AVAILABLE_AMOUNT;
    }

    public double getFREEZE_AMOUNT() {
        return FREEZE_AMOUNT;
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
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this object even though the field is final.
     */
    public ArrayList<ASSETINFOLISTBean> getASSET_INFO_LIST() {
        return ASSET_INFO_LIST;
    }

    private final double AVAILABLE_AMOUNT;//可取金额
    private final double FREEZE_AMOUNT;//冻结金额
    private final double TOTAL_AMOUNT;//总金额
    private final double YESTODAY_INCOME;//昨日收益
    private final double INCOME;//收益
    private final double TOTAL_INCOME;//总收益
    private final ArrayList<ASSETINFOLISTBean> ASSET_INFO_LIST;
    /**
     * Copies the builder's values one by one; any setter that was never called leaves 0.0 for an
     * amount and null for the list. The list reference is shared with the builder, not copied.
     */
    private MyTillData(Builder builder) {
        AVAILABLE_AMOUNT = builder.mAVAILABLE_AMOUNT;
        FREEZE_AMOUNT = builder.mFREEZE_AMOUNT;
        TOTAL_AMOUNT = builder.mTOTAL_AMOUNT;
        YESTODAY_INCOME = builder.mYESTODAY_INCOME;
        INCOME = builder.mINCOME;
        TOTAL_INCOME = builder.mTOTAL_INCOME;
        ASSET_INFO_LIST = builder.mASSET_INFO_LIST;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.AVAILABLE_AMOUNT);
        dest.writeDouble(this.FREEZE_AMOUNT);
        dest.writeDouble(this.TOTAL_AMOUNT);
        dest.writeDouble(this.YESTODAY_INCOME);
        dest.writeDouble(this.INCOME);
        dest.writeDouble(this.TOTAL_INCOME);
        // Each entry is written through its own writeToParcel without a class name; a null list is
        // written as length -1 and read back as null.
        dest.writeTypedList(this.ASSET_INFO_LIST);
    }

    /**
     * Private, so it is reached only through CREATOR.createFromParcel.
     */
    private MyTillData(Parcel in) {
        this.AVAILABLE_AMOUNT = in.readDouble();
        this.FREEZE_AMOUNT = in.readDouble();
        this.TOTAL_AMOUNT = in.readDouble();
        this.YESTODAY_INCOME = in.readDouble();
        this.INCOME = in.readDouble();
        this.TOTAL_INCOME = in.readDouble();
        // Rebuilds each entry with the nested bean's CREATOR, which must read fields in the same
        // order the entry wrote them.
        this.ASSET_INFO_LIST = in.createTypedArrayList(ASSETINFOLISTBean.CREATOR);
    }

    public static final Parcelable.Creator<MyTillData> CREATOR = new Parcelable.Creator<MyTillData>() {
        @Override
        public MyTillData createFromParcel(Parcel source) {
            return new MyTillData(source);
        }

        @Override
        public MyTillData[] newArray(int size) {
            return new MyTillData[size];
        }
    };

    /**
     * Mutable staging object: each setter stores one value and returns the builder so calls chain,
     * e.g. new Builder().mTOTAL_AMOUNT(100.0).mINCOME(2.5).build() gives a snapshot with those two
     * amounts and 0.0 for the other four.
     */
    public static final class Builder {
        private double mAVAILABLE_AMOUNT;
        private double mFREEZE_AMOUNT;
        private double mTOTAL_AMOUNT;
        private double mYESTODAY_INCOME;
        private double mINCOME;
        private double mTOTAL_INCOME;
        private ArrayList<ASSETINFOLISTBean> mASSET_INFO_LIST;

        public Builder mAVAILABLE_AMOUNT(double val) {
            mAVAILABLE_AMOUNT = val;
            return this;
        }

        public Builder mFREEZE_AMOUNT(double val) {
            mFREEZE_AMOUNT = val;
            return this;
        }

        public Builder mTOTAL_AMOUNT(double val) {
            mTOTAL_AMOUNT = val;
            return this;
        }

        public Builder mYESTODAY_INCOME(double val) {
            mYESTODAY_INCOME = val;
            return this;
        }

        public Builder mINCOME(double val) {
            mINCOME = val;
            return this;
        }

        public Builder mTOTAL_INCOME(double val) {
            mTOTAL_INCOME = val;
            return this;
        }

        public Builder mASSET_INFO_LIST(ArrayList<ASSETINFOLISTBean> val) {
            mASSET_INFO_LIST = val;
            return this;
        }

        /**
         * No checks are made, so the amounts need not agree with each other; calling build() twice
         * yields two objects that share the same list.
         */
        public MyTillData build() {
            return new MyTillData(this);
        }
    }

    /**
     * Per-entry record with one double and five strings, following the same builder and parcel
     * pattern as the outer class.
     */
    public static class ASSETINFOLISTBean implements Parcelable {

        private final String TRANSACTION_ACCOUNT_ID;
        private final double CARD_AVAILABLE;
        private final String BRANCH_CODE;
        private final String BANK_CARD_NO;
        private final String SHARE_TYPE;
        private final String BANK_NAME;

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

        private ASSETINFOLISTBean(Builder builder) {
            TRANSACTION_ACCOUNT_ID = builder.mTRANSACTION_ACCOUNT_ID;
            CARD_AVAILABLE = builder.mCARD_AVAILABLE;
            BRANCH_CODE = builder.mBRANCH_CODE;
            BANK_CARD_NO = builder.mBANK_CARD_NO;
            SHARE_TYPE = builder.mSHARE_TYPE;
            BANK_NAME = builder.mBANK_NAME;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order here is string, double, then four strings; the Parcel constructor reads in
            // this same order.
            dest.writeString(this.TRANSACTION_ACCOUNT_ID);
            dest.writeDouble(this.CARD_AVAILABLE);
            dest.writeString(this.BRANCH_CODE);
            dest.writeString(this.BANK_CARD_NO);
            dest.writeString(this.SHARE_TYPE);
            dest.writeString(this.BANK_NAME);
        }

        /**
         * Package-visible, unlike the outer Parcel constructor, so other classes in this package
         * can read an entry straight from a Parcel.
         */
        ASSETINFOLISTBean(Parcel in) {
            this.TRANSACTION_ACCOUNT_ID = in.readString();
            this.CARD_AVAILABLE = in.readDouble();
            this.BRANCH_CODE = in.readString();
            this.BANK_CARD_NO = in.readString();
            this.SHARE_TYPE = in.readString();
            this.BANK_NAME = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild list entries.
         */
        public static final Parcelable.Creator<ASSETINFOLISTBean> CREATOR = new Parcelable.Creator<ASSETINFOLISTBean>() {
            @Override
            public ASSETINFOLISTBean createFromParcel(Parcel source) {
                return new ASSETINFOLISTBean(source);
            }

            @Override
            public ASSETINFOLISTBean[] newArray(int size) {
                return new ASSETINFOLISTBean[size];
            }
        };

        public static final class Builder {
            private String mTRANSACTION_ACCOUNT_ID;
            private double mCARD_AVAILABLE;
            private String mBRANCH_CODE;
            private String mBANK_CARD_NO;
            private String mSHARE_TYPE;
            private String mBANK_NAME;

            public Builder mTRANSACTION_ACCOUNT_ID(String val) {
                mTRANSACTION_ACCOUNT_ID = val;
                return this;
            }

            public Builder mCARD_AVAILABLE(double val) {
                mCARD_AVAILABLE = val;
                return this;
            }

            public Builder mBRANCH_CODE(String val) {
                mBRANCH_CODE = val;
                return this;
            }

            public Builder mBANK_CARD_NO(String val) {
                mBANK_CARD_NO = val;
                return this;
            }

            public Builder mSHARE_TYPE(String val) {
                mSHARE_TYPE = val;
                return this;
            }

            public Builder mBANK_NAME(String val) {
                mBANK_NAME = val;
                return this;
            }

            /**
             * Like the outer build(), copies values without validation; unset strings stay null
             * and CARD_AVAILABLE stays 0.0.
             */
            public ASSETINFOLISTBean build() {
                return new ASSETINFOLISTBean(this);
            }
        }
    }
}
