/*
 * Groups a customer's login name, display name and user id with a product's id and name, an
 * invested amount, an end time string and an integer end flag. The class is not Serializable and
 * has no annotations, so a reflection-based mapper such as Gson would look for keys spelled
 * exactly as these upper-case field names.
 */
package com.belvitix.fund.model;

public class EndDateCustomer {

    /**
     * ENDTIME stays a raw string that nothing here parses. END_FLAG and INVEST_AMOUNT read 0 when
     * their keys are missing.
     */
    private String ENDTIME;
    private int END_FLAG;
    private double INVEST_AMOUNT;
    private String LOGIN_NAME;
    private String PRODUCT_ID;
    private String PRODUCT_NAME;
    private String USERID;
    private String USER_CNAME;

    public String getENDTIME() {
        return ENDTIME;
    }

    public void setENDTIME(String ENDTIME) {
        this.ENDTIME = ENDTIME;
    }

    public int getEND_FLAG() {
        return END_FLAG;
    }

    public void setEND_FLAG(int END_FLAG) {
        this.END_FLAG = END_FLAG;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public String getLOGIN_NAME() {
        return LOGIN_NAME;
    }

    public void setLOGIN_NAME(String LOGIN_NAME) {
        this.LOGIN_NAME = LOGIN_NAME;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSER_CNAME() {
        return USER_CNAME;
    }

    public void setUSER_CNAME(String USER_CNAME) {
        this.USER_CNAME = USER_CNAME;
    }
}
