/*
 * Reads versionName from the package manager. The value stored by init() is what getVerison()
 * returns, and it is what getNowVersionName() falls back to when called without a context.
 */
package com.belvitix.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version name. init(Context) reads it once for getVerison(); getNowVersionName reads it
 * from the given context each time.
 */
public class VersionUtil {

    /**
     * Holds "" until init runs.
     */
    private static String sVersionName = "";

    public static void init(Context context) {
        sVersionName = getNowVersionName(context);
    }

    /**
     * The version name read by init, or "" before init.
     */
    public static String getVerison() {
        return sVersionName;
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getNowVersionName(Context context) {
        if (context == null) {
            // Without a context, the cached value is returned, which is "" before init.
            return sVersionName;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null in PackageInfo, so null is mapped to "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
