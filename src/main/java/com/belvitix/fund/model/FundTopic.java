/*
 * Describes a fund theme: its name, subtitle, content, tag, link, picture path and size, period,
 * weekly ratio and a list of FundTopicItem entries, one per fund. Both classes are Parcelable.
 * writeToParcel writes fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. FUND_LIST is written and rebuilt through FundTopicItem.CREATOR. Apart from
 * parcelling, the classes only store and return values.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FundTopic implements Parcelable {

    private String THEME_NAME;
    private String LINK_URL;
    /**
     * FUND_SIZE is stored apart from FUND_LIST, and nothing here keeps it equal to the list's
     * size.
     */
    private int FUND_SIZE;
    private String THEME_ID;
    /**
     * HEIGHT and WIDTH are plain ints stored next to PIC_PATH, with no unit or range check applied
     * here.
     */
    private int HEIGHT;
    private String PIC_PATH;
    private String THEME_CONTENT;
    private String THEME_SUB_NAME;
    private int WIDTH;
    private ArrayList<FundTopicItem> FUND_LIST;
    private double RATIOWEEK;
    private String PERIOD;
    private String THEME_TAG;

    /**
     * This protected constructor is the only one, so outside subclasses every instance comes from
     * CREATOR. Reads must follow writeToParcel exactly, because a Parcel keeps no field names.
     * Adding, dropping or reordering a field on one side only shifts every later read.
     */
    protected FundTopic(Parcel in) {
        THEME_NAME = in.readString();
        LINK_URL = in.readString();
        FUND_SIZE = in.readInt();
        THEME_ID = in.readString();
        HEIGHT = in.readInt();
        PIC_PATH = in.readString();
        THEME_CONTENT = in.readString();
        THEME_SUB_NAME = in.readString();
        WIDTH = in.readInt();
        // Pairs with writeTypedList and builds each element with FundTopicItem.CREATOR. A null
        // list written there comes back as null, not as an empty list.
        FUND_LIST = in.createTypedArrayList(FundTopicItem.CREATOR);
        RATIOWEEK = in.readDouble();
        PERIOD = in.readString();
        THEME_TAG = in.readString();
    }

    /**
     * flags is not used. The order of these writes is the contract the Parcel constructor relies
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(THEME_NAME);
        dest.writeString(LINK_URL);
        dest.writeInt(FUND_SIZE);
        dest.writeString(THEME_ID);
        dest.writeInt(HEIGHT);
        dest.writeString(PIC_PATH);
        dest.writeString(THEME_CONTENT);
        dest.writeString(THEME_SUB_NAME);
        dest.writeInt(WIDTH);
        dest.writeTypedList(FUND_LIST);
        dest.writeDouble(RATIOWEEK);
        dest.writeString(PERIOD);
        dest.writeString(THEME_TAG);
    }

    /**
     * Returns 0 because neither class holds file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild FundTopic from a Parcel. newArray only allocates, so
     * newArray(3) gives an array of three null slots.
     */
    public static final Creator<FundTopic> CREATOR = new Creator<FundTopic>() {
        @Override
        public FundTopic createFromParcel(Parcel in) {
            return new FundTopic(in);
        }

        @Override
        public FundTopic[] newArray(int size) {
            return new FundTopic[size];
        }
    };

    public String getTHEME_NAME() {
        return THEME_NAME;
    }

    public void setTHEME_NAME(String THEME_NAME) {
        this.THEME_NAME = THEME_NAME;
    }

    public String getLINK_URL() {
        return LINK_URL;
    }

    public void setLINK_URL(String LINK_URL) {
        this.LINK_URL = LINK_URL;
    }

    public int getFUND_SIZE() {
        return FUND_SIZE;
    }

    public void setFUND_SIZE(int FUND_SIZE) {
        this.FUND_SIZE = FUND_SIZE;
    }

    public String getTHEME_ID() {
        return THEME_ID;
    }

    public void setTHEME_ID(String THEME_ID) {
        this.THEME_ID = THEME_ID;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public String getPIC_PATH() {
        return PIC_PATH;
    }

    public void setPIC_PATH(String PIC_PATH) {
        this.PIC_PATH = PIC_PATH;
    }

    public String getTHEME_CONTENT() {
        return THEME_CONTENT;
    }

    public void setTHEME_CONTENT(String THEME_CONTENT) {
        this.THEME_CONTENT = THEME_CONTENT;
    }

    public String getTHEME_SUB_NAME() {
        return THEME_SUB_NAME;
    }

    public void setTHEME_SUB_NAME(String THEME_SUB_NAME) {
        this.THEME_SUB_NAME = THEME_SUB_NAME;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public ArrayList<FundTopicItem> getFUND_LIST() {
        return FUND_LIST;
    }

    public void setFUND_LIST(ArrayList<FundTopicItem> FUND_LIST) {
        this.FUND_LIST = FUND_LIST;
    }

    public double getRATIOWEEK() {
        return RATIOWEEK;
    }

    public void setRATIOWEEK(double RATIOWEEK) {
        this.RATIOWEEK = RATIOWEEK;
    }

    public String getPERIOD() {
        return PERIOD;
    }

    public void setPERIOD(String PERIOD) {
        this.PERIOD = PERIOD;
    }

    /**
     * THEME_TAG has a getter but no setter, and only the Parcel constructor assigns it.
     */
    public String getTHEME_TAG() {
        return THEME_TAG;
    }

    /**
     * One fund inside a theme. Unlike FundTopic, it has a public no-argument constructor, so it
     * can be created empty and filled with setters before being parcelled.
     */
    public static class FundTopicItem implements Parcelable {

        private double INCREASE_NUM;
        private String FUND_NAME;
        private int INCREASE_RANGE;
        private String THEME_ID;
        private int SAFE_LEVEL;
        private String FUND_CODE;
        private String INCREASE_RANGE_NAME;
        private int INCOME_LEVEL;
        private String SHARE_TYPE;
        private int FUNDTYPE;
        private String TA_NO;
        private double FIRST_PER_MIN_22;
        private double DISCOUNT;

        public double getINCREASE_NUM() {
            return INCREASE_NUM;
        }

        public void setINCREASE_NUM(double INCREASE_NUM) {
            this.INCREASE_NUM = INCREASE_NUM;
        }

        public String getFUND_NAME() {
            return FUND_NAME;
        }

        public void setFUND_NAME(String FUND_NAME) {
            this.FUND_NAME = FUND_NAME;
        }

        public int getINCREASE_RANGE() {
            return INCREASE_RANGE;
        }

        public void setINCREASE_RANGE(int INCREASE_RANGE) {
            this.INCREASE_RANGE = INCREASE_RANGE;
        }

        public String getTHEME_ID() {
            return THEME_ID;
        }

        public void setTHEME_ID(String THEME_ID) {
            this.THEME_ID = THEME_ID;
        }

        public int getSAFE_LEVEL() {
            return SAFE_LEVEL;
        }

        public void setSAFE_LEVEL(int SAFE_LEVEL) {
            this.SAFE_LEVEL = SAFE_LEVEL;
        }

        public String getFUND_CODE() {
            return FUND_CODE;
        }

        public void setFUND_CODE(String FUND_CODE) {
            this.FUND_CODE = FUND_CODE;
        }

        public String getINCREASE_RANGE_NAME() {
            return INCREASE_RANGE_NAME;
        }

        public void setINCREASE_RANGE_NAME(String INCREASE_RANGE_NAME) {
            this.INCREASE_RANGE_NAME = INCREASE_RANGE_NAME;
        }

        public int getINCOME_LEVEL() {
            return INCOME_LEVEL;
        }

        public void setINCOME_LEVEL(int INCOME_LEVEL) {
            this.INCOME_LEVEL = INCOME_LEVEL;
        }

        public String getSHARE_TYPE() {
            return SHARE_TYPE;
        }

        public void setSHARE_TYPE(String SHARE_TYPE) {
            this.SHARE_TYPE = SHARE_TYPE;
        }

        public int getFUNDTYPE() {
            return FUNDTYPE;
        }

        public void setFUNDTYPE(int FUNDTYPE) {
            this.FUNDTYPE = FUNDTYPE;
        }

        public String getTA_NO() {
            return TA_NO;
        }

        public void setTA_NO(String TA_NO) {
            this.TA_NO = TA_NO;
        }

        public double getFIRST_PER_MIN_22() {
            return FIRST_PER_MIN_22;
        }

        public void setFIRST_PER_MIN_22(double FIRST_PER_MIN_22) {
            this.FIRST_PER_MIN_22 = FIRST_PER_MIN_22;
        }

        public double getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(double DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen values in field order: double, String, int, String, int, String, String,
         * int, String, int, String, double, double. The Parcel constructor below must read the
         * same types in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.INCREASE_NUM);
            dest.writeString(this.FUND_NAME);
            dest.writeInt(this.INCREASE_RANGE);
            dest.writeString(this.THEME_ID);
            dest.writeInt(this.SAFE_LEVEL);
            dest.writeString(this.FUND_CODE);
            dest.writeString(this.INCREASE_RANGE_NAME);
            dest.writeInt(this.INCOME_LEVEL);
            dest.writeString(this.SHARE_TYPE);
            dest.writeInt(this.FUNDTYPE);
            dest.writeString(this.TA_NO);
            dest.writeDouble(this.FIRST_PER_MIN_22);
            dest.writeDouble(this.DISCOUNT);
        }

        public FundTopicItem() {
        }

        /**
         * Package-private and reached through CREATOR. Each read mirrors one write, so reading a
         * String where an int was written would misalign every field after it.
         */
        FundTopicItem(Parcel in) {
            this.INCREASE_NUM = in.readDouble();
            this.FUND_NAME = in.readString();
            this.INCREASE_RANGE = in.readInt();
            this.THEME_ID = in.readString();
            this.SAFE_LEVEL = in.readInt();
            this.FUND_CODE = in.readString();
            this.INCREASE_RANGE_NAME = in.readString();
            this.INCOME_LEVEL = in.readInt();
            this.SHARE_TYPE = in.readString();
            this.FUNDTYPE = in.readInt();
            this.TA_NO = in.readString();
            this.FIRST_PER_MIN_22 = in.readDouble();
            this.DISCOUNT = in.readDouble();
        }

        /**
         * FundTopic reads FUND_LIST through this creator, so a change to FundTopicItem's parcel
         * layout also changes what FundTopic can read.
         */
        public static final Parcelable.Creator<FundTopicItem> CREATOR = new Parcelable.Creator<FundTopicItem>() {
            @Override
            public FundTopicItem createFromParcel(Parcel source) {
                return new FundTopicItem(source);
            }

            @Override
            public FundTopicItem[] newArray(int size) {
                return new FundTopicItem[size];
            }
        };
    }
}
