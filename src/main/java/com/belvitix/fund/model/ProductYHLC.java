/*
 * Holds one bank wealth product shown in a list. Its fields cover the bank identity (first letter,
 * id, code, short name), product name and id, term in days, rate, value date and minimum amount.
 * They also cover total and remaining shares, state, and flags for interest visibility and
 * contract mode. Objects come only from the all-fields constructor, since no other constructor is
 * declared. Besides getters and setters, two methods interpret codes: isProductEnable for state 4
 * and showProtocolFlag for contract mode 1. APPLY_INTEREST can be set only through the
 * constructor.
 */
package com.belvitix.fund.model;

public class ProductYHLC extends BaseProduct{
    private String BANK_FIRST_LETTER;//	银行名的首字母
    private String BANK_ID;//	银行id
    private String BANK_CODE;//	银行code
    private String BANK_SHORTNAME;//	银行简称名称
    private String PRODUCT_NAME;//	产品名称
    private int BORROW_ENDDAY;//	期限天
    private String PRODUCT_ID;//	产品ID
    private double APPLY_INTEREST;//	产品利率
    private String INTEREST_DATE;//	起息日
    private double INVEST_START;//	起投金额
    private double BORROW_AMOUNT;//	产品总份额
    private double INVEST_SCHEDUL;//	产品剩余份额
    /**
     * The interface that supplies this number computes it from RAISE_BEGIN_TIME, RAISE_END_TIME
     * and the current time, as listed below. This class only stores it and reads it in
     * isProductEnable.
     */
    private int PRODUCT_STATE;//		产品状态
    //产品状态在 此接口中，根据活动时间间隔t(RAISE_END_TIME - RAISE_BEGIN_TIME)计算(RAISE_BEGIN_TIME- 当前时间) 与 t 比较得到。
    //1.预约期 (当前时间与(RAISE_BEGIN_TIME- t)之间 )
    //2.升溫期 (当前时间与(RAISE_BEGIN_TIME- t/3)*2之间 )
    //3.锁定期 (当前时间与(RAISE_BEGIN_TIME- t/3）之间)
    //4.开放期 (当前时间与RAISE_BEGIN_TIME 之间)
    //5.募集期 (当前时间与RAISE_END_TIME之间 )
    //6.完售 (当前时间与RAISE_END_TIME之后)
    private int INTEREST_VIEW_FLAG;//利息是否可以查看
    private int PROTOCOL_MODE;//	业务模式标识 1:新合同 否则为旧合同
    private String BANKFINANCIAL_FIT_TYPE;//理财适合投资者信息；
    private String ASSET_RISK_TYPE_NAME;//	风险等级描述

    /**
     * State 4 is the open period in the field's list and the only state treated as enabled.
     * Reservation, warm-up, lock, raising and sold-out all give false.
     */
    public boolean isProductEnable() {
        return PRODUCT_STATE == 4;
    }

    public String getBANK_FIRST_LETTER() {
        return BANK_FIRST_LETTER;
    }

    public void setBANK_FIRST_LETTER(String BANK_FIRST_LETTER) {
        this.BANK_FIRST_LETTER = BANK_FIRST_LETTER;
    }

    public String getBANK_ID() {
        return BANK_ID;
    }

    public void setBANK_ID(String BANK_ID) {
        this.BANK_ID = BANK_ID;
    }

    public String getBANK_CODE() {
        return BANK_CODE;
    }

    public void setBANK_CODE(String BANK_CODE) {
        this.BANK_CODE = BANK_CODE;
    }

    public String getBANK_SHORTNAME() {
        return BANK_SHORTNAME;
    }

