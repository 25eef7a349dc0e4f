/*
 * Models a banner response: a request and section identifier with a list of BannerItem entries,
 * each of which may carry a MaterialProperties block with image, link and title text. Display code
 * can read the item-level helpers getUrl, getJumpUrl, getTitle and getSubTitle. These reach into
 * MaterialProperties and turn a missing block or field into an empty string, so callers need no
 * null checks for those values. Online and offline times are kept as text and converted to longs
 * on demand. All three types are plain mutable holders with getters, setters and toString.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import java.util.List;

public class ShenceBannerData {

    private String requestId;
    private String sectionId;
    /**
     * May be null when never set; no empty list is substituted.
     */
    private List<BannerItem> banners;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    /**
     * Prints banners through List.toString, which calls BannerItem.toString for each element.
     */
    @Override
    public String toString() {
        return "ShenceBannerData{" +
                "requestId='" + requestId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", banners=" + banners +
                '}';
    }

    /**
     * One banner entry. Its requestId and sectionId are separate from the outer object's fields,
     * and nothing here copies one into the other.
     */
    public static class BannerItem {

        private String requestId;
        private String sectionId;
        private String strategyId;
        private String strategyName;
        private String strategyType;
        private String originId;
        /**
         * Integer rather than int, so an absent value stays null instead of 0; unboxing it into an
         * int would throw NullPointerException.
         */
        private Integer recFrameSite;
        private String onlineTime;
        private String offlineTime;
        /**
         * Kept as a string, so comparing two priorities as text orders "10" before "9".
         */
        private String priority;
        private String experimentName;
        private MaterialProperties materialProperties;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getStrategyType() {
            return strategyType;
        }

        public void setStrategyType(String strategyType) {
            this.strategyType = strategyType;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public Integer getRecFrameSite() {
            return recFrameSite;
        }

        public void setRecFrameSite(Integer recFrameSite) {
            this.recFrameSite = recFrameSite;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getOfflineTime() {
            return offlineTime;
        }

        public void setOfflineTime(String offlineTime) {
            this.offlineTime = offlineTime;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getExperimentName() {
            return experimentName;
        }

        public void setExperimentName(String experimentName) {
            this.experimentName = experimentName;
        }

        public MaterialProperties getMaterialProperties() {
            return materialProperties;
        }

        public void setMaterialProperties(MaterialProperties materialProperties) {
            this.materialProperties = materialProperties;
        }

        /**
         * Leaves out requestId and sectionId, so logged items do not show them.
         */
        @Override
        public String toString() {
            return "BannerItem{" +
                    "strategyId='" + strategyId + '\'' +
                    ", strategyName='" + strategyName + '\'' +
                    ", strategyType='" + strategyType + '\'' +
                    ", originId='" + originId + '\'' +
                    ", recFrameSite=" + recFrameSite +
                    ", onlineTime='" + onlineTime + '\'' +
                    ", offlineTime='" + offlineTime + '\'' +
                    ", priority='" + priority + '\'' +
                    ", experimentName='" + experimentName + '\'' +
                    ", materialProperties=" + materialProperties +
                    '}';
        }

        /**
         * Returns an empty string instead of null when either the properties block or its
         * bannerUrl is missing; an empty but non-null URL is returned as is.
         */
        public String getUrl() {
            if (materialProperties == null) return "";
            String url = materialProperties.getBannerUrl();
            if (url == null) return "";
            return url;
        }

        /**
         * Applies the same null-to-empty rule as getUrl, to bannerJumpUrl.
         */
        public String getJumpUrl() {
            if (materialProperties == null) return "";
            String jumpUrl = materialProperties.getBannerJumpUrl();
            if (jumpUrl == null) return "";
            return jumpUrl;
        }

        /**
         * Applies the same null-to-empty rule as getUrl, to bannerTitle.
         */
        public String getTitle() {
            if (materialProperties == null) return "";
            String title = materialProperties.getBannerTitle();
            if (title == null) return "";
            return title;
        }

        /**
         * Applies the same null-to-empty rule as getUrl, to bannerSubTitle.
         */
        public String getSubTitle() {
            if (materialProperties == null) return "";
            String subTitle = materialProperties.getBannerSubTitle();
            if (subTitle == null) return "";
            return subTitle;
        }

        /**
         * Treats null and empty text as 0. Otherwise it parses the whole string as a decimal long,
         * so "1500" gives 1500L. Text with any non-digit, such as "abc" or " 5" with a leading
         * space, throws NumberFormatException, which this method does not catch.
         */
        public long getOnlineTimeNum() {
            if (TextUtils.isEmpty(onlineTime)) {
                return 0L;
            }
            return Long.valueOf(onlineTime);
        }

        /**
         * Uses the same parsing and zero default as getOnlineTimeNum, applied to offlineTime.
         */
        public long getOfflineTimeNum() {
            if (TextUtils.isEmpty(offlineTime)) {
                return 0L;
            }
            return Long.valueOf(offlineTime);
        }
    }

    /**
     * Display material for one banner. BannerItem's helpers read four of these fields: bannerUrl,
     * bannerJumpUrl, bannerTitle and bannerSubTitle.
     */
    public static class MaterialProperties {

        private String bannerFlag;
        private String bannerUrl;
        private String bannerJumpUrl;
        private String bannerTitle;
        private String bannerSubTitle;

        private String bannerThirdTitle;
        private String bannerFourthTitle;
        private String bannerProductCode;
        private String bannerProductName;

        public String getBannerFlag() {
            return bannerFlag;
        }

        public void setBannerFlag(String bannerFlag) {
            this.bannerFlag = bannerFlag;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getBannerJumpUrl() {
            return bannerJumpUrl;
        }

        public void setBannerJumpUrl(String bannerJumpUrl) {
            this.bannerJumpUrl = bannerJumpUrl;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public String getBannerSubTitle() {
            return bannerSubTitle;
        }

        public void setBannerSubTitle(String bannerSubTitle) {
            this.bannerSubTitle = bannerSubTitle;
        }

        public String getBannerThirdTitle() {
            return bannerThirdTitle;
        }

        public void setBannerThirdTitle(String bannerThirdTitle) {
            this.bannerThirdTitle = bannerThirdTitle;
        }

        public String getBannerFourthTitle() {
            return bannerFourthTitle;
        }

        public void setBannerFourthTitle(String bannerFourthTitle) {
            this.bannerFourthTitle = bannerFourthTitle;
        }

        public String getBannerProductCode() {
            return bannerProductCode;
        }

        public void setBannerProductCode(String bannerProductCode) {
            this.bannerProductCode = bannerProductCode;
        }

        public String getBannerProductName() {
            return bannerProductName;
        }

        public void setBannerProductName(String bannerProductName) {
            this.bannerProductName = bannerProductName;
        }

        /**
         * Includes every field, unlike BannerItem.toString, which leaves out two.
         */
        @Override
        public String toString() {
            return "MaterialProperties{" +
                    "bannerFlag='" + bannerFlag + '\'' +
                    ", bannerUrl='" + bannerUrl + '\'' +
                    ", bannerJumpUrl='" + bannerJumpUrl + '\'' +
                    ", bannerTitle='" + bannerTitle + '\'' +
                    ", bannerSubTitle='" + bannerSubTitle + '\'' +
                    ", bannerThirdTitle='" + bannerThirdTitle + '\'' +
                    ", bannerFourthTitle='" + bannerFourthTitle + '\'' +
                    ", bannerProductCode='" + bannerProductCode + '\'' +
                    ", bannerProductName='" + bannerProductName + '\'' +
                    '}';
        }
    }
}
