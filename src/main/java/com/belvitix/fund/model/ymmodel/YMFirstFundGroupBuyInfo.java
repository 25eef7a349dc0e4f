/*
 * Holds the result of a first fund group purchase: order identifiers and dates, bank card details,
 * an error code, flags for an existing investment plan and a popup, and an optional Banner. The
 * order, card and error fields have only getters, so this class does not change them itself, while
 * banner, isShow and PUBLIC_ACTIVITIES also have setters. Banner is its own Serializable type, so
 * it can be passed on alone even though the outer class is not serializable.
 */
package com.belvitix.fund.model.ymmodel;

import android.text.TextUtils;

import java.io.Serializable;

public class YMFirstFundGroupBuyInfo{
    private String poCode;
    private String orderId;
    private String orderCreatedOn;
    private String orderTradeDate;
    private String orderExpectedConfirmDate;
    private String orderProfitDate;
    private String poName;
    private String bankCardNo;
    private String bankName;
    private String errorCode;
    private String isExistInvestPlan;   // 是否定投：1是，0不是
    private String isShow;   // 是否弹窗
    private String PUBLIC_ACTIVITIES;   // 公开活动
    /**
     * Null unless set, so callers check it before reading Banner fields.
     */
    private Banner banner;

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

    public String getOrderProfitDate() {
        return orderProfitDate;
    }

    public String getPoName() {
        return poName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Turns the text flag into a boolean: only "1" gives true, while "0", null or any other text
     * gives false. TextUtils.equals accepts null on either side without throwing.
     */
    public boolean getIsExistInvestPlan() {
        return TextUtils.equals(isExistInvestPlan,"1");
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Returned raw as text, unlike isExistInvestPlan, so callers compare the value themselves.
     */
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
     * Data holder with a getter and setter for every field. Int fields default to 0 and strings to
     * null when no value is set. It implements Serializable, so an instance can be put into an
     * Intent or Bundle as a Serializable extra, and its int and String fields serialize without
     * extra code.
     */
    public static class Banner implements Serializable{
        private int ORDERNUM;
        private String edit_time;
        private String author;
        private String subtitle;
        private String ALT;
        private int COLUMN_ID;
        /**
         * WIDTH and HEIGHT are plain ints with no unit stated in this class, and they read as 0
         * when never set.
         */
        private int WIDTH;
        private int HEIGHT;
        private String PLAT_COLUMN;
        private int PLATFORM;
        private String COLUMNCODE;
        private String COLOR;
        private String LINK;
        private String TITLE;
        private String FILEPATH;
        private String SHARE_IMG;
        private int ID;

        /**
         * Accessor names copy the field spelling, capitals and underscores included, as in
         * getORDERNUM and getEdit_time.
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
