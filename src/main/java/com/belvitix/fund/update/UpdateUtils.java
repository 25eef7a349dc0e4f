/*
 * Compares dotted numeric version strings one segment at a time.
 */
package com.belvitix.fund.update;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class UpdateUtils {

    /**
     * Returns true only when newVersion is strictly greater. For example, 1.2.10 vs 1.2.9 is true
     * because 10 > 9 numerically, and 1.2.0 vs 1.2 is true because the longer one wins after equal
     * segments. Equal strings, or any segment that is not an integer, give false.
     */
    public static boolean isBiggerBundleVersion(String newVersion, String oldVersion) {
        Logger.t("UpdateUtils").i("isBiggerBundleVersion: newVersion = %s, newVersion = %s", newVersion, oldVersion);
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        try {
            String[] newArr = newVersion.split("\\.");
            String[] oldArr = oldVersion.split("\\.");
            int len = Math.min(newArr.length, oldArr.length);
            for (int i = 0; i < len; i++) {
                int n = Integer.parseInt(newArr[i]);
                int o = Integer.parseInt(oldArr[i]);
                if (n != o) {
                    return n > o;
                }
            }
            return newArr.length > len;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
