/*
 * Models trade records as two lists, IN and OUT, of record items, each class built through its own
 * Builder. The wrapper builder collects the lists, and build hands them to the private
 * constructor. The item builder collects amounts, dates, flags and codes, and build copies them
 * into final fields. Items turn the confirm flag, return code and pay status into Chinese status
 * labels for roll-in and roll-out, and carry a settable item type for MultiType consumers.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.lib.base.baseadapter.MultiType;

import java.util.ArrayList;

public class FundTillTradeRecordWrapper {
    /**
     * Both lists come from the builder as is, with no copy or null check. A list never passed to
     * the builder stays null, and later changes to a passed list show through getIN and getOUT.
     */
    private final ArrayList<FundTillTradeRecordItem> IN;
    private final ArrayList<FundTillTradeRecordItem> OUT;

    public ArrayList<FundTillTradeRecordItem> getIN() {
        return IN;
    }

    public ArrayList<FundTillTradeRecordItem> getOUT() {
        return OUT;
    }

    private FundTillTradeRecordWrapper(Builder builder) {
        IN = builder.mIN;
        OUT = builder.mOUT;
    }

    /**
     * Setters can be called in any order, and the last value wins. Calling build twice gives two
     * wrappers that share the same list objects.
     */
    public static final class Builder {
        private ArrayList<FundTillTradeRecordItem> mIN;
        private ArrayList<FundTillTradeRecordItem> mOUT;

        public Builder() {
        }

        public Builder mIN(ArrayList<FundTillTradeRecordItem> IN) {
            mIN = IN;
            return this;
        }

        public Builder mOUT(ArrayList<FundTillTradeRecordItem> OUT) {
            mOUT = OUT;
            return this;
        }

        public FundTillTradeRecordWrapper build() {
            return new FundTillTradeRecordWrapper(this);
        }
    }

    public static class FundTillTradeRecordItem implements MultiType {

        private final double INCOME_AMOUNT;
        private final String INCOME_DATE;
        private final String APPLY_DATE;
        private final double CONFIRM_AMOUNT;
        private final double CONFIRM_SHARE;

        private final String CONFIRM_FLAG;
        private final int BUSI_CODE;
        private final String BUSI_CONT;
        private final String RETURN_CODE;
        private final String PAY_STATUS;

        public double getINCOME_AMOUNT() {
            return INCOME_AMOUNT;
        }

        public String getINCOME_DATE() {
            return INCOME_DATE;
        }

        public String getAPPLY_DATE() {
            return APPLY_DATE;
        }

        public double getCONFIRM_AMOUNT() {
            return CONFIRM_AMOUNT;
        }

        public String getCONFIRM_FLAG() {
            return CONFIRM_FLAG;
        }

        public int getBUSI_CODE() {
            return BUSI_CODE;
        }

        public double getCONFIRM_SHARE() {
            return CONFIRM_SHARE;
        }

        public String getBUSI_CONT() {
            return BUSI_CONT;
        }

        public String getRETURN_CODE() {
            return RETURN_CODE;
        }

        public String getPAY_STATUS() {
            return PAY_STATUS;
        }

        private final String APPLY_TIME;

        public String getAPPLY_TIME() {
            return APPLY_TIME;
        }

        /**
         * Maps CONFIRM_FLAG to a label: 04 is void order, 05 cancelled, 06 submitted, 07 and 08
         * confirmed, and 00, 01 and 02 in transit. Any other code gives unknown.
         */
        String getConfirmFlagStr() {
            // This test must stay before the switch, because switching on a null String throws
            // NullPointerException. Null and empty both give unknown.
            if (TextUtils.isEmpty(CONFIRM_FLAG)) {
                return "未知";
            }
            switch (CONFIRM_FLAG) {
                case "04":
                    return "废单";
                case "05":
                    return "已撤";
                case "06":
                    return "已报";
                case "07":
                case "08":
                    return "已确认";
                case "00":
                case "01":
                case "02":
                    return "在途";
                default:
                    return "未知";
            }
        }

        /**
         * Three outcomes. A flag of 07 or 08 with return code 0000, empty or null means roll-in
         * succeeded. A flag of 07 or 08 with any other return code means roll-in failed. Every
         * other flag, null included, goes to the middle branch.
         */
        public String getRollInStateFlagStr() {
            if (("07".equals(CONFIRM_FLAG) || "08".equals(CONFIRM_FLAG)) &&
                    ("0000".equals(RETURN_CODE) || TextUtils.isEmpty(RETURN_CODE))) {
                return "转入成功";
            } else if (!("07".equals(CONFIRM_FLAG) || "08".equals(CONFIRM_FLAG)) ||
                    "0000".equals(RETURN_CODE)) {
                // The middle branch is reached only after the first test fails, so it holds
                // exactly when the flag is not 07 or 08. For flag 02, a PAY_STATUS other than 01,
                // 02 or 07, null included, means failed. For example, pay status 03 fails, while
                // pay status 01 falls through and shows in transit.
                if ("02".equals(CONFIRM_FLAG) && (!"01".equals(PAY_STATUS) && !"02".equals(PAY_STATUS) && !"07".equals(PAY_STATUS))) {
                    return "转入失败";
                }
                return getConfirmFlagStr();
            } else {
                return "转入失败";
            }
        }

        /**
         * Same order as the roll-in check but with no PAY_STATUS test. Flag 07 or 08 with code
         * 0000 or empty means success, and 07 or 08 with another code means failure. Any other
         * flag shows the getConfirmFlagStr label, so flag 02 is in transit whatever its pay
         * status.
         */
        public String getRollOutStateFlagStr() {
            if (("07".equals(CONFIRM_FLAG) || "08".equals(CONFIRM_FLAG)) &&
                    ("0000".equals(RETURN_CODE) || TextUtils.isEmpty(RETURN_CODE))) {
                return "转出成功";
            } else if (!("07".equals(CONFIRM_FLAG) || "08".equals(CONFIRM_FLAG)) ||
                    "0000".equals(RETURN_CODE)) {
                return getConfirmFlagStr();
            } else {
                return "转出失败";
            }
        }

        @Override
        public String toString() {
            // Lists every builder-set field, but leaves out GRANT_TYPE and itemType.
            return "FundTillTradeRecordItem{" +
                    "INCOME_AMOUNT=" + INCOME_AMOUNT +
                    ", INCOME_DATE='" + INCOME_DATE + '\'' +
                    ", APPLY_DATE='" + APPLY_DATE + '\'' +
                    ", APPLY_TIME='" + APPLY_TIME + '\'' +
                    ", CONFIRM_AMOUNT=" + CONFIRM_AMOUNT +
                    ", CONFIRM_SHARE=" + CONFIRM_SHARE +
                    ", CONFIRM_FLAG='" + CONFIRM_FLAG + '\'' +
                    ", BUSI_CODE=" + BUSI_CODE +
                    ", BUSI_CONT='" + BUSI_CONT + '\'' +
                    ", RETURN_CODE='" + RETURN_CODE + '\'' +
                    ", PAY_STATUS='" + PAY_STATUS + '\'' +
                    '}';
        }

        /**
         * Copies each builder value once. The copies are primitives and Strings, so later builder
         * calls don't alter an item already built, and one builder can produce several items.
         */
        private FundTillTradeRecordItem(Builder builder) {
            INCOME_AMOUNT = builder.mINCOME_AMOUNT;
            INCOME_DATE = builder.mINCOME_DATE;
            APPLY_DATE = builder.mAPPLY_DATE;
            CONFIRM_AMOUNT = builder.mCONFIRM_AMOUNT;
            CONFIRM_SHARE = builder.mCONFIRM_SHARE;
            CONFIRM_FLAG = builder.mCONFIRM_FLAG;
            BUSI_CODE = builder.mBUSI_CODE;
            BUSI_CONT = builder.mBUSI_CONT;
            RETURN_CODE = builder.mRETURN_CODE;
            PAY_STATUS = builder.mPAY_STATUS;
            APPLY_TIME = builder.mAPPLY_TIME;
        }

        public static final class Builder {
            private double mINCOME_AMOUNT;
            private String mINCOME_DATE;
            private String mAPPLY_DATE;
            private double mCONFIRM_AMOUNT;
            private double mCONFIRM_SHARE;
            private String mCONFIRM_FLAG;
            private int mBUSI_CODE;
            private String mBUSI_CONT;
            private String mRETURN_CODE;
            private String mPAY_STATUS;
            private String mAPPLY_TIME;

            public Builder() {
            }

            public Builder mINCOME_AMOUNT(double INCOME_AMOUNT) {
                mINCOME_AMOUNT = INCOME_AMOUNT;
                return this;
            }

            public Builder mINCOME_DATE(String INCOME_DATE) {
                mINCOME_DATE = INCOME_DATE;
                return this;
            }

            public Builder mAPPLY_DATE(String APPLY_DATE) {
                mAPPLY_DATE = APPLY_DATE;
                return this;
            }

            public Builder mCONFIRM_AMOUNT(double CONFIRM_AMOUNT) {
                mCONFIRM_AMOUNT = CONFIRM_AMOUNT;
                return this;
            }

            public Builder mCONFIRM_SHARE(double CONFIRM_SHARE) {
                mCONFIRM_SHARE = CONFIRM_SHARE;
                return this;
            }

            public Builder mCONFIRM_FLAG(String CONFIRM_FLAG) {
                mCONFIRM_FLAG = CONFIRM_FLAG;
                return this;
            }

            public Builder mBUSI_CODE(int BUSI_CODE) {
                mBUSI_CODE = BUSI_CODE;
                return this;
            }

            public Builder mBUSI_CONT(String BUSI_CONT) {
                mBUSI_CONT = BUSI_CONT;
                return this;
            }

            public Builder mRETURN_CODE(String RETURN_CODE) {
                mRETURN_CODE = RETURN_CODE;
                return this;
            }

            public Builder mPAY_STATUS(String PAY_STATUS) {
                mPAY_STATUS = PAY_STATUS;
                return this;
            }

            public Builder mAPPLY_TIME(String APPLY_TIME) {
                mAPPLY_TIME = APPLY_TIME;
                return this;
            }

            public FundTillTradeRecordItem build() {
                return new FundTillTradeRecordItem(this);
            }
        }

        /**
         * Nothing in this class assigns GRANT_TYPE, so it reads as null unless written directly.
         */
        private String GRANT_TYPE;

        public String getGRANT_TYPE() {
            return GRANT_TYPE;
        }
        /*
        * 提供普通流程处理时候的itemType
        *
        * */

        private int itemType;

        /**
         * Item types for profit, roll-in and roll-out rows. itemType starts at 0, which matches
         * none of them, until setItemType is called.
         */
        public static final int TYPE_PROFIT = 1;
        public static final int TYPE_ROLL_IN = 2;
        public static final int TYPE_ROLL_OUT = 3;

        /**
         * Returns this, so a newly built item can be tagged in the same expression, as in
         * build().setItemType(TYPE_ROLL_IN).
         */
        public FundTillTradeRecordItem setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
