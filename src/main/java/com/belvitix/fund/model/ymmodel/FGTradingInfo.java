/*
 * Holds in-progress trade figures as public fields: an OrderInfo with a count and an amount, a
 * double pending amount, and extra data as text.
 */
package com.belvitix.fund.model.ymmodel;

public class FGTradingInfo {

    /**
     * tradingOrder : {"tradingNum":0,"tradingAmount":"0"}
     * waitDealAccount : 340336.75
     * dubboExtraData : {"requestId":"625e947b4e4b44a89e72c0d57918a7e9"}
     */

    public OrderInfo tradingOrder;
    public double waitDealAccount;//待确认金额
    public String dubboExtraData;

    public static class OrderInfo {
        /**
         * tradingNum : 0
         * tradingAmount : 0
         */

        public int tradingNum;
        /**
         * Unlike the int tradingNum beside it, this amount is text and must be parsed before any
         * arithmetic.
         */
        public String tradingAmount;//交易中金额
    }
}
