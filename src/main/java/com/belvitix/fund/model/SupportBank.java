/*
 * Holds one bank entry with its status, display names, image references and a list of CZChannel
 * objects, and lets it pass between Android components as a Parcelable. An instance is built
 * either by the public all-field constructor or by CREATOR, which rebuilds it from a Parcel.
 * writeToParcel and the private Parcel constructor must move all eleven fields in the same order
 * and with the same types. isNormal is the only derived value, and it reads the integer
 * channelStatus.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupportBank implements Parcelable{
    private String TTHIRD;
    private String CHANNEL_SUSPEND_MSG;
    private int channelStatus;
    private String bankName;
    private int bankCode;
    private String bankSimpleName;
    private String zhSimpleName;
    /**
     * The public constructor and setPayChannels store the caller's list itself, and getPayChannels
     * returns that same list, so a change made through one reference is seen by every holder of
     * it.
     */
    private ArrayList<CZChannel> payChannels;
    private String channelId;
    private String bankImage;//激活状态的图片
    private String bankImage_disable;//非激活状态的图片

    /**
     * Android finds this public static field by name when it unparcels a SupportBank, so its name
     * and type must stay as they are; createFromParcel hands the work to the private Parcel
     * constructor.
     */
    public static final Creator<SupportBank> CREATOR = new Creator<SupportBank>() {
        @Override
        public SupportBank createFromParcel(Parcel in) {
            return new SupportBank(in);
        }

        @Override
        public SupportBank[] newArray(int size) {
            return new SupportBank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * The parameters come in a different order from both the field declarations and the parcel
     * order, with zhSimpleName and bankCode first. Each value is stored as given, with no null or
     * range check.
     */
    public SupportBank(String zhSimpleName, int bankCode, String bankSimpleName, String bankName, String channelId, ArrayList<CZChannel> payChannels,
                       String TTHIRD, int channelStatus, String CHANNEL_SUSPEND_MSG, String bankImage, String bankImage_disable) {
        this.zhSimpleName = zhSimpleName;
        this.bankCode = bankCode;
        this.bankSimpleName = bankSimpleName;
        this.bankName = bankName;
        this.payChannels = payChannels;
        this.channelId = channelId;
        this.TTHIRD = TTHIRD;
        this.channelStatus = channelStatus;
        this.CHANNEL_SUSPEND_MSG = CHANNEL_SUSPEND_MSG;
        this.bankImage = bankImage;
        this.bankImage_disable = bankImage_disable;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }

    public int getBankCode() {
        return bankCode;
    }

    public void setBankCode(int bankCode) {
        this.bankCode = bankCode;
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

    public ArrayList<CZChannel> getPayChannels() {
        return payChannels;
    }


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPayChannels(ArrayList<CZChannel> payChannels) {
        this.payChannels = payChannels;
    }

    public String getTTHIRD() {
        return TTHIRD;
    }

    public void setTTHIRD(String TTHIRD) {
        this.TTHIRD = TTHIRD;
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public String getCHANNEL_SUSPEND_MSG() {
        return CHANNEL_SUSPEND_MSG;
    }

    public void setCHANNEL_SUSPEND_MSG(String CHANNEL_SUSPEND_MSG) {
        this.CHANNEL_SUSPEND_MSG = CHANNEL_SUSPEND_MSG;
    }

    public String getBankImage() {
        return bankImage;
    }

    public void setBankImage(String bankImage) {
        this.bankImage = bankImage;
    }

    public String getBankImage_disable() {
        return bankImage_disable;
    }

    public void setBankImage_disable(String bankImage_disable) {
        this.bankImage_disable = bankImage_disable;
    }


    /**
     * True only when channelStatus is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isNormal(){
        return channelStatus == 1;
    }



    /**
     * A Parcel carries no field names. Adding, dropping or reordering a write here without the
     * same change in the Parcel constructor moves every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zhSimpleName);
        dest.writeInt(this.bankCode);
        dest.writeString(this.bankSimpleName);
        dest.writeString(this.bankName);
        dest.writeString(this.channelId);
        dest.writeString(this.TTHIRD);
        dest.writeList(this.payChannels);
        dest.writeInt(this.channelStatus);
        dest.writeString(this.CHANNEL_SUSPEND_MSG);
        dest.writeString(this.bankImage);
        dest.writeString(this.bankImage_disable);
    }

    /**
     * Reads mirror writeToParcel one for one: readInt for bankCode and channelStatus, and
     * readString for the other strings.
     */
    private SupportBank(Parcel in) {
        this.zhSimpleName = in.readString();
        this.bankCode = in.readInt();
        this.bankSimpleName = in.readString();
        this.bankName = in.readString();
        this.channelId = in.readString();
        this.TTHIRD = in.readString();
        // A new list is assigned before readList appends into it, so payChannels is never null on
        // the receiving side. Elements are resolved through CZChannel's own class loader.
        this.payChannels = new ArrayList<CZChannel>();
        in.readList(this.payChannels, CZChannel.class.getClassLoader());
        this.channelStatus = in.readInt();
        this.CHANNEL_SUSPEND_MSG = in.readString();
        this.bankImage = in.readString();
        this.bankImage_disable = in.readString();
    }


}
