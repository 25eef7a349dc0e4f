/*
 * Holds one product's listing data on top of BaseProduct: identifiers, names, rates, term,
 * amounts, state and several integer codes. Most members just get or set a field. The is...
 * methods turn the integer codes into yes/no answers by comparing them with fixed values, so each
 * of them is false for the default 0 and for any unlisted code. IS_AUTO_INVEST, ICON_SHOW and
 * IS_TRANSFER start at -1 rather than 0. ICON_SHOW, BORROW_ENDMONTH and IS_TRANSFER have getters
 * but no setters in this class.
 */
package com.belvitix.fund.model;

public class ProductDHT extends BaseProduct {

    /**
     * 自动追投
     */
    private static final int AUTO_INVEST = 1;

    /**
     * 是否自动追投
     */
    private int IS_AUTO_INVEST = -1;

    /**
     * Only read here: no setter is declared, so getICON_SHOW returns -1 unless the field is filled
     * some other way.
     */
    private int ICON_SHOW = -1;

    /**
     * Must be 3 for either image check below to pass; ACTIVITY_LOGO then selects which one.
     */
    private int TARGET_TYPE_ID;
    private int BORROW_ENDDAY;
    private String PRODUCT_ID;
    private String INTEREST_DATE;
    private String PRODUCT_NAME;
    private int ACTIVITY_LOGO;

    private String PRODUCT_CODE;
    private String TransactionType;
    private String Product_pub_date;
    private double RISE_INTEREST_RATE;
    /**
     * 加息方式
     * 1 - 固定加息
     * 2 - 浮动加息
     */
    private int RISE_INTEREST_MODE;
    private String ASSET_RISK_TYPE_NAME;
    private double INVEST_SCHEDUL;
    private String DIZHIYA_TYPE_NAME;
    private int PRODUCT_STATE;
    private String ASSET_RISK_TYPE;
    private String USER_FIT_TYPE;
    private String BORROW_MONTH_TYPE_NAME;
    private String PRODUCT_TYPE_ID;
    private double APPLY_INTEREST;
    /**
     * Read through getBORROW_ENDMONTH only; no setter is declared for it.
     */
    private int BORROW_ENDMONTH;
    /**
     * A whole number here, while ProductYHLC keeps its BORROW_AMOUNT as a double.
     */
    private int BORROW_AMOUNT;
    private int XINSHOUBIAO;
    private int BORROW_MONTH_TYPE;
    private int COUPONS_TYPE;
    private int PRODUCT_SUB_TYPE;
    private String PRODUCT_LIMIT_TYPE_ID;
    private int APPLY_ENDDATE;
    private double INVEST_START;
    /**
     * Starts at -1 like IS_AUTO_INVEST; only a getter exists for it here.
     */
    private int IS_TRANSFER = -1;


    /**
     * Only PRODUCT_STATE 4 counts as enabled. The default 0 and every other state return false.
     * ProductYHLC applies the same test to its own state.
     */
    public boolean isProductEnable() {
        return PRODUCT_STATE == 4;
    }

    /**
     * Example: TARGET_TYPE_ID 3 with ACTIVITY_LOGO 1 makes this true and isShowJXImg false, and
     * logo 2 flips them. Any other target type makes both false, so the two are never true at
     * once.
     */
    public boolean isShowSZNImg() {
        return TARGET_TYPE_ID == 3 && ACTIVITY_LOGO == 1;
    }

    public boolean isShowJXImg() {
        return TARGET_TYPE_ID == 3 && ACTIVITY_LOGO == 2;
    }

    /**
     * Reads RISE_INTEREST_MODE as its comment defines it: 1 is fixed raise (this method) and 2 is
     * floating (isFDJX); any other mode leaves both false.
     */
    public boolean isGDJX() {
        return RISE_INTEREST_MODE == 1;
    }

    /**
     * True for RISE_INTEREST_MODE 2, the floating case.
     */
    public boolean isFDJX() {
        return RISE_INTEREST_MODE == 2;
    }

    /**
     * True only when PRODUCT_SUB_TYPE is exactly 2.
     */
    public boolean isGZProduct() {
        return PRODUCT_SUB_TYPE == 2;
    }


    public int getTARGET_TYPE_ID() {
        return TARGET_TYPE_ID;
    }

