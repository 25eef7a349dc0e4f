/*
 * Carries a set of trade-related dates as strings: one system time plus six dates, each paired
 * with a separate day-of-week string. The six cover trading, purchase confirmation, income review,
 * redemption confirmation and two refund destinations. There is no constructor and no logic beyond
 * getters, setters and toString, so every field starts null and holds exactly what a caller
 * stored. No value is parsed, checked against another field, or kept in step with its day-of-week
 * partner.
 */
package com.belvitix.fund.model;

public class GroupTradeDateDetail {
    /**
     * Stands apart from the six date pairs and has no day-of-week field of its own.
     */
    private String systemTime;
    /**
     * Each date and its OfWeek field are set independently, so changing tradeDate leaves
     * tradeDateOfWeek as it was; the caller must set both.
     */
    private String tradeDate;
    private String tradeDateOfWeek;
    private String buyConfirmDate;
    private String buyConfirmDateOfWeek;
    private String incomeReviewDate;
    private String incomeReviewDateOfWeek;
    private String redeemConfirmDate;
    private String redeemConfirmDateOfWeek;
    /**
     * The two refund dates are separate fields, one for each destination in their names, and each
     * can be set or left null without the other.
     */
    private String redeemToBankRefundDate;
    private String redeemToBankRefundDateOfWeek;
    private String redeemToWalletRefundDate;
    private String redeemToWalletRefundDateOfWeek;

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

    public String getRedeemToWalletRefundDate() {
        return redeemToWalletRefundDate;
    }

    public void setRedeemToWalletRefundDate(String redeemToWalletRefundDate) {
        this.redeemToWalletRefundDate = redeemToWalletRefundDate;
    }

    public String getRedeemToWalletRefundDateOfWeek() {
        return redeemToWalletRefundDateOfWeek;
    }

    public void setRedeemToWalletRefundDateOfWeek(String redeemToWalletRefundDateOfWeek) {
        this.redeemToWalletRefundDateOfWeek = redeemToWalletRefundDateOfWeek;
    }

    /**
     * Prints all thirteen fields in declaration order, each wrapped in single quotes. A field
     * never set prints as 'null', so a fresh object renders as
     * GroupTradeDateDetail{systemTime='null', tradeDate='null', ...}. A new field appears here
     * only if it is added to this concatenation.
     */
    @Override
    public String toString() {
        return "GroupTradeDateDetail{" +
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
                ", redeemToWalletRefundDate='" + redeemToWalletRefundDate + '\'' +
                ", redeemToWalletRefundDateOfWeek='" + redeemToWalletRefundDateOfWeek + '\'' +
                '}';
    }
}
