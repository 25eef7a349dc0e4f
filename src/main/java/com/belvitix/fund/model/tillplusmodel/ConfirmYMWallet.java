/*
 * Holds the outcome of an SMS-confirmed wallet buy order as five String properties, each with a
 * plain getter and setter. Nothing is parsed, checked or derived here, so a field that is never
 * set stays null.
 */
package com.belvitix.fund.model.tillplusmodel;

/**
 * Result of confirming a wallet buy order with its SMS code (the step after BuyYMWallet). Every
 * field is kept as the String received; resultMsg is the text the server has for the user.
 */
public class ConfirmYMWallet {
    private String walletId;
    private String orderId;
    /**
     * Both dates are kept as text in whatever format they were set with; a caller must parse them
     * before comparing or doing date arithmetic.
     */
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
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

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
