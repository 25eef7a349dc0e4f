/*
 * Carries the result of creating a plan: its id, a status code, the next trigger date, a text
 * display flag and an optional nested Banner. Every accessor passes the value through without
 * conversion or checks, so callers must read status, dates and isShow as raw text themselves.
 * Banner is a static nested class that implements Serializable and holds only String and int
 * fields, so it can go through standard Java serialization on its own.
 */
package com.belvitix.fund.model.ymmodel;

import java.io.Serializable;

/**
 * 创建主题理财组合返回结果
 */
public class CreateGroupPlanResult {

    /**
     * Stored as received text; no date format is enforced or parsed here.
     */
    private String nextTriggerDate;
    /**
     * Kept as a String, so callers must compare text, e.g. "3" rather than the number 3; values
     * other than 2 and 3 get no special meaning in this class.
     */
    private String status;//2=失败；3=成功
    private String investPlanId;
    private Banner banner;
    /**
     * Unlike AipPlanFail's int IS_SHOW, this flag is a String and has no boolean helper, so
     * callers compare its raw text.
     */
    private String isShow;

    public String getNextTriggerDate() {
        return nextTriggerDate;
    }

    public void setNextTriggerDate(String nextTriggerDate) {
        this.nextTriggerDate = nextTriggerDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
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

    /**
     * Field names mix lower case and upper case, and each getter and setter repeats the name as
     * written, e.g. getEdit_time and getCOLUMN_ID.
     */
    public static class Banner implements Serializable{
        private String edit_time;
        private String author;
        private String ALT;
        /**
         * Every int field here starts at 0 and stays 0 if never set, so a 0 for COLUMN_ID, WIDTH,
         * HEIGHT, PLATFORM, ORDERNUM or ID cannot be told apart from a missing value.
         */
        private int COLUMN_ID;//排序之前显示的东西
        private int WIDTH;
        private int HEIGHT;
        private String PLAT_COLUMN;
        private int PLATFORM;
        private String COLUMNCODE;//模板渲染
        private String COLOR;
        private int ORDERNUM;
        private String subtitle;
        private String LINK;
        private String TITLE;
        private String FILEPATH;
        private int ID;
        private String SHARE_IMG;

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
