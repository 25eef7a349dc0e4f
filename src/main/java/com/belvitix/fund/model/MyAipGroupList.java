/*
 * Holds one plan entry as seventeen private fields, each with a getter and a setter. There is no
 * constructor besides the default, so every String starts null and tradeAmount starts at 0.0 until
 * set. Every value but tradeAmount is text, including the date fields and interval, so no parsing
 * or range checking happens here.
 */
package com.belvitix.fund.model;

public class MyAipGroupList {

    private String investPlanId;
    private String poCode;
    private String paymentMethodId;
    private String walletId;
    private String allowReComps;
    /**
     * The only numeric field. It is a double, so sums of amounts are subject to binary
     * floating-point rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double tradeAmount;
    /**
     * interval and intervalTimeUnit are separate strings with no link enforced between them;
     * setting one leaves the other unchanged.
     */
    private String interval;
    private String intervalTimeUnit;
    private String sendDay;
    /**
     * nextTriggerDate and retryTriggerDate are stored as given, with no date parsing or ordering
     * check between them.
     */
    private String nextTriggerDate;
    private String status;
    private String scene;
    private String retryTriggerDate;
    private String poName;
    /**
     * bankCardNo and bankNoLast4 are independent fields. Setting the full number does not update
     * the last-four value, so a caller must set both to keep them consistent.
     */
    private String bankCardNo;
    private String bankNoLast4;
    private String bankName;

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getAllowReComps() {
        return allowReComps;
    }

    public void setAllowReComps(String allowReComps) {
        this.allowReComps = allowReComps;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getIntervalTimeUnit() {
        return intervalTimeUnit;
    }

    public void setIntervalTimeUnit(String intervalTimeUnit) {
        this.intervalTimeUnit = intervalTimeUnit;
    }

    public String getSendDay() {
        return sendDay;
    }

    public void setSendDay(String sendDay) {
        this.sendDay = sendDay;
    }

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getRetryTriggerDate() {
        return retryTriggerDate;
    }

    public void setRetryTriggerDate(String retryTriggerDate) {
        this.retryTriggerDate = retryTriggerDate;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankNoLast4() {
        return bankNoLast4;
    }

    public void setBankNoLast4(String bankNoLast4) {
        this.bankNoLast4 = bankNoLast4;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
