/*
 * Immutable wrapper around a single keyword. Its constructor is private, so it is built only
 * through the nested Builder. A builder whose keyword was never set yields an item holding null.
 */
package com.belvitix.fund.model;

public class FundSearchHotKey {
    private final String KEY_WORD;

    public String getKEY_WORD() {
        return KEY_WORD;
    }

    @Override
    public String toString() {
        return "FundSearchHotKey{" +
                "KEY_WORD='" + KEY_WORD + '\'' +
                '}';
    }

    private FundSearchHotKey(Builder builder) {
        KEY_WORD = builder.mKEY_WORD;
    }

    public static final class Builder {
        private String mKEY_WORD;

        public Builder() {
        }

        public Builder mKEY_WORD(String val) {
            mKEY_WORD = val;
            return this;
        }

        public FundSearchHotKey build() {
            return new FundSearchHotKey(this);
        }
    }
}
