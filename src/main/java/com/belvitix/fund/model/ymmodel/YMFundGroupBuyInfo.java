/*
 * Holds the outcome of a portfolio purchase: order identifiers, several date strings, a wallet
 * payment status, a buy way, and a nested Banner for display. Two flags are stored as raw values
 * and only turned into booleans when read. needVerifyCode counts as set only when it is the int 1.
 * isExistInvestPlan counts as set only when it is the string "1". Only banner, isShow and
 * PUBLIC_ACTIVITIES have setters; every other field has just a getter, so callers outside the
 * class can read those values but not change them.
 */
package com.belvitix.fund.model.ymmodel;

import android.text.TextUtils;

import java.io.Serializable;

public class YMFundGroupBuyInfo {
    private String poCode;
    private String orderId;
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
    //是否需要验证短信验证码,1需要，其他不需要
    private int needVerifyCode;
    /**
     * Primitive boolean, so it is false until written; it is read through getIsDuplicated rather
     * than an isX accessor.
     */
    private boolean isDuplicated;
    private String orderCreatedOn;
    private String orderProfitDate;
    private String walletPayStatus;

    /**
     * Kept as the raw string; getIsExistInvestPlan turns it into a boolean, so no accessor hands
     * the string itself to callers.
     */
    private String isExistInvestPlan;
    private String buyWay;
    private Banner banner;
    private String isShow;
    private String PUBLIC_ACTIVITIES;

    public String getPoCode() {
        return poCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public String getOrderExpectedConfirmDate() {
        return orderExpectedConfirmDate;
    }

    /**
     * Returns the raw code, which can be any int; use isNeedVerifyCode when only the yes/no answer
     * matters, since a value of 2 is returned here as 2 but means no there.
     */
    public int getNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean getIsDuplicated() {
        return isDuplicated;
    }

    /**
     * Only exactly 1 gives true; the unset default 0, negatives and any other number all give
     * false.
     */
    public boolean isNeedVerifyCode() {
        return needVerifyCode == 1;
    }


    public String getOrderProfitDate() {
        return orderProfitDate;
    }

    public String getWalletPayStatus() {
        return walletPayStatus;
    }

    /**
     * TextUtils.equals compares null-safely, so a null field gives false instead of throwing; "1"
     * gives true, while "true", " 1" or "01" give false because the match is exact.
     */
    public boolean getIsExistInvestPlan() {
        return TextUtils.equals(isExistInvestPlan, "1");
    }

    public String getBuyWay() {
        return buyWay;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPUBLIC_ACTIVITIES() {
        return PUBLIC_ACTIVITIES;
    }

    public void setPUBLIC_ACTIVITIES(String PUBLIC_ACTIVITIES) {
        this.PUBLIC_ACTIVITIES = PUBLIC_ACTIVITIES;
    }

    /**
     * Implements Serializable while the outer class does not, so a Banner can go through Java
     * serialization on its own. All its fields are int or String, so they serialize with no extra
     * handling.
     */
    public static class Banner implements Serializable{
        /**
         * The int fields here (ID, COLUMN_ID, ORDERNUM, PLATFORM, HEIGHT, WIDTH) default to 0, so
         * a value that was never set cannot be told apart from a real zero.
         */
        private int ID;
        private String TITLE;
        private String FILEPATH;
        private String LINK;
        private int COLUMN_ID;
        private String SHARE_IMG;
        private int ORDERNUM;
        private String COLUMNCODE;
        private String COLOR;
        private int PLATFORM;
        private int HEIGHT;
        private int WIDTH;
        private String ALT;
        private String author;
        private String subtitle;
        private String PLAT_COLUMN;
        private String edit_time;

        /**
         * Each Banner field has a plain getter and setter with no checks, so any value, including
         * null strings, is stored as given.
         */
        public int getORDERNUM() {
            return ORDERNUM;
        }

        public void setORDERNUM(int ORDERNUM) {
            this.ORDERNUM = ORDERNUM;
        }

        public String getEdit_time() {
            return edit_time;
        }

        public void setEdit_time(String edit_time) {
            this.edit_time = edit_time;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getALT() {
            return ALT;
        }

        public void setALT(String ALT) {
            this.ALT = ALT;
        }

        public int getCOLUMN_ID() {
            return COLUMN_ID;
        }

        public void setCOLUMN_ID(int COLUMN_ID) {
            this.COLUMN_ID = COLUMN_ID;
        }

        /**
         * WIDTH and HEIGHT are plain ints with no unit or range enforced here; if a caller derives
         * an aspect ratio, it must guard against the 0 default.
         */
        public int getWIDTH() {
            return WIDTH;
        }

        public void setWIDTH(int WIDTH) {
            this.WIDTH = WIDTH;
        }

        public int getHEIGHT() {
            return HEIGHT;
        }

        public void setHEIGHT(int HEIGHT) {
            this.HEIGHT = HEIGHT;
        }

        public String getPLAT_COLUMN() {
            return PLAT_COLUMN;
        }

        public void setPLAT_COLUMN(String PLAT_COLUMN) {
            this.PLAT_COLUMN = PLAT_COLUMN;
        }

        public int getPLATFORM() {
            return PLATFORM;
        }

        public void setPLATFORM(int PLATFORM) {
            this.PLATFORM = PLATFORM;
        }

        public String getCOLUMNCODE() {
            return COLUMNCODE;
        }

        public void setCOLUMNCODE(String COLUMNCODE) {
            this.COLUMNCODE = COLUMNCODE;
        }

        public String getCOLOR() {
            return COLOR;
        }

        public void setCOLOR(String COLOR) {
            this.COLOR = COLOR;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLINK() {
            return LINK;
        }

        public void setLINK(String LINK) {
            this.LINK = LINK;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getFILEPATH() {
            return FILEPATH;
        }

        public void setFILEPATH(String FILEPATH) {
            this.FILEPATH = FILEPATH;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }


        public String getSHARE_IMG() {
            return SHARE_IMG;
        }

        public void setSHARE_IMG(String SHARE_IMG) {
            this.SHARE_IMG = SHARE_IMG;
        }
    }
}
