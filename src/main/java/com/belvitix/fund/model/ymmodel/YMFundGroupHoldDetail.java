/*
 * Holds one fund-group holding as parsed from JSON. Each field carries a @SerializedName key, so a
 * mapper such as Gson fills the private fields by those keys, whatever the field names. Most
 * amounts, rates and dates are kept as unparsed strings, and only a few values are typed as
 * double, boolean or int. Two nested Serializable types carry the redeemable range and the
 * per-product breakdown. Only four fields have setters; all other fields are read-only once
 * parsed, except that getRedeemRange may create its range on first read.
 */
package com.belvitix.fund.model.ymmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description:基金组合持有详情数据
 **/
public class YMFundGroupHoldDetail implements Serializable {

    /**
     * Unlike most fields this one lacks the m prefix; only the annotation key has to match the
     * JSON.
     */
    @SerializedName("subAccountCode")
    private String subAccountCode;

    @SerializedName("poShareId")
    private String mPoShareId;
    @SerializedName("poCode")
    private String mPoCode;
    @SerializedName("poName")
    private String mPoName;
    @SerializedName("poDesc")
    private String mPoDesc;
    @SerializedName("poRichDesc")
    private String mPoRichDesc;
    @SerializedName("deviationRate")
    private String mDeviationRate;
    @SerializedName("previousProfit")
    private String mPreviousProfit;
    @SerializedName("previousProfit4Dec")
    private String mPreviousProfit4Dec;
    @SerializedName("accumulatedProfit")
    private String mAccumulatedProfit;
    @SerializedName("accumulatedProfitRate")
    private String mAccumulatedProfitRate;
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;
    @SerializedName("scene")
    private String mScene;
    @SerializedName("poAssetStatus")
    private String mPoAssetStatus;
    @SerializedName("totalAsset")
    private String mTotalAsset;
    @SerializedName("shareAsset")
    private String mShareAsset;
    /**
     * Typed as double while the other asset amounts are strings, so the JSON value must be
     * numeric, and an absent key leaves 0.0.
     */
    @SerializedName("avaiShareAsset")
    private double mAvaiShareAsset;
    @SerializedName("processingAsset")
    private String mProcessingAsset;
    @SerializedName("poIncome")
    private String mPoIncome;
    @SerializedName("expectedConfirmDate")
    private String mExpectedConfirmDate;
    /**
     * An absent canBuy key leaves false, so a response without the flag reads as not buyable;
     * canRedeem and canAdjust default the same way.
     */
    @SerializedName("canBuy")
    private boolean mCanBuy;
    /**
     * The code, reason and detail fields describe why canBuy is false and are kept as received.
     */
    @SerializedName("cannotBuyCode")
    private String mCannotBuyCode;
    @SerializedName("cannotBuyReason")
    private String mCannotBuyReason;
    @SerializedName("cannotBuyDetailInfo")
    private String mCannotBuyDetailInfo;
    @SerializedName("canRedeem")
    private boolean mCanRedeem;
    @SerializedName("cannotRedeemCode")
    private String mCannotRedeemCode;
    @SerializedName("cannotRedeemReason")
    private String mCannotRedeemReason;
    @SerializedName("cannotRedeemDetailInfo")
    private String mCannotRedeemDetailInfo;
    @SerializedName("canAdjust")
    private boolean mCanAdjust;
    @SerializedName("cannotAdjustCode")
    private String mCannotAdjustCode;
    @SerializedName("cannotAdjustReason")
    private String mCannotAdjustReason;
    @SerializedName("bankCardNo")
    private String mBankCardNo;
    @SerializedName("bankSimpleName")
    private String mBankSimpleName;
    /**
     * The key must be matched exactly as spelled here for the value to be filled.
     */
    @SerializedName("frozenAssert")
    private String mFrozenAssert;
    /**
     * Stays null when the JSON has no redeemRange; read it through getRedeemRange to get a
     * non-null value.
     */
    @SerializedName("redeemRange")
    private RedeemRangeInfo mRedeemRange;
    @SerializedName("maxRedeemRatio")
    private String mMaxRedeemRatio;
    @SerializedName("maxRedeemAmount")
    private String mMaxRedeemAmount;
    @SerializedName("orderId")
    private String mOrderId;
    @SerializedName("bankIconSimpleName")
    private String bankIconSimpleName;

