/*
 * Carries one investment plan's details, including a list of fixed-invest entries, and passes
 * between Android components as a Parcelable. writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order and with the same types, because a Parcel stores
 * no field names. CREATOR hands that constructor to the framework.
 */
package com.belvitix.fund.model.tillplusmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FundAipPlusDetailInfo implements Parcelable {

    public String investPlanId;
    public String tradeAmount;
    public String fundCode;
    public String paymentMethodId;
    public String sendDay;
    public String intervalTimeUnit;
    public String interval;
    private String updatedOn;
    private String createdOn;
    public String nextTriggerDate;
    /**
     * No getter or setter; in this class only the Parcel constructor assigns it, and the three
     * is-methods read it.
     */
    private String status;
    public List<TillPlusRecordTradeInfo.InnerData> fixInvestList;
    /**
     * A double here, written with writeDouble, whereas investCount below is a String.
     */
    public double totalAmount;
    public String investCount;
    public double fixInvestAmount;
    public String fundName;
    public String bankName;
    public String bankCardNo;

    /**
     * Exact, case-sensitive match on "A". A null status, or any code other than "A", "T" and "P",
     * makes all three is-methods false.
     */
    public boolean isNormal() {
        return "A".equals(status);
    }

    public boolean isStop() {
        return "T".equals(status);
    }

    public boolean isPause() {
        return "P".equals(status);
    }

    public FundAipPlusDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.investPlanId);
        dest.writeString(this.tradeAmount);
        dest.writeString(this.fundCode);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.sendDay);
        dest.writeString(this.intervalTimeUnit);
        dest.writeString(this.interval);
        dest.writeString(this.updatedOn);
        dest.writeString(this.createdOn);
        dest.writeString(this.nextTriggerDate);
        dest.writeString(this.status);
        dest.writeList(this.fixInvestList);
        dest.writeDouble(this.totalAmount);
        dest.writeString(this.investCount);
        dest.writeDouble(this.fixInvestAmount);
        // These three are written in an order that differs from their declarations. The
        // constructor reads them in the same order, so both must change together.
        dest.writeString(this.bankName);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.fundName);
    }

    private FundAipPlusDetailInfo(Parcel in) {
        this.investPlanId = in.readString();
        this.tradeAmount = in.readString();
        this.fundCode = in.readString();
        this.paymentMethodId = in.readString();
        this.sendDay = in.readString();
        this.intervalTimeUnit = in.readString();
        this.interval = in.readString();
        this.updatedOn = in.readString();
        this.createdOn = in.readString();
        this.nextTriggerDate = in.readString();
        this.status = in.readString();
        // readList adds into an existing list instead of returning one, so an empty list is made
        // first. The InnerData class loader lets the list's elements be rebuilt.
        this.fixInvestList = new ArrayList<TillPlusRecordTradeInfo.InnerData>();
        in.readList(this.fixInvestList, TillPlusRecordTradeInfo.InnerData.class.getClassLoader());
        this.totalAmount = in.readDouble();
        this.investCount = in.readString();
        this.fixInvestAmount = in.readDouble();
        this.bankName = in.readString();
        this.bankCardNo = in.readString();
        this.fundName = in.readString();
    }

    public static final Parcelable.Creator<FundAipPlusDetailInfo> CREATOR = new Parcelable.Creator<FundAipPlusDetailInfo>() {
        @Override
        public FundAipPlusDetailInfo createFromParcel(Parcel source) {
            return new FundAipPlusDetailInfo(source);
        }

        @Override
        public FundAipPlusDetailInfo[] newArray(int size) {
            return new FundAipPlusDetailInfo[size];
        }
    };
}
