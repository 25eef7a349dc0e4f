/*
 * Holds one investment record (amount, time, investor name and auto-invest flag) and can be passed
 * between Android components as a Parcelable. writeToParcel writes the four fields in a fixed
 * order. The private Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The public no-arg constructor plus the setters serve other ways of creating an item.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductInvestItem implements Parcelable {
    private double INVEST_AMOUNT;
    private String INVEST_TIME;
    private String NAME;
    private int IS_AUTO_INVEST;
    private static final int AUTO_INVEST = 1;

    /**
     * Android finds this public static field by the name CREATOR when rebuilding items; it hands
     * each parcel to the private constructor.
     */
    public static final Parcelable.Creator<ProductInvestItem> CREATOR = new Parcelable.Creator<ProductInvestItem>() {

        @Override
        public ProductInvestItem createFromParcel(Parcel source) {
            return new ProductInvestItem(source);
        }

        @Override
        public ProductInvestItem[] newArray(int size) {
            return new ProductInvestItem[size];
        }
    };

    /**
     * 设置：投资金额
     */
    public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
        this.INVEST_AMOUNT = INVEST_AMOUNT;
    }

    /**
     * 获取：投资金额
     */
    public double getINVEST_AMOUNT() {
        return INVEST_AMOUNT;
    }

    /**
     * 设置：投资时间
     */
    public void setINVEST_TIME(String INVEST_TIME) {
        this.INVEST_TIME = INVEST_TIME;
    }

    /**
     * 获取：投资时间
     */
    public String getINVEST_TIME() {
        return INVEST_TIME;
    }

    /**
     * 设置：投资人名称
     */
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * 获取：投资人名称
     */
    public String getNAME() {
        return NAME;
    }

    /**
     * 设置：投标（0代表非自动投标，1代表自动投标）
     */
    public void setIS_AUTO_INVEST(int IS_AUTO_INVEST) {
        this.IS_AUTO_INVEST = IS_AUTO_INVEST;
    }

    /**
     * 获取：投标（0代表非自动投标，1代表自动投标）
     */
    public int getIS_AUTO_INVEST() {
        return IS_AUTO_INVEST;
    }

    /**
     * Only 1 counts as auto invest; the default 0 gives false.
     */
    public boolean isAutoInvest(){
        return IS_AUTO_INVEST == AUTO_INVEST;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order double, string, string, int must match the reads in the private constructor;
        // reordering one side shifts every later value.
        dest.writeDouble(INVEST_AMOUNT);
        dest.writeString(INVEST_TIME);
        dest.writeString(NAME);
        dest.writeInt(IS_AUTO_INVEST);
    }

    public ProductInvestItem() {
    }

    private ProductInvestItem(Parcel in) {
        this.INVEST_AMOUNT = in.readDouble();
        this.INVEST_TIME = in.readString();
        this.NAME = in.readString();
        this.IS_AUTO_INVEST = in.readInt();
    }
}
