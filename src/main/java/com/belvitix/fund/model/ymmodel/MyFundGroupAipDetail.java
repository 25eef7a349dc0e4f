/*
 * Holds the details of one group investment plan, exposes them through getters and setters, and
 * copies them through an Android Parcel. isNormal, isStop and isPause compare the status code
 * against fixed letters. writeToParcel and the private Parcel constructor must stay in step: both
 * walk the same twenty-three fields in one order with matching types, and CREATOR hands an
 * incoming Parcel to that constructor. The nested fixInvestList is parcelled through
 * FixInvest.CREATOR, so FixInvest must itself be Parcelable.
 */
package com.belvitix.fund.model.ymmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyFundGroupAipDetail implements Parcelable {
    private String investPlanId;
    private String walletId;
    private String nextTriggerDate;
    private String scene;
    private String tradeAmount;
    /**
     * totalAmount and increasAmount are doubles while the other amounts are kept as text, so only
     * these two go through writeDouble and readDouble in the parcel methods.
     */
    private double totalAmount;
    private boolean allowReComps;
    private String poName;
    private String paymentMethodId;
    private String sendDay;
    private String poCode;
    private String intervalTimeUnit;
    private String interval;
    private String investCount;
    private String status;
    private String bankCardNo;
    private String bankName;
    private String poUrl;
    private String fixInvestAmount;
    private double increasAmount;
    private int groupStyle;
    private String retryTriggerDate;
    /**
     * May be null, and the round trip keeps it null, because writeTypedList records a null list as
     * length -1 and createTypedArrayList turns that back into null.
     */
    private ArrayList<FixInvest> fixInvestList;

    /**
     * True only when status is exactly "A". Calling equals on the literal means a null status
     * gives false instead of throwing, and any code other than "A", "T" or "P" leaves all three
     * helpers false, so at most one of them is true.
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

    public String getPoUrl() {
        return poUrl;
    }

    public void setPoUrl(String poUrl) {
        this.poUrl = poUrl;
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isAllowReComps() {
        return allowReComps;
    }

    public void setAllowReComps(boolean allowReComps) {
        this.allowReComps = allowReComps;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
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

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvestCount() {
        return investCount;
    }

    public void setInvestCount(String investCount) {
        this.investCount = investCount;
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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * its next parcel write.
     */
    public ArrayList<FixInvest> getFixInvestList() {
        return fixInvestList;
    }

    public void setFixInvestList(ArrayList<FixInvest> fixInvestList) {
        this.fixInvestList = fixInvestList;
    }

    public String getFixInvestAmount() {
        return fixInvestAmount;
    }

    public void setFixInvestAmount(String fixInvestAmount) {
        this.fixInvestAmount = fixInvestAmount;
    }

    public double getIncreasAmount() {
        return increasAmount;
    }

    public void setIncreasAmount(double increasAmount) {
        this.increasAmount = increasAmount;
    }

    public int getGroupStyle() {
        return groupStyle;
    }

    public void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }

    public String getRetryTriggerDate() {
        return retryTriggerDate;
    }

    public void setRetryTriggerDate(String retryTriggerDate) {
        this.retryTriggerDate = retryTriggerDate;
    }

    /**
     * Zero means the parcel carries no file descriptors, and none of the written fields is one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the private constructor reads the same fields in this
        // order, so adding, removing or moving a field here without the same change there shifts
        // every later read.
        dest.writeString(this.investPlanId);
        dest.writeString(this.walletId);
        dest.writeString(this.nextTriggerDate);
        dest.writeString(this.scene);
        dest.writeString(this.tradeAmount);
        dest.writeDouble(this.totalAmount);
        // The flag is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.allowReComps ? (byte) 1 : (byte) 0);
        dest.writeString(this.poName);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.sendDay);
        dest.writeString(this.poCode);
        dest.writeString(this.intervalTimeUnit);
        dest.writeString(this.interval);
        dest.writeString(this.investCount);
        dest.writeString(this.status);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.bankName);
        dest.writeString(this.poUrl);
        dest.writeString(this.fixInvestAmount);
        dest.writeDouble(this.increasAmount);
        dest.writeInt(this.groupStyle);
        dest.writeString(this.retryTriggerDate);
        // Written last, after all scalar fields, and read last in the constructor with
        // FixInvest.CREATOR.
        dest.writeTypedList(this.fixInvestList);
    }

    /**
     * Used by callers that build the object through setters; every field starts as null, 0, 0.0 or
     * false.
     */
    public MyFundGroupAipDetail() {
    }

    /**
     * Reached through CREATOR and mirrors writeToParcel field by field. Example: a plan written
     * with allowReComps true and groupStyle 2 reads back byte 1 as true and int 2 from the same
     * positions.
     */
    private MyFundGroupAipDetail(Parcel in) {
        this.investPlanId = in.readString();
        this.walletId = in.readString();
        this.nextTriggerDate = in.readString();
        this.scene = in.readString();
        this.tradeAmount = in.readString();
        this.totalAmount = in.readDouble();
        this.allowReComps = in.readByte() != 0;
        this.poName = in.readString();
        this.paymentMethodId = in.readString();
        this.sendDay = in.readString();
        this.poCode = in.readString();
        this.intervalTimeUnit = in.readString();
        this.interval = in.readString();
        this.investCount = in.readString();
        this.status = in.readString();
        this.bankCardNo = in.readString();
        this.bankName = in.readString();
        this.poUrl = in.readString();
        this.fixInvestAmount = in.readString();
        this.increasAmount = in.readDouble();
        this.groupStyle = in.readInt();
        this.retryTriggerDate = in.readString();
        this.fixInvestList = in.createTypedArrayList(FixInvest.CREATOR);
    }

    /**
     * Used by Parcel readers and by typed lists of this class; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<MyFundGroupAipDetail> CREATOR = new Creator<MyFundGroupAipDetail>() {
        @Override
        public MyFundGroupAipDetail createFromParcel(Parcel source) {
            return new MyFundGroupAipDetail(source);
        }

        @Override
        public MyFundGroupAipDetail[] newArray(int size) {
            return new MyFundGroupAipDetail[size];
        }
    };
}
