/*
 * Records one group redemption order: the product code, the order id, and the creation, trade,
 * expected-confirm and transfer-in dates, all as strings. There are no setters or constructor, so
 * values arrive only through reflection, such as a JSON mapper binding by field name.
 */
package com.belvitix.fund.model.ymmodel;

/**
 * Description:基金组合赎回
 **/
public class YMFundGroupRedeemInfo {


    private String poCode;
    private String orderId;
    /**
     * The date values are stored unparsed, in whatever format the source sends.
     */
    private String orderCreatedOn;
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
    private String transferIntoDate;

    public String getPoCode() {
        return poCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public String getOrderExpectedConfirmDate() {
        return orderExpectedConfirmDate;
    }

    public String getTransferIntoDate() {
        return transferIntoDate;
    }
}
