/*
 * Public-field holder for till-plus totals and a per-bank breakdown. Totals are doubles that
 * default to 0 when absent, while flags, dates and risk level stay strings. Each bank entry keeps
 * every value, amounts included, as a string, so callers must parse them. YMBBankListItem is
 * private, so code outside this class cannot name the element type of ymbBankList.
 */
package com.belvitix.fund.model;

import java.util.List;

public class TillsPlusTotalInfo {
    public String fundCode;
    public String fundName;
    public double walletBuy;//钱观剩余购买份额
    public double ymbYestIncome;
    public double ymbTotalIncome;
    public double ymbTotalAmount;
    public double perMin39;
    public double ymbFrozenAmount;//钱观剩余卖出金额
    public String isAutoFixed;
    public String profitDate;
    public String riskLevel;
    public String shareType;
    public String ymbOutputAvailShare;
    public List<YMBBankListItem> ymbBankList;

    /**
     * Only its public fields are exposed; as a nested type it has no accessors and no parsing of
     * the string amounts.
     */
    private static class YMBBankListItem{
        public String accumulatedProfit;//累计收益
        public String walletId;//钱观通账户ID
        public String fundName;//基金名称
        public String fundCode;//基金代码
        public String bankCardNo;//银行卡号
        public String tradeDate;//基准日期
        public String paymentMethodId;//银行卡wallet_id
        public String accumulatedProfit4Dec;//累计收益(小数显示)
        public String previousProfit4Dec;//昨日收益(小数显示)
        public String bankName;//银行名称
        public String previousProfit;//	基准收益(小数显示)
        public String userId;//	用户ID
        public String totalAvailShare;//	银行卡总可用份额，提现
        public String accountId;//关联ID
        public String outputAvailShare;//转出可用份额
        public String withdrawAvailShare;//可取现份额

    }
}
