/*
 * Carries one bank entry whose code and status are kept as strings, together with a single
 * PayChannel, and passes it between Android components as a Parcelable. An instance comes from the
 * no-argument constructor followed by setters, from the all-field constructor, or from CREATOR
 * reading a Parcel. writeToParcel and the private Parcel constructor move all twelve fields in one
 * shared order. isNormal derives the channel state from the string status.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportBankInfo implements Parcelable {
    private String bankCode;
    private String bankImage_disable;
    private PayChannel payChannels;
    private String zhSimpleName;
    private String bankSimpleName;
    private String bankName;
    /**
     * Held as text, unlike the int status in SupportBank; isNormal compares it with the string
     * "1".
     */
    private String channelStatus;
    /**
     * idType is written to and read from the Parcel, so copies made through CREATOR keep it.
     */
    private String idType;
    private String otherComment;
    private String channelId;
    private String bankImage;
    private String channelSuspendMsg;

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public SupportBankInfo() {
    }

    /**
     * Stores each argument as given; the PayChannel object is kept by reference, not copied.
     */
    public SupportBankInfo(String bankCode, String bankImage_disable, PayChannel payChannels, String zhSimpleName, String bankSimpleName, String bankName, String channelStatus,
                           String idType, String otherComment, String channelId, String bankImage, String channelSuspendMsg) {
        this.bankCode = bankCode;
        this.bankImage_disable = bankImage_disable;
        this.payChannels = payChannels;
        this.zhSimpleName = zhSimpleName;
        this.bankSimpleName = bankSimpleName;
        this.bankName = bankName;
        this.channelStatus = channelStatus;
        this.idType = idType;
        this.otherComment = otherComment;
        this.channelId = channelId;
        this.bankImage = bankImage;
        this.channelSuspendMsg = channelSuspendMsg;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankImage_disable() {
        return bankImage_disable;
    }

    public void setBankImage_disable(String bankImage_disable) {
        this.bankImage_disable = bankImage_disable;
    }

    public PayChannel getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(PayChannel payChannels) {
        this.payChannels = payChannels;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getOtherComment() {
        return otherComment;
    }

    public void setOtherComment(String otherComment) {
        this.otherComment = otherComment;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBankImage() {
        return bankImage;
    }

    public void setBankImage(String bankImage) {
        this.bankImage = bankImage;
    }

    public String getChannelSuspendMsg() {
        return channelSuspendMsg;
    }

    public void setChannelSuspendMsg(String channelSuspendMsg) {
        this.channelSuspendMsg = channelSuspendMsg;
    }

    /**
     * Calling equals on the literal avoids a NullPointerException when channelStatus is null. Only
     * the exact string "1" gives true; null, "0", "01" and " 1" all give false.
     */
    public boolean isNormal(){
        return "1".equals(channelStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is zhSimpleName, bankCode, bankSimpleName, bankName, channelId,
     * otherComment, payChannels, channelStatus, channelSuspendMsg, bankImage, bankImage_disable,
     * then idType. A Parcel has no field names, so the private constructor below must read in
     * exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zhSimpleName);
        dest.writeString(this.bankCode);
        dest.writeString(this.bankSimpleName);
        dest.writeString(this.bankName);
        dest.writeString(this.channelId);
        dest.writeString(this.otherComment);
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable rebuild the right type. A null payChannels is written as null and read
        // back as null.
        dest.writeParcelable(this.payChannels, flags);
        dest.writeString(this.channelStatus);
        dest.writeString(this.channelSuspendMsg);
        dest.writeString(this.bankImage);
        dest.writeString(this.bankImage_disable);
        dest.writeString(this.idType);
    }

    private SupportBankInfo(Parcel in) {
        this.zhSimpleName = in.readString();
        this.bankCode = in.readString();
        this.bankSimpleName = in.readString();
        this.bankName = in.readString();
        this.channelId = in.readString();
        this.otherComment = in.readString();
        // PayChannel's class loader is passed so the class named in the parcel can be found when
        // the object is rebuilt.
        this.payChannels = in.readParcelable(PayChannel.class.getClassLoader());
        this.channelStatus = in.readString();
        this.channelSuspendMsg = in.readString();
        this.bankImage = in.readString();
        this.bankImage_disable = in.readString();
        this.idType = in.readString();
    }

    /**
     * Android looks up this public static field by name when it unparcels a SupportBankInfo, so
     * its name and type must not change.
     */
    public static final Parcelable.Creator<SupportBankInfo> CREATOR = new Parcelable.Creator<SupportBankInfo>() {
        public SupportBankInfo createFromParcel(Parcel source) {
            return new SupportBankInfo(source);
        }

        public SupportBankInfo[] newArray(int size) {
            return new SupportBankInfo[size];
        }
    };
}