    public void setBANK_SHORTNAME(String BANK_SHORTNAME) {
        this.BANK_SHORTNAME = BANK_SHORTNAME;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public int getBORROW_ENDDAY() {
        return BORROW_ENDDAY;
    }

    public void setBORROW_ENDDAY(int BORROW_ENDDAY) {
        this.BORROW_ENDDAY = BORROW_ENDDAY;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    /**
     * No setter matches this getter, so the rate is fixed once the constructor has run.
     */
    public double getAPPLY_INTEREST() {
        return APPLY_INTEREST;
    }

    public String getINTEREST_DATE() {
        return INTEREST_DATE;
    }

    public void setINTEREST_DATE(String INTEREST_DATE) {
        this.INTEREST_DATE = INTEREST_DATE;
    }

    public double getINVEST_START() {
        return INVEST_START;
    }

    public void setINVEST_START(double INVEST_START) {
        this.INVEST_START = INVEST_START;
    }

    public double getBORROW_AMOUNT() {
        return BORROW_AMOUNT;
    }

    /**
     * Total shares. INVEST_SCHEDUL holds what remains of them, and the class does not check that
     * the remainder stays at or below the total.
     */
    public void setBORROW_AMOUNT(double BORROW_AMOUNT) {
        this.BORROW_AMOUNT = BORROW_AMOUNT;
    }

    public double getINVEST_SCHEDUL() {
        return INVEST_SCHEDUL;
    }

    public void setINVEST_SCHEDUL(double INVEST_SCHEDUL) {
        this.INVEST_SCHEDUL = INVEST_SCHEDUL;
    }

    public int getPRODUCT_STATE() {
        return PRODUCT_STATE;
    }

    public void setPRODUCT_STATE(int PRODUCT_STATE) {
        this.PRODUCT_STATE = PRODUCT_STATE;
    }

    /**
     * The only constructor. It takes every field in declaration order, so any new field needs a
     * parameter here. Callers pass values by position, so swapping two neighbouring String or
     * double arguments, such as BANK_ID and BANK_CODE, compiles without error.
     */
    public ProductYHLC(String BANK_FIRST_LETTER, String BANK_ID, String BANK_CODE, String BANK_SHORTNAME, String PRODUCT_NAME, int BORROW_ENDDAY, String PRODUCT_ID, double APPLY_INTEREST, String INTEREST_DATE, double INVEST_START, double BORROW_AMOUNT, double INVEST_SCHEDUL, int PRODUCT_STATE, int INTEREST_VIEW_FLAG, int PROTOCOL_MODE, String BANKFINANCIAL_FIT_TYPE, String ASSET_RISK_TYPE_NAME) {
        this.BANK_FIRST_LETTER = BANK_FIRST_LETTER;
        this.BANK_ID = BANK_ID;
        this.BANK_CODE = BANK_CODE;
        this.BANK_SHORTNAME = BANK_SHORTNAME;
        this.PRODUCT_NAME = PRODUCT_NAME;
        this.BORROW_ENDDAY = BORROW_ENDDAY;
        this.PRODUCT_ID = PRODUCT_ID;
        this.APPLY_INTEREST = APPLY_INTEREST;
        this.INTEREST_DATE = INTEREST_DATE;
        this.INVEST_START = INVEST_START;
        this.BORROW_AMOUNT = BORROW_AMOUNT;
        this.INVEST_SCHEDUL = INVEST_SCHEDUL;
        this.PRODUCT_STATE = PRODUCT_STATE;
        this.INTEREST_VIEW_FLAG = INTEREST_VIEW_FLAG;
        this.PROTOCOL_MODE = PROTOCOL_MODE;
        this.BANKFINANCIAL_FIT_TYPE = BANKFINANCIAL_FIT_TYPE;
        this.ASSET_RISK_TYPE_NAME = ASSET_RISK_TYPE_NAME;
    }

    public int getINTEREST_VIEW_FLAG() {
        return INTEREST_VIEW_FLAG;
    }

    public void setINTEREST_VIEW_FLAG(int INTEREST_VIEW_FLAG) {
        this.INTEREST_VIEW_FLAG = INTEREST_VIEW_FLAG;
    }

    /**
     *  1:新合同；否则为旧合同
     */
    public int getPROTOCOL_MODE() {
        return PROTOCOL_MODE;
    }

    public void setPROTOCOL_MODE(int PROTOCOL_MODE) {
        this.PROTOCOL_MODE = PROTOCOL_MODE;
    }

    /**
     * Returns true only for PROTOCOL_MODE 1, the new contract. 0, 2 or any other value counts as
     * the old contract and returns false.
     */
    public boolean showProtocolFlag(){
        return PROTOCOL_MODE == 1 ? true : false;
    }

    public String getASSET_RISK_TYPE_NAME() {
        return ASSET_RISK_TYPE_NAME;
    }

    public void setASSET_RISK_TYPE_NAME(String ASSET_RISK_TYPE_NAME) {
        this.ASSET_RISK_TYPE_NAME = ASSET_RISK_TYPE_NAME;
    }

    /**
     * Free text describing suitable investors, returned as stored.
     */
    public String getBANKFINANCIAL_FIT_TYPE() {
        return BANKFINANCIAL_FIT_TYPE;
    }

    public void setBANKFINANCIAL_FIT_TYPE(String BANKFINANCIAL_FIT_TYPE) {
        this.BANKFINANCIAL_FIT_TYPE = BANKFINANCIAL_FIT_TYPE;
    }

}
