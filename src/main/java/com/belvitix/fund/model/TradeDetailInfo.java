/*
 * Data holder for one transfer's progress, filled from upper case keys that match the field names.
 * Only the failed state has a named constant; the other states stay plain numbers.
 */
package com.belvitix.fund.model;

/**
 * Progress of one balance-to-till transfer (the DATA object of the trade detail request). STATE 4
 * is a failure with ERRORMESSAGE as its cause; 1 and 3 mean the money has arrived; other values
 * are still in progress.
 */
public class TradeDetailInfo {

    /**
     * A missing STATE key leaves the int at 0, which does not equal 4, so such a reply is not
     * treated as a failure.
     */
    public static final int STATE_FAILED = 4;

    private int STATE;
    private double AMOUNT;
    /**
     * Time the transfer was applied for.
     */
    private String TIME;
    /**
     * Time it was audited; the server's key keeps the "ADUIT" spelling.
     */
    private String ADUITTIME;
    /**
     * Times and the error text stay as server text, and each one is null when the reply omits it.
     */
    private String SUCCESSTIME;
    private String ERRORMESSAGE;

    public int getState() {
        return STATE;
    }

    public void setState(int state) {
        this.STATE = state;
    }

    public double getAmount() {
        return AMOUNT;
    }

    public void setAmount(double amount) {
        this.AMOUNT = amount;
    }

    public String getTime() {
        return TIME;
    }

    public void setTime(String time) {
        this.TIME = time;
    }

    public String getAduitTime() {
        return ADUITTIME;
    }

    public void setAduitTime(String aduitTime) {
        this.ADUITTIME = aduitTime;
    }

    public String getSuccessTime() {
        return SUCCESSTIME;
    }

    public void setSuccessTime(String successTime) {
        this.SUCCESSTIME = successTime;
    }

    public String getErrorMessage() {
        return ERRORMESSAGE;
    }

    public void setErrorMessage(String errorMessage) {
        this.ERRORMESSAGE = errorMessage;
    }
}
