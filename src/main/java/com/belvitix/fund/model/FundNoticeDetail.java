/*
 * Mutable holder for one notice's article id, title, show time and content text, with plain
 * getters and setters. It keeps ARTICLE_ID as a string, while FundNoticeDetailInfo maps the same
 * key to an int.
 */
package com.belvitix.fund.model;

public class FundNoticeDetail {
    private String ARTICLE_ID;
    private String CONTENT;
    private String TITLE;
    private String WEB_SHOWTIME;

    public String getARTICLE_ID() {
        return ARTICLE_ID;
    }

    public void setARTICLE_ID(String ARTICLE_ID) {
        this.ARTICLE_ID = ARTICLE_ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getWEB_SHOWTIME() {
        return WEB_SHOWTIME;
    }

    public void setWEB_SHOWTIME(String WEB_SHOWTIME) {
        this.WEB_SHOWTIME = WEB_SHOWTIME;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }
}
