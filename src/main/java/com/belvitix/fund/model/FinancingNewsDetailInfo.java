/*
 * Holds one full news article read from JSON with lower-case keys: its source, body, title,
 * keywords, display time and three integer ids. It has only field accessors, and it is
 * Serializable so a whole article can be handed on as one object.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinancingNewsDetailInfo implements Serializable{

    @SerializedName("copyfrom")
    private String mCopyfrom;
    /**
     * The body arrives as a single string and is kept exactly as delivered, because nothing here
     * converts it.
     */
    @SerializedName("content")
    private String mContent;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("keywords")
    private String mKeywords;
    /**
     * The ids are ints and become 0 when absent. articleid uses the same key as in
     * FinancingNewsInfo.
     */
    @SerializedName("articleid")
    private int mArticleid;
    /**
     * webshowtime stays an unparsed string.
     */
    @SerializedName("webshowtime")
    private String mWebshowtime;
    @SerializedName("typeid")
    private int mTypeid;
    @SerializedName("catid")
    private int mCatid;

    public String getCopyfrom() {
        return mCopyfrom;
    }

    public void setCopyfrom(String mCopyfrom) {
        this.mCopyfrom = mCopyfrom;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String mKeywords) {
        this.mKeywords = mKeywords;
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

    public int getTypeid() {
        return mTypeid;
    }

    public void setTypeid(int mTypeid) {
        this.mTypeid = mTypeid;
    }

    public int getCatid() {
        return mCatid;
    }

    public void setCatid(int mCatid) {
        this.mCatid = mCatid;
    }
}