    /**
     * 1: 支持部分赎回
     * 0: 不支持部分赎回
     */
    @SerializedName("canRedeemPart")
    private int canRedeemPart;

    /**
     * Any value other than 1 makes canRedeemPart() return false.
     */
    public void setCanRedeemPart(int canRedeemPart) {
        this.canRedeemPart = canRedeemPart;
    }

    /**
     * The element type is package-private, so only code in this package can name it and call its
     * getters; the list is null when the key is absent.
     */
    @SerializedName("compositionShares")
    private List<CompositionSharesInfo> mCompositionShares;

    /**
     * Returns the raw int; use canRedeemPart() for the yes/no answer.
     */
    public int getCanRedeemPart() {
        return canRedeemPart;
    }

    /**
     * Only an exact 1 yields true. For example, 0, an absent key (left at 0) or a value of 2 all
     * give false.
     */
    public boolean canRedeemPart() {
        return this.canRedeemPart == 1;
    }

    public String getPoShareId() {
        return mPoShareId;
    }

    public void setPoShareId(String poShareId) {
        this.mPoShareId = poShareId;
    }

    public String getPoCode() {
        return mPoCode;
    }

    public String getPoName() {
        return mPoName;
    }

    public String getPoDesc() {
        return mPoDesc;
    }

    public String getPoRichDesc() {
        return mPoRichDesc;
    }

    public String getDeviationRate() {
        return mDeviationRate;
    }

    public String getPreviousProfit() {
        return mPreviousProfit;
    }

    public String getPreviousProfit4Dec() {
        return mPreviousProfit4Dec;
    }

    public String getAccumulatedProfit() {
        return mAccumulatedProfit;
    }

