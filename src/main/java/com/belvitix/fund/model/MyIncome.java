/*
 * Holds a phone number, two independent pairs of authorization and popup flags (plain and
 * YM-prefixed), and a list of code/name entries, and moves them between Android components as a
 * Parcelable. The int flags are read through boolean helpers that treat only 1 as true.
 * writeToParcel and the protected Parcel constructor must handle the fields in the same order.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyIncome implements Parcelable {

    /**
     * Android finds this static field by name to rebuild MyIncome from a Parcel.
     */
    public static final Creator<MyIncome> CREATOR = new Creator<MyIncome>() {
        @Override
        public MyIncome createFromParcel(Parcel in) {
            return new MyIncome(in);
        }

        @Override
        public MyIncome[] newArray(int size) {
            return new MyIncome[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * 绑定手机号
     */
    private String PHONE_NUM;

    /**
     * 授权状态 1:有授权
     */
    private int IS_SIGN;

    /**
     * 是否弹窗 1:展示
     */
    private int IS_SHOW;

    /**
     * YM 是否弹窗 1:展示
     */
    private int YM_IS_SHOW;
    /**
     * YM 授权状态 1:有授权
     */
    private int YM_IS_SIGN;

    public int getIS_SIGN() {
        return IS_SIGN;
    }

    public void setIS_SIGN(int IS_SIGN) {
        this.IS_SIGN = IS_SIGN;
    }

    public int getIS_SHOW() {
        return IS_SHOW;
    }

    public void setIS_SHOW(int IS_SHOW) {
        this.IS_SHOW = IS_SHOW;
    }

    /**
     * Only IS_SHOW == 1 gives true. The default 0, when the value is absent, means no popup.
     */
    public boolean isShow() {
        return IS_SHOW == 1;
    }

    public boolean isAgree() {
        return IS_SIGN == 1;
    }

    /**
     * Reads the YM pair, which is stored and checked apart from IS_SHOW and IS_SIGN, so one pair
     * can be true while the other is false.
     */
    public boolean isYMShow() {
        return YM_IS_SHOW == 1;
    }

    public boolean isYMAgree() {
        return YM_IS_SIGN == 1;
    }

    public String getPHONE_NUM() {
        return PHONE_NUM;
    }

    public void setPHONE_NUM(String PHONE_NUM) {
        this.PHONE_NUM = PHONE_NUM;
    }

    public int getYM_IS_SHOW() {
        return YM_IS_SHOW;
    }

    public void setYM_IS_SHOW(int YM_IS_SHOW) {
        this.YM_IS_SHOW = YM_IS_SHOW;
    }

    public int getYM_IS_SIGN() {
        return YM_IS_SIGN;
    }

    public void setYM_IS_SIGN(int YM_IS_SIGN) {
        this.YM_IS_SIGN = YM_IS_SIGN;
    }

    public List<Inst_Info> getINST_INFO() {
        return INST_INFO;
    }

    public void setINST_INFO(List<Inst_Info> INST_INFO) {
        this.INST_INFO = INST_INFO;
    }

    private List<Inst_Info> INST_INFO;


    /**
     * The write order is phone, IS_SIGN, IS_SHOW, YM_IS_SHOW, YM_IS_SIGN, then the list, and the
     * constructor reads in that order. writeTypedList also accepts a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.PHONE_NUM);
        dest.writeInt(this.IS_SIGN);
        dest.writeInt(this.IS_SHOW);
        dest.writeInt(this.YM_IS_SHOW);
        dest.writeInt(this.YM_IS_SIGN);
        dest.writeTypedList(this.INST_INFO);
    }

    public MyIncome() {
    }

    /**
     * createTypedArrayList rebuilds each entry through Inst_Info.CREATOR and returns null when a
     * null list was written, so INST_INFO can be null after unparceling.
     */
    protected MyIncome(Parcel in) {
        this.PHONE_NUM = in.readString();
        this.IS_SIGN = in.readInt();
        this.IS_SHOW = in.readInt();
        this.YM_IS_SHOW = in.readInt();
        this.YM_IS_SIGN = in.readInt();
        this.INST_INFO = in.createTypedArrayList(Inst_Info.CREATOR);
    }


    /**
     * Holds a code and a name, parceled code first, then name. The Parcel constructor reads them
     * in that same order.
     */
    public static class Inst_Info implements Parcelable {

        public static final Parcelable.Creator<Inst_Info> CREATOR = new Parcelable.Creator<Inst_Info>() {
            @Override
            public Inst_Info createFromParcel(Parcel in) {
                return new Inst_Info(in);
            }

            @Override
            public Inst_Info[] newArray(int size) {
                return new Inst_Info[size];
            }
        };
        /**
         * INST_CODE 渠道代码
         */
        private String INST_CODE;
        /**
         * INST_NAME 渠道名称
         */
        private String INST_NAME;

        public String getINST_CODE() {
            return INST_CODE;
        }

        public void setINST_CODE(String INST_CODE) {
            this.INST_CODE = INST_CODE;
        }

        public String getINST_NAME() {
            return INST_NAME;
        }

        public void setINST_NAME(String INST_NAME) {
            this.INST_NAME = INST_NAME;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.INST_CODE);
            dest.writeString(this.INST_NAME);
        }

        public Inst_Info() {
        }

        Inst_Info(Parcel in) {
            this.INST_CODE = in.readString();
            this.INST_NAME = in.readString();
        }
    }
}
