/*
 * Mutable bean for a share link entry: private fields with get/set pairs for title, content,
 * several URL and image strings, start and end time strings, three double-valued numbers and an
 * int ACTIVE_TYPE. It also implements MultiType by reporting a fixed item type of 0. Setters store
 * values as given, with no checks.
 */
package com.belvitix.fund.model;

import com.belvitix.lib.base.baseadapter.MultiType;

/**
 * 分享网址链接信息
 */
public class NSShareLinkItem implements MultiType {
    /**
     * These values match the 1 and 2 documented for ACTIVE_TYPE below, but nothing in this class
     * compares them with that field.
     */
    public static final int TYPE_COUNTRY = 1;
    public static final int TYPE_ORG = 2;

    /**
     * Strings start as null and the doubles as 0.0 until their setters run.
     */
    private String REDIRECTURL;
    private String CONTENT;
    private double ISWECHATIMG;
    private double ID;
    private String IMGURL;
    private String INVITESHOW;
    private String START_TIME;
    private String END_TIME;
    private String URL;
    private String TYPEIMG;
    private double SERIALNUM;
    private String TITLE;
    // 1 官方 2 机构
    private int ACTIVE_TYPE;


    public String getREDIRECTURL() {
        return REDIRECTURL;
    }

    public void setREDIRECTURL(String REDIRECTURL) {
        this.REDIRECTURL = REDIRECTURL;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public double getISWECHATIMG() {
        return ISWECHATIMG;
    }

    public void setISWECHATIMG(double ISWECHATIMG) {
        this.ISWECHATIMG = ISWECHATIMG;
    }

    /**
     * ID is a double, so an id of 12 comes back as 12.0, and String.valueOf gives "12.0" rather
     * than "12"; cast to an integer type before showing it or using it as a key.
     */
    public double getID() {
        return ID;
    }

    public void setID(double ID) {
        this.ID = ID;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public void setIMGURL(String IMGURL) {
        this.IMGURL = IMGURL;
    }

    public String getINVITESHOW() {
        return INVITESHOW;
    }

    public void setINVITESHOW(String INVITESHOW) {
        this.INVITESHOW = INVITESHOW;
    }

    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getTYPEIMG() {
        return TYPEIMG;
    }

    public void setTYPEIMG(String TYPEIMG) {
        this.TYPEIMG = TYPEIMG;
    }

    /**
     * Also a double, so the 12 to 12.0 conversion described for ID applies here.
     */
    public double getSERIALNUM() {
        return SERIALNUM;
    }

    public void setSERIALNUM(double SERIALNUM) {
        this.SERIALNUM = SERIALNUM;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public int getACTIVE_TYPE() {
        return ACTIVE_TYPE;
    }

    public void setACTIVE_TYPE(int ACTIVE_TYPE) {
        this.ACTIVE_TYPE = ACTIVE_TYPE;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
