/*
 * Holds a user's asset summary as read from JSON and passed between Android components as a
 * Parcelable. The outer object carries three totals, a string flag and a list of first-level
 * account rows. Each row is a nested bean that can hold a list of the same bean type for its child
 * rows, so one type serves both levels. The getShow methods turn stored doubles into display
 * strings through DecimalUtil, while hasAsset and canEdit test for the flag value "1". Parcel
 * writing and the Parcel constructors must keep the same field order, because parcel values carry
 * no names.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.utils.DecimalUtil;

import java.util.List;

public class UserAsset implements Parcelable {

    /**
     * Rebuilds an instance through the protected Parcel constructor; Android looks this field up
     * by the name CREATOR, so it must stay public, static and final and keep that name.
     */
    public static final Creator<UserAsset> CREATOR = new Creator<UserAsset>() {
        @Override
        public UserAsset createFromParcel(Parcel source) {
            return new UserAsset(source);
        }

        @Override
        public UserAsset[] newArray(int size) {
            return new UserAsset[size];
        }
    };

    private double totalAssets;
    private double netAssets;
    /**
     * Under Gson's default naming this field binds to the JSON key spelled with a capital L, so
     * renaming the field changes which key is read.
     */
    private double Liabilities;
    /**
     * The annotation fixes the JSON key to the spelling shown, independent of the field name and
     * of the accessor names.
     */
    @SerializedName("fristAccountlist")
    private List<FirstAccountlistBean> fristAccountlist;

    public double getTotalAssets() {
        return totalAssets;
    }

    /**
     * Formatting is left entirely to DecimalUtil.formatYiMoney, and the other two getShow methods
     * make the same call, so all three totals render alike.
     */
    public String getShowTotalAssets() {
        return DecimalUtil.formatYiMoney(totalAssets);
    }

    public void setTotalAssets(double totalAssets) {
        this.totalAssets = totalAssets;
    }

    public double getNetAssets() {
        return netAssets;
    }

    public String getShowNetAssets() {
        return DecimalUtil.formatYiMoney(netAssets);
    }

    public void setNetAssets(double netAssets) {
        this.netAssets = netAssets;
    }

    public double getLiabilities() {
        return Liabilities;
    }

    public String getShowLiabilities() {
        return DecimalUtil.formatYiMoney(Liabilities);
    }

    public void setLiabilities(double liabilities) {
        Liabilities = liabilities;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * when the JSON had no such key or the parcel held a null list.
     */
    public List<FirstAccountlistBean> getFirstAccountlist() {
        return fristAccountlist;
    }

    /** 记账本是否开通 */

    private String ifAssets;


    public String getIfAssets() {
        return ifAssets;
    }

    public void setIfAssets(String ifAssets) {
        this.ifAssets = ifAssets;
    }

    /**
     * True only for the exact string "1"; null, "0" or any other value gives false, and calling
     * equals on the literal keeps a null flag from throwing.
     */
    public boolean hasAsset(){
        return "1".equals(ifAssets);
    }

    public void setFirstAccountlist(List<FirstAccountlistBean> fristAccountlist) {
        this.fristAccountlist = fristAccountlist;
    }

    /**
     * One account row, used both for the first-level entries in the outer list and for the child
     * rows in secondAccountList, which nests this same type.
     */
    public static class FirstAccountlistBean implements Parcelable {

        public static final Creator<FirstAccountlistBean> CREATOR = new Creator<FirstAccountlistBean>() {
            @Override
            public FirstAccountlistBean createFromParcel(Parcel source) {
                return new FirstAccountlistBean(source);
            }

            @Override
            public FirstAccountlistBean[] newArray(int size) {
                return new FirstAccountlistBean[size];
            }
        };

        private double amount;
        private String colour;
        private String firstAccountId;
        private String firstAccountCode;
        private String module;
        private String firstAccountName;
        private String assetId;
        private String secondAccountName;
        private String secondAccountId;
        private String ifEdit;
        /**
         * Child rows of the same type; parcelling recurses through this list, so every level is
         * written and read with the same field order.
         */
        private List<FirstAccountlistBean> secondAccountList;
        private boolean isOpen;
        /** 类目对应描述 */
        private String mark;

        public double getAmount() {
            return amount;
        }

        /**
         * The sign comes only from module: "1" gives no prefix, and every other value, including
         * null and the debt value "-1" from UserAssetDic.Module, gives a leading minus. An amount
         * of 50 with module "-1" yields "-￥" followed by DecimalUtil's text for 50.
         */
        public String getShowAmount() {
            return ("1".equals(module) ? "" : "-") + "￥" + DecimalUtil.formatYiMoney(amount);
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getColour() {

            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getFirstAccountId() {
            return firstAccountId;
        }

        public void setFirstAccountId(String firstAccountId) {
            this.firstAccountId = firstAccountId;
        }

        public String getFirstAccountCode() {
            return firstAccountCode;
        }

        public void setFirstAccountCode(String firstAccountCode) {
            this.firstAccountCode = firstAccountCode;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getFirstAccountName() {
            return firstAccountName;
        }

        public void setFirstAccountName(String firstAccountName) {
            this.firstAccountName = firstAccountName;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getSecondAccountName() {
            return secondAccountName;
        }

        public void setSecondAccountName(String secondAccountName) {
            this.secondAccountName = secondAccountName;
        }

        public String getIfEdit() {
            return ifEdit;
        }

        /**
         * Same rule as hasAsset: only the exact string "1" counts, so a null ifEdit means not
         * editable.
         */
        public boolean canEdit() {
            return "1".equals(ifEdit);
        }

        public void setIfEdit(String ifEdit) {
            this.ifEdit = ifEdit;
        }

        public List<FirstAccountlistBean> getSecondAccountList() {
            return secondAccountList;
        }

        public void setSecondAccountList(List<FirstAccountlistBean> secondAccountList) {
            this.secondAccountList = secondAccountList;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public FirstAccountlistBean() {
        }

        public String getSecondAccountId() {
            return secondAccountId;
        }

        public void setSecondAccountId(String secondAccountId) {
            this.secondAccountId = secondAccountId;
        }

        /**
         * The field order here must match the Parcel constructor below exactly; a new field has to
         * go in at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.amount);
            dest.writeString(this.colour);
            dest.writeString(this.firstAccountId);
            dest.writeString(this.firstAccountCode);
            dest.writeString(this.module);
            dest.writeString(this.firstAccountName);
            dest.writeString(this.assetId);
            dest.writeString(this.secondAccountName);
            dest.writeString(this.secondAccountId);
            dest.writeString(this.ifEdit);
            // A boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
            dest.writeString(this.mark);
            // writeTypedList records a null list with a marker, so createTypedArrayList reads null
            // back rather than an empty list.
            dest.writeTypedList(this.secondAccountList);
        }

        FirstAccountlistBean(Parcel in) {
            this.amount = in.readDouble();
            this.colour = in.readString();
            this.firstAccountId = in.readString();
            this.firstAccountCode = in.readString();
            this.module = in.readString();
            this.firstAccountName = in.readString();
            this.assetId = in.readString();
            this.secondAccountName = in.readString();
            this.secondAccountId = in.readString();
            this.ifEdit = in.readString();
            this.isOpen = in.readByte() != 0;
            this.mark = in.readString();
            this.secondAccountList = in.createTypedArrayList(FirstAccountlistBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public UserAsset() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalAssets);
        dest.writeDouble(this.netAssets);
        dest.writeDouble(this.Liabilities);
        // ifAssets sits between the doubles and the list here even though it is declared after the
        // list field; the constructor below follows this write order, not declaration order.
        dest.writeString(this.ifAssets);
        dest.writeTypedList(this.fristAccountlist);
    }

    protected UserAsset(Parcel in) {
        this.totalAssets = in.readDouble();
        this.netAssets = in.readDouble();
        this.Liabilities = in.readDouble();
        this.ifAssets = in.readString();
        this.fristAccountlist = in.createTypedArrayList(FirstAccountlistBean.CREATOR);
    }
}
