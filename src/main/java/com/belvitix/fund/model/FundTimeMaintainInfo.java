/*
 * Holds four int switches, ifQuickRedeem, ifCommonRedeem, ifAppliedBuy and ifFixedInvestment, each
 * with a plain getter and setter. Nothing here checks their values, and an unset field reads as 0,
 * so an unset switch can't be told from one set to 0.
 */
package com.belvitix.fund.model;

public class FundTimeMaintainInfo {
    private int ifQuickRedeem;
    private int ifCommonRedeem;
    private int ifAppliedBuy;
    private int ifFixedInvestment;

    public int getIfQuickRedeem() {
        return ifQuickRedeem;
    }

    public void setIfQuickRedeem(int ifQuickRedeem) {
        this.ifQuickRedeem = ifQuickRedeem;
    }

    public int getIfCommonRedeem() {
        return ifCommonRedeem;
    }

    public void setIfCommonRedeem(int ifCommonRedeem) {
        this.ifCommonRedeem = ifCommonRedeem;
    }

    public int getIfAppliedBuy() {
        return ifAppliedBuy;
    }

    public void setIfAppliedBuy(int ifAppliedBuy) {
        this.ifAppliedBuy = ifAppliedBuy;
    }

    public int getIfFixedInvestment() {
        return ifFixedInvestment;
    }

    public void setIfFixedInvestment(int ifFixedInvestment) {
        this.ifFixedInvestment = ifFixedInvestment;
    }
}
