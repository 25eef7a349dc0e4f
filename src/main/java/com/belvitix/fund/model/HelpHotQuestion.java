/*
 * Holds a page of help questions as a total count and a list of ROWSBean entries. Each entry pairs
 * a title, content and PUBDATE with two view-state fields that the caller sets later.
 */
package com.belvitix.fund.model;

import java.util.List;

public class HelpHotQuestion {


    /**
     * TOTAL : 51610
     * ROWS : [{"TITLE":"我为什么要在记投资积款？","PUBDATE":1506585600000,"CONTENT":"为了防范洗钱风险，根据中国人民银行与中国证券投资业协会的要求，证券基金经营机构应当按照实质重于形式的原则，识别并且登记客户的实际投资集款人。"}]
     */
    private int TOTAL;
    /**
     * Null until setROWS is called, and the getter returns this same list reference, so changes
     * made through it show up here.
     */
    private List<ROWSBean> ROWS;

    public int getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(int TOTAL) {
        this.TOTAL = TOTAL;
    }

    public List<ROWSBean> getROWS() {
        return ROWS;
    }

    public void setROWS(List<ROWSBean> ROWS) {
        this.ROWS = ROWS;
    }

    /**
     * A static nested class, so entries can be created without an outer HelpHotQuestion.
     */
    public static class ROWSBean {
        /**
         * TITLE : 我为什么要在记投资积款？
         * PUBDATE : 1506585600000
         * CONTENT : 为了防范洗钱风险，根据中国人民银行与中国证券投资业协会的要求，证券基金经营机构应当按照实质重于形式的原则，识别并且登记客户的实际投资集款人。
         */
        private String TITLE;
        private String CONTENT;
        private long PUBDATE;
        //下面2个需要计算
        private boolean isOpened;//是否展开
        /**
         * Neither this field nor isOpened is set by the constructor, so a new entry starts closed
         * at position 0 until its setters are called.
         */
        private int lastOpenPosition; //记录上次展开位置

        public ROWSBean(String TITLE, String CONTENT, long PUBDATE) {
            this.TITLE = TITLE;
            this.CONTENT = CONTENT;
            this.PUBDATE = PUBDATE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public long getPUBDATE() {
            return PUBDATE;
        }

        public void setPUBDATE(long PUBDATE) {
            this.PUBDATE = PUBDATE;
        }

        public boolean isOpened() {
            return isOpened;
        }

        public void setOpened(boolean opened) {
            isOpened = opened;
        }

        public int getLastOpenPosition() {
            return lastOpenPosition;
        }

        public void setLastOpenPosition(int lastOpenPosition) {
            this.lastOpenPosition = lastOpenPosition;
        }
    }

}
