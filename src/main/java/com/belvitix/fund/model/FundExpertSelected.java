/*
 * Data holder for one expert-list entry, filled from upper case keys that match the field names;
 * the getters and setters expose them in camel case without any conversion or checks.
 */
package com.belvitix.fund.model;

/**
 * One item of the expert selection list (rows of the experts-selected request). TYPE 0 is a highly
 * recommended fund, other values a special topic; -1 is never sent by the server and marks the
 * introduction header the list puts in front of page 1.
 */
public class FundExpertSelected {

    /**
     * Set only by the client through setType for its header row; because TYPE is a plain int, a
     * reply without the key also reads as 0, the same as TYPE_RECOMMEND.
     */
    public static final int TYPE_INTRODUCTION = -1;
    public static final int TYPE_RECOMMEND = 0;

    private int TYPE;
    private String HEAD_LINK;
    private String SUB_TITLE;
    /**
     * Path relative to the file server.
     */
    private String PIC_URL;
    /**
     * Page that a tap opens.
     */
    private String URL;

    public int getType() {
        return TYPE;
    }

    public void setType(int type) {
        this.TYPE = type;
    }

    public String getHeadLink() {
        return HEAD_LINK;
    }

    public void setHeadLink(String headLink) {
        this.HEAD_LINK = headLink;
    }

    public String getSubTitle() {
        return SUB_TITLE;
    }

    public void setSubTitle(String subTitle) {
        this.SUB_TITLE = subTitle;
    }

    public String getPicUrl() {
        return PIC_URL;
    }

    public void setPicUrl(String picUrl) {
        this.PIC_URL = picUrl;
    }

    public String getUrl() {
        return URL;
    }

    public void setUrl(String url) {
        this.URL = url;
    }
}
