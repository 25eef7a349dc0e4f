/*
 * Parcelable holder for an integer minimum amount, a string maximum amount and a double rise
 * interest rate. Android passes it between components by writing these three fields to a Parcel
 * and reading them back.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class INVESTRISELISTBean implements Parcelable{

    private int INVEST_AMOUNT_MIN;
    /**
     * The maximum is a String while the minimum is an int, so comparing the two needs parsing
     * first.
     */
    private String INVEST_AMOUNT_MAX;
    private double RISE_INTEREST_RATE;

    public int getINVEST_AMOUNT_MIN() {
        return INVEST_AMOUNT_MIN;
    }

    public void setINVEST_AMOUNT_MIN(int INVEST_AMOUNT_MIN) {
        this.INVEST_AMOUNT_MIN = INVEST_AMOUNT_MIN;
    }

    public String getINVEST_AMOUNT_MAX() {
        return INVEST_AMOUNT_MAX;
    }

    public void setINVEST_AMOUNT_MAX(String INVEST_AMOUNT_MAX) {
        this.INVEST_AMOUNT_MAX = INVEST_AMOUNT_MAX;
    }

    public double getRISE_INTEREST_RATE() {
        return RISE_INTEREST_RATE;
    }

    public void setRISE_INTEREST_RATE(double RISE_INTEREST_RATE) {
        this.RISE_INTEREST_RATE = RISE_INTEREST_RATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, String, double, and it must match the read order in the Parcel
        // constructor. Reordering either side shifts the values that are read back.
        dest.writeInt(this.INVEST_AMOUNT_MIN);
        dest.writeString(this.INVEST_AMOUNT_MAX);
        dest.writeDouble(this.RISE_INTEREST_RATE);
    }

    public INVESTRISELISTBean() {
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private INVESTRISELISTBean(Parcel in) {
        this.INVEST_AMOUNT_MIN = in.readInt();
        this.INVEST_AMOUNT_MAX = in.readString();
        this.RISE_INTEREST_RATE = in.readDouble();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances. newArray only allocates an array of
     * null entries of the given size.
     */
    public static final Creator<INVESTRISELISTBean> CREATOR = new Creator<INVESTRISELISTBean>() {
        @Override
        public INVESTRISELISTBean createFromParcel(Parcel source) {
            return new INVESTRISELISTBean(source);
        }

        @Override
        public INVESTRISELISTBean[] newArray(int size) {
            return new INVESTRISELISTBean[size];
        }
    };
}
