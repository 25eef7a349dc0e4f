/*
 * Holds one child account row in flat string form, together with its first-level parent's id and
 * name, so the row can be passed on as a Parcelable. transferData builds it from a
 * UserAsset.FirstAccountlistBean and the parent's id and name, turning the double amount into a
 * string. The Module constants name the two module values, "1" for assets and "-1" for debts,
 * matching the "1" test in FirstAccountlistBean.getShowAmount. Writing and reading the parcel both
 * use the same order of nine strings.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserAssetDic implements Parcelable {

    /**
     * Android finds this by the field name CREATOR and calls the protected Parcel constructor
     * through it.
     */
    public static final Creator<UserAssetDic> CREATOR = new Creator<UserAssetDic>() {
        @Override
        public UserAssetDic createFromParcel(Parcel source) {
            return new UserAssetDic(source);
        }

        @Override
        public UserAssetDic[] newArray(int size) {
            return new UserAssetDic[size];
        }
    };

    private String secondAccountId;
    private String secondAccountName;
    private String module;
    /**
     * Kept as a string, unlike the double in FirstAccountlistBean; transferData fills it with
     * String.valueOf, so 100 becomes "100.0" and 12.5 becomes "12.5".
     */
    private String amount;
    private String mark;
    /**
     * transferData never sets this, so a converted row carries null here until a setter or the
     * parcel fills it.
     */
    private String accountAssetId;
    private String assetId;
    private String firstAccountId;
    private String firstAccountName;

    public String getSecondAccountId() {
        return secondAccountId;
    }

    public void setSecondAccountId(String secondAccountId) {
        this.secondAccountId = secondAccountId;
    }

    public String getSecondAccountName() {
        return secondAccountName;
    }

    public void setSecondAccountName(String secondAccountName) {
        this.secondAccountName = secondAccountName;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAccountAssetId() {
        return accountAssetId;
    }

    public void setAccountAssetId(String accountAssetId) {
        this.accountAssetId = accountAssetId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getFirstAccountId() {
        return firstAccountId;
    }

    public void setFirstAccountId(String firstAccountId) {
        this.firstAccountId = firstAccountId;
    }

    public String getFirstAccountName() {
        return firstAccountName;
    }

    public void setFirstAccountName(String firstAccountName) {
        this.firstAccountName = firstAccountName;
    }

    /**
     * Source retention drops the annotation from class files; callers use only its two String
     * constants, which compile in as literals.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Module {

        String Asset = "1";
        String Debt = "-1";

    }

    public UserAssetDic() {
    }


    /**
     * Copies the child row's fields one by one and takes the first-level id and name from the
     * caller, because the child row is passed alone, without its parent. A null row throws
     * NullPointerException at the first getter call. colour, code, ifEdit and isOpen are not
     * carried over.
     */
    public static UserAssetDic transferData(String firstAccountId, String firstAccountName, UserAsset.FirstAccountlistBean secondAccountlistBean) {
        UserAssetDic dic = new UserAssetDic();
        dic.setSecondAccountId(secondAccountlistBean.getSecondAccountId());
        dic.setSecondAccountName(secondAccountlistBean.getSecondAccountName());
        dic.setModule(secondAccountlistBean.getModule());
        dic.setAmount(String.valueOf(secondAccountlistBean.getAmount()));
        dic.setMark(secondAccountlistBean.getMark());
        dic.setAssetId(secondAccountlistBean.getAssetId());
        dic.setFirstAccountId(firstAccountId);
        dic.setFirstAccountName(firstAccountName);
        return dic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine strings in a fixed order that the constructor below must read back in the same order;
     * writeString accepts null, so unset fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.secondAccountId);
        dest.writeString(this.secondAccountName);
        dest.writeString(this.module);
        dest.writeString(this.amount);
        dest.writeString(this.mark);
        dest.writeString(this.accountAssetId);
        dest.writeString(this.assetId);
        dest.writeString(this.firstAccountId);
        dest.writeString(this.firstAccountName);
    }

    protected UserAssetDic(Parcel in) {
        this.secondAccountId = in.readString();
        this.secondAccountName = in.readString();
        this.module = in.readString();
        this.amount = in.readString();
        this.mark = in.readString();
        this.accountAssetId = in.readString();
        this.assetId = in.readString();
        this.firstAccountId = in.readString();
        this.firstAccountName = in.readString();
    }
}
