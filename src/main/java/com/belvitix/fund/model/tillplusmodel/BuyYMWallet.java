/*
 * Holds the outcome of an order as plain strings: a wallet id, the order id, three order dates, a
 * verify-code flag and a result message. Each getter returns its field and each setter stores the
 * value unchanged, with no parsing or checks, so every field stays null until it is set.
 */
package com.belvitix.fund.model.tillplusmodel;

public class BuyYMWallet {
    private String walletId;
    private String orderId;
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
    private String orderCreatedOn;
    /**
     * Kept as a String, not a boolean, and never converted here, so callers must compare its text
     * themselves.
     */
    private String needVerifyCode;
    private String resultMsg;

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    public String getOrderExpectedConfirmDate() {
        return orderExpectedConfirmDate;
    }

    public void setOrderExpectedConfirmDate(String orderExpectedConfirmDate) {
        this.orderExpectedConfirmDate = orderExpectedConfirmDate;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getNeedVerifyCode() {
        return needVerifyCode;
    }

    public void setNeedVerifyCode(String needVerifyCode) {
        this.needVerifyCode = needVerifyCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
