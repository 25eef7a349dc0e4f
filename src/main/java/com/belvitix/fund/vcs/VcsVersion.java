/*
 * Carries a version-check result as two nested records, one for a full app upgrade and one for a
 * hotfix bundle, and turns their integer flag fields into yes/no answers that callers can branch
 * on. Callers fetch a nested record and then ask it whether to act and how. Only the application's
 * authUrl has a setter, and nothing in this class assigns the other fields.
 */
package com.belvitix.fund.vcs;

import androidx.annotation.NonNull;

public class VcsVersion {
    /**
     * No code in this class assigns this field or the hotfix field, so each stays null until it is
     * filled from outside, and its getter returns that null.
     */
    private Application application;
    private Hotfix hotfix;

    public Application getApplication() {
        return application;
    }

    public Hotfix getHotfix() {
        return hotfix;
    }

    @Override
    public String toString() {
        // Each nested record prints through its own toString, and a null part prints as "null".
        return "VcsVersion{" +
                "application=" + application +
                ", hotfix=" + hotfix +
                '}';
    }

    public static class Application {
        private int upgrade;// 升级标志：0 不升级，2 强制升级
        private String appVersion;  //新版本的版本code

        private String url; //新版本下载Apk的地址
        private String downloadPage;

        private String description;//版本描述(新特性)
        private String authUrl;

        public String getAuthUrl() {
            return authUrl;
        }

        /**
         * This is the only setter in the document; every other field is read-only from here.
         */
        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getDownloadPage() {
            return downloadPage;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Any non-zero flag counts, so 1 (or any value other than 0) asks for an upgrade without
         * forcing it.
         */
        public boolean isNeedUpgrade() {
            return upgrade != 0;
        }

        /**
         * Only exactly 2 forces an upgrade, and every forced case is also reported by
         * isNeedUpgrade because 2 is non-zero.
         */
        public boolean needForceUpdate() {
            return upgrade == 2;
        }

        @Override
        public String toString() {
            return "Application{" +
                    "upgrade=" + upgrade +
                    ", appVersion='" + appVersion + '\'' +
                    ", url='" + url + '\'' +
                    ", downloadPage='" + downloadPage + '\'' +
                    ", description='" + description + '\'' +
                    ", authUrl='" + authUrl + '\'' +
                    '}';
        }
    }

    public static class Hotfix {
        private int upgrade;// 升级标志：1 或 2 表示需要更新
        private String bundleVersion;  //新版本的版本code
        private String bundleCode; //新版本的名字
        private String basicBundleVersion; //当前合成版本需要dex版本
        private String mergeBundleMD5;//当前合成版本的md5值
        private int refreshType; //热修复的提醒方式：0 立即，1 询问，2 不活跃时
        private String url; //新版本下载地址

        private String description;//版本描述(新特性)

        public int getUpgrade() {
            return upgrade;
        }

        public String getMergeBundleMD5() {
            return mergeBundleMD5;
        }

        public String getBundleVersion() {
            return bundleVersion;
        }

        public String getBundleCode() {
            return bundleCode;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        /**
         * This is narrower than Application.isNeedUpgrade: only 1 or 2 count, so a flag of 0, 3 or
         * a negative value means no hotfix.
         */
        public boolean isNeedUpdate() {
            return upgrade == 1 || upgrade == 2;
        }

        /**
         * The three refresh checks test refreshType against 0, 1 and 2, so at most one is true; a
         * value outside 0..2 makes all three false.
         */
        public boolean refreshNow() {
            return refreshType == 0;
        }

        public boolean refreshAsk() {
            return refreshType == 1;
        }

        public boolean refreshWhenInactive() {
            return refreshType == 2;
        }

        @NonNull
        @Override
        public String toString() {
            return "Hotfix{" +
                    "upgrade=" + upgrade +
                    ", bundleVersion='" + bundleVersion + '\'' +
                    ", bundleCode='" + bundleCode + '\'' +
                    ", basicBundleVersion='" + basicBundleVersion + '\'' +
                    ", mergeBundleMD5='" + mergeBundleMD5 + '\'' +
                    ", refreshType=" + refreshType +
                    ", url='" + url + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
