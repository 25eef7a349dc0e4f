/*
 * Enum singleton that asks PYTNdkManager for a key once in init(), caches it in a static field,
 * and returns it from getKeyRc4, which gives null before init runs.
 */
package com.belvitix.fund.api.manager;

import android.text.TextUtils;

import com.belvitix.pyfundndk.PYTNdkManager;

public enum PYKeyManager {
    INSTANCE;

    private static String KEY_RC4;

    public void init() {
        if (TextUtils.isEmpty(KEY_RC4)) {
            KEY_RC4 = PYTNdkManager.INSTANCE.getRc4Key();
        }
    }

    public String getKeyRc4() {
        return KEY_RC4;
    }
}
