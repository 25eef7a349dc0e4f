/*
 * Holds one row of a group investment plan list and carries it through an Android Parcel, with the
 * same letter-based status helpers as the detail model. writeToParcel and the private Parcel
 * constructor share one order of fifteen values, and CREATOR, also returned by getCREATOR,
 * rebuilds objects from it. Here totalAmount is text and investCount an int, the reverse of the
 * detail model, so the two classes do not share a parcel layout.
 */
package com.belvitix.fund.model.ymmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFundGroupAipList implements Parcelable {
    private String investPlanId;
    private String poCode;
    private String poName;
    private String tradeAmount;
    private String paymentMethodId;
    private String status;
    private String interval;
    private String intervalTimeUnit;
    private String sendDay;

    private String nextTriggerDate;
    private String bankCardNo;
    private String bankName;
    private String walletId;
    /**
     * Kept as a String, so the parcel uses writeString and readString for it, and a null value
     * comes back as null.
     */
    private String totalAmount;
    /**
     * Defaults to 0 when never set; parcelled with writeInt.
     */
    private int investCount;

    /**
     * Matches only "A" exactly. Calling equals on the literal makes a null status return false
     * instead of throwing.
     */
    public boolean isNormal() {
        return "A".equals(status);
    }

    /**
     * Matches only "T", so at most one of the three helpers is true for a given status.
     */
    public boolean isStop() {
        return "T".equals(status);
    }

    /**
     * Matches only "P"; a status outside the three letters leaves all helpers false.
     */
    public boolean isPause(){
        return "P".equals(status);
    }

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

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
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
     * Returns the same CREATOR instance declared below, which is set when the class initialises,
     * before any outside call can reach this method.
     */
    public static Parcelable.Creator<MyFundGroupAipList> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these fifteen values back in exactly this order, so any change on
        // one side needs the same change on the other.
        dest.writeString(this.investPlanId);
        dest.writeString(this.poCode);
        dest.writeString(this.poName);
        dest.writeString(this.tradeAmount);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.status);
        dest.writeString(this.interval);
        dest.writeString(this.intervalTimeUnit);
        dest.writeString(this.sendDay);
        dest.writeString(this.nextTriggerDate);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.bankName);
        dest.writeString(this.walletId);
        dest.writeString(this.totalAmount);
        // The only non-string field, written last and read last with readInt.
        dest.writeInt(this.investCount);
    }

    /**
     * Used when the object is built through its setters.
     */
    public MyFundGroupAipList() {
    }

    /**
     * Private and reached through CREATOR.createFromParcel; each read takes the next value that
     * writeToParcel wrote.
     */
    private MyFundGroupAipList(Parcel in) {
        this.investPlanId = in.readString();
        this.poCode = in.readString();
        this.poName = in.readString();
        this.tradeAmount = in.readString();
        this.paymentMethodId = in.readString();
        this.status = in.readString();
        this.interval = in.readString();
        this.intervalTimeUnit = in.readString();
        this.sendDay = in.readString();
        this.nextTriggerDate = in.readString();
        this.bankCardNo = in.readString();
        this.bankName = in.readString();
        this.walletId = in.readString();
        this.totalAmount = in.readString();
        this.investCount = in.readInt();
    }

    public static final Parcelable.Creator<MyFundGroupAipList> CREATOR = new Parcelable.Creator<MyFundGroupAipList>() {
        @Override
        public MyFundGroupAipList createFromParcel(Parcel source) {
            return new MyFundGroupAipList(source);
        }

        @Override
        public MyFundGroupAipList[] newArray(int size) {
            return new MyFundGroupAipList[size];
        }
    };
}
