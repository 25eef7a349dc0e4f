/*
 * Holds one fund holding's details as plain fields, each with a getter and setter, plus four
 * boolean helpers that turn "1"-coded status strings into flags. Money amounts and rates arrive
 * partly as strings and partly as doubles or a long, and the bean stores them exactly as given,
 * without parsing or checking. A nested ZndtSetBean carries a separate group of string settings,
 * reached through zndtSet. The helpers read fields directly and nothing calls another setter, so
 * no call order is required. toString is the only method that reads every field at once.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the serialization runtime derives one
 * from the class layout. Adding, removing or retyping fields or methods then makes copies
 * serialized before the change unreadable.
 */
public class OrdinaryFundDetailBean implements Serializable {
    /**
     * Kept as text rather than a number, so any arithmetic or formatting is left to callers. It
     * stays null until set.
     */
    private String totalAsset;
    /**
     * A primitive double reads 0.0 when never set, the same as a real zero. This holds for every
     * numeric field here, while the String fields read null instead.
     */
    private double holdMin;
    private String dividendApplyStatus;     //分红申请状态

    private String bankName;
    /**
     * holdProfit, holdProfitRate, previousProfit and accumulatedProfit are all strings kept as
     * received. No method here computes one from another.
     */
    private String holdProfit;
    /**
     * isAipEnable counts only the exact string "1" as on. "0", null or any other text reads as
     * off.
     */
    private String fixedStatus;             //定投状态 0:关闭 1:开启
    private String holdProfitRate;
    private String hadDividend;             //是否有分红
    /**
     * Declared long while minFixedAmount is a double, so a fractional maximum cannot be stored
     * here. This class never checks the two limits against each other.
     */
    private long maxFixedAmount;
    private String fundCode;
    private String bankNo;
    private double minFixedAmount;

    private String convertStatus;
    private String previousProfit;
    /**
     * ZndtSetBean implements Serializable, so zndtSet is written along with this bean.
     */
    private ZndtSetBean zndtSet;
    /**
     * availShare and totalShare are separate values as received. Nothing here keeps availShare at
     * or below totalShare.
     */
    private double availShare;

    private String showDividend;

    /**
     * Stored next to its date string navDate, but the class does not tie the two together, so
     * updating one leaves the other unchanged.
     */
    private double nav;
    private String navDate;
    /**
     * Read by isSupportSmartAip, which treats only "1" as true.
     */
    private String isAutoFixed;
    private double minPurchaseAmount;
    private double costPrice;
    /**
     * buyStatus and redeemStatus feed isPurchaseEnable and isRedeemEnable. Both compare with "1"
     * exactly, so a padded value such as " 1" reads as disabled.
     */
    private String buyStatus;
    private String redeemStatus;
    private double minRedeemAmount;
    private String profitDate;
    private String fundName;
    private double totalShare;
    private String fundType;
    private String dividendType;
    private String dividendDate;
    private String dividendAmount;
    private String dividendShare;
    private String transactionAccountId;
    private String yearlyRoe;
    private String unitYield;
    private String accumulatedProfit;
    private String channelId;
    private String riskLevel;
    private String branchCode;
    private String dividendMethod; //分红方式 0：现金分红; 1：红利再投资
    private String taNo;
    private String navType; //货币基金才返回
    private String shareType;
    private String recordDate;
    private String exDividendDate;
    private String payDate;
    private String unitDividendAmount;
    private String avoidPunitiveOrderDate; //下次避免惩罚性赎回
    /**
     * Kept as the raw code string with no boolean helper, unlike the status fields above, so
     * callers must compare the text themselves.
     */
    private String isPunitive; //是否为惩罚性赎回 0:否 1:是

    public String getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(String totalAsset) {
        this.totalAsset = totalAsset;
    }

    public double getHoldMin() {
        return holdMin;
    }

    public void setHoldMin(double holdMin) {
        this.holdMin = holdMin;
    }

    public String getDividendApplyStatus() {
        return dividendApplyStatus;
    }

