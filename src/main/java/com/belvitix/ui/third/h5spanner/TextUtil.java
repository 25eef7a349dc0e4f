package com.belvitix.ui.third.h5spanner;

import android.text.TextUtils;

/**
 * Text checks for values that come from H5 pages and servers, where a missing value is often the
 * literal text "null".
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * True for null, "", blank text and the text "null" (any case), e.g. " null " is empty.
     */
    public static boolean isEmptyWithNull(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        String trimmed = text.trim();
        return trimmed.length() == 0 || "null".equalsIgnoreCase(trimmed);
    }

    public static boolean isNotEmptyWithNull(String text) {
        return !isEmptyWithNull(text);
    }
}
