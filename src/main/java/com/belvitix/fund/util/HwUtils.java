/*
 * Reports whether the device manufacturer, read from Build.MANUFACTURER, contains any of three
 * fixed lowercase name fragments.
 */
package com.belvitix.fund.util;

import android.os.Build;
import android.text.TextUtils;

public class HwUtils {

    /**
     * Returns the lowercased manufacturer, or "unknown" when it is null or empty, so callers never
     * get null.
     */
    private static String getPhoneBrand() {
        String manufacturer = Build.MANUFACTURER;
        return (manufacturer != null && manufacturer.length() > 0)
                ? manufacturer.toLowerCase()
                : "unknown";
    }

    public static boolean isHuaWeiPhone() {
        boolean result = false;

        try {
            String phoneBrand = getPhoneBrand();

            if (TextUtils.isEmpty(phoneBrand)) {
                return false;
            }

            // Matching is by substring, so any manufacturer name that contains one of the
            // fragments counts.
            if (phoneBrand.toLowerCase().contains("oce")
                    || phoneBrand.contains("huawei")
                    || phoneBrand.contains("honor")) {
                result = true;
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }
}
