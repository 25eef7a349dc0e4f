/*
 * Carries a redemption result between Android components: one long arrivedTime plus a list of
 * per-fund entries, each holding a failure reason, a status code, a fund code, a share amount and
 * a fund name. The outer class and the nested ListBean both implement Parcelable by hand. Each
 * writes its fields in a fixed order, and its Parcel constructor reads them back in that same
 * order. The outer parcel embeds the list through ListBean.CREATOR, so the two layouts are nested
 * and must change together.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CombRedeem implements Parcelable {
    private long arrivedTime;

    /**
     * May be null; writeTypedList records a null list as a marker, and createTypedArrayList turns
     * that marker back into null rather than an empty list.
     */
    private List<ListBean> list;

    public long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.arrivedTime);
        // Must stay after arrivedTime, because the Parcel constructor reads the long first and
        // then the list.
        dest.writeTypedList(this.list);
    }

    public CombRedeem() {
    }

    protected CombRedeem(Parcel in) {
        this.arrivedTime = in.readLong();
        // ListBean.CREATOR rebuilds each element, so any change to ListBean's parcel layout also
        // changes what this read consumes.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<CombRedeem> CREATOR = new Parcelable.Creator<CombRedeem>() {
        @Override
        public CombRedeem createFromParcel(Parcel source) {
            return new CombRedeem(source);
        }

        @Override
        public CombRedeem[] newArray(int size) {
            return new CombRedeem[size];
        }
    };

    public static class ListBean implements Parcelable {
        private String FAIL_REASON;
        private int STATUS;
        private String FUND_CODE;
        private double FUND_SHARE;
        private String FUND_NAME;

        public String getFAIL_REASON() {
            return FAIL_REASON;
        }

        public void setFAIL_REASON(String FAIL_REASON) {
            this.FAIL_REASON = FAIL_REASON;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getFUND_CODE() {
            return FUND_CODE;
        }

        public void setFUND_CODE(String FUND_CODE) {
            this.FUND_CODE = FUND_CODE;
        }

        public double getFUND_SHARE() {
            return FUND_SHARE;
        }

        public void setFUND_SHARE(double FUND_SHARE) {
            this.FUND_SHARE = FUND_SHARE;
        }

        public String getFUND_NAME() {
            return FUND_NAME;
        }

        public void setFUND_NAME(String FUND_NAME) {
            this.FUND_NAME = FUND_NAME;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here (string, int, string, double, string) must match ListBean(Parcel)
            // exactly, since a Parcel stores no field names and a mismatch shifts every later
            // read.
            dest.writeString(this.FAIL_REASON);
            dest.writeInt(this.STATUS);
            dest.writeString(this.FUND_CODE);
            dest.writeDouble(this.FUND_SHARE);
            dest.writeString(this.FUND_NAME);
        }

        public ListBean() {
        }

        ListBean(Parcel in) {
            this.FAIL_REASON = in.readString();
            this.STATUS = in.readInt();
            this.FUND_CODE = in.readString();
            this.FUND_SHARE = in.readDouble();
            this.FUND_NAME = in.readString();
        }

        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
