/*
 * Models a product entry that can sit in a MultiType list and be serialized, with fields named
 * exactly like their JSON keys because none carries @SerializedName. Two fields start with
 * defaults (IS_ROLLING 1, IS_SURE_ORDER 2) that remain when the key is absent. isSupportSubscribe
 * reads IS_SURE_ORDER, and getHoldStatusDesc turns HOLD_STATUS into a label. accDate,
 * EXPECT_INTEREST, isSet, setTime and IS_SURE_ORDER have no setter, so they take values only
 * through deserialization, and getItemType answers the constant 2.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BrokerageProduct implements MultiType, Serializable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuyType {
        /**
         * 开放购买
         */
        int OPENED = 1;
        /**
         * 倒计时
         */
        int OPENING = 2;
        /**
         * 封闭期
         */
        int CLOSE = 3;
        /**
         * 订阅为空
         */
        int SUBSCRIBE_EMPTY = 4;
    }

    public static final int STATE_CYZ = 1;
    public static final int STATE_ZT = 2;

    private String accDate;
    private int isbuy;
    private double APPLY_INTEREST; //累计收益
    private String INTEREST_DATE;  //收益日期
    private int PRODUCT_TERM;      //投资期限
    private String END_DATE;       //截至日期
    private int INCREASE_AMOUNT;   //递增金额
    private String PRODUCT_ID;     //产品编号
    private String PRODUCT_NAME;   //产品名称
    /**
     * INVEST_START, INCREASE_AMOUNT, INVESTING_AMOUNT and INVEST_AMOUNT_MAX are ints, so these
     * amounts must arrive as whole numbers, while APPLY_INTEREST and EXPECT_INTEREST are doubles.
     */
    private int INVEST_START;      //起投金额
    private String RISK_TYPE;      //风险等级编号
    private String RISK_TYPE_NAME; //风险等级名称
    private int INVESTING_AMOUNT;  //在投金额
    private int PRODUCT_PUB_STATE;
    private int PRODUCT_TYPE;      //产品类型
    private String PRODUCT_BUY_DATE_MAX;  //最大购买日期
    private String PRODUCT_BUY_DATE_MIN;  //最小购买日期
    private int INVEST_AMOUNT_MAX;        //最大投资金额
    private String TYPE_NAME;             //分类名称
    /**
     * HOLD_ID is a String here, though BrokerageBuyDetailInfo reads the same key as an int.
     */
    private String HOLD_ID;
    /**
     * A double, so fractional share amounts parse here, unlike the int field in
     * BrokerageBuyDetailInfo.
     */
    private double HOLD_SHARES;

    /**
     * Starts at 1. The class has only the implicit no-arg constructor, which Gson calls, so this
     * initializer runs and JSON without IS_ROLLING keeps 1, while an explicit value overwrites it.
     */
    private int IS_ROLLING = 1;
    private String PRODUCT_PUBLISH_ID;
    private String FUND_NO;             //交易账号
    private String BANK_NAME;           //银行名称
    private String BANK_NO;             //银行账号
    private int HOLD_STATUS;            //账户状态
    /**
     * Starts at 2 and has no setter, so isSupportSubscribe returns false unless deserialized JSON
     * sets IS_SURE_ORDER to exactly 1.
     */
    private int IS_SURE_ORDER = 2;
    private String setTime;
    private int isSet;
    private double EXPECT_INTEREST;

    public void setBANK_NAME(String BANK_NAME) {
        this.BANK_NAME = BANK_NAME;
    }

    public void setFUND_NO(String FUND_NO) {
        this.FUND_NO = FUND_NO;
    }

    public void setBANK_NO(String BANK_NO) {
        this.BANK_NO = BANK_NO;
    }

    public void setHOLD_STATUS(int HOLD_STATUS) {
        this.HOLD_STATUS = HOLD_STATUS;
    }

    public void setHOLD_ID(String HOLD_ID) {
        this.HOLD_ID = HOLD_ID;
    }

    public void setHOLD_SHARES(double HOLD_SHARES) {
        this.HOLD_SHARES = HOLD_SHARES;
    }

    public String getPRODUCT_PUBLISH_ID() {
        return PRODUCT_PUBLISH_ID;
    }

    public void setPRODUCT_PUBLISH_ID(String PRODUCT_PUBLISH_ID) {
        this.PRODUCT_PUBLISH_ID = PRODUCT_PUBLISH_ID;
    }

    public int getIS_ROLLING() {
        return IS_ROLLING;
    }

    public void setIS_ROLLING(int IS_ROLLING) {
        this.IS_ROLLING = IS_ROLLING;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public String getPRODUCT_BUY_DATE_MIN() {
        return PRODUCT_BUY_DATE_MIN;
    }

    public void setPRODUCT_BUY_DATE_MIN(String PRODUCT_BUY_DATE_MIN) {
        this.PRODUCT_BUY_DATE_MIN = PRODUCT_BUY_DATE_MIN;
    }

    public double getAPPLY_INTEREST() {
        return APPLY_INTEREST;
    }

    public void setAPPLY_INTEREST(double APPLY_INTEREST) {
        this.APPLY_INTEREST = APPLY_INTEREST;
    }

    public String getINTEREST_DATE() {
        return INTEREST_DATE;
    }

    public void setINTEREST_DATE(String INTEREST_DATE) {
        this.INTEREST_DATE = INTEREST_DATE;
    }

    public int getPRODUCT_TERM() {
        return PRODUCT_TERM;
    }

    public void setPRODUCT_TERM(int PRODUCT_TERM) {
        this.PRODUCT_TERM = PRODUCT_TERM;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public int getINCREASE_AMOUNT() {
        return INCREASE_AMOUNT;
    }

    public void setINCREASE_AMOUNT(int INCREASE_AMOUNT) {
        this.INCREASE_AMOUNT = INCREASE_AMOUNT;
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

    public int getINVEST_START() {
        return INVEST_START;
    }

    public void setINVEST_START(int INVEST_START) {
        this.INVEST_START = INVEST_START;
    }

    public String getRISK_TYPE() {
        return RISK_TYPE;
    }

    public void setRISK_TYPE(String RISK_TYPE) {
        this.RISK_TYPE = RISK_TYPE;
    }

    public String getRISK_TYPE_NAME() {
        return RISK_TYPE_NAME;
    }

    public void setRISK_TYPE_NAME(String RISK_TYPE_NAME) {
        this.RISK_TYPE_NAME = RISK_TYPE_NAME;
    }

    public int getINVESTING_AMOUNT() {
        return INVESTING_AMOUNT;
    }

    public void setINVESTING_AMOUNT(int INVESTING_AMOUNT) {
        this.INVESTING_AMOUNT = INVESTING_AMOUNT;
    }

    public int getPRODUCT_PUB_STATE() {
        return PRODUCT_PUB_STATE;
    }

    public void setPRODUCT_PUB_STATE(int PRODUCT_PUB_STATE) {
        this.PRODUCT_PUB_STATE = PRODUCT_PUB_STATE;
    }

    public int getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(int PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    public String getPRODUCT_BUY_DATE_MAX() {
        return PRODUCT_BUY_DATE_MAX;
    }

    public void setPRODUCT_BUY_DATE_MAX(String PRODUCT_BUY_DATE_MAX) {
        this.PRODUCT_BUY_DATE_MAX = PRODUCT_BUY_DATE_MAX;
    }

    public int getINVEST_AMOUNT_MAX() {
        return INVEST_AMOUNT_MAX;
    }

    public void setINVEST_AMOUNT_MAX(int INVEST_AMOUNT_MAX) {
        this.INVEST_AMOUNT_MAX = INVEST_AMOUNT_MAX;
    }

    public String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public void setTYPE_NAME(String TYPE_NAME) {
        this.TYPE_NAME = TYPE_NAME;
    }

    public String getAccDate() {
        return accDate;
    }

    public String getHOLD_ID() {
        return HOLD_ID;
    }

    public double getHOLD_SHARES() {
        return HOLD_SHARES;
    }

    public double getEXPECT_INTEREST() {
        return EXPECT_INTEREST;
    }

    public int getIsSet() {
        return isSet;
    }

    public String getSetTime() {
        return setTime;
    }

    public boolean isSupportSubscribe(){
        return this.IS_SURE_ORDER ==1;
    }

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public String getFUND_NO() {
        return FUND_NO;
    }

    public String getBANK_NO() {
        return BANK_NO;
    }

    public int getHOLD_STATUS() {
        return HOLD_STATUS;
    }

    /**
     * Same mapping as BrokerageBuyDetailInfo.getHoldStatusDesc: codes 1 to 4 give a label (for
     * example, 2 gives 赎回冻结), and any other code, including 0 from an unset field, returns the
     * empty string.
     */
    public String getHoldStatusDesc() {
        String text = "";
        switch (HOLD_STATUS) {
            case 1:
                text = "持有中";
                break;
            case 2:
                text = "赎回冻结";
                break;
            case 3:
                text = "已赎回";
                break;
            case 4:
                text = "预约中";
                break;
        }
        return text;
    }

    /**
     * A fixed type key for MultiType. BrokerageSubscribeInfo answers 10 and
     * ChangJiangBrokerageListInfo 1, so each of the three MultiType classes shown has a distinct
     * value.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
