/*
 * Holds one news list entry: its source, title, short introduction, display time, article id and
 * channel id. Each value is read from the lower-case key in its annotation. Body text appears only
 * in FinancingNewsDetailInfo, which shares the articleid key.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinancingNewsInfo implements Serializable {

    @SerializedName("copyfrom")
    private String mCopyfrom;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("articleid")
    private int mArticleid;
    @SerializedName("webshowtime")
    private String mWebshowtime;
    /**
     * introduce is a separate key from the detail class's content key, so a list entry cannot
     * supply the article body.
     */
    @SerializedName("introduce")
    private String mIntroduce;
    @SerializedName("channelid")
    private int mChannelid;

    public String getCopyfrom() {
        return mCopyfrom;
    }

    public void setCopyfrom(String mCopyfrom) {
        this.mCopyfrom = mCopyfrom;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getArticleid() {
        return mArticleid;
    }

    public void setArticleid(int mArticleid) {
        this.mArticleid = mArticleid;
    }

    public String getWebshowtime() {
        return mWebshowtime;
    }

    public void setWebshowtime(String mWebshowtime) {
        this.mWebshowtime = mWebshowtime;
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public void setIntroduce(String mIntroduce) {
        this.mIntroduce = mIntroduce;
    }

    public int getChannelid() {
        return mChannelid;
    }

    public void setChannelid(int mChannelid) {
        this.mChannelid = mChannelid;
    }
}
