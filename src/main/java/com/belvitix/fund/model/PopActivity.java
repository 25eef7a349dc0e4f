/*
 * Holds one popup entry: image size and path, label colour, column code and id, order number,
 * platform, title, subtitle and link. Every member except getLINK just stores or returns a field.
 * getLINK builds its result on each call. When StringUtil.noEmpty accepts the stored link,
 * getLinkWithParams appends share parameters taken from the title, subtitle and share image;
 * otherwise the raw link is returned. The stored LINK itself is never rewritten.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.lib.utils.StringUtil;

import java.net.URLEncoder;

public class PopActivity {
    private int ID;
    private String COLUMNCODE;
    private int COLUMN_ID;
    private String COLOR;
    private int HEIGHT;
    private String TITLE;
    /**
     * Lower-case unlike its siblings, but exposed through getSUBTITLE and setSUBTITLE; getLINK
     * also sends it as shareDesc.
     */
    private String subtitle;
    private String ALT;
    private int WIDTH;
    private String SHARE_IMG;
    private String LINK;
    private String PLAT_COLUMN;
    private int PLATFORM;
    private String FILEPATH;
    private int ORDERNUM;

    public String getSUBTITLE() {
        return subtitle;
    }

    public void setSUBTITLE(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getALT() {
        return ALT;
    }

    public void setALT(String ALT) {
        this.ALT = ALT;
    }

    /**
     * 设置：图片高度(弹框)
     */
    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    /**
     * 获取：图片高度(弹框)
     */
    public int getHEIGHT() {
        return HEIGHT;
    }

    /**
     * 设置：分享显示图片(弹框)
     */
    public void setSHARE_IMG(String SHARE_IMG) {
        this.SHARE_IMG = SHARE_IMG;
    }

    /**
     * 获取：分享显示图片(弹框)
     */
    public String getSHARE_IMG() {
        return SHARE_IMG;
    }

    /**
     * 设置：栏目id(弹框)
     */
    public void setCOLUMN_ID(int COLUMN_ID) {
        this.COLUMN_ID = COLUMN_ID;
    }

    /**
     * 获取：栏目id(弹框)
     */
    public int getCOLUMN_ID() {
        return COLUMN_ID;
    }

    /**
     * 设置：图片宽度(弹框)
     */
    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    /**
     * 获取：图片宽度(弹框)
     */
    public int getWIDTH() {
        return WIDTH;
    }

    /**
     * 设置：弹框内容(图片文件路径)
     */
    public void setFILEPATH(String FILEPATH) {
        this.FILEPATH = FILEPATH;
    }

    /**
     * 获取：弹框内容(图片文件路径)
     */
    public String getFILEPATH() {
        return FILEPATH;
    }

    /**
     * 设置：弹框显示顺序(弹框)
     */
    public void setORDERNUM(int ORDERNUM) {
        this.ORDERNUM = ORDERNUM;
    }

    /**
     * 获取：弹框显示顺序(弹框)
     */
    public int getORDERNUM() {
        return ORDERNUM;
    }

    /**
     * 设置：链接地址(弹框)
     */
    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    /**
     * 获取：链接地址(弹框)
     */
    public String getLINK() {
        // Example: LINK "/act?id=5" with TITLE "A B" and null subtitle and SHARE_IMG gives
        // "/act?id=5&shareTitle=A+B&shareDesc=&shareImgUrl=". The field stays raw, so passing this
        // result back into setLINK would make the next call append the parameters a second time.
        return StringUtil.noEmpty(LINK) ? getLinkWithParams(LINK, TITLE, subtitle, SHARE_IMG) : LINK;
    }

    /**
     * 设置：应用平台
     */
    public void setPLATFORM(int PLATFORM) {
        this.PLATFORM = PLATFORM;
    }

    /**
     * 获取：应用平台
     */
    public int getPLATFORM() {
        return PLATFORM;
    }

    /**
     * 设置：主题id
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * 获取：主题id
     */
    public int getID() {
        return ID;
    }

    /**
     * 设置：栏目编码(弹框)
     */
    public void setCOLUMNCODE(String COLUMNCODE) {
        this.COLUMNCODE = COLUMNCODE;
    }

    /**
     * 获取：栏目编码(弹框)
     */
    public String getCOLUMNCODE() {
        return COLUMNCODE;
    }

    /**
     * 设置：图片标签颜色(弹框)
     */
    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    /**
     * 获取：图片标签颜色(弹框)
     */
    public String getCOLOR() {
        return COLOR;
    }

    /**
     * 设置：模块排序(弹框)
     */
    public void setPLAT_COLUMN(String PLAT_COLUMN) {
        this.PLAT_COLUMN = PLAT_COLUMN;
    }

    /**
     * 获取：模块排序(弹框)
     */
    public String getPLAT_COLUMN() {
        return PLAT_COLUMN;
    }

    /**
     * 设置：主题名
     */
    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    /**
     * 获取：主题名
     */
    public String getTITLE() {
        return TITLE;
    }

    /**
     * Picks '&' when the link already holds any '?' and '?' otherwise, then always writes
     * shareTitle, shareDesc and shareImgUrl in that order.
     */
    private String getLinkWithParams(String link, String shareTitle, String shareDesc, String shareUrl) {
        StringBuilder stringBuilder = new StringBuilder(link);
        if (link.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }

        // URLEncoder.encode with a charset name declares UnsupportedEncodingException. If anything
        // here throws, the trace is printed and the partly built string is still returned.
        try {
            // A null or empty value still emits its key with an empty value, so all three keys
            // appear whatever the inputs.
            if (!TextUtils.isEmpty(shareTitle)) {
                stringBuilder.append("shareTitle=")
                        .append(URLEncoder.encode(shareTitle, "utf-8"));
            } else {
                stringBuilder.append("shareTitle=")
                        .append("");
            }
            if (!TextUtils.isEmpty(shareDesc)) {
                stringBuilder.append("&shareDesc=")
                        .append(URLEncoder.encode(shareDesc, "utf-8"));
            } else {
                stringBuilder.append("&shareDesc=")
                        .append("");
            }
            // The share image value (SHARE_IMG when called from getLINK) is sent under the key
            // shareImgUrl.
            if (!TextUtils.isEmpty(shareUrl)) {
                stringBuilder.append("&shareImgUrl=")
                        .append(URLEncoder.encode(shareUrl, "utf-8"));
            } else {
                stringBuilder.append("&shareImgUrl=")
                        .append("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
