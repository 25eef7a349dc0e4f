/*
 * Declares string accessors for the installed and latest bundle version and code.
 */
package com.belvitix.fund.sp;

public interface CommonPreferences {

    void setBundleVersion(String version);
    String getBundleVersion();

    void setBundleCode(String code);
    String getBundleCode();

    void setLatestBundleVersion(String version);
    String getLatestBundleVersion();

    void setLatestBundleCode(String code);
    String getLatestBundleCode();
}
