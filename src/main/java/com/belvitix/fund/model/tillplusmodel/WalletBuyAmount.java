/*
 * Two double amounts, walletInvest and walletBuy, each with a plain getter and setter; both read
 * 0.0 until set.
 */
package com.belvitix.fund.model.tillplusmodel;

public class WalletBuyAmount {
    private double walletInvest;
    private double walletBuy;

    public double getWalletInvest() {
        return walletInvest;
    }

    public void setWalletInvest(double walletInvest) {
        this.walletInvest = walletInvest;
    }

    public double getWalletBuy() {
        return walletBuy;
    }

    public void setWalletBuy(double walletBuy) {
        this.walletBuy = walletBuy;
    }
}
