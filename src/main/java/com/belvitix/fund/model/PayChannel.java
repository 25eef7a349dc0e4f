/*
 * Holds limit and count figures for a payment channel and carries them between Android components
 * as a Parcelable. Values come in through the public constructor or the setters and go out through
 * the getters. The Parcel path writes and reads the six ints in one fixed sequence, which differs
 * from the constructor's argument order.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayChannel implements Parcelable {

    private int dayQuantity;
    private int singleLimit;
    private int singleMonthLimit;
    private int monthQuantity;
    private int singleDayLimit;
    private int supportAip;

    public PayChannel() {
    }

    public PayChannel(int dayQuantity, int singleLimit, int singleMonthLimit,
                      int monthQuantity, int singleDayLimit, int supportAip) {
        this.dayQuantity = dayQuantity;
        this.singleLimit = singleLimit;
        this.singleMonthLimit = singleMonthLimit;
        this.monthQuantity = monthQuantity;
        this.singleDayLimit = singleDayLimit;
        this.supportAip = supportAip;
    }

    public int getDayQuantity() {
        return dayQuantity;
    }

    public void setDayQuantity(int dayQuantity) {
        this.dayQuantity = dayQuantity;
    }

    public int getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(int singleLimit) {
        this.singleLimit = singleLimit;
    }

    public int getSingleMonthLimit() {
        return singleMonthLimit;
    }

    public void setSingleMonthLimit(int singleMonthLimit) {
        this.singleMonthLimit = singleMonthLimit;
    }

    public int getMonthQuantity() {
        return monthQuantity;
    }

    public void setMonthQuantity(int monthQuantity) {
        this.monthQuantity = monthQuantity;
    }

    public int getSingleDayLimit() {
        return singleDayLimit;
    }

    public void setSingleDayLimit(int singleDayLimit) {
        this.singleDayLimit = singleDayLimit;
    }

    public int getSupportAip() {
        return supportAip;
    }

    public void setSupportAip(int supportAip) {
        this.supportAip = supportAip;
    }

    public boolean isSupportAip() {
        // Only the value 1 counts as support; 0, 2 or any other number gives false.
        return 1 == supportAip;
    }


    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the private
     * Parcel constructor.
     */
    public static final Creator<PayChannel> CREATOR = new Creator<PayChannel>() {
        @Override
        public PayChannel createFromParcel(Parcel in) {
            return new PayChannel(in);
        }

        @Override
        public PayChannel[] newArray(int size) {
            return new PayChannel[size];
        }
    };

    /**
     * Must read fields in exactly the order writeToParcel writes them: singleLimit, monthQuantity,
     * singleMonthLimit, dayQuantity, singleDayLimit, supportAip. All six are ints, so swapping two
     * reads silently moves values between fields instead of failing.
     */
    private PayChannel(Parcel parcel) {
        singleLimit = parcel.readInt();
        monthQuantity = parcel.readInt();
        singleMonthLimit = parcel.readInt();
        dayQuantity = parcel.readInt();
        singleDayLimit = parcel.readInt();
        supportAip = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(singleLimit);
        dest.writeInt(monthQuantity);
        dest.writeInt(singleMonthLimit);
        dest.writeInt(dayQuantity);
        dest.writeInt(singleDayLimit);
        dest.writeInt(supportAip);

    }
}
