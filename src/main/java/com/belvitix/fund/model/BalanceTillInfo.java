/*
 * Holds the balance and change-account state of a fund account, with limits and string flags where
 * "1" means yes. The boolean methods combine these flags and amounts into the decisions callers
 * branch on: whether a fund card can be bound, whether transfer-in is available, and whether the
 * account is a history card. Amount comparisons go through DecimalUtil rather than raw double
 * operators.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.fund.utils.DecimalUtil;

import java.io.Serializable;

public class BalanceTillInfo implements Serializable {
    private double USABLE_ACCOUNT_BALANCE; // 可用资金余额
    private double CAN_TX_AMOUNT; // 余额零钱通可转出金额
    private String BK_SIMPLE_NAME; // 基金绑卡简称
    private String IS_SUPPORT_QGBK; // 是否支持基金绑卡，”0”不可，“1”为可
    private String BANK_CARD_NO; // 银行卡号
    private String IS_BIND_PYT; // 余额是否绑卡，”0”为否，“1”为是
    /**
     * Starts at "-1", which is neither "0", "1" nor empty. Until it is set, canBindFundCard,
     * isAvailable and notSupportFund all return false.
     */
    private String IS_BIND_FUND = "-1"; // 基金是否绑卡，”0”为否，“1”为是
    private double DAY_LIMIT; // 每日限额
    private double SINGLE_LIMIT; // 单笔限额
    private double TX_LIMIT; // 余额零钱通转入限额
    private double MONTH_LIMIT; // 每月限额
    private String ZH_SIMPLE_NAME; // 基金绑卡简称
    private String IS_HISTORY_CARD; // ”0”不可，“1”为可
    private String QG_SWITCH; // 零钱通是否可用,”0”为否，“1”为是
    private double CAN_QGZR_AMOUNT; // 余额零钱通可转入金额

    public double getUSABLE_ACCOUNT_BALANCE() {
        return USABLE_ACCOUNT_BALANCE;
    }

    public void setUSABLE_ACCOUNT_BALANCE(double USABLE_ACCOUNT_BALANCE) {
        this.USABLE_ACCOUNT_BALANCE = USABLE_ACCOUNT_BALANCE;
    }

    public double getCAN_TX_AMOUNT() {
        return CAN_TX_AMOUNT;
    }

    public void setCAN_TX_AMOUNT(double CAN_TX_AMOUNT) {
        this.CAN_TX_AMOUNT = CAN_TX_AMOUNT;
    }

    public String getBK_SIMPLE_NAME() {
        return BK_SIMPLE_NAME;
    }

    public void setBK_SIMPLE_NAME(String BK_SIMPLE_NAME) {
        this.BK_SIMPLE_NAME = BK_SIMPLE_NAME;
    }

    public String getIS_SUPPORT_QGBK() {
        return IS_SUPPORT_QGBK;
    }

    public void setIS_SUPPORT_QGBK(String IS_SUPPORT_QGBK) {
        this.IS_SUPPORT_QGBK = IS_SUPPORT_QGBK;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public void setBANK_CARD_NO(String BANK_CARD_NO) {
        this.BANK_CARD_NO = BANK_CARD_NO;
    }

    public String getIS_BIND_PYT() {
        return IS_BIND_PYT;
    }

    public void setIS_BIND_PYT(String IS_BIND_PYT) {
        this.IS_BIND_PYT = IS_BIND_PYT;
    }

    public String getIS_BIND_FUND() {
        return IS_BIND_FUND;
    }

    public void setIS_BIND_FUND(String IS_BIND_FUND) {
        this.IS_BIND_FUND = IS_BIND_FUND;
    }

    private boolean supportTill() {
        return "1".equals(QG_SWITCH);
    }

    /**
     * True only when binding is supported and the fund card is explicitly unbound ("0"). A null or
     * "-1" IS_BIND_FUND gives false.
     */
    public boolean canBindFundCard() {
        return "1".equals(IS_SUPPORT_QGBK) && "0".equals(IS_BIND_FUND);
    }

    private boolean hasBindFundCard() {
        return "1".equals(IS_BIND_FUND);
    }

    public boolean hasBindCard() {
        return "1".equals(IS_BIND_PYT);
    }

    /**
     * All three must hold: QG_SWITCH "1", IS_BIND_FUND "1", and a transfer-in amount greater than
     * zero. For example, an amount of 0.0 gives false even when both flags are "1".
     */
    public boolean isAvailable() {
        return supportTill() && hasBindFundCard() && DecimalUtil.greater(CAN_QGZR_AMOUNT, 0.0);
    }

    /**
     * The expected amount is the smallest of the transfer-in amount, the transfer limit and the
     * single limit. For example, 5000, 2000 and 3000 give 2000, so the result is true only if
     * IS_HISTORY_CARD is "1" and CAN_TX_AMOUNT equals 2000.
     */
    public boolean isHistory() {
        double minusHistory = Math.min(Math.min(getCAN_QGZR_AMOUNT(), getTX_LIMIT()), getSINGLE_LIMIT());
        return "1".equals(IS_HISTORY_CARD) && DecimalUtil.equal(CAN_TX_AMOUNT, minusHistory);
    }

    /**
     * Requires binding to be unsupported ("0") and the fund card to be unbound, where null or
     * empty counts as unbound. The default "-1" does not count, so the result stays false until
     * the flag is set.
     */
    public boolean notSupportFund() {
        return "0".equals(IS_SUPPORT_QGBK)
            && ("0".equals(IS_BIND_FUND) || TextUtils.isEmpty(IS_BIND_FUND));
    }

    public double getDAY_LIMIT() {
        return DAY_LIMIT;
    }

    public void setDAY_LIMIT(double DAY_LIMIT) {
        this.DAY_LIMIT = DAY_LIMIT;
    }

    public double getTX_LIMIT() {
        return TX_LIMIT;
    }

    public void setTX_LIMIT(double TX_LIMIT) {
        this.TX_LIMIT = TX_LIMIT;
    }

    public double getSINGLE_LIMIT() {
        return SINGLE_LIMIT;
    }

    public void setSINGLE_LIMIT(double SINGLE_LIMIT) {
        this.SINGLE_LIMIT = SINGLE_LIMIT;
    }

    public double getMONTH_LIMIT() {
        return MONTH_LIMIT;
    }

    public void setMONTH_LIMIT(double MONTH_LIMIT) {
        this.MONTH_LIMIT = MONTH_LIMIT;
    }

    public String getZH_SIMPLE_NAME() {
        return ZH_SIMPLE_NAME;
    }

    public void setZH_SIMPLE_NAME(String ZH_SIMPLE_NAME) {
        this.ZH_SIMPLE_NAME = ZH_SIMPLE_NAME;
    }

    public double getCAN_QGZR_AMOUNT() {
        return CAN_QGZR_AMOUNT;
    }

    public void setCAN_QGZR_AMOUNT(double CAN_QGZR_AMOUNT) {
        this.CAN_QGZR_AMOUNT = CAN_QGZR_AMOUNT;
    }

    public String getQG_SWITCH() {
        return QG_SWITCH;
    }

    public void setQG_SWITCH(String QG_SWITCH) {
        this.QG_SWITCH = QG_SWITCH;
    }

    public String getIS_HISTORY_CARD() {
        return IS_HISTORY_CARD;
    }

    public void setIS_HISTORY_CARD(String IS_HISTORY_CARD) {
        this.IS_HISTORY_CARD = IS_HISTORY_CARD;
    }

    // 可用资金余额是否大于可转入金额
    public boolean isTransAmountLessThanUsableAmount() {
        // Returns true only when the usable balance is strictly above the transfer-in amount.
        // Equal amounts give false.
        return DecimalUtil.greater(USABLE_ACCOUNT_BALANCE,CAN_QGZR_AMOUNT);
    }

    public static final int LOWEST_AMOUNT = 100;

}
