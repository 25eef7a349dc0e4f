/*
 * Carries a set of trade-related dates as plain Strings, each date paired with its own day-of-week
 * String, plus a system time. The getters and setters only store and return these values, and
 * toString prints all eleven fields. No value is parsed, validated or derived from another, so a
 * date and its day-of-week field can disagree unless the code that fills them keeps them in step.
 */
package com.belvitix.fund.model;

public class FundTradeDateDetail {
    private String systemTime;
    private String tradeDate;
    /**
     * Each ...OfWeek field is independent of its date field: setting tradeDate does not touch
     * tradeDateOfWeek, so both setters must be called together to keep the pair consistent.
     */
    private String tradeDateOfWeek;
    private String buyConfirmDate;
    private String buyConfirmDateOfWeek;
    private String incomeReviewDate;
    private String incomeReviewDateOfWeek;
    private String redeemConfirmDate;
    private String redeemConfirmDateOfWeek;
    private String redeemToBankRefundDate;
    private String redeemToBankRefundDateOfWeek;


    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeDateOfWeek() {
        return tradeDateOfWeek;
    }

    public void setTradeDateOfWeek(String tradeDateOfWeek) {
        this.tradeDateOfWeek = tradeDateOfWeek;
    }

    public String getBuyConfirmDate() {
        return buyConfirmDate;
    }

    public void setBuyConfirmDate(String buyConfirmDate) {
        this.buyConfirmDate = buyConfirmDate;
    }

    public String getBuyConfirmDateOfWeek() {
        return buyConfirmDateOfWeek;
    }

    public void setBuyConfirmDateOfWeek(String buyConfirmDateOfWeek) {
        this.buyConfirmDateOfWeek = buyConfirmDateOfWeek;
    }

    public String getIncomeReviewDate() {
        return incomeReviewDate;
    }

    public void setIncomeReviewDate(String incomeReviewDate) {
        this.incomeReviewDate = incomeReviewDate;
    }

    public String getIncomeReviewDateOfWeek() {
        return incomeReviewDateOfWeek;
    }

    public void setIncomeReviewDateOfWeek(String incomeReviewDateOfWeek) {
        this.incomeReviewDateOfWeek = incomeReviewDateOfWeek;
    }

    public String getRedeemConfirmDate() {
        return redeemConfirmDate;
    }

    public void setRedeemConfirmDate(String redeemConfirmDate) {
        this.redeemConfirmDate = redeemConfirmDate;
    }

    public String getRedeemConfirmDateOfWeek() {
        return redeemConfirmDateOfWeek;
    }

    public void setRedeemConfirmDateOfWeek(String redeemConfirmDateOfWeek) {
        this.redeemConfirmDateOfWeek = redeemConfirmDateOfWeek;
    }

    public String getRedeemToBankRefundDate() {
        return redeemToBankRefundDate;
    }

    public void setRedeemToBankRefundDate(String redeemToBankRefundDate) {
        this.redeemToBankRefundDate = redeemToBankRefundDate;
    }

    public String getRedeemToBankRefundDateOfWeek() {
        return redeemToBankRefundDateOfWeek;
    }

    public void setRedeemToBankRefundDateOfWeek(String redeemToBankRefundDateOfWeek) {
        this.redeemToBankRefundDateOfWeek = redeemToBankRefundDateOfWeek;
    }

    /**
     * String concatenation turns a null field into the text null inside the quotes, so an unset
     * date prints as tradeDate='null' instead of throwing; the order of the output matches the
     * field declarations.
     */
    @Override
    public String toString() {
        return "FundTradeDateDetail{" +
                "systemTime='" + systemTime + '\'' +
                ", tradeDate='" + tradeDate + '\'' +
                ", tradeDateOfWeek='" + tradeDateOfWeek + '\'' +
                ", buyConfirmDate='" + buyConfirmDate + '\'' +
                ", buyConfirmDateOfWeek='" + buyConfirmDateOfWeek + '\'' +
                ", incomeReviewDate='" + incomeReviewDate + '\'' +
                ", incomeReviewDateOfWeek='" + incomeReviewDateOfWeek + '\'' +
                ", redeemConfirmDate='" + redeemConfirmDate + '\'' +
                ", redeemConfirmDateOfWeek='" + redeemConfirmDateOfWeek + '\'' +
                ", redeemToBankRefundDate='" + redeemToBankRefundDate + '\'' +
                ", redeemToBankRefundDateOfWeek='" + redeemToBankRefundDateOfWeek + '\'' +
                '}';
    }
}
