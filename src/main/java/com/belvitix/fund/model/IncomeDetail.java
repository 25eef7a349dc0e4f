/*
 * Package-private data holder with a bank short name, an apply end date, ungathered interest, a
 * product type id and a product name, each exposed through a plain getter and setter.
 */
package com.belvitix.fund.model;

/**
 * Only code in this package can reference the type, even though its accessors are public.
 */
class IncomeDetail {

    private String BANK_SHORTNAME;
    private String APPLY_ENDDATE;
    /**
     * Stored as a double, so amounts are subject to binary floating-point rounding.
     */
    private double UNGATHER_INTEREST;
    private int PRODUCT_TYPE_ID;
    private String PRODUCT_NAME;

    public String getBANK_SHORTNAME() {
        return BANK_SHORTNAME;
    }

    public void setBANK_SHORTNAME(String BANK_SHORTNAME) {
        this.BANK_SHORTNAME = BANK_SHORTNAME;
    }

    public String getAPPLY_ENDDATE() {
        return APPLY_ENDDATE;
    }

    public void setAPPLY_ENDDATE(String APPLY_ENDDATE) {
        this.APPLY_ENDDATE = APPLY_ENDDATE;
    }

    public double getUNGATHER_INTEREST() {
        return UNGATHER_INTEREST;
    }

    public void setUNGATHER_INTEREST(double UNGATHER_INTEREST) {
        this.UNGATHER_INTEREST = UNGATHER_INTEREST;
    }

    public int getPRODUCT_TYPE_ID() {
        return PRODUCT_TYPE_ID;
    }

    public void setPRODUCT_TYPE_ID(int PRODUCT_TYPE_ID) {
        this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }
}