    public void setTARGET_TYPE_ID(int TARGET_TYPE_ID) {
        this.TARGET_TYPE_ID = TARGET_TYPE_ID;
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

    public String getINTEREST_DATE() {
        return INTEREST_DATE;
    }

    public void setINTEREST_DATE(String INTEREST_DATE) {
        this.INTEREST_DATE = INTEREST_DATE;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public int getACTIVITY_LOGO() {
        return ACTIVITY_LOGO;
    }

    public void setACTIVITY_LOGO(int ACTIVITY_LOGO) {
        this.ACTIVITY_LOGO = ACTIVITY_LOGO;
    }

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getProduct_pub_date() {
        return Product_pub_date;
    }

    public void setProduct_pub_date(String Product_pub_date) {
        this.Product_pub_date = Product_pub_date;
    }

    public double getRISE_INTEREST_RATE() {
        return RISE_INTEREST_RATE;
    }

    public void setRISE_INTEREST_RATE(double RISE_INTEREST_RATE) {
        this.RISE_INTEREST_RATE = RISE_INTEREST_RATE;
    }

    public String getASSET_RISK_TYPE_NAME() {
        return ASSET_RISK_TYPE_NAME;
    }

    public void setASSET_RISK_TYPE_NAME(String ASSET_RISK_TYPE_NAME) {
        this.ASSET_RISK_TYPE_NAME = ASSET_RISK_TYPE_NAME;
    }

    public double getINVEST_SCHEDUL() {
        return INVEST_SCHEDUL;
    }

    public void setINVEST_SCHEDUL(double INVEST_SCHEDUL) {
        this.INVEST_SCHEDUL = INVEST_SCHEDUL;
    }

    public String getDIZHIYA_TYPE_NAME() {
        return DIZHIYA_TYPE_NAME;
    }

    public void setDIZHIYA_TYPE_NAME(String DIZHIYA_TYPE_NAME) {
        this.DIZHIYA_TYPE_NAME = DIZHIYA_TYPE_NAME;
    }

    public int getPRODUCT_STATE() {
        return PRODUCT_STATE;
    }

    public void setPRODUCT_STATE(int PRODUCT_STATE) {
        this.PRODUCT_STATE = PRODUCT_STATE;
    }

    public String getASSET_RISK_TYPE() {
        return ASSET_RISK_TYPE;
    }

    public void setASSET_RISK_TYPE(String ASSET_RISK_TYPE) {
        this.ASSET_RISK_TYPE = ASSET_RISK_TYPE;
    }

    public int getRISE_INTEREST_MODE() {
        return RISE_INTEREST_MODE;
    }

    public void setRISE_INTEREST_MODE(int RISE_INTEREST_MODE) {
        this.RISE_INTEREST_MODE = RISE_INTEREST_MODE;
    }

    public String getUSER_FIT_TYPE() {
        return USER_FIT_TYPE;
    }

    public void setUSER_FIT_TYPE(String USER_FIT_TYPE) {
        this.USER_FIT_TYPE = USER_FIT_TYPE;
    }

    public String getBORROW_MONTH_TYPE_NAME() {
        return BORROW_MONTH_TYPE_NAME;
    }

    public void setBORROW_MONTH_TYPE_NAME(String BORROW_MONTH_TYPE_NAME) {
        this.BORROW_MONTH_TYPE_NAME = BORROW_MONTH_TYPE_NAME;
    }

    public String getPRODUCT_TYPE_ID() {
        return PRODUCT_TYPE_ID;
    }

    public void setPRODUCT_TYPE_ID(String PRODUCT_TYPE_ID) {
        this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
    }

    public double getAPPLY_INTEREST() {
        return APPLY_INTEREST;
    }

    public void setAPPLY_INTEREST(double APPLY_INTEREST) {
        this.APPLY_INTEREST = APPLY_INTEREST;
    }

    public int getBORROW_AMOUNT() {
        return BORROW_AMOUNT;
    }

    public void setBORROW_AMOUNT(int BORROW_AMOUNT) {
        this.BORROW_AMOUNT = BORROW_AMOUNT;
    }

    /**
     * @param xinshoubiao
     * 是否新手标 0:非新手标 1:新手标
     */
    public void setXINSHOUBIAO(int xinshoubiao) {
        // Stores the raw code without checking that it is 0 or 1; isXinShouBiao is what interprets
        // it.
        this.XINSHOUBIAO = xinshoubiao;
    }
    public int getXINSHOUBIAO() {
        return XINSHOUBIAO;
    }

    public int getBORROW_MONTH_TYPE() {
        return BORROW_MONTH_TYPE;
    }

    public void setBORROW_MONTH_TYPE(int BORROW_MONTH_TYPE) {
        this.BORROW_MONTH_TYPE = BORROW_MONTH_TYPE;
    }

    public int getCOUPONS_TYPE() {
        return COUPONS_TYPE;
    }

    public void setCOUPONS_TYPE(int COUPONS_TYPE) {
        this.COUPONS_TYPE = COUPONS_TYPE;
    }

    public int getPRODUCT_SUB_TYPE() {
        return PRODUCT_SUB_TYPE;
    }

    public void setPRODUCT_SUB_TYPE(int PRODUCT_SUB_TYPE) {
        this.PRODUCT_SUB_TYPE = PRODUCT_SUB_TYPE;
    }

    public String getPRODUCT_LIMIT_TYPE_ID() {
        return PRODUCT_LIMIT_TYPE_ID;
    }

    public void setPRODUCT_LIMIT_TYPE_ID(String PRODUCT_LIMIT_TYPE_ID) {
        this.PRODUCT_LIMIT_TYPE_ID = PRODUCT_LIMIT_TYPE_ID;
    }

    public int getAPPLY_ENDDATE() {
        return APPLY_ENDDATE;
    }

    public void setAPPLY_ENDDATE(int APPLY_ENDDATE) {
        this.APPLY_ENDDATE = APPLY_ENDDATE;
    }

    public double getINVEST_START() {
        return INVEST_START;
    }

    public void setINVEST_START(double INVEST_START) {
        this.INVEST_START = INVEST_START;
    }


    public int getIS_AUTO_INVEST() {
        return IS_AUTO_INVEST;
    }

    public void setIS_AUTO_INVEST(int IS_AUTO_INVEST) {
        // Accepts any int; only 1 later makes isAutoInvest true.
        this.IS_AUTO_INVEST = IS_AUTO_INVEST;
    }

    /**
     * Compares with the AUTO_INVEST constant 1, so both the initial -1 and 0 give false.
     */
    public boolean isAutoInvest(){
        return IS_AUTO_INVEST == AUTO_INVEST;
    }

    /**
     * Per the setter's comment, 1 means a novice product. Any other value, whether 0 or an
     * unexpected 2, returns false.
     */
    public boolean isXinShouBiao(){
        return XINSHOUBIAO == 1 ? true : false;
    }

    public int getICON_SHOW() {
        return ICON_SHOW;
    }

    public int getBORROW_ENDMONTH() {
        return BORROW_ENDMONTH;
    }

    public int getIS_TRANSFER() {
        return IS_TRANSFER;
    }
}