    public String getAccumulatedProfitRate() {
        return mAccumulatedProfitRate;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public String getScene() {
        return mScene;
    }

    public String getPoAssetStatus() {
        return mPoAssetStatus;
    }

    public String getTotalAsset() {
        return mTotalAsset;
    }

    public String getShareAsset() {
        return mShareAsset;
    }

    /**
     * Returns 0.0 both for a zero balance and for a missing key; the two cases cannot be told
     * apart here.
     */
    public double getAvaiShareAsset() {
        return mAvaiShareAsset;
    }

    public String getProcessingAsset() {
        return mProcessingAsset;
    }

    public String getPoIncome() {
        return mPoIncome;
    }

    public String getExpectedConfirmDate() {
        return mExpectedConfirmDate;
    }

    public boolean isCanBuy() {
        return mCanBuy;
    }

    public String getCannotBuyCode() {
        return mCannotBuyCode;
    }

    public String getCannotBuyReason() {
        return mCannotBuyReason;
    }

    public String getCannotBuyDetailInfo() {
        return mCannotBuyDetailInfo;
    }

    public boolean isCanRedeem() {
        return mCanRedeem;
    }

    public String getCannotRedeemCode() {
        return mCannotRedeemCode;
    }

    public String getCannotRedeemReason() {
        return mCannotRedeemReason;
    }

    public String getCannotRedeemDetailInfo() {
        return mCannotRedeemDetailInfo;
    }

    public boolean isCanAdjust() {
        return mCanAdjust;
    }

    public String getCannotAdjustCode() {
        return mCannotAdjustCode;
    }

    public String getCannotAdjustReason() {
        return mCannotAdjustReason;
    }

    public String getBankCardNo() {
        return mBankCardNo;
    }

    public String getBankSimpleName() {
        return mBankSimpleName;
    }

    public String getFrozenAssert() {
        return mFrozenAssert;
    }

    /**
     * Creates an empty range on the first call when none was parsed, stores it in the field and
     * returns that same instance on later calls. All four bounds of that range then read 0.0.
     */
    public RedeemRangeInfo getRedeemRange() {
        if (mRedeemRange == null) {
            mRedeemRange = new RedeemRangeInfo();
        }
        return mRedeemRange;
    }

    public String getMaxRedeemRatio() {
        return mMaxRedeemRatio;
    }

    public String getMaxRedeemAmount() {
        return mMaxRedeemAmount;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Unlike getRedeemRange, this returns null as-is when no list was parsed.
     */
    public List<CompositionSharesInfo> getCompositionShares() {
        return mCompositionShares;
    }

    public String getSubAccountCode() {
        return subAccountCode;
    }

    public void setSubAccountCode(String subAccountCode) {
        this.subAccountCode = subAccountCode;
    }

    /**
     * Lower and upper redemption bounds, each given both as a ratio and as an amount. All four are
     * doubles that default to 0.0, and with no setters they are filled only from the JSON.
     */
    public static class RedeemRangeInfo implements Serializable {

        @SerializedName("lowerRatio")
        private double mLowerRatio;
        @SerializedName("higherRatio")
        private double mHigherRatio;
        @SerializedName("lowerAmount")
        private double mLowerAmount;
        @SerializedName("higherAmount")
        private double mHigherAmount;

        public double getLowerRatio() {
            return mLowerRatio;
        }

        public double getHigherRatio() {
            return mHigherRatio;
        }

        public double getLowerAmount() {
            return mLowerAmount;
        }

        public double getHigherAmount() {
            return mHigherAmount;
        }
    }

    /**
     * One entry per product held inside the group. Every value is kept as the raw string from the
     * response, including share counts, profits, percent and net asset value.
     */
    static class CompositionSharesInfo implements Serializable {
        @SerializedName("prodCode")
        private String mProdCode;
        @SerializedName("prodType")
        private String mProdType;
        @SerializedName("prodName")
        private String mProdName;
        @SerializedName("fundType")
        private String mFundType;
        @SerializedName("shareType")
        private String mShareType;
        @SerializedName("totalShare")
        private String mTotalShare;
        @SerializedName("avaiShare")
        private String mAvaiShare;
        @SerializedName("previousProfit")
        private String mPreviousProfit;
        @SerializedName("previousProfit4Dec")
        private String mPreviousProfit4Dec;
        @SerializedName("accumulatedProfit")
        private String mAccumulatedProfit;
        @SerializedName("accumulatedProfit4Dec")
        private String mAccumulatedProfit4Dec;
        @SerializedName("accumulatedProfitRate")
        private String mAccumulatedProfitRate;
        @SerializedName("shareAsset")
        private String mShareAsset;
        @SerializedName("prodIncome")
        private String mProdIncome;
        @SerializedName("percent")
        private String mPercent;
        @SerializedName("nav")
        private String mNav;
        @SerializedName("navDate")
        private String mNavDate;

        public String getProdCode() {
            return mProdCode;
        }

        public String getProdType() {
            return mProdType;
        }

        public String getProdName() {
            return mProdName;
        }

        public String getFundType() {
            return mFundType;
        }

        public String getShareType() {
            return mShareType;
        }

        public String getTotalShare() {
            return mTotalShare;
        }

        public String getAvaiShare() {
            return mAvaiShare;
        }

        public String getPreviousProfit() {
            return mPreviousProfit;
        }

        public String getPreviousProfit4Dec() {
            return mPreviousProfit4Dec;
        }

        public String getAccumulatedProfit() {
            return mAccumulatedProfit;
        }

        public String getAccumulatedProfit4Dec() {
            return mAccumulatedProfit4Dec;
        }

        public String getAccumulatedProfitRate() {
            return mAccumulatedProfitRate;
        }

        public String getShareAsset() {
            return mShareAsset;
        }

        public String getProdIncome() {
            return mProdIncome;
        }

        public String getPercent() {
            return mPercent;
        }

        public String getNav() {
            return mNav;
        }

        public String getNavDate() {
            return mNavDate;
        }
    }

    /**
     * Settable, so callers can fill or override the icon name after parsing.
     */
    public String getBankIconSimpleName() {
        return bankIconSimpleName;
    }

    public void setBankIconSimpleName(String bankIconSimpleName) {
        this.bankIconSimpleName = bankIconSimpleName;
    }

}
