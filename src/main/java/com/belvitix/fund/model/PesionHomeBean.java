/*
 * Holds one fund's listing data as upper-case fields with matching getters and setters and no
 * other logic. Values are stored and returned exactly as given: date strings are not parsed, fees
 * and limits are not checked, and no field is derived from another.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the serialization runtime derives one from the class
 * layout, and changing fields makes earlier stored copies unreadable. With no equals, hashCode or
 * toString override, two instances compare by identity.
 */
public class PesionHomeBean implements Serializable{

    private double MANAGEMENT_FEE;
    private String FUND_GRADE;
    /**
     * SELL_FEE is an int while MANAGEMENT_FEE and DEPOSIT_FEE are doubles, so a fractional sell
     * fee cannot be held here.
     */
    private int SELL_FEE;
    private String FUND_CODE;
    private String FUND_RISK;
    /**
     * SETUP_DATE and the raising dates are plain strings. No method compares RAISING_START_DATE
     * with RAISING_END_DATE or checks their format.
     */
    private String SETUP_DATE;
    private String FUND_MANAGER;
    private String RAISING_START_DATE;
    private double DEPOSIT_FEE;
    private String FUND_NAME;
    /**
     * Primitive ints such as this one read 0 when never set, which cannot be told apart from a
     * real zero.
     */
    private int CONSIGN_BOTTOM_MONEY;
    private int MONTH_DIFF;
    private String DANZHI_SELECTED_REASONS;
    private String COMPANY_NAME;
    private double RAISING_SCALE;
    private String TRUSTEE;
    private int FUND_CHARACTER;
    private int SHENGSHI_FUND_TYPE;
    private String RAISING_END_DATE;
    private double FIXED_RATIO3YEAR;
    /**
     * FUND_ID is an int while FUND_CODE and NEW_CODE are strings, and the class does not link the
     * three.
     */
    private int FUND_ID;
    private int BUY_AMOUNT_LIMIT;
    /**
     * LOCK_PERIODS_VALUE and LOCK_PERIODS are two independent ints, and nothing here keeps them
     * consistent.
     */
    private int LOCK_PERIODS_VALUE;
    private String NEW_CODE;
    private int LOCK_PERIODS;

    public double getMANAGEMENT_FEE() {
        return MANAGEMENT_FEE;
    }

    /**
     * Like every setter here, it assigns the argument unchanged, so negative or out-of-range
     * values are kept as given.
     */
    public void setMANAGEMENT_FEE(double MANAGEMENT_FEE) {
        this.MANAGEMENT_FEE = MANAGEMENT_FEE;
    }

    public String getFUND_GRADE() {
        return FUND_GRADE;
    }

    public void setFUND_GRADE(String FUND_GRADE) {
        this.FUND_GRADE = FUND_GRADE;
    }

    public int getSELL_FEE() {
        return SELL_FEE;
    }

    public void setSELL_FEE(int SELL_FEE) {
        this.SELL_FEE = SELL_FEE;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getFUND_RISK() {
        return FUND_RISK;
    }

    public void setFUND_RISK(String FUND_RISK) {
        this.FUND_RISK = FUND_RISK;
    }

    public String getSETUP_DATE() {
        return SETUP_DATE;
    }

    public void setSETUP_DATE(String SETUP_DATE) {
        this.SETUP_DATE = SETUP_DATE;
    }

    public String getFUND_MANAGER() {
        return FUND_MANAGER;
    }

    public void setFUND_MANAGER(String FUND_MANAGER) {
        this.FUND_MANAGER = FUND_MANAGER;
    }

    public String getRAISING_START_DATE() {
        return RAISING_START_DATE;
    }

    public void setRAISING_START_DATE(String RAISING_START_DATE) {
        this.RAISING_START_DATE = RAISING_START_DATE;
    }

    public double getDEPOSIT_FEE() {
        return DEPOSIT_FEE;
    }

    public void setDEPOSIT_FEE(double DEPOSIT_FEE) {
        this.DEPOSIT_FEE = DEPOSIT_FEE;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public int getCONSIGN_BOTTOM_MONEY() {
        return CONSIGN_BOTTOM_MONEY;
    }

    public void setCONSIGN_BOTTOM_MONEY(int CONSIGN_BOTTOM_MONEY) {
        this.CONSIGN_BOTTOM_MONEY = CONSIGN_BOTTOM_MONEY;
    }

    public int getMONTH_DIFF() {
        return MONTH_DIFF;
    }

    public void setMONTH_DIFF(int MONTH_DIFF) {
        this.MONTH_DIFF = MONTH_DIFF;
    }

    public String getDANZHI_SELECTED_REASONS() {
        return DANZHI_SELECTED_REASONS;
    }

    public void setDANZHI_SELECTED_REASONS(String DANZHI_SELECTED_REASONS) {
        this.DANZHI_SELECTED_REASONS = DANZHI_SELECTED_REASONS;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public double getRAISING_SCALE() {
        return RAISING_SCALE;
    }

    public void setRAISING_SCALE(double RAISING_SCALE) {
        this.RAISING_SCALE = RAISING_SCALE;
    }

    public String getTRUSTEE() {
        return TRUSTEE;
    }

    public void setTRUSTEE(String TRUSTEE) {
        this.TRUSTEE = TRUSTEE;
    }

    public int getFUND_CHARACTER() {
        return FUND_CHARACTER;
    }

    public void setFUND_CHARACTER(int FUND_CHARACTER) {
        this.FUND_CHARACTER = FUND_CHARACTER;
    }

    public int getSHENGSHI_FUND_TYPE() {
        return SHENGSHI_FUND_TYPE;
    }

    public void setSHENGSHI_FUND_TYPE(int SHENGSHI_FUND_TYPE) {
        this.SHENGSHI_FUND_TYPE = SHENGSHI_FUND_TYPE;
    }

    public String getRAISING_END_DATE() {
        return RAISING_END_DATE;
    }

    public void setRAISING_END_DATE(String RAISING_END_DATE) {
        this.RAISING_END_DATE = RAISING_END_DATE;
    }

    public double getFIXED_RATIO3YEAR() {
        return FIXED_RATIO3YEAR;
    }

    public void setFIXED_RATIO3YEAR(double FIXED_RATIO3YEAR) {
        this.FIXED_RATIO3YEAR = FIXED_RATIO3YEAR;
    }

    public int getFUND_ID() {
        return FUND_ID;
    }

    public void setFUND_ID(int FUND_ID) {
        this.FUND_ID = FUND_ID;
    }

    public int getBUY_AMOUNT_LIMIT() {
        return BUY_AMOUNT_LIMIT;
    }

    public void setBUY_AMOUNT_LIMIT(int BUY_AMOUNT_LIMIT) {
        this.BUY_AMOUNT_LIMIT = BUY_AMOUNT_LIMIT;
    }

    public int getLOCK_PERIODS_VALUE() {
        return LOCK_PERIODS_VALUE;
    }

    public void setLOCK_PERIODS_VALUE(int LOCK_PERIODS_VALUE) {
        this.LOCK_PERIODS_VALUE = LOCK_PERIODS_VALUE;
    }

    public String getNEW_CODE() {
        return NEW_CODE;
    }

    public void setNEW_CODE(String NEW_CODE) {
        this.NEW_CODE = NEW_CODE;
    }

    public int getLOCK_PERIODS() {
        return LOCK_PERIODS;
    }

    public void setLOCK_PERIODS(int LOCK_PERIODS) {
        this.LOCK_PERIODS = LOCK_PERIODS;
    }
}
