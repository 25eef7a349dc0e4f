/*
 * Mutable record of one fund's display data: code, name, tag, titles and recommendation text as
 * strings, plus id, type, safety and ranking codes as ints and discount and increase figures as
 * doubles. Getters and setters only copy values; the class is neither Serializable nor annotated
 * for key mapping, so any name-based binding sees the upper-case field names as written.
 */
package com.belvitix.fund.model;

public class BestSaleFund {
    private String FUND_CODE;
    private String FUND_NAME;
    private String FUND_TAG; // FUND_TAG : 基金神器标签内容
    private String INCREASE_RANGE_NAME; // 预期年化排行
    private String RECOMMEND_REASON; // 推荐理由
    /**
     * Strings stay null until set, while the int and double fields below start at 0 and 0.0, so an
     * unset number cannot be told apart from a real zero.
     */
    private String MAIN_TITLE;
    private String SUB_TITLE;
    private int FUND_ID; // 基金ID
    private int FUND_TYPE; // 基金产品类型
    private int FUND_SAFE_TYPE;
    /**
     * Stored as a double, like INCREASE_NUM, so fractional values survive; the int ranks below
     * hold whole numbers only.
     */
    private double DISCOUNT_NUM;
    private double INCREASE_NUM; // 增长率
    private int INCOME_LEVEL; // 预期年收益水平
    /**
     * Shares its comment with INCREASE_RANGE_NAME above, but this one is an int while that one is
     * text; nothing here keeps the two consistent.
     */
    private int INCREASE_RANGE; // 预期年化排行
    private int INDEX_INCREASE_RANGE; // 指数增长率的排行依据
    private int SAFE_LEVEL; // 安全排行

    /**
     * Accessors start with INCREASE_NUM and FUND_SAFE_TYPE rather than following field order; each
     * pair still maps to exactly one field.
     */
    public double getINCREASE_NUM() {
        return INCREASE_NUM;
    }

    public void setINCREASE_NUM(double INCREASE_NUM) {
        this.INCREASE_NUM = INCREASE_NUM;
    }

    public int getFUND_SAFE_TYPE() {
        return FUND_SAFE_TYPE;
    }

    public void setFUND_SAFE_TYPE(int FUND_SAFE_TYPE) {
        this.FUND_SAFE_TYPE = FUND_SAFE_TYPE;
    }

    public String getFUND_CODE() {
        return FUND_CODE;
    }

    public void setFUND_CODE(String FUND_CODE) {
        this.FUND_CODE = FUND_CODE;
    }

    public String getINCREASE_RANGE_NAME() {
        return INCREASE_RANGE_NAME;
    }

    public void setINCREASE_RANGE_NAME(String INCREASE_RANGE_NAME) {
        this.INCREASE_RANGE_NAME = INCREASE_RANGE_NAME;
    }

    public int getFUND_ID() {
        return FUND_ID;
    }

    public void setFUND_ID(int FUND_ID) {
        this.FUND_ID = FUND_ID;
    }

    public int getINCOME_LEVEL() {
        return INCOME_LEVEL;
    }

    public void setINCOME_LEVEL(int INCOME_LEVEL) {
        this.INCOME_LEVEL = INCOME_LEVEL;
    }

    public double getDISCOUNT_NUM() {
        return DISCOUNT_NUM;
    }

    public void setDISCOUNT_NUM(double DISCOUNT_NUM) {
        this.DISCOUNT_NUM = DISCOUNT_NUM;
    }

    public String getFUND_NAME() {
        return FUND_NAME;
    }

    public void setFUND_NAME(String FUND_NAME) {
        this.FUND_NAME = FUND_NAME;
    }

    public String getSUB_TITLE() {
        return SUB_TITLE;
    }

    public void setSUB_TITLE(String SUB_TITLE) {
        this.SUB_TITLE = SUB_TITLE;
    }

    public String getFUND_TAG() {
        return FUND_TAG;
    }

    public void setFUND_TAG(String FUND_TAG) {
        this.FUND_TAG = FUND_TAG;
    }

    public int getINCREASE_RANGE() {
        return INCREASE_RANGE;
    }

    public void setINCREASE_RANGE(int INCREASE_RANGE) {
        this.INCREASE_RANGE = INCREASE_RANGE;
    }

    public int getSAFE_LEVEL() {
        return SAFE_LEVEL;
    }

    public void setSAFE_LEVEL(int SAFE_LEVEL) {
        this.SAFE_LEVEL = SAFE_LEVEL;
    }

    public int getINDEX_INCREASE_RANGE() {
        return INDEX_INCREASE_RANGE;
    }

    public void setINDEX_INCREASE_RANGE(int INDEX_INCREASE_RANGE) {
        this.INDEX_INCREASE_RANGE = INDEX_INCREASE_RANGE;
    }

    public String getRECOMMEND_REASON() {
        return RECOMMEND_REASON;
    }

    public void setRECOMMEND_REASON(String RECOMMEND_REASON) {
        this.RECOMMEND_REASON = RECOMMEND_REASON;
    }

    public int getFUND_TYPE() {
        return FUND_TYPE;
    }

    public void setFUND_TYPE(int FUND_TYPE) {
        this.FUND_TYPE = FUND_TYPE;
    }

    public String getMAIN_TITLE() {
        return MAIN_TITLE;
    }

    public void setMAIN_TITLE(String MAIN_TITLE) {
        this.MAIN_TITLE = MAIN_TITLE;
    }

}
