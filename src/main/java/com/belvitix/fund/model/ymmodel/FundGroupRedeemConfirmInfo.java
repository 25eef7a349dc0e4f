/*
 * Holds a redemption quote for a whole portfolio: the ratio and share amount to redeem, available
 * shares, total estimated fee, a punitive-fee flag and date, and one RedeemDetail per product.
 * Both classes build a debug string in toString from all their fields, and the outer one embeds
 * composition, whose entries print through RedeemDetail.toString. Nothing here sums the details,
 * so totalEstimatedFee is taken as given and is not checked against the estimatedFee values.
 */
package com.belvitix.fund.model.ymmodel;

import java.util.List;

public class FundGroupRedeemConfirmInfo {


    /**
     * avaiShareAsset : 40000000000
     * avoidPunitiveOrderDate : 2020-12-20
     * redeemShareAsset : 10000000
     * totalEstimatedFee : 1000
     */

    private double redeemRatio;//赎回比例
    private double redeemShareAsset;//赎回份额
    private double avaiShareAsset;//可用份额
    private double totalEstimatedFee;//预计手续费总计
    private String avoidPunitiveOrderDate;//止损日
    /**
     * A text flag with no boolean helper; callers compare its raw value.
     */
    private String isPunitive;
    /**
     * null when absent; toString then prints composition=null rather than failing, because string
     * concatenation turns null into "null".
     */
    private List<RedeemDetail> composition;
    /**
     * Stored as text with no date parsing.
     */
    private String tradeDate;

    public double getRedeemRatio() {
        return redeemRatio;
    }

    public double getRedeemShareAsset() {
        return redeemShareAsset;
    }

    public double getAvaiShareAsset() {
        return avaiShareAsset;
    }

    public double getTotalEstimatedFee() {
        return totalEstimatedFee;
    }

    public String getAvoidPunitiveOrderDate() {
        return avoidPunitiveOrderDate;
    }

    public void setAvoidPunitiveOrderDate(String avoidPunitiveOrderDate) {
        this.avoidPunitiveOrderDate = avoidPunitiveOrderDate;
    }

    public String getIsPunitive() {
        return isPunitive;
    }

    public void setIsPunitive(String isPunitive) {
        this.isPunitive = isPunitive;
    }

    public List<RedeemDetail> getComposition() {
        return composition;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    /**
     * Concatenation calls toString on composition, which for a List prints each entry through
     * RedeemDetail.toString, e.g. composition=[RedeemDetail{prodCode='...', ...}].
     */
    @Override
    public String toString() {
        return "FundGroupRedeemConfirmInfo{" +
                "redeemRatio=" + redeemRatio +
                ", redeemShareAsset=" + redeemShareAsset +
                ", avaiShareAsset=" + avaiShareAsset +
                ", totalEstimatedFee=" + totalEstimatedFee +
                ", avoidPunitiveOrderDate='" + avoidPunitiveOrderDate + '\'' +
                ", isPunitive='" + isPunitive + '\'' +
                ", composition=" + composition +
                ", tradeDate=" + tradeDate +
                '}';
    }

    /**
     * Per-product part of the quote, with available and redeemed figures counted both as shares
     * and as share assets, plus nav and navDate. The sample shows redeemShare and redeemShareAsset
     * both 2000000 with nav 1, and no conversion between them is done here.
     */
    public static class RedeemDetail {

        /**
         * prodCode : A000000000000800179
         * avaiShare : 8000000000
         * avaiShareAsset : 8000000000
         * redeemShare : 2000000
         * redeemShareAsset : 2000000
         * nav : 1
         * navDate : 2020-09-24
         * estimatedFee : 200
         * prodType : 1
         */

        private String prodCode;
        private String prodName;
        private double avaiShare;
        private double avaiShareAsset;
        private double redeemShare;
        private double redeemShareAsset;
        private double nav;
        private String navDate;
        private double estimatedFee;
        /**
         * An int, so it reads 0 when missing, which is outside the listed values 1 to 3.
         */
        private int prodType;//基金类型：1=公募，2=私募，3=货币基金

        public String getProdCode() {
            return prodCode;
        }


        public String getProdName() {
            return prodName;
        }


        public double getAvaiShare() {
            return avaiShare;
        }


        public double getAvaiShareAsset() {
            return avaiShareAsset;
        }


        public double getRedeemShare() {
            return redeemShare;
        }


        public double getRedeemShareAsset() {
            return redeemShareAsset;
        }


        public double getNav() {
            return nav;
        }


        public String getNavDate() {
            return navDate;
        }


        public double getEstimatedFee() {
            return estimatedFee;
        }


        public int getProdType() {
            return prodType;
        }

        /**
         * Prints every field; text fields are wrapped in single quotes, and a null prints as
         * 'null'.
         */
        @Override
        public String toString() {
            return "RedeemDetail{" +
                    "prodCode='" + prodCode + '\'' +
                    ", prodName='" + prodName + '\'' +
                    ", avaiShare=" + avaiShare +
                    ", avaiShareAsset=" + avaiShareAsset +
                    ", redeemShare=" + redeemShare +
                    ", redeemShareAsset=" + redeemShareAsset +
                    ", nav=" + nav +
                    ", navDate='" + navDate + '\'' +
                    ", estimatedFee=" + estimatedFee +
                    ", prodType=" + prodType +
                    '}';
        }
    }
}
