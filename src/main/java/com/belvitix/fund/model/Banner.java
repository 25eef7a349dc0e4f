/*
 * A serializable bean for one banner, filled from the server with a setter for every field. The
 * only logic is isOverTime, which parses endTime with TIME_PATTERN and compares it with the device
 * clock, so callers can drop banners whose display period has passed.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One banner of a placement (banner list rows, the public welfare dialog, the splash image, banners
 * handed over by the RN side). filePath is a path relative to the file server; link is the page a
 * click opens and bannerRuleParams the JSON rule that goes with it. Serializable because
 * SplashImageInfo keeps it.
 */
public class Banner implements Serializable {

    /**
     * A fixed serialVersionUID lets stored copies still deserialize after compatible field
     * changes. Every field is a String or an int, so the whole object serializes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The pattern isOverTime uses to parse endTime.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private String id;
    private String title;
    private String subTitle;
    private String alt;
    private int orderNum;
    private String platColumn;
    private String editTime;
    private String columnId;
    private String columnCode;
    private int width;
    private int height;
    private String color;
    private String link;
    private String filePath;
    private String cdnFilePath;
    private String shareImg;
    private String bannerRuleParams;
    private int platform;
    /**
     * End of the display period as "yyyy-MM-dd HH:mm:ss"; empty means the banner never expires.
     */
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getPlatColumn() {
        return platColumn;
    }

    public void setPlatColumn(String platColumn) {
        this.platColumn = platColumn;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCdnFilePath() {
        return cdnFilePath;
    }

    public void setCdnFilePath(String cdnFilePath) {
        this.cdnFilePath = cdnFilePath;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getBannerRuleParams() {
        return bannerRuleParams;
    }

    public void setBannerRuleParams(String bannerRuleParams) {
        this.bannerRuleParams = bannerRuleParams;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * True once the end time has passed. A banner without an end time, or with one that does not
     * parse, is treated as still valid.
     */
    public boolean isOverTime() {
        // Both null and "" count as having no end time.
        if (TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            // A new formatter per call keeps parsing free of shared state between threads. It
            // parses in the device's default time zone. SimpleDateFormat is lenient by default, so
            // out-of-range fields roll over rather than failing.
            Date end = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(endTime);
            // The comparison is strict, so a banner whose end equals the current millisecond is
            // still valid. The end != null check turns a null parse result into "valid".
            return end != null && end.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure is printed and the banner is kept, the same as a banner with no end
            // time.
            return false;
        }
    }
}
