/*
 * Describes one investment plan with string-based amounts and dates, and travels between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor handle all
 * seventeen fields in one fixed order, ending with planName, and CREATOR gives the framework that
 * constructor. The three is-methods derive the plan's state from the status code; everything else
 * is plain get and set.
 */
package com.belvitix.fund.model.tillplusmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class TillPlusAipPlan implements Parcelable {

    private String investPlanId;
    private String tradeAmount;
    private String fundCode;
    private String fundName;
    private String paymentMethodId;
    private String sendDay;
    private String intervalTimeUnit;
    private String interval;
    private String updatedOn;
    private String createdOn;
    private String nextTriggerDate;
    private String status;
    private String bankCardNo;
    private String bankName;
    /**
     * Stored as text, not a number, and written with writeString; only investCount travels as an
     * int.
     */
    private String totalAmount;
    /**
     * Defaults to 0 until set, because an int cannot be null, unlike every other field here.
     */
    private int investCount;
    private String planName;

    /**
     * Case-sensitive match on status: "A" makes isNormal true, "T" makes isStop true and "P" makes
     * isPause true. A null or any other code makes all three false.
     */
    public boolean isNormal() {
        return "A".equals(status);
    }

    public boolean isStop() {
        return "T".equals(status);
    }

    public boolean isPause() {
        return "P".equals(status);
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getSendDay() {
        return sendDay;
    }

    public void setSendDay(String sendDay) {
        this.sendDay = sendDay;
    }

    public String getIntervalTimeUnit() {
        return intervalTimeUnit;
    }

    public void setIntervalTimeUnit(String intervalTimeUnit) {
        this.intervalTimeUnit = intervalTimeUnit;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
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

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getInvestCount() {
        return investCount;
    }

    public void setInvestCount(int investCount) {
        this.investCount = investCount;
    }

    /**
     * Returns the same static CREATOR instance, giving a method-style way to reach it.
     */
    public static Parcelable.Creator<TillPlusAipPlan> getCREATOR() {
        return CREATOR;
    }

    public TillPlusAipPlan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.investPlanId);
        dest.writeString(this.tradeAmount);
        dest.writeString(this.fundCode);
        dest.writeString(this.fundName);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.sendDay);
        dest.writeString(this.intervalTimeUnit);
        dest.writeString(this.interval);
        dest.writeString(this.updatedOn);
        dest.writeString(this.createdOn);
        dest.writeString(this.nextTriggerDate);
        dest.writeString(this.status);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.bankName);
        dest.writeString(this.totalAmount);
        // The only int in the sequence. Reading it with readString, or writing it as a string,
        // would shift every value after it.
        dest.writeInt(this.investCount);
        dest.writeString(this.planName);
    }

    /**
     * Private, so Parcel-based instances are built through CREATOR. Fields are assigned in exactly
     * the order writeToParcel wrote them.
     */
    private TillPlusAipPlan(Parcel in) {
        this.investPlanId = in.readString();
        this.tradeAmount = in.readString();
        this.fundCode = in.readString();
        this.fundName = in.readString();
        this.paymentMethodId = in.readString();
        this.sendDay = in.readString();
        this.intervalTimeUnit = in.readString();
        this.interval = in.readString();
        this.updatedOn = in.readString();
        this.createdOn = in.readString();
        this.nextTriggerDate = in.readString();
        this.status = in.readString();
        this.bankCardNo = in.readString();
        this.bankName = in.readString();
        this.totalAmount = in.readString();
        this.investCount = in.readInt();
        this.planName = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances, so it
     * must keep that name and type.
     */
    public static final Parcelable.Creator<TillPlusAipPlan> CREATOR = new Parcelable.Creator<TillPlusAipPlan>() {
        @Override
        public TillPlusAipPlan createFromParcel(Parcel source) {
            return new TillPlusAipPlan(source);
        }

        @Override
        public TillPlusAipPlan[] newArray(int size) {
            return new TillPlusAipPlan[size];
        }
    };

    public String getPlanName() {
        return planName;
    }

    /**
     * planName is written and read last in the parcel; its accessors sit after CREATOR but are
     * plain get and set.
     */
    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
