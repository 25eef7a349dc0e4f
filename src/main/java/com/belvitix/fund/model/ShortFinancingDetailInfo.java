/*
 * Holds the detail of one short-term holding as private fields with getters. Only NAV_TYPE and
 * BANKCARD_NO can be changed after creation. One derived check, isCanBuy, turns the text flag
 * IS_CAN_BUY into a boolean.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay a primitive, a String or another Serializable
 * type for the object to be written out.
 */
public class ShortFinancingDetailInfo implements Serializable{

    /**
     * Amounts and rates are doubles and some dates are longs. INCOME_DATE and SHAREREGISTERDATE
     * are Strings, so the two kinds of date need different handling.
     */
    private int DEF_DIVIDEND_METHOD;
    private double HOLD_AMOUNT;
    private long REDEM_DATE;
    private String FUND_CODE;
    private String FUND_NAME;
    private int UNPAY_FLAG;
    private String DEPOSIT_ACCT;
    private String INCOME_DATE;
    private double FIRST_PER_MIN_22;
    /**
     * FUND_TYPE and FUNDTYPE are two separate ints with their own getters; a value in one is not
     * copied to the other.
     */
    private int FUND_TYPE;
    private int RISK_LEVEL;
    /**
     * IS_CAN_REDEEM is an int, while IS_CAN_BUY below is text, so the two flags are tested in
     * different ways.
     */
    private int IS_CAN_REDEEM;
    private String BANKCARD_NO;
    private double NAV;
    private int FUNDTYPE;
    private String SHAREREGISTERDATE;
    private String TANO;
    private String NAV_TYPE;
    private double YEST_INCOME;
    /**
     * Read through isCanBuy for a yes or no answer, or raw through getIS_CAN_BUY.
     */
    private String IS_CAN_BUY;
    private String BRANCH_CODE;
    private double TOTAL_AMOUNT;
    private String SHARE_TYPE;
    private String TRANS_ID;
    private double FIRST_PER_MIN_24;
    private double PER_MAX_39;
    private double PER_MIN_39;
    private double UNPAY_INCOME;
    private String COMPANY_NAME;
    private double UNIT_INCOME;
    private double INVEST_AMOUNT;
    private long NAV_DATE;
    private double GROWTH_RATE;
    private String INVEST_ID;

    public long getREDEM_DATE() {
        return REDEM_DATE;
    }

    public int getIS_CAN_REDEEM() {
        return IS_CAN_REDEEM;
    }

    public double getHOLD_AMOUNT() {
        return HOLD_AMOUNT;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public String getINVEST_ID() {
        return INVEST_ID;
    }

    public int getUNPAY_FLAG() {
        return UNPAY_FLAG;
    }

    public double getUNPAY_INCOME() {
        return UNPAY_INCOME;
    }

    public double getUNIT_INCOME() {
        return UNIT_INCOME;
    }

    public long getNAV_DATE() {
        return NAV_DATE;
    }

    public double getGROWTH_RATE() {
        return GROWTH_RATE;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public int getDEF_DIVIDEND_METHOD() {
        return DEF_DIVIDEND_METHOD;
    }

    public String getTRANS_ID() {
        return TRANS_ID;
    }

    public double getPER_MAX_39() {
        return PER_MAX_39;
    }

    public double getPER_MIN_39() {
        return PER_MIN_39;
    }

    public double getFIRST_PER_MIN_22() {
        return FIRST_PER_MIN_22;
    }

    public double getFIRST_PER_MIN_24() {
        return FIRST_PER_MIN_24;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public String getTANO() {
        return TANO;
    }

    public String getSHARE_TYPE() {
        return SHARE_TYPE;
    }

    public int getRISK_LEVEL() {
        return RISK_LEVEL;
    }

    public int getFUND_TYPE() {
        return FUND_TYPE;
    }

    public String getDEPOSIT_ACCT() {
        return DEPOSIT_ACCT;
    }

    public String getINCOME_DATE() {
        return INCOME_DATE;
    }

    /**
     * TextUtils.equals accepts null, so a missing flag gives false. Only the exact text "1" gives
     * true; "0", "Y" or " 1" all give false.
     */
    public boolean isCanBuy(){
        return TextUtils.equals(IS_CAN_BUY,"1");
    }

    public double getNAV() {
        return NAV;
    }

    public String getIS_CAN_BUY() {
        return IS_CAN_BUY;
    }

    public String getSHAREREGISTERDATE() {
        return SHAREREGISTERDATE;
    }

    public double getYEST_INCOME() {
        return YEST_INCOME;
    }

    public double getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public int getFUNDTYPE() {
        return FUNDTYPE;
    }

    public String getNAV_TYPE() {
        return NAV_TYPE;
    }

    /**
     * One of only two setters in the class; the other fields are fixed once the object is filled.
     */
    public void setNAV_TYPE(String NAV_TYPE) {
        this.NAV_TYPE = NAV_TYPE;
    }

    public String getBANKCARD_NO() {
        return BANKCARD_NO;
    }

    /**
     * The card number is the only other value that can be replaced after the object is built.
     */
    public void setBANKCARD_NO(String BANKCARD_NO) {
        this.BANKCARD_NO = BANKCARD_NO;
    }
}
