/*
 * Holds a fund's purchase limits: per-order minimum and maximum amounts, first-purchase amounts, a
 * purchase increment, the minimum share count for conversion or redemption, and a first-purchase
 * flag. The amounts come in mixed types (int, long, double and String). Callers comparing them
 * must therefore convert the String ones, FIRSTBUY_AMOUNT and CON_PER_MIN, themselves.
 */
package com.belvitix.fund.model;

public class FundLimit {

    // 单笔最小场外投资额
    private int PER_MIN;


    // 单笔最大场外投资额
    private int PER_MAX;

    // 单笔最大限额
    private long FIRSTBUY_AMOUNT_MAX;
    //首次单笔最小投资金额
    private String FIRSTBUY_AMOUNT;

    public int getPER_MIN() {
        return PER_MIN;
    }

    public void setPER_MIN(int PER_MIN) {
        this.PER_MIN = PER_MIN;
    }

    public int getPER_MAX() {
        return PER_MAX;
    }

    public void setPER_MAX(int perMax) {
        PER_MAX = perMax;
    }


    public long getFIRSTBUY_AMOUNT_MAX() {
        return FIRSTBUY_AMOUNT_MAX;
    }

    public void setFIRSTBUY_AMOUNT_MAX(long firstbuy_amount_max) {
        FIRSTBUY_AMOUNT_MAX = firstbuy_amount_max;
    }

    public String getFIRSTBUY_AMOUNT() {
        return FIRSTBUY_AMOUNT;
    }

    public void setFIRSTBUY_AMOUNT(String firstbuy_amount) {
        FIRSTBUY_AMOUNT = firstbuy_amount;
    }

    public String getFUNDCODE() {
        return FUNDCODE;
    }

    public void setFUNDCODE(String FUNDCODE) {
        this.FUNDCODE = FUNDCODE;
    }

    public long getCON_PER_MAX() {
        return CON_PER_MAX;
    }

    public void setCON_PER_MAX(long CON_PER_MAX) {
        this.CON_PER_MAX = CON_PER_MAX;
    }

    public double getINCREASE_AMOUNT() {
        return INCREASE_AMOUNT;
    }

    public void setINCREASE_AMOUNT(double INCREASE_AMOUNT) {
        this.INCREASE_AMOUNT = INCREASE_AMOUNT;
    }

    public String getCON_PER_MIN() {
        return CON_PER_MIN;
    }

    public void setCON_PER_MIN(String CON_PER_MIN) {
        this.CON_PER_MIN = CON_PER_MIN;
    }

    public String getFIRST_BUY() {
        return FIRST_BUY;
    }

    /**
     * True only for the exact string "T"; null, "t", "F" and any other value give false.
     */
    public boolean isFirstBuy() {
        return "T".equals(FIRST_BUY);
    }

    public void setFIRST_BUY(String FIRST_BUY) {
        this.FIRST_BUY = FIRST_BUY;
    }

    /**
     * The fields below are declared after their accessors; Java allows this, and they behave like
     * the fields above.
     */
    private String FUNDCODE;
    // 单次最大场内投资额
    private long CON_PER_MAX;
    // 购买或转换金额的最小单位（只针对非首次购买）
    private double INCREASE_AMOUNT;
    // 单次转换或赎回的最小份额（只针对非首次购买）
    private String CON_PER_MIN;
    // 是否首次购买
    private String FIRST_BUY;
}
