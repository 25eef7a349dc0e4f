/*
 * Mutable holder for one news notice, with content, id, URL, title and an update time, through
 * plain getters and setters that do no checks.
 */
package com.belvitix.fund.model;

public class FundNewsNotice {
    private String NEW_CONTENT;
    private String NEW_ID;
    /**
     * The update time is held as a long rather than a string like the other fields, and it stays 0
     * until it is set.
     */
    private long UPDATE_DATE;
    private String NEW_URL;
    private String NEW_TITLE;

    public String getNEW_CONTENT() {
        return NEW_CONTENT;
    }

    public void setNEW_CONTENT(String NEW_CONTENT) {
        this.NEW_CONTENT = NEW_CONTENT;
    }

    public String getNEW_ID() {
        return NEW_ID;
    }

    public void setNEW_ID(String NEW_ID) {
        this.NEW_ID = NEW_ID;
    }

    public long getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(long UPDATE_DATE) {
        this.UPDATE_DATE = UPDATE_DATE;
    }

    public String getNEW_URL() {
        return NEW_URL;
    }

    public void setNEW_URL(String NEW_URL) {
        this.NEW_URL = NEW_URL;
    }

    public String getNEW_TITLE() {
        return NEW_TITLE;
    }

    public void setNEW_TITLE(String NEW_TITLE) {
        this.NEW_TITLE = NEW_TITLE;
    }
}
