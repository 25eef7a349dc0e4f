/*
 * Holds one trade record's date, business description and amount, all as unparsed strings.
 */
package com.belvitix.fund.model;

public class TradePoint {

    private String TRADE_DATE;
    private String BUSINESSDESC;
    /**
     * Stored as a string, so any arithmetic on the amount first needs parsing by the caller.
     */
    private String TRADE_AMOUNT;

    public String getTRADE_DATE() {
        return TRADE_DATE;
    }

    public void setTRADE_DATE(String TRADE_DATE) {
        this.TRADE_DATE = TRADE_DATE;
    }

    public String getBUSINESSDESC() {
        return BUSINESSDESC;
    }

    public void setBUSINESSDESC(String BUSINESSDESC) {
        this.BUSINESSDESC = BUSINESSDESC;
    }

    public String getTRADE_AMOUNT() {
        return TRADE_AMOUNT;
    }

    public void setTRADE_AMOUNT(String TRADE_AMOUNT) {
        this.TRADE_AMOUNT = TRADE_AMOUNT;
    }
}
