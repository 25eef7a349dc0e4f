/*
 * Holds one fund group holding as public fields for a multi-type list, where getItemType marks it
 * as type 1. Amounts, rates and flags come in mixed forms: some profits are doubles with text
 * twins such as previousProfit4Dec, most other values are strings, and isAdditional and
 * showDividend are ints. compositionShares lists the single funds inside the group, each with its
 * own shares, prices and profit as text.
 */
package com.belvitix.fund.model.ymmodel;

import com.belvitix.lib.base.baseadapter.MultiType;

import java.util.List;

public class YMCombinationItem implements MultiType {
    public String shareAsset;               //总资产份额
    public String avaiShareAsset;           //可用份额
    public String processingAsset;
    public String poShareId;
    public int isAdditional;
    public String poName;
    public String poCode;
    public double previousProfit;
    public String previousProfit4Dec;
    public double accumulatedProfit;
    public String accumulatedProfitRate;    //收益率
    public String paymentMethodId;
    public String poAssetStatus;
    public String deviationRate;
    public String adjustRatio;
    public String poDesc;
    public String poRichDesc;
    /**
     * canAdjust is a boolean, while canBuy and canRedeem are strings, and each of the three has
     * its own code and reason fields beside it.
     */
    public boolean canAdjust;
    public String cannotAdjustCode;
    public String cannotAdjustReason;
    public String canBuy;
    public String canRedeem;
    public String cannotRedeemCode;
    public String cannotRedeemReason;
    public List<String> cannotRedeemDetailInfo;
    public String cannotBuyCode;
    public String cannotBuyReason;
    public String cannotBuyDetailInfo;
    public String bankCardNo;
    public String bankSimpleName;
    public String groupUrl;
    public String scene;
    public String adjustNote;
    public String investNote;
    public double totalAsset;                  //总资产
    public double poIncome;                    //总收益
    public List<CompositionShares> compositionShares;   //基金组合下面的每一个基金
    public String expectedConfirmDate;
    public int showDividend;

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Private nested type in which every value, numbers and percent included, is held as a string.
     */
    private static class CompositionShares {
        public String prodType;
        public String prodCode;
        public String fundType;
        public String prodName;
        public String totalShare;           //总资产份额
        public String avaiShare;            //可用份额
        public String nav;
        public String navDate;
        public String previousProfit;
        public String previousProfit4Dec;
        public String accumulatedProfit;
        public String accumulatedProfitRate;    //收益率
        public String shareType;
        public String shareAsset;	            //总资产份额元
        public String prodIncome;               //总收益
        public String percent;
    }
}
