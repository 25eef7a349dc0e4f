/*
 * Immutable record of two income ratios and a date string. Its constructor is private, so
 * instances come only from the nested Builder. Every field is final, so values fixed at build()
 * cannot change afterwards. Getters return the fields as stored, except getNavDate, which trims
 * the date.
 */
package com.belvitix.fund.model;

public class FundMyTillMapItem {
    private final double INCOME_RATIO;
    private final double WF_INCOME_RATIO;
    private final String NAV_DATE;

    public double getINCOME_RATIO() {
        return INCOME_RATIO;
    }

    public double getWF_INCOME_RATIO() {
        return WF_INCOME_RATIO;
    }

    public String getNAV_DATE() {
        return NAV_DATE;
    }

    /**
     * Returns NAV_DATE from index 5 onward, so a value shaped like "YYYY-MM-DD" becomes "MM-DD". A
     * null date throws NullPointerException, and one shorter than five characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getNavDate() {
        return NAV_DATE.substring(5);
    }

    @Override
    public String toString() {
        return "FundMyTillMapItem{" +
                "INCOME_RATIO=" + INCOME_RATIO +
                ", WF_INCOME_RATIO=" + WF_INCOME_RATIO +
                ", NAV_DATE='" + NAV_DATE + '\'' +
                '}';
    }

    private FundMyTillMapItem(Builder builder) {
        INCOME_RATIO = builder.mINCOME_RATIO;
        WF_INCOME_RATIO = builder.mWF_INCOME_RATIO;
        NAV_DATE = builder.mNAV_DATE;
    }

    public static final class Builder {
        private double mINCOME_RATIO;
        private double mWF_INCOME_RATIO;
        private String mNAV_DATE;

        public Builder() {
        }

        public Builder mINCOME_RATIO(double val) {
            mINCOME_RATIO = val;
            return this;
        }

        public Builder mWF_INCOME_RATIO(double val) {
            mWF_INCOME_RATIO = val;
            return this;
        }

        public Builder mNAV_DATE(String val) {
            mNAV_DATE = val;
            return this;
        }

        /**
         * Any field not set on the builder stays 0.0 or null in the built item.
         */
        public FundMyTillMapItem build() {
            return new FundMyTillMapItem(this);
        }
    }
}
