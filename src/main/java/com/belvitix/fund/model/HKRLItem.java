/*
 * Holds one dated investment record with product and account identifiers, a name, two state codes,
 * a transfer ID and two amounts. All fields are supplied through a single constructor and can then
 * be read or replaced through getters and setters. The one derived value, isBack, is read from the
 * STATUE code.
 */
package com.belvitix.fund.model;

/**
 * Package-private, so only classes in this model package can create or use it.
 */
class HKRLItem {
    private String PRODUCT_ID;//产品ID
    private String ACCOUNT_ID;//用户账号
    private String PRODUCT_NAME;//产品名称
    private int INVEST_STATE;//投资状态
    /**
     * A String here, while GSProduct keeps its product type as an int, so comparisons with this
     * field need string equality.
     */
    private String PRODUCT_TYPE_ID;
    private String DATE;//到账时间||份额确认时间
    private String TRANSFER_ID;//挂出ID
    private int STATUE; //状态
    private double INVEST_AMOUNT;//投资额
    private double EXPECTED_INTEREST;//预期收益

    /**
     * Assigns the arguments one to one in the order listed. It is the only constructor, so every
     * field must be given when the object is created.
     */
    public HKRLItem(String PRODUCT_ID, String ACCOUNT_ID, String PRODUCT_NAME, int INVEST_STATE, String PRODUCT_TYPE_ID, String DATE, String TRANSFER_ID, int STATUE, double INVEST_AMOUNT, double EXPECTED_INTEREST) {
        this.PRODUCT_ID = PRODUCT_ID;
        this.ACCOUNT_ID = ACCOUNT_ID;
        this.PRODUCT_NAME = PRODUCT_NAME;
        this.INVEST_STATE = INVEST_STATE;
        this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
        this.DATE = DATE;
        this.TRANSFER_ID = TRANSFER_ID;
        this.STATUE = STATUE;
        this.INVEST_AMOUNT = INVEST_AMOUNT;
        this.EXPECTED_INTEREST = EXPECTED_INTEREST;
    }

    /**
     * True only for STATUE 1 or 2; 0, 3 or any other code gives false.
     */
    public boolean isBack() {
        return STATUE == 1 || STATUE == 2;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public int getSTATUE() {
        return STATUE;
    }

    public void setSTATUE(int STATUE) {
        this.STATUE = STATUE;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getACCOUNT_ID() {
        return ACCOUNT_ID;
    }

    public void setACCOUNT_ID(String ACCOUNT_ID) {
        this.ACCOUNT_ID = ACCOUNT_ID;
    }

    public int getINVEST_STATE() {
        return INVEST_STATE;
    }

    public void setINVEST_STATE(int INVEST_STATE) {
        this.INVEST_STATE = INVEST_STATE;
    }

    public String getPRODUCT_TYPE_ID() {
        return PRODUCT_TYPE_ID;
    }

    public void setPRODUCT_TYPE_ID(String PRODUCT_TYPE_ID) {
        this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
    }

    public String getTRANSFER_ID() {
        return TRANSFER_ID;
    }

    public void setTRANSFER_ID(String TRANSFER_ID) {
        this.TRANSFER_ID = TRANSFER_ID;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public double getEXPECTED_INTEREST() {
        return EXPECTED_INTEREST;
    }

    public void setEXPECTED_INTEREST(double EXPECTED_INTEREST) {
        this.EXPECTED_INTEREST = EXPECTED_INTEREST;
    }
}
