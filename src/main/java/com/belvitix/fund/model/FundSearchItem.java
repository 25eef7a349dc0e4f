/*
 * One search result: a fund's short name, code, one-year ratio and URL, fixed at construction
 * through the Builder. It also carries a collection status that stays mutable through its setter.
 * getShowRatio turns the ratio into display text ending in a percent sign.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.utils.DecimalUtil;

public class FundSearchItem {
    private final String short_name;
    private final String fund_code;
    private final double ratio1year;
    private final String url;
    /**
     * The only field not final, so it can be updated in place after build() while the other four
     * stay fixed.
     */
    private String collectionStatus;

    private FundSearchItem(Builder builder) {
        short_name = builder.short_name;
        fund_code = builder.fund_code;
        ratio1year = builder.ratio1year;
        url = builder.url;

        collectionStatus = builder.collectionStatus;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getFund_code() {
        return fund_code;
    }

    public double getRatio1year() {
        return ratio1year;
    }

    /**
     * Appends "%" without scaling, unlike FundProfitDataInfo.getValue, which multiplies by 100. So
     * a ratio of 12.5 reads as DecimalUtil's text for 12.5 followed by "%".
     */
    public String getShowRatio() {
        return DecimalUtil.format(ratio1year) + "%";
    }

    public String getUrl() {
        return url;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    @Override
    public String toString() {
        return "FundSearchItem{" +
                "short_name='" + short_name + '\'' +
                ", fund_code='" + fund_code + '\'' +
                ", ratio1year=" + ratio1year +
                ", url='" + url + '\'' +
                ", collectionStatus='" + collectionStatus + '\'' +
                '}';
    }

    public static final class Builder {
        private String short_name;
        private String fund_code;
        private double ratio1year;
        private String url;
        private String collectionStatus;

        /**
         * The three strings are required up front, but the setters below can still overwrite them.
         * ratio1year defaults to 0.0 and collectionStatus to null when not set.
         */
        public Builder(String short_name, String fund_code, String url) {
            this.short_name = short_name;
            this.fund_code = fund_code;
            this.url = url;
        }

        public Builder short_name(String val) {
            short_name = val;
            return this;
        }

        public Builder fund_code(String val) {
            fund_code = val;
            return this;
        }

        public Builder ratio1year(double val) {
            ratio1year = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder collectionStatus(String val) {
            collectionStatus = val;
            return this;
        }

        public FundSearchItem build() {
            return new FundSearchItem(this);
        }
    }
}
