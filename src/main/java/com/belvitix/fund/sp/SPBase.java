/*
 * Wraps a SharedPreferences instance with string reads and writes; each write commits
 * asynchronously through apply, so a read right after sees the new value in memory.
 */
package com.belvitix.fund.sp;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public abstract class SPBase {
    private SharedPreferences sp;

    public SPBase(SharedPreferences sp) {
        this.sp = sp;
    }

    protected String getString(String key, @Nullable String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    protected void putString(String key, String value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
