/*
 * Holds a bundle's metadata: its code and version, a supported app version, a list of patch
 * configs and a time. No constructor or setter assigns the fields. Only code and version have
 * getters, while toString prints all five.
 */
package com.belvitix.fund.update.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class BaseBundleInfo {
    private String supportAppVersion;
    private List<Object> supportPatchBundleConfigs;
    private String time;

    public String getBundleCode() {
        return bundleCode;
    }

    private String bundleCode;

    public String getBundleVersion() {
        return bundleVersion;
    }

    private String bundleVersion;

    @NonNull
    @Override
    public String toString() {
        return "AndroidBundleInfo{" +
                "bundleCode=" + bundleCode +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", supportAppVersion='" + supportAppVersion + '\'' +
                ", supportPatchBundleConfigs=" + supportPatchBundleConfigs +
                ", time='" + time + '\'' +
                '}';
    }
}
