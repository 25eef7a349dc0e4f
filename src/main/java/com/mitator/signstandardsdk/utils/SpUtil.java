/*
 * Keeps SDK values in one private SharedPreferences file, looked up through Base.getContext() on
 * every call. put chooses a typed setter by the value's runtime type and removes the key on null.
 * Only boolean reads are offered.
 */
package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitator.signstandardsdk.Base;

/**
 * SDK 本地缓存(SharedPreferences)
 */
public class SpUtil {

    private static final String SP_NAME = "ttd_sign_sdk";

    private static SharedPreferences getSp() {
        return Base.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存 Boolean、Integer、Long、Float，其他值按字符串保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // Removing the key means later reads return the caller's default.
            editor.remove(key);
        } else {
            // Any other type is stored as text. A Double 1.5 becomes "1.5" and can then be read
            // back only as a string.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but reads made right after it already see the
        // new value.
        editor.apply();
    }

    public static boolean get(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
