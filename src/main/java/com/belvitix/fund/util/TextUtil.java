/*
 * Both checks trim the text first, so " NULL " counts as empty, as do null and "".
 */
package com.belvitix.fund.util;

import android.text.TextUtils;

/**
 * Server text checks where the literal "null" counts as empty.
 */
public class TextUtil {

    public static boolean isEmptyWithNull(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNotEmptyWithNull(String text) {
        return !isEmptyWithNull(text);
    }
}
