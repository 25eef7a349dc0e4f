/*
 * Holds the serial number and date returned for a fund purchase and passes them through a Parcel.
 * Gson's SerializedName makes each field accept either of two JSON keys.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FundBuySuccess implements Parcelable {
    /**
     * Gson writes the field as APPLY_SERIAL_NO but also fills it from APPSHEET_SERIALNO when
     * reading. If a reply carries both keys, the one Gson meets last wins.
     */
    @SerializedName(value = "APPLY_SERIAL_NO", alternate = "APPSHEET_SERIALNO")
    private String APPLY_SERIAL_NO;
    @SerializedName(value = "CONFIRM_DATE", alternate = "TRANSACTION_DATE")
    private String CONFIRM_DATE;

    public FundBuySuccess() {
    }

    public String getAPPLY_SERIAL_NO() {
        return APPLY_SERIAL_NO;
    }

    public void setAPPLY_SERIAL_NO(String APPLY_SERIAL_NO) {
        this.APPLY_SERIAL_NO = APPLY_SERIAL_NO;
    }

    public String getCONFIRM_DATE() {
        return CONFIRM_DATE;
    }

    public void setCONFIRM_DATE(String CONFIRM_DATE) {
        this.CONFIRM_DATE = CONFIRM_DATE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, serial number then date, must match the reads in the Parcel
        // constructor.
        dest.writeString(this.APPLY_SERIAL_NO);
        dest.writeString(this.CONFIRM_DATE);
    }

    protected FundBuySuccess(Parcel in) {
        this.APPLY_SERIAL_NO = in.readString();
        this.CONFIRM_DATE = in.readString();
    }

    public static final Creator<FundBuySuccess> CREATOR = new Creator<FundBuySuccess>() {
        @Override
        public FundBuySuccess createFromParcel(Parcel source) {
            return new FundBuySuccess(source);
        }

        @Override
        public FundBuySuccess[] newArray(int size) {
            return new FundBuySuccess[size];
        }
    };
}
