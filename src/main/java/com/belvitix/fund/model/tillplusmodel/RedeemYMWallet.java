/*
 * Holds the result of a redeem order as five strings: the order id, three order dates and a
 * transfer-into date. Each getter returns its field and each setter stores the value unchanged,
 * with no date parsing or checks. Fields stay null until set, and any date format comes from
 * whoever sets them.
 */
package com.belvitix.fund.model.tillplusmodel;

public class RedeemYMWallet {
    private String orderId;
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
    private String orderCreatedOn;
    private String transferIntoDate;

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

    public String getTransferIntoDate() {
        return transferIntoDate;
    }

    public void setTransferIntoDate(String transferIntoDate) {
        this.transferIntoDate = transferIntoDate;
    }
}
