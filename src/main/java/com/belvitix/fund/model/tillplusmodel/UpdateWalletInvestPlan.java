/*
 * Holds an updated plan's id, its update time, its next trigger date, a show flag kept as a
 * String, and a Banner. Banner is a nested Serializable holder of display fields with plain
 * accessors: title, size, link, colour, image paths, and order and column codes. The outer class
 * is not itself Serializable; only its Banner is.
 */
package com.belvitix.fund.model.tillplusmodel;

import java.io.Serializable;

public class UpdateWalletInvestPlan {

    public String investPlanId;
    /**
     * Public with no accessor, unlike nextTriggerDate, which is public and also has a getter and
     * setter.
     */
    public String investPlanUpdatedOn;
    public String nextTriggerDate;
    /**
     * Kept as text; the getter returns it unchanged, so callers must compare its value themselves.
     */
    private String isShow;
    /**
     * Null until setBanner is called; the getter returns the stored Banner itself, not a copy.
     */
    private Banner banner;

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

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }

    /**
     * Serializable requires every field to be serializable too, which holds because each one is an
     * int or a String. A new field of any other type must also be Serializable, or writing a
     * Banner fails.
     */
    public static class Banner implements Serializable {
        private int ID;
        private String TITLE;
        private int PLATFORM;
        /**
         * WIDTH, HEIGHT and the other int fields default to 0 when never set, while the String
         * fields default to null.
         */
        private int WIDTH;
        private int HEIGHT;
        private String COLUMNCODE;
        private String FILEPATH;
        private String LINK;
        private String COLOR;
        private String ALT;
        private String SHARE_IMG;

        private int ORDERNUM;
        /**
         * 平台栏目编号
         */
        private String PLAT_COLUMN;
        /**
         * These names are lower-case, unlike the upper-case fields above, and the accessors keep
         * each name as written, such as getEdit_time.
         */
        private String edit_time;
        private String author;
        private int COLUMN_ID;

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
         * Declared among the methods rather than with the other fields; its position has no effect
         * on behaviour.
         */
        private String subtitle;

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
