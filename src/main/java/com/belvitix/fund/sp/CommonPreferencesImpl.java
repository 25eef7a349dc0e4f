/*
 * Stores each bundle value under its own fixed preferences key through SPBase; every getter
 * returns an empty string when nothing has been saved yet.
 */
package com.belvitix.fund.sp;

import android.content.SharedPreferences;

public class CommonPreferencesImpl extends SPBase implements CommonPreferences {

    CommonPreferencesImpl(SharedPreferences sp) {
        super(sp);
    }

    @Override
    public void setBundleVersion(String version) {
        putString("bundleversion", version);
    }

    @Override
    public String getBundleVersion() {
        return getString("bundleversion", "");
    }

    @Override
    public void setBundleCode(String code) {
        putString("bundlecode", code);
    }

    @Override
    public String getBundleCode() {
        return getString("bundlecode", "");
    }

    @Override
    public void setLatestBundleVersion(String version) {
        putString("latestbundleversion", version);
    }

    @Override
    public String getLatestBundleVersion() {
        return getString("latestbundleversion", "");
    }

    @Override
    public void setLatestBundleCode(String code) {
        putString("latestbundlecode", code);
    }

    @Override
    public String getLatestBundleCode() {
        return getString("latestbundlecode", "");
    }
}
