/*
 * Wraps two lists of SupportBankInfo, bankList and otherBankList, so both travel together in one
 * Parcel. writeToParcel writes bankList first and then otherBankList. The private Parcel
 * constructor reads them back in that same order into new lists, using SupportBankInfo's class
 * loader to rebuild each element.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SupportBankList implements Parcelable {
    private ArrayList<SupportBankInfo> bankList;
    private ArrayList<SupportBankInfo> otherBankList;

    /**
     * Both lists stay null until they are set.
     */
    public SupportBankList() {
    }

    public SupportBankList(ArrayList<SupportBankInfo> bankList, ArrayList<SupportBankInfo> otherBankList) {
        this.bankList = bankList;
        this.otherBankList = otherBankList;
    }

    public ArrayList<SupportBankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<SupportBankInfo> bankList) {
        this.bankList = bankList;
    }

    public ArrayList<SupportBankInfo> getOtherBankList() {
        return otherBankList;
    }

    public void setOtherBankList(ArrayList<SupportBankInfo> otherBankList) {
        this.otherBankList = otherBankList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.bankList);
        dest.writeList(this.otherBankList);
    }

    /**
     * Each field gets a new ArrayList before readList appends into it, so neither list is null
     * after unparceling. Swapping the two reads would put each list's entries into the other
     * field.
     */
    private SupportBankList(Parcel in) {
        this.bankList = new ArrayList<SupportBankInfo>();
        in.readList(this.bankList, SupportBankInfo.class.getClassLoader());
        this.otherBankList = new ArrayList<SupportBankInfo>();
        in.readList(this.otherBankList, SupportBankInfo.class.getClassLoader());

    }

    public static final Parcelable.Creator<SupportBankList> CREATOR = new Parcelable.Creator<SupportBankList>() {
        public SupportBankList createFromParcel(Parcel source) {
            return new SupportBankList(source);
        }

        public SupportBankList[] newArray(int size) {
            return new SupportBankList[size];
        }
    };
}
