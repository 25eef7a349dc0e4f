/*
 * Read-only view of a purchase fee quote: totals for the original and final fee, plus one Data
 * entry per fund in the composition. Every member has a getter only and nothing is computed here,
 * so each figure is exactly as supplied.
 */
package com.belvitix.fund.model.ymmodel;

import java.util.List;

public class FundGroupBuyConfirmInfo {

    /**
     * compositionFee : [{"fundName":"长盛战略新兴产业股票基金 A","fundCode":"080009","shareType":"null","isFixedDiscount":false,"discount":0.0125,"fee":0,"tradeAmount":0.01,"feeWithDiscount":0.0},{"fundName":"华安MSCI中国A股ETF","fundCode":"510020","shareType":"null","isFixedDiscount":false,"discount":0.0,"fee":0,"tradeAmount":0.01,"feeWithDiscount":0.0}]
     * totalOriginalFee : 100
     * totalFee : 80
     */

    private double totalOriginalFee;
    private double totalFee;
    /**
     * Stays null when never populated, so code iterating it must check first.
     */
    private List<Data> compositionFee;

    public double getTotalOriginalFee() {
        return totalOriginalFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public List<Data> getCompositionFee() {
        return compositionFee;
    }

    /**
     * Each entry carries one fund's part of the order (percent, tradeAmount) and fee figures
     * before and after discount; no value is derived from another, so feeWithDiscount and fee are
     * taken as given.
     */
    public static class Data {
        /**
         * fundName : 长盛战略新兴产业股票基金 A
         * fundCode : 080009
         * shareType : null
         * isFixedDiscount : false
         * discount : 0.0125
         * fee : 0
         * tradeAmount : 0.01
         * feeWithDiscount : 0.0
         */

        private String fundCode;
        private String fundName;
        /**
         * The sample above has the text "null" here, not a Java null, so a plain null check does
         * not catch it.
         */
        private String shareType;
        private double percent;
        private double tradeAmount;
        private double feeRatio;//原费率
        private double discount;//响应折扣率
        private double feeWithDiscount;//响应费用
        private double feeRatioWithDiscount;//最终费率
        private double fee;//实际费用
        private boolean isFixedDiscount;

        public String getFundCode() {
            return fundCode;
        }

        public String getFundName() {
            return fundName;
        }

        public String getShareType() {
            return shareType;
        }

        public double getPercent() {
            return percent;
        }

        public double getTradeAmount() {
            return tradeAmount;
        }

        public double getFeeRatio() {
            return feeRatio;
        }

        public double getDiscount() {
            return discount;
        }

        public double getFeeWithDiscount() {
            return feeWithDiscount;
        }

        public double getFeeRatioWithDiscount() {
            return feeRatioWithDiscount;
        }

        public double getFee() {
            return fee;
        }

        /**
         * Named with get rather than is; returns the primitive, so false when unset.
         */
        public boolean getIsFixedDiscount() {
            return isFixedDiscount;
        }
    }
}
