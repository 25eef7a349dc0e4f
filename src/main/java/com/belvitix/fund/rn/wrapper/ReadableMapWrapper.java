/*
 * Reads values out of a bridge map with loose typing and fallback defaults. Every getter first
 * calls hasKey, which also rejects a null map, a null key and an explicit null value. It then
 * switches on the value's ReadableType and converts. Any exception during the read is printed and
 * becomes the default. getStringList hands item reads to ReadableArrayWrapper.
 */
package com.belvitix.fund.rn.wrapper;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null-safe reads of the map JavaScript passes in. ReadableMap throws for a missing key or a value
 * of another type; here a missing key, a null value or a value that cannot be read gives the
 * default instead. Strings are also read from numbers and booleans, since JS callers do not
 * always send a number as text (1 is read as "1", 1.5 as "1.5").
 */
public class ReadableMapWrapper {

    @Nullable
    private final ReadableMap mMap;

    public ReadableMapWrapper(@Nullable ReadableMap map) {
        mMap = map;
    }

    /**
     * Returns the wrapped map as given, possibly null, for callers that need the bridge object
     * itself.
     */
    @Nullable
    public ReadableMap getMap() {
        return mMap;
    }

    /**
     * A key whose value is JS null counts as absent, so every getter falls back to its default
     * instead of reading a null.
     */
    public boolean hasKey(String key) {
        return mMap != null && key != null && mMap.hasKey(key) && !mMap.isNull(key);
    }

    /**
     * Null when the key is missing or null.
     */
    @Nullable
    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Maps and arrays reach the default branch and return defaultValue; a boolean becomes "true"
     * or "false".
     */
    public String getString(String key, String defaultValue) {
        if (!hasKey(key)) {
            return defaultValue;
        }
        try {
            ReadableType type = mMap.getType(key);
            switch (type) {
                case String:
                    return mMap.getString(key);
                case Number:
                    return numberToString(mMap.getDouble(key));
                case Boolean:
                    return String.valueOf(mMap.getBoolean(key));
                default:
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (!hasKey(key)) {
            return defaultValue;
        }
        try {
            ReadableType type = mMap.getType(key);
            switch (type) {
                case Boolean:
                    return mMap.getBoolean(key);
                case Number:
                    // Any non-zero number is true, so 0.5 and -1 both give true and only 0 gives
                    // false.
                    return mMap.getDouble(key) != 0;
                case String:
                    String value = mMap.getString(key);
                    // Only true or false in any letter case, and the exact strings "1" and "0",
                    // are recognised; "yes" or " 1" give the default.
                    if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                        return true;
                    }
                    if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                        return false;
                    }
                    return defaultValue;
                default:
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public double getDouble(String key, double defaultValue) {
        if (!hasKey(key)) {
            return defaultValue;
        }
        try {
            ReadableType type = mMap.getType(key);
            switch (type) {
                case Number:
                    return mMap.getDouble(key);
                case String:
                    // Spaces around the text are trimmed first, so " 2.5 " reads as 2.5. Text that
                    // does not parse throws and yields the default.
                    return Double.parseDouble(mMap.getString(key).trim());
                default:
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        if (!hasKey(key)) {
            return defaultValue;
        }
        try {
            ReadableType type = mMap.getType(key);
            switch (type) {
                case Number:
                    // The cast cuts toward zero, so 2.9 gives 2 and -2.9 gives -2; values beyond
                    // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                    return (int) mMap.getDouble(key);
                case String:
                    // A string must hold a whole number: "12" reads as 12, but "12.0" fails to
                    // parse and gives the default, unlike a Number value of 12.0.
                    return Integer.parseInt(mMap.getString(key).trim());
                default:
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The strings of an array value, read as {@link ReadableArrayWrapper} reads them; null when
     * the key is missing or is not an array.
     */
    @Nullable
    public List<String> getStringList(String key) {
        if (!hasKey(key)) {
            return null;
        }
        try {
            // A string or number under the key is not wrapped into a list; it gives null just like
            // a missing key.
            if (mMap.getType(key) != ReadableType.Array) {
                return null;
            }
            ReadableArray array = mMap.getArray(key);
            ReadableArrayWrapper wrapper = new ReadableArrayWrapper(array);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < wrapper.size(); i++) {
                // Items that do not read as text (null, map, nested array) are skipped, so the
                // list can be shorter than the array: [1, null, "a"] gives ["1", "a"].
                String value = wrapper.getString(i, null);
                if (value != null) {
                    list.add(value);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every key whose value reads as a string (see {@link #getString(String, String)}); null
     * values, maps and arrays are left out.
     */
    public Map<String, String> toStringHashMap() {
        // A new map is returned every time, empty when the wrapped map is null.
        HashMap<String, String> result = new HashMap<>();
        if (mMap == null) {
            return result;
        }
        ReadableMapKeySetIterator iterator = mMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            // The null default marks values that could not be read as text, so the check below
            // drops them.
            String value = getString(key, null);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Package-private, so ReadableArrayWrapper formats numbers the same way.
     */
    static String numberToString(double value) {
        // Whole values under 1e15 in size print as a long: 3.0 gives "3" and -7.0 gives "-7".
        // Fractions, NaN and larger values use Double's text, such as "1.5" or "1.0E15".
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * A null map prints as ReadableMapWrapper{null} instead of throwing.
     */
    @Override
    public String toString() {
        return "ReadableMapWrapper{" + (mMap == null ? "null" : mMap.toString()) + "}";
    }
}
