/*
 * Builds a fund list page model from a total count and a list of fund rows, each row made through
 * its own nested Builder and then read only through getters. Callers fill a Builder with chained
 * setters and call build(), which copies the builder's current values into a new object through a
 * private constructor, so no instance exists without a Builder. Rows also derive two display
 * values: a short net-value date produced by TimeUtil and a money-fund check against a shared type
 * code. Nothing here validates input, so unset builder fields reach the object as 0 or null.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.lib.utils.TimeUtil;

import java.util.List;

/**
 * total and rows are set independently, so total need not equal rows.size(); nothing here checks
 * one against the other or derives one from the other.
 */
public class FundCollectionItem {
    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Assigns the builder's list reference rather than copying it, so later changes to the list
     * passed to Builder.rows show through getRows(). rows is null when Builder.rows was never
     * called.
     */
    private FundCollectionItem(Builder builder) {
        total = builder.total;
        rows = builder.rows;
    }


    /**
     * A builder can be reused: each build() call takes total and the current list reference as
     * they stand at that moment.
     */
    public static final class Builder {
        private int total;
        private List<RowsBean> rows;

        public Builder() {
        }

        public Builder total(int val) {
            total = val;
            return this;
        }

        public Builder rows(List<RowsBean> val) {
            rows = val;
            return this;
        }

        public FundCollectionItem build() {
            return new FundCollectionItem(this);
        }
    }


    /**
     * Rows are created only through RowsBean.Builder, and every field is final, so a row's values
     * cannot change after build().
     */
    public static class RowsBean {
        /**
         * fund_type : 基金类型，4代表货币型基金
         */

        private final String fund_name;
        private final String fund_code;
        private final int fund_type;
        private final double ratio1month;
        private final double ratiocurrentyear;
        private final double ratio1year;
        private final double netValue;
        private final double day1ud;
        private final double ratio3month;
        private final double return_income;
        private final double annual_roi;
        private final String netDate;

        public String getFund_name() {
            return fund_name;
        }

        public String getFund_code() {
            return fund_code;
        }

        public int getFund_type() {
            return fund_type;
        }

        public double getRatio1month() {
            return ratio1month;
        }

        public double getRatiocurrentyear() {
            return ratiocurrentyear;
        }

        public double getRatio1year() {
            return ratio1year;
        }

        public double getNetValue() {
            return netValue;
        }

        public double getDay1ud() {
            return day1ud;
        }

        public double getRatio3month() {
            return ratio3month;
        }

        public double getReturn_income() {
            return return_income;
        }

        public double getAnnual_roi() {
            return annual_roi;
        }

        public String getNetDate() {
            return netDate;
        }
        /**
         * Returns "" for a null or empty netDate without calling TimeUtil. Otherwise it passes the
         * raw date string and the pattern "MM-dd" to TimeUtil.transferDateFromate and returns that
         * result unchanged.
         */
        public String getShowNetDate() {
            if (TextUtils.isEmpty(netDate)) {
                return "";
            }
            return TimeUtil.transferDateFromate(netDate, "MM-dd");
        }

        /**
         * This field is public, static and not final, so one value is shared by every row.
         * isMoneyFund reads it at call time, and any assignment to it changes the result for all
         * rows at once.
         */
        public static int FUND_TYPE_MONEY = 4;
        /**
         * Example: a row built with fund_type(4) returns true while FUND_TYPE_MONEY still holds 4.
         * A row whose fund_type was never set keeps 0 and returns false.
         */
        public boolean isMoneyFund() {
            return fund_type == FUND_TYPE_MONEY;
        }

        private RowsBean(Builder builder) {
            fund_name = builder.fund_name;
            fund_code = builder.fund_code;
            fund_type = builder.fund_type;
            ratio1month = builder.ratio1month;
            ratiocurrentyear = builder.ratiocurrentyear;
            ratio1year = builder.ratio1year;
            netValue = builder.netValue;
            day1ud = builder.day1ud;
            ratio3month = builder.ratio3month;
            return_income = builder.return_income;
            annual_roi = builder.annual_roi;
            netDate = builder.netDate;
        }


        /**
         * Each setter returns this so calls can chain. Fields left unset keep Java defaults (null
         * for the strings, 0 or 0.0 for the numbers), and build() copies them as they are.
         */
        public static final class Builder {
            private String fund_name;
            private String fund_code;
            private int fund_type;
            private double ratio1month;
            private double ratiocurrentyear;
            private double ratio1year;
            private double netValue;
            private double day1ud;
            private double ratio3month;
            private double return_income;
            private double annual_roi;
            private String netDate;

            public Builder() {
            }

            public Builder fund_name(String val) {
                fund_name = val;
                return this;
            }

            public Builder fund_code(String val) {
                fund_code = val;
                return this;
            }

            public Builder fund_type(int val) {
                fund_type = val;
                return this;
            }

            public Builder ratio1month(double val) {
                ratio1month = val;
                return this;
            }

            public Builder ratiocurrentyear(double val) {
                ratiocurrentyear = val;
                return this;
            }

            public Builder ratio1year(double val) {
                ratio1year = val;
                return this;
            }

            public Builder netValue(double val) {
                netValue = val;
                return this;
            }

            public Builder day1ud(double val) {
                day1ud = val;
                return this;
            }

            public Builder ratio3month(double val) {
                ratio3month = val;
                return this;
            }

            public Builder return_income(double val) {
                return_income = val;
                return this;
            }

            public Builder annual_roi(double val) {
                annual_roi = val;
                return this;
            }

            public Builder netDate(String val) {
                netDate = val;
                return this;
            }

            /**
             * Each call creates a new RowsBean from the current builder state, so one builder can
             * produce several rows that differ only in the fields changed between calls.
             */
            public RowsBean build() {
                return new RowsBean(this);
            }
        }
    }
}
