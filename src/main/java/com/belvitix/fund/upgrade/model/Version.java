/*
 * Value object for one upgrade offer, Serializable so it can be stored or passed whole. Every
 * field is set once in the constructor and only read afterwards. The upgrade flow asks it three
 * derived questions: needForceUpdate, isNeedUpdate and isServerDown.
 */
package com.belvitix.fund.upgrade.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Version information the upgrade module works with (built by model.Version.toUpgradeVersion).
 * flag is the server's update flag as text: "2" forces the update. md5 is the checksum of the
 * package, empty when the server gives none. needUpdate says whether the offered version is newer
 * than the installed one.
 */
public class Version implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Flag value of a forced update.
     */
    public static final String FLAG_FORCE = "2";

    private String downloadUrl;
    private String updateTime;
    private String describe;
    private int versionCode;
    private String versionName;
    private String operator;
    private String flag;
    private String upgradeMsg;
    private boolean showDownload;
    private String md5;
    /**
     * Set when the object is built; nothing here compares versionCode with the installed app.
     */
    private boolean needUpdate;

    public Version(String downloadUrl, String updateTime, String describe, int versionCode, String versionName,
                   String operator, String flag, String upgradeMsg, boolean showDownload, String md5,
                   boolean needUpdate) {
        this.downloadUrl = downloadUrl;
        this.updateTime = updateTime;
        this.describe = describe;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.operator = operator;
        this.flag = flag;
        this.upgradeMsg = upgradeMsg;
        this.showDownload = showDownload;
        this.md5 = md5;
        this.needUpdate = needUpdate;
    }

    /**
     * Only flag "2" forces the update; any other value, null included, leaves it optional.
     */
    public boolean needForceUpdate() {
        // Calling equals on the constant rather than on flag keeps a null flag from throwing.
        return FLAG_FORCE.equals(flag);
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * A non-empty upgrade message means the server is down and the message replaces the prompt.
     */
    public boolean isServerDown() {
        // Both null and "" mean no message, since TextUtils.isEmpty treats them alike.
        return !TextUtils.isEmpty(upgradeMsg);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDescribe() {
        return describe;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getOperator() {
        return operator;
    }

    public String getFlag() {
        return flag;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        // updateTime, operator and md5 are left out of this text.
        return "Version{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", describe='" + describe + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", flag='" + flag + '\'' +
                ", upgradeMsg='" + upgradeMsg + '\'' +
                ", showDownload=" + showDownload +
                ", needUpdate=" + needUpdate +
                '}';
    }
}