    public void setDividendApplyStatus(String dividendApplyStatus) {
        this.dividendApplyStatus = dividendApplyStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getHoldProfit() {
        return holdProfit;
    }

    public void setHoldProfit(String holdProfit) {
        this.holdProfit = holdProfit;
    }

    public String getFixedStatus() {
        return fixedStatus;
    }

    public void setFixedStatus(String fixedStatus) {
        this.fixedStatus = fixedStatus;
    }

    public String getHoldProfitRate() {
        return holdProfitRate;
    }

    public void setHoldProfitRate(String holdProfitRate) {
        this.holdProfitRate = holdProfitRate;
    }

    public String getHadDividend() {
        return hadDividend;
    }

    public void setHadDividend(String hadDividend) {
        this.hadDividend = hadDividend;
    }

    public long getMaxFixedAmount() {
        return maxFixedAmount;
    }

    public void setMaxFixedAmount(long maxFixedAmount) {
        this.maxFixedAmount = maxFixedAmount;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public double getMinFixedAmount() {
        return minFixedAmount;
    }

    public void setMinFixedAmount(double minFixedAmount) {
        this.minFixedAmount = minFixedAmount;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public String getPreviousProfit() {
        return previousProfit;
    }

    public void setPreviousProfit(String previousProfit) {
        this.previousProfit = previousProfit;
    }

    /**
     * Returns the held ZndtSetBean itself, not a copy, so changes a caller makes to it show up in
     * this bean. Returns null if never set.
     */
    public ZndtSetBean getZndtSet() {
        return zndtSet;
    }

    /**
     * Stores the given reference as is. Passing null clears it, and toString then prints "null"
     * for this field.
     */
    public void setZndtSet(ZndtSetBean zndtSet) {
        this.zndtSet = zndtSet;
    }

    public double getAvailShare() {
        return availShare;
    }

    public void setAvailShare(double availShare) {
        this.availShare = availShare;
    }

    public String getShowDividend() {
        return showDividend;
    }

    public void setShowDividend(String showDividend) {
        this.showDividend = showDividend;
    }

    public double getNav() {
        return nav;
    }

    public void setNav(double nav) {
        this.nav = nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public String getIsAutoFixed() {
        return isAutoFixed;
    }

    public void setIsAutoFixed(String isAutoFixed) {
        this.isAutoFixed = isAutoFixed;
    }

    public double getMinPurchaseAmount() {
        return minPurchaseAmount;
    }

    public void setMinPurchaseAmount(double minPurchaseAmount) {
        this.minPurchaseAmount = minPurchaseAmount;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public String getRedeemStatus() {
        return redeemStatus;
    }

    public void setRedeemStatus(String redeemStatus) {
        this.redeemStatus = redeemStatus;
    }

    public double getMinRedeemAmount() {
        return minRedeemAmount;
    }

    public void setMinRedeemAmount(double minRedeemAmount) {
        this.minRedeemAmount = minRedeemAmount;
    }

    public String getProfitDate() {
        return profitDate;
    }

    public void setProfitDate(String profitDate) {
        this.profitDate = profitDate;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public double getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(double totalShare) {
        this.totalShare = totalShare;
    }

    public String getTransactionAccountId() {
        return transactionAccountId;
    }

    public void setTransactionAccountId(String transactionAccountId) {
        this.transactionAccountId = transactionAccountId;
    }

    public String getYearlyRoe() {
        return yearlyRoe;
    }

    public void setYearlyRoe(String yearlyRoe) {
        this.yearlyRoe = yearlyRoe;
    }

    public String getUnitYield() {
        return unitYield;
    }

    public void setUnitYield(String unitYield) {
        this.unitYield = unitYield;
    }

    public String getAccumulatedProfit() {
        return accumulatedProfit;
    }

    public void setAccumulatedProfit(String accumulatedProfit) {
        this.accumulatedProfit = accumulatedProfit;
    }

    /**
     * Putting the constant first in "1".equals makes a null redeemStatus return false instead of
     * throwing. For example, "1" gives true, while "0", "01" and null all give false.
     */
    public boolean isRedeemEnable() {
        return "1".equals(this.redeemStatus);
    }

    /**
     * Same exact-"1" test as isRedeemEnable, applied to fixedStatus.
     */
    public boolean isAipEnable() {
        return "1".equals(this.fixedStatus);
    }

    /**
     * Mirrors isRedeemEnable for buyStatus, returning true only for the exact string "1".
     */
    public boolean isPurchaseEnable() {
        return "1".equals(this.buyStatus);
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getDividendMethod() {
        return dividendMethod;
    }

    public void setDividendMethod(String dividendMethod) {
        this.dividendMethod = dividendMethod;
    }

    /**
     * Static nested class, so it holds no link to an enclosing OrdinaryFundDetailBean and can be
     * built and serialized on its own. It has no toString of its own, so the outer toString prints
     * zndtSet as the class name and hash code from Object.
     */
    public static class ZndtSetBean implements Serializable {
        /**
         * Three names pair with a Code field: referenceIndex with referenceIndexCode,
         * referenceLine with referenceLineCode, and range with rangeCode. The class stores all six
         * independently and never keeps a pair in step.
         */
        private String referenceIndex;

        private String rangeCode;

        private String referenceLine;

        private String referenceLineCode;

        private String range;

        private String referenceIndexCode;

        public String getReferenceIndex() {
            return referenceIndex;
        }

        public void setReferenceIndex(String referenceIndex) {
            this.referenceIndex = referenceIndex;
        }

        public String getRangeCode() {
            return rangeCode;
        }

        public void setRangeCode(String rangeCode) {
            this.rangeCode = rangeCode;
        }

        public String getReferenceLine() {
            return referenceLine;
        }

        public void setReferenceLine(String referenceLine) {
            this.referenceLine = referenceLine;
        }

        public String getReferenceLineCode() {
            return referenceLineCode;
        }

        public void setReferenceLineCode(String referenceLineCode) {
            this.referenceLineCode = referenceLineCode;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getReferenceIndexCode() {
            return referenceIndexCode;
        }

        public void setReferenceIndexCode(String referenceIndexCode) {
            this.referenceIndexCode = referenceIndexCode;
        }
    }

    public String getTaNo() {
        return taNo;
    }

    public void setTaNo(String taNo) {
        this.taNo = taNo;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    /**
     * Reads isAutoFixed, not fixedStatus, so it can differ from isAipEnable. Each returns true
     * only for the exact string "1".
     */
    public boolean isSupportSmartAip() {
        return "1".equals(isAutoFixed);
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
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

    /**
     * Lists every field in declaration order. String values are wrapped in single quotes and
     * numbers are not, so a null string prints as 'null' and an unset double as 0.0.
     */
    @Override
    public String toString() {
        return "OrdinaryFundDetailBean{" +
                "totalAsset='" + totalAsset + '\'' +
                ", holdMin=" + holdMin +
                ", dividendApplyStatus='" + dividendApplyStatus + '\'' +
                ", bankName='" + bankName + '\'' +
                ", holdProfit='" + holdProfit + '\'' +
                ", fixedStatus='" + fixedStatus + '\'' +
                ", holdProfitRate='" + holdProfitRate + '\'' +
                ", hadDividend='" + hadDividend + '\'' +
                ", maxFixedAmount=" + maxFixedAmount +
                ", fundCode='" + fundCode + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", minFixedAmount=" + minFixedAmount +
                ", convertStatus='" + convertStatus + '\'' +
                ", previousProfit='" + previousProfit + '\'' +
                ", zndtSet=" + zndtSet +
                ", availShare=" + availShare +
                ", showDividend='" + showDividend + '\'' +
                ", nav=" + nav +
                ", navDate='" + navDate + '\'' +
                ", isAutoFixed='" + isAutoFixed + '\'' +
                ", minPurchaseAmount=" + minPurchaseAmount +
                ", costPrice=" + costPrice +
                ", buyStatus='" + buyStatus + '\'' +
                ", redeemStatus='" + redeemStatus + '\'' +
                ", minRedeemAmount=" + minRedeemAmount +
                ", profitDate='" + profitDate + '\'' +
                ", fundName='" + fundName + '\'' +
                ", totalShare=" + totalShare +
                ", fundType='" + fundType + '\'' +
                ", dividendType='" + dividendType + '\'' +
                ", dividendDate='" + dividendDate + '\'' +
                ", dividendAmount='" + dividendAmount + '\'' +
                ", dividendShare='" + dividendShare + '\'' +
                ", transactionAccountId='" + transactionAccountId + '\'' +
                ", yearlyRoe='" + yearlyRoe + '\'' +
                ", unitYield='" + unitYield + '\'' +
                ", accumulatedProfit='" + accumulatedProfit + '\'' +
                ", channelId='" + channelId + '\'' +
                ", riskLevel='" + riskLevel + '\'' +
                ", branchCode='" + branchCode + '\'' +
                ", dividendMethod='" + dividendMethod + '\'' +
                ", taNo='" + taNo + '\'' +
                ", navType='" + navType + '\'' +
                ", shareType='" + shareType + '\'' +
                ", recordDate='" + recordDate + '\'' +
                ", exDividendDate='" + exDividendDate + '\'' +
                ", payDate='" + payDate + '\'' +
                ", unitDividendAmount='" + unitDividendAmount + '\'' +
                ", avoidPunitiveOrderDate='" + avoidPunitiveOrderDate + '\'' +
                ", isPunitive='" + isPunitive + '\'' +
                '}';
    }

    /**
     * The accessors from here to the end cover fundType, the dividend fields and the record and
     * pay dates. They sit after toString but work like the rest, storing and returning strings
     * unchanged.
     */
    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getDividendType() {
        return dividendType;
    }

    public void setDividendType(String dividendType) {
        this.dividendType = dividendType;
    }

    public String getDividendDate() {
        return dividendDate;
    }

    public void setDividendDate(String dividendDate) {
        this.dividendDate = dividendDate;
    }

    public String getDividendAmount() {
        return dividendAmount;
    }

    public void setDividendAmount(String dividendAmount) {
        this.dividendAmount = dividendAmount;
    }

    public String getDividendShare() {
        return dividendShare;
    }

    public void setDividendShare(String dividendShare) {
        this.dividendShare = dividendShare;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getExDividendDate() {
        return exDividendDate;
    }

    public void setExDividendDate(String exDividendDate) {
        this.exDividendDate = exDividendDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getUnitDividendAmount() {
        return unitDividendAmount;
    }

    public void setUnitDividendAmount(String unitDividendAmount) {
        this.unitDividendAmount = unitDividendAmount;
    }
}
