/*
 * Mutable record of one row of fund and customer data: codes, names, dates and statuses kept as
 * strings, invest amounts as doubles and one int flag, each with a getter and setter that only
 * copy the value. Field names are upper case with underscores and carry no serialization
 * annotations, so any mapping that binds by field name sees these exact spellings, and renaming a
 * field changes its key. Unlike several sibling models it does not implement Serializable.
 */
package com.belvitix.fund.model;

public class AipToBeProcessed {

    /**
     * Strings stay null until set; every getter hands back whatever was stored, with no trimming
     * or parsing.
     */
    private String FUND_CODE;
    private String FUND_RISK;
    /**
     * Dates are plain strings, so no format is enforced; comparing two of them as text orders them
     * correctly only when both share one fixed-width layout.
     */
    private String CYCLE_DATE;
    /**
     * Kept as a String while the invest amounts below are doubles, so arithmetic or comparison
     * between them needs an explicit parse first, and that parse fails on null or non-numeric
     * text.
     */
    private String APPLICATION_AMOUNT;
    private String ACCEPTMETHOD;
    private String FUND_NAME;
    private String DEALDATE;
    private String CHGTYPE;
    private String CUST_RISK;
    private String CYCLE_TERM;
    private String BUSIDATE;
    private String BUSITYPE;
    private String ISORG;
    private String STATUS;
    private String CUST_FULLNAME;
    private String SERIALNO;
    private String APPSHEET_SERIALNO;
    private String CUSTNO;
    private String REMARK;

    //投标金额和投标金额上限
    private double INVEST_AMOUNT;
    /**
     * Primitive doubles default to 0.0, so an amount that was never set reads the same as an
     * explicit zero.
     */
    private double TOTAL_INVEST_AMOUNT;
    /**
     * Nothing here keeps INVEST_AMOUNT_DOWN at or below INVEST_AMOUNT_UP; the setters store each
     * bound independently, so callers must hold that order themselves.
     */
    private double INVEST_AMOUNT_UP;
    private double INVEST_AMOUNT_DOWN;
    private int SAVE_PLAN_FLAG;//基金赎回、定投免费办理标记（是否作为智能理财计划）
    private String CHANNEL_NAME;
    private String DEPOSIT_ACCT;
    private String PERIOD_REMARK;

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String fUND_CODE) {
        this.FUND_CODE = fUND_CODE;
    }

    public String getFUND_RISK() {
        return FUND_RISK;
    }

    public void setFUND_RISK(String fUND_RISK) {
        this.FUND_RISK = fUND_RISK;
    }

    public String getCYCLE_DATE() {
        return CYCLE_DATE;
    }

    public void setCYCLE_DATE(String cYCLE_DATE) {
        this.CYCLE_DATE = cYCLE_DATE;
    }

    public String getAPPLICATION_AMOUNT() {
        return APPLICATION_AMOUNT;
    }

    public void setAPPLICATION_AMOUNT(String aPPLICATION_AMOUNT) {
        this.APPLICATION_AMOUNT = aPPLICATION_AMOUNT;
    }

    public String getACCEPTMETHOD() {
        return ACCEPTMETHOD;
    }

    public void setACCEPTMETHOD(String aCCEPTMETHOD) {
        this.ACCEPTMETHOD = aCCEPTMETHOD;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String fUND_NAME) {
        this.FUND_NAME = fUND_NAME;
    }

    public String getDEALDATE() {
        return DEALDATE;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so the this. prefix is what
     * makes the assignment reach the field; without it the parameter would be assigned to itself.
     */
    public void setDEALDATE(String DEALDATE) {
        this.DEALDATE = DEALDATE;
    }

    public String getBUSITYPE() {
        return BUSITYPE;
    }

    public void setBUSITYPE(String bUSITYPE) {
        this.BUSITYPE = bUSITYPE;
    }

    public String getCYCLE_TERM() {
        return CYCLE_TERM;
    }

    public void setCYCLE_TERM(String CYCLE_TERM) {
        this.CYCLE_TERM = CYCLE_TERM;
    }

    public String getBUSIDATE() {
        return BUSIDATE;
    }

    public void setBUSIDATE(String bUSIDATE) {
        this.BUSIDATE = bUSIDATE;
    }

    public String getCUST_RISK() {
        return CUST_RISK;
    }

    public void setCUST_RISK(String CUST_RISK) {
        this.CUST_RISK = CUST_RISK;
    }

    public String getISORG() {
        return ISORG;
    }

    public void setISORG(String ISORG) {
        this.ISORG = ISORG;
    }

    public String getCHGTYPE() {
        return CHGTYPE;
    }

    public void setCHGTYPE(String CHGTYPE) {
        this.CHGTYPE = CHGTYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getCUST_FULLNAME() {
        return CUST_FULLNAME;
    }

    public void setCUST_FULLNAME(String CUST_FULLNAME) {
        this.CUST_FULLNAME = CUST_FULLNAME;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public String getAPPSHEET_SERIALNO() {
        return APPSHEET_SERIALNO;
    }

    public void setAPPSHEET_SERIALNO(String APPSHEET_SERIALNO) {
        this.APPSHEET_SERIALNO = APPSHEET_SERIALNO;
    }

    public String getCUSTNO() {
        return CUSTNO;
    }

    public void setCUSTNO(String CUSTNO) {
        this.CUSTNO = CUSTNO;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public double getTOTAL_INVEST_AMOUNT() {
        return TOTAL_INVEST_AMOUNT;
    }

    public void setTOTAL_INVEST_AMOUNT(double TOTAL_INVEST_AMOUNT) {
        this.TOTAL_INVEST_AMOUNT = TOTAL_INVEST_AMOUNT;
    }

    public double getINVEST_AMOUNT_UP() {
        return INVEST_AMOUNT_UP;
    }

    public void setINVEST_AMOUNT_UP(double INVEST_AMOUNT_UP) {
        this.INVEST_AMOUNT_UP = INVEST_AMOUNT_UP;
    }

    public double getINVEST_AMOUNT_DOWN() {
        return INVEST_AMOUNT_DOWN;
    }

    public void setINVEST_AMOUNT_DOWN(double INVEST_AMOUNT_DOWN) {
        this.INVEST_AMOUNT_DOWN = INVEST_AMOUNT_DOWN;
    }

    /**
     * Returns the raw int; an unset flag reads as 0, and nothing in this class limits which other
     * values may be stored.
     */
    public int getSAVE_PLAN_FLAG() {
        return SAVE_PLAN_FLAG;
    }

    public void setSAVE_PLAN_FLAG(int sAVE_PLAN_FLAG) {
        this.SAVE_PLAN_FLAG = sAVE_PLAN_FLAG;
    }

    public String getCHANNEL_NAME() {
        return CHANNEL_NAME;
    }

    public void setCHANNEL_NAME(String CHANNEL_NAME) {
        this.CHANNEL_NAME = CHANNEL_NAME;
    }

    public String getDEPOSIT_ACCT() {
        return DEPOSIT_ACCT;
    }

    public void setDEPOSIT_ACCT(String DEPOSIT_ACCT) {
        this.DEPOSIT_ACCT = DEPOSIT_ACCT;
    }

    public String getPERIOD_REMARK() {
        return PERIOD_REMARK;
    }

    public void setPERIOD_REMARK(String PERIOD_REMARK) {
        this.PERIOD_REMARK = PERIOD_REMARK;
    }

}
