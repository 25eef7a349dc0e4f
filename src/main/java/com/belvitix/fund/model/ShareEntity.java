/*
 * Holds the title, summary, image, link and target platforms used to share one item.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * When reading JSON, Gson accepts several key names for one field: summary also reads shareDesc,
 * imageUrl also reads shareImgUrl or pic, and url also reads shareLink. When writing, only the
 * first name is used.
 */
public class ShareEntity{

    public int newstype;
    /**
     * 标题
     */
    public String title;
    /**
     * 摘要
     */
    @SerializedName(value = "summary", alternate = "shareDesc")
    public String summary;
    /**
     * 分享图片
     */
    @SerializedName(value = "imageUrl", alternate = {"shareImgUrl","pic"})
    public String imageUrl;
    /**
     * 分享链接
     */
    @SerializedName(value = "url", alternate = "shareLink")
    public String url;
    /**
     * Plain public field with no annotation, so it is bound under the name newsid.
     */
    public String newsid;
    /**
     * 平台
     */
    @SerializedName("platforms")
    public List<String> platforms;
}
