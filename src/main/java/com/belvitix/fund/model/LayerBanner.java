/*
 * Banner entry with fifteen settable fields. There is no constructor beyond the default, so every
 * field starts at null or 0 until set. toString prints every field. toNormalBanner copies a subset
 * into a fresh Banner, fills the Banner fields this class has no value for with fixed defaults,
 * and parses platform from text into an int.
 */
package com.belvitix.fund.model;

public class LayerBanner {
    private String linkParam;
    private int level;
    private String author;
    private String link, bannerName;
    private int orderNum;
    /**
     * platform is held as text here while Banner takes an int; toNormalBanner converts between the
     * two.
     */
    private String title, platform, imgUrl, subTitle, headImgUrl, shareImgUrl, columnCode, imgCdnPath;
    private int id;

    public String getLinkParam() {
        return linkParam;
    }

    public void setLinkParam(String linkParam) {
        this.linkParam = linkParam;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getImgCdnPath() {
        return imgCdnPath;
    }

    public void setImgCdnPath(String imgCdnPath) {
        this.imgCdnPath = imgCdnPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "LayerBanner{" +
                "linkParam='" + linkParam + '\'' +
                ", level=" + level +
                ", author='" + author + '\'' +
                ", link='" + link + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", orderNum=" + orderNum +
                ", title='" + title + '\'' +
                ", platform='" + platform + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", columnCode='" + columnCode + '\'' +
                ", imgCdnPath='" + imgCdnPath + '\'' +
                ", id=" + id +
                '}';
    }

    /**
     * Each call creates a new Banner, so later changes to this object do not reach it. level,
     * author, bannerName and headImgUrl are not copied. Some fields are renamed on the way: imgUrl
     * becomes filePath, shareImgUrl becomes shareImg, linkParam becomes bannerRuleParams and
     * imgCdnPath becomes cdnFilePath.
     */
    public Banner toNormalBanner() {
        Banner banner = new Banner();
        // Concatenating with an empty string turns the int id into text, e.g. 42 becomes "42".
        banner.setId("" + id);
        banner.setTitle(title);
        // alt, platColumn, editTime and color get empty strings, columnId gets "0" and width and
        // height get 0, since this class carries no source for them.
        banner.setAlt("");
        banner.setOrderNum(orderNum);
        banner.setPlatColumn("");
        banner.setEditTime("");
        banner.setColumnId("0");
        banner.setWidth(0);
        banner.setHeight(0);
        banner.setColumnCode(columnCode);
        banner.setColor("");
        banner.setSubTitle(subTitle);
        banner.setLink(link);
        banner.setFilePath(imgUrl);
        banner.setShareImg(shareImgUrl);
        banner.setBannerRuleParams(linkParam);
        banner.setCdnFilePath(imgCdnPath);
        // Integer.parseInt throws on null or non-numeric text such as "app". The exception is
        // caught and its stack trace printed, and setPlatform is skipped. The Banner is still
        // returned, with the platform it had on construction. Text "3" would set platform 3.
        try {
            banner.setPlatform(Integer.parseInt(platform));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return banner;
    }
}
