/*
 * Holds app version info from the server and adapts it to the upgrade module's own Version type.
 * Two checks are derived from the fields: flag 2 means a forced update, and a non-empty upgradeMsg
 * is treated as a server-down notice. toUpgradeVersion also compares versionName with the
 * installed app's version name to decide whether an update is needed.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import com.belvitix.fund.api.manager.VersionManager;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.utils.VersionUtil;

/**
 * App版本信息
 */
public class Version {

    private String downloadUrl;
    private String updateTime;
    private String describe;
    private int versionCode;
    private String versionName;
    private String operator;
    private int flag; //  2 强制 , 1 不强制
    private String upgradeMsg; //  -  如果此参数不为空直接显示此文字
    private boolean showDownload; //  是否显示下载按钮

    public Version(String downloadUrl, String updateTime, String describe, int versionCode, String versionName, String operator, int flag, String upgradeMsg, boolean showDownload) {
        this.downloadUrl = downloadUrl;
        this.updateTime = updateTime;
        this.describe = describe;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.operator = operator;
        this.flag = flag;
        this.upgradeMsg = upgradeMsg;
        this.showDownload = showDownload;
    }

    /**
     * Only 2 forces the update; 1 and any other value, including an unset 0, do not.
     */
    public boolean needForceUpdate() {
        return flag == 2;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    /**
     * Any non-empty upgrade message counts as the server being down, whatever the flag is. A null
     * message or an empty one does not.
     */
    public boolean isServerDown() {
        return !TextUtils.isEmpty(getUpgradeMsg());
    }

    @Override
    public String toString() {
        return "Version{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", describe='" + describe + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", operator='" + operator + '\'' +
                ", flag=" + flag +
                ", upgradeMsg='" + upgradeMsg + '\'' +
                ", showDownload=" + showDownload +
                '}';
    }

    /**
     * Passes the flag as decimal text, e.g. 2 becomes "2", and passes an empty string in the slot
     * after showDownload. needUpdate is computed on each call with
     * VersionManager.isNewVersionBigger, against the version name read from the running app's
     * context.
     */
    public com.belvitix.fund.upgrade.model.Version toUpgradeVersion() {

        boolean needUpdate = VersionManager.isNewVersionBigger(versionName, VersionUtil.getNowVersionName(AppContext.getAppContext()));
        return new com.belvitix.fund.upgrade.model.Version(downloadUrl, updateTime, describe, versionCode, versionName, operator, flag + "", getUpgradeMsg(), showDownload, "", needUpdate);
    }
}
