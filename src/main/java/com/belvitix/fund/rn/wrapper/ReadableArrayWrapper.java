/*
 * Wraps a bridge ReadableArray so callers can read items by index without null or range checks.
 * ReadableMapWrapper.getStringList reads its lists through it, and both classes share
 * numberToString for number text.
 */
package com.belvitix.fund.rn.wrapper;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;

/**
 * Null-safe reads of an array JavaScript passes in: a null array has size 0, and an index out of
 * range, a null item or an item that is not text, number or boolean gives the default.
 */
public class ReadableArrayWrapper {

    @Nullable
    private final ReadableArray mArray;

    public ReadableArrayWrapper(@Nullable ReadableArray array) {
        mArray = array;
    }

    public int size() {
        return mArray == null ? 0 : mArray.size();
    }

    public String getString(int index, String defaultValue) {
        // These checks answer every such case with the default before any typed read is tried.
        if (mArray == null || index < 0 || index >= mArray.size() || mArray.isNull(index)) {
            return defaultValue;
        }
        try {
            ReadableType type = mArray.getType(index);
            switch (type) {
                case String:
                    return mArray.getString(index);
                case Number:
                    // Whole numbers print without a decimal point, so 3.0 becomes "3", the same
                    // text a map value gives.
                    return ReadableMapWrapper.numberToString(mArray.getDouble(index));
                case Boolean:
                    return String.valueOf(mArray.getBoolean(index));
                default:
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
