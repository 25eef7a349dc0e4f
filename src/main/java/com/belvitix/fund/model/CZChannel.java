/*
 * Describes one recharge channel: its code, name, minimum amount, count and amount limits per day,
 * month and transaction, and whether it supports fixed investment. It implements Parcelable so it
 * can pass between Android components. writeToParcel and the Parcel constructor must keep the same
 * field order and types, and CREATOR lets the platform rebuild instances and arrays.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CZChannel implements Parcelable {
    private int channel; // 充值方式编号
    private String name; // 充值方式名称
    private float min_value; // 最低充值金额
    private String payTimeComment; // 资金到账说明
    private int singleLimit; // 单笔限额（元）
    private int monthQuantity; // 单月限制笔数
    private int singleMonthLimit; // 单月限额（元）
    private String channelCode; // 渠道号
    private int dayQuantity; // 单日限制笔数
    private int singleDayLimit; // 单日限额（元）
    /**
     * Kept as an int. isSupportAip reads it as a flag, and only the value 1 counts as supported.
     */
    private int surportAip;// 支持定投

    public CZChannel(int channel, String name, float min_value,
        String payTimeComment, int singleLimit, int monthQuantity,
        int singleMonthLimit, String channelCode, int dayQuantity,
        int singleDayLimit, int surportAip) {
        this.channel = channel;
        this.name = name;
        this.min_value = min_value;
        this.payTimeComment = payTimeComment;
        this.singleLimit = singleLimit;
        this.monthQuantity = monthQuantity;
        this.singleMonthLimit = singleMonthLimit;
        this.channelCode = channelCode;
        this.dayQuantity = dayQuantity;
        this.singleDayLimit = singleDayLimit;
        this.surportAip = surportAip;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMin_value() {
        return min_value;
    }

    public void setMin_value(float min_value) {
        this.min_value = min_value;
    }

    public String getPayTimeComment() {
        return payTimeComment;
    }

    public void setPayTimeComment(String payTimeComment) {
        this.payTimeComment = payTimeComment;
    }

    public int getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(int singleLimit) {
        this.singleLimit = singleLimit;
    }

    public int getMonthQuantity() {
        return monthQuantity;
    }

    public void setMonthQuantity(int monthQuantity) {
        this.monthQuantity = monthQuantity;
    }

    public int getSingleMonthLimit() {
        return singleMonthLimit;
    }

    public void setSingleMonthLimit(int singleMonthLimit) {
        this.singleMonthLimit = singleMonthLimit;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getDayQuantity() {
        return dayQuantity;
    }

    public void setDayQuantity(int dayQuantity) {
        this.dayQuantity = dayQuantity;
    }

    public int getSingleDayLimit() {
        return singleDayLimit;
    }

    public void setSingleDayLimit(int singleDayLimit) {
        this.singleDayLimit = singleDayLimit;
    }

    /**
     * Only an exact 1 gives true, so 0, 2 or -1 all report no fixed-investment support.
     */
    public boolean isSupportAip() {
        return 1 == surportAip;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in declaration order. Any field added here must be read at the same
     * position in the Parcel constructor, or every later read shifts. For example, swapping name
     * and min_value would read a float where a string is expected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channel);
        dest.writeString(this.name);
        dest.writeFloat(this.min_value);
        dest.writeString(this.payTimeComment);
        dest.writeInt(this.singleLimit);
        dest.writeInt(this.monthQuantity);
        dest.writeInt(this.singleMonthLimit);
        dest.writeString(this.channelCode);
        dest.writeInt(this.dayQuantity);
        dest.writeInt(this.singleDayLimit);
        dest.writeInt(this.surportAip);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. It is package-private,
     * so outside code goes through CREATOR.
     */
    CZChannel(Parcel in) {
        this.channel = in.readInt();
        this.name = in.readString();
        this.min_value = in.readFloat();
        this.payTimeComment = in.readString();
        this.singleLimit = in.readInt();
        this.monthQuantity = in.readInt();
        this.singleMonthLimit = in.readInt();
        this.channelCode = in.readString();
        this.dayQuantity = in.readInt();
        this.singleDayLimit = in.readInt();
        this.surportAip = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays
     * when unparcelling lists.
     */
    public static final Creator<CZChannel> CREATOR = new Creator<CZChannel>() {
        @Override
        public CZChannel createFromParcel(Parcel source) {
            return new CZChannel(source);
        }

        @Override
        public CZChannel[] newArray(int size) {
            return new CZChannel[size];
        }
    };
}
