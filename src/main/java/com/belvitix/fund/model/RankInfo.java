/*
 * Holds one ranking entry made of an amount, a title and a rank, and implements Parcelable so that
 * Android can flatten it into a Parcel and rebuild it through CREATOR.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankInfo implements Parcelable {

    private double INVEST_AMOUNT;



    private String ACTIVITY_TITLE;



    private int RANK;

    public RankInfo(double INVEST_AMOUNT, String ACTIVITY_TITLE, int RANK) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
        this.ACTIVITY_TITLE = ACTIVITY_TITLE;
        this.RANK = RANK;
    }

    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    public String getACTIVITY_TITLE() {
        return ACTIVITY_TITLE;
    }

    public void setACTIVITY_TITLE(String ACTIVITY_TITLE) {
        this.ACTIVITY_TITLE = ACTIVITY_TITLE;
    }

    public int getRANK() {
        return RANK;
    }

    public void setRANK(int RANK) {
        this.RANK = RANK;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as double, then String, then int; the Parcel constructor must read
        // them back in this same order and with the same types, or every later value is read from
        // the wrong bytes.
        dest.writeDouble(this.INVEST_AMOUNT);
        dest.writeString(this.ACTIVITY_TITLE);
        dest.writeInt(this.RANK);
    }

    /**
     * Rebuilds an instance from a Parcel that writeToParcel filled. It is protected, so code
     * outside the package and its subclasses creates instances from a Parcel through CREATOR.
     */
    protected RankInfo(Parcel in) {
        this.INVEST_AMOUNT = in.readDouble();
        this.ACTIVITY_TITLE = in.readString();
        this.RANK = in.readInt();
    }

    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel source) {
            return new RankInfo(source);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };
}
