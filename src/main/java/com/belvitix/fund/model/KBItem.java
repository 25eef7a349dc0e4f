/*
 * Card record with two construction paths. The two static factories fill different subsets of the
 * fifteen fields through one private constructor, and mark the fields they do not carry with -1 or
 * null. newUseableInstance supplies the ratio and rate fields plus invalidDateEnd, while
 * newDisableInstance supplies userDate, sendTime, cardNumber, cardStatus and realName. Both supply
 * amountRate, invalidDate, cardName, id, useRuleDesc and cardType. Every field has a setter, so
 * the split between the two shapes holds only until a caller overwrites a field.
 */
package com.belvitix.fund.model;

public class KBItem {
    /**
     * Card type codes run from 1 for TYPE_NONE to 6 for TYPE_JXQ, and the constructor stores any
     * int in cardType without checking it against this range.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_TYQ = 2, TYPE_ZTTQBJ = 3, TYPE_ZLTQBJ = 4, TYPE_HB = 5, TYPE_JXQ = 6;
    /**
     * These status codes cover 0 to 2, yet newUseableInstance stores -1 in cardStatus, so a reader
     * of getCardStatus must handle a value outside this set.
     */
    public static final int STATUS_YZS = 0, STATUS_YGQ = 1, STATUS_YSY = 2;

    private int allocationRatio, panAllocationRatio, cardType;
    private String invalidDate, cardName, id, useRuleDesc, invalidDateEnd, realName,
            userDate, sendTime, cardNumber;
    private double allRate, amountRate;
    private int cardStatus; //卡券状态0.有效 1.过期 2.已使用

    /**
     * Builds an item whose user-side fields are absent: userDate, sendTime, cardNumber and
     * realName become null and cardStatus becomes -1. Arguments are passed on in the same order
     * the constructor takes them; amountRate and allRate are adjacent doubles, so swapping them
     * still compiles.
     */
    public static KBItem newUseableInstance(int allocationRatio, double amountRate, double allRate, String invalidDateEnd, int panAllocationRatio,
                                            String invalidDate, String cardName, String id, String useRuleDesc, int cardType) {
        return new KBItem(allocationRatio, amountRate, allRate, invalidDateEnd, panAllocationRatio, invalidDate, cardName, id, useRuleDesc, cardType, null, null, null, -1, null);
    }

    /**
     * Builds the second shape: allocationRatio, allRate and panAllocationRatio are set to -1 and
     * invalidDateEnd to null. The argument order here differs from the constructor's, so the call
     * below reorders them; e.g. cardStatus, the tenth argument here, becomes the constructor's
     * fourteenth.
     */
    public static KBItem newDisableInstance(double amountRate, String cardName,
                                            String userDate, String sendTime, String cardNumber,
                                            String id, String invalidDate, String useRuleDesc,
                                            int cardType, int cardStatus, String realName) {
        return new KBItem(-1, amountRate, -1, null, -1, invalidDate, cardName, id, useRuleDesc, cardType, userDate, sendTime, cardNumber, cardStatus, realName);
    }

    /**
     * Private so that instances come only from the two factories; it copies every argument into
     * the field of the same name without validation, and the many adjacent String parameters mean
     * a misplaced argument still compiles.
     */
    private KBItem(int allocationRatio, double amountRate, double allRate, String invalidDateEnd, int panAllocationRatio, String invalidDate, String cardName, String id, String useRuleDesc, int cardType,
                   String userDate, String sendTime, String cardNumber, int cardStatus, String realName) {
        this.allocationRatio = allocationRatio;
        this.amountRate = amountRate;
        this.allRate = allRate;
        this.invalidDateEnd = invalidDateEnd;
        this.panAllocationRatio = panAllocationRatio;
        this.invalidDate = invalidDate;
        this.cardName = cardName;
        this.id = id;
        this.useRuleDesc = useRuleDesc;
        this.cardType = cardType;
        this.userDate = userDate;
        this.sendTime = sendTime;
        this.cardNumber = cardNumber;
        this.cardStatus = cardStatus;
        this.realName = realName;
    }

    public int getAllocationRatio() {
        return allocationRatio;
    }

    public void setAllocationRatio(int allocationRatio) {
        this.allocationRatio = allocationRatio;
    }

    public double getAmountRate() {
        return amountRate;
    }

    public void setAmountRate(double amountRate) {
        this.amountRate = amountRate;
    }

    public double getAllRate() {
        return allRate;
    }

    public void setAllRate(double allRate) {
        this.allRate = allRate;
    }

    public String getInvalidDateEnd() {
        return invalidDateEnd;
    }

    public void setInvalidDateEnd(String invalidDateEnd) {
        this.invalidDateEnd = invalidDateEnd;
    }

    public int getPanAllocationRatio() {
        return panAllocationRatio;
    }

    public void setPanAllocationRatio(int panAllocationRatio) {
        this.panAllocationRatio = panAllocationRatio;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUseRuleDesc() {
        return useRuleDesc;
    }

    public void setUseRuleDesc(String useRuleDesc) {
        this.useRuleDesc = useRuleDesc;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUserDate() {
        return userDate;
    }

    public void setUserDate(String userDate) {
        this.userDate = userDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns -1 for items made by newUseableInstance unless setCardStatus was called later; items
     * from newDisableInstance carry whatever status the caller passed.
     */
    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
