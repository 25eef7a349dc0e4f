/*
 * Carries the fields of one entry in a list of redemption plans: bank and card, fund, plan
 * identity and status, schedule dates, amount and period settings, and timestamps. It is a
 * Serializable holder with a getter and setter per field and no logic, so every value is returned
 * exactly as stored.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class UseMoneyPlanListBean implements Serializable {

    /**
     * Field names keep their upper-case form, and any code that maps values by field or accessor
     * name depends on them staying unchanged.
     */
    private String BANK_SIMPLE_NAME;
    private String FUND_CODE;
    private String BANK_CARD_NO;
    private String USER_ID;
    private String WALLET_ID;
    private String PLAN_NAME;
    private String FUND_NAME;
    /**
     * This date, like NEXT_REDEEM_DATE and MONEY_ARRIVE_DATE, is kept as an unparsed string with
     * no format check.
     */
    private String REDEEM_END_DATE;
    /**
     * A free-form string; no set of allowed values is enforced here.
     */
    private String STATUS;
    private String YM_PAYMENT_METHOD_ID;
    private String NEXT_REDEEM_DATE;
    /**
     * The primitive numbers below default to 0 when never set, so a 0 plan id or amount cannot be
     * told apart from a missing one.
     */
    private int REDEEM_PLAN_ID;
    /**
     * A double, so sums of amounts can pick up binary rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double REDEEM_AMOUNT;
    private String MONEY_ARRIVE_DATE;
    /**
     * This int and REDEEM_PERIODS are stored independently; nothing here keeps them consistent
     * with each other.
     */
    private int REDEEM_PERIODS_VALUE;
    private int REDEEM_PERIODS;
    /**
     * Both timestamps are raw longs with no unit stated, and the holder does no conversion.
     */
    private long CREATE_TIME;
    private long MODIFY_TIME;
    private String BANK_NAME;

    public String getBANK_SIMPLE_NAME() {
        return BANK_SIMPLE_NAME;
    }

    public void setBANK_SIMPLE_NAME(String BANK_SIMPLE_NAME) {
        this.BANK_SIMPLE_NAME = BANK_SIMPLE_NAME;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getBANK_CARD_NO() {
        return BANK_CARD_NO;
    }

    public void setBANK_CARD_NO(String BANK_CARD_NO) {
        this.BANK_CARD_NO = BANK_CARD_NO;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getWALLET_ID() {
        return WALLET_ID;
    }

    public void setWALLET_ID(String WALLET_ID) {
        this.WALLET_ID = WALLET_ID;
    }

    public String getPLAN_NAME() {
        return PLAN_NAME;
    }

    public void setPLAN_NAME(String PLAN_NAME) {
        this.PLAN_NAME = PLAN_NAME;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public String getREDEEM_END_DATE() {
        return REDEEM_END_DATE;
    }

    public void setREDEEM_END_DATE(String REDEEM_END_DATE) {
        this.REDEEM_END_DATE = REDEEM_END_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getYM_PAYMENT_METHOD_ID() {
        return YM_PAYMENT_METHOD_ID;
    }

    public void setYM_PAYMENT_METHOD_ID(String YM_PAYMENT_METHOD_ID) {
        this.YM_PAYMENT_METHOD_ID = YM_PAYMENT_METHOD_ID;
    }

    public String getNEXT_REDEEM_DATE() {
        return NEXT_REDEEM_DATE;
    }

    public void setNEXT_REDEEM_DATE(String NEXT_REDEEM_DATE) {
        this.NEXT_REDEEM_DATE = NEXT_REDEEM_DATE;
    }

    public int getREDEEM_PLAN_ID() {
        return REDEEM_PLAN_ID;
    }

    public void setREDEEM_PLAN_ID(int REDEEM_PLAN_ID) {
        this.REDEEM_PLAN_ID = REDEEM_PLAN_ID;
    }

    public double getREDEEM_AMOUNT() {
        return REDEEM_AMOUNT;
    }

    public void setREDEEM_AMOUNT(double REDEEM_AMOUNT) {
        this.REDEEM_AMOUNT = REDEEM_AMOUNT;
    }

    public String getMONEY_ARRIVE_DATE() {
        return MONEY_ARRIVE_DATE;
    }

    public void setMONEY_ARRIVE_DATE(String MONEY_ARRIVE_DATE) {
        this.MONEY_ARRIVE_DATE = MONEY_ARRIVE_DATE;
    }

    public int getREDEEM_PERIODS_VALUE() {
        return REDEEM_PERIODS_VALUE;
    }

    public void setREDEEM_PERIODS_VALUE(int REDEEM_PERIODS_VALUE) {
        this.REDEEM_PERIODS_VALUE = REDEEM_PERIODS_VALUE;
    }

    public int getREDEEM_PERIODS() {
        return REDEEM_PERIODS;
    }

    public void setREDEEM_PERIODS(int REDEEM_PERIODS) {
        this.REDEEM_PERIODS = REDEEM_PERIODS;
    }

    public long getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(long CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public long getMODIFY_TIME() {
        return MODIFY_TIME;
    }

    public void setMODIFY_TIME(long MODIFY_TIME) {
        this.MODIFY_TIME = MODIFY_TIME;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }
}
