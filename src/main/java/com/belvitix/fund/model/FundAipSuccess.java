/*
 * Holds six text values, serial and plan numbers plus several dates and a time, and passes them
 * between components through a Parcel. There is no logic beyond accessors. writeToParcel and the
 * Parcel constructor must keep the same six-field order.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FundAipSuccess implements Parcelable{
    private String appsheetserialno;
    private String buyplanno;
    private String firstinvestdate;
    private String operdate;
    private String transactiondate;
    private String opertime;

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public String getFirstinvestdate() {
        return firstinvestdate;
    }

    public void setFirstinvestdate(String firstinvestdate) {
        this.firstinvestdate = firstinvestdate;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getOpertime() {
        return opertime;
    }

    public void setOpertime(String opertime) {
        this.opertime = opertime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is appsheetserialno, buyplanno, firstinvestdate, operdate,
        // transactiondate, opertime. The Parcel constructor reads in that same sequence, and
        // swapping two lines in only one method would silently exchange those values.
        dest.writeString(this.appsheetserialno);
        dest.writeString(this.buyplanno);
        dest.writeString(this.firstinvestdate);
        dest.writeString(this.operdate);
        dest.writeString(this.transactiondate);
        dest.writeString(this.opertime);
    }

    /**
     * The public no-arg constructor lets an empty instance be built and filled through setters,
     * apart from the Parcel path.
     */
    public FundAipSuccess() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; a null written by writeString
     * comes back as null.
     */
    protected FundAipSuccess(Parcel in) {
        this.appsheetserialno = in.readString();
        this.buyplanno = in.readString();
        this.firstinvestdate = in.readString();
        this.operdate = in.readString();
        this.transactiondate = in.readString();
        this.opertime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. It delegates to the
     * protected Parcel constructor, and newArray returns a typed array of the given size.
     */
    public static final Creator<FundAipSuccess> CREATOR = new Creator<FundAipSuccess>() {
        @Override
        public FundAipSuccess createFromParcel(Parcel source) {
            return new FundAipSuccess(source);
        }

        @Override
        public FundAipSuccess[] newArray(int size) {
            return new FundAipSuccess[size];
        }
    };
}
