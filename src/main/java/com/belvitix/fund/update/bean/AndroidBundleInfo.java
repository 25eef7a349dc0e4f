/*
 * Data holder for one bundle description. Only version and zip MD5 can change after loading.
 * supportAppVersion, supportPatchBundleConfigs and time are read by toString alone.
 */
package com.belvitix.fund.update.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Content of android-bundle.json, the description of an RN bundle: its version and code, the app
 * versions it supports, and the MD5 of the merged bundle zip.
 */
public class AndroidBundleInfo {
    /**
     * Held as text, though toString prints it without quotes.
     */
    private String bundleCode;
    private String bundleVersion;
    private String supportAppVersion;
    private List<Object> supportPatchBundleConfigs;
    private String time;
    /**
     * Kept as read; getBundleZipMD5 gives callers the text to compare.
     */
    private String bundleZipMD5;

    public String getBundleCode() {
        return bundleCode;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getBundleZipMD5() {
        return bundleZipMD5;
    }

    public void setBundleZipMD5(String bundleZipMD5) {
        this.bundleZipMD5 = bundleZipMD5;
    }

    @NonNull
    @Override
    public String toString() {
        return "AndroidBundleInfo{" +
                "bundleCode=" + bundleCode +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", supportAppVersion='" + supportAppVersion + '\'' +
                ", supportPatchBundleConfigs=" + supportPatchBundleConfigs +
                ", time='" + time + '\'' +
                ", bundleZipMD5='" + bundleZipMD5 + '\'' +
                '}';
    }
}
