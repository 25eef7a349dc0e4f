/*
 * Plain holder whose fields carry the server's key names as they stand, so a mapper that matches
 * by field name fills it without annotations: an id and a title at top level, plus an optional
 * nested news item with its own title, content and date. Callers read the title directly and reach
 * the news item through getCm_news.
 */
package com.belvitix.fund.model;

/**
 * Reminder shown as a tip strip on the till screens: the bulletin title plus, when there is one,
 * the news item (cm_news) whose title, date and content open as the detail page. Field names follow
 * the server's keys (ID, BULLETIN_TITLE, cm_news).
 */
public class FindMessageReminder {

    /**
     * Kept as text; NoticeDetailModel.RowsEntity parses it as an int.
     */
    private String ID;
    private String BULLETIN_TITLE;
    /**
     * Nested object; stays null when the reply has no cm_news key, since nothing in this class
     * creates one.
     */
    private CmNewsBean cm_news;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBULLETIN_TITLE() {
        return BULLETIN_TITLE;
    }

    public void setBULLETIN_TITLE(String BULLETIN_TITLE) {
        this.BULLETIN_TITLE = BULLETIN_TITLE;
    }

    /**
     * May be null when the reminder carries only a title.
     */
    public CmNewsBean getCm_news() {
        return cm_news;
    }

    public void setCm_news(CmNewsBean cm_news) {
        this.cm_news = cm_news;
    }

    /**
     * The news item behind the reminder; content is HTML.
     */
    public static class CmNewsBean {
        /**
         * All three fields hold the text as received; no date parsing or HTML handling happens
         * here.
         */
        private String title;
        private String content;
        private String pubdate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }
    }
}
