/*
 * Static helpers that read and write typed values in the app's private SharedPreferences file
 * "setting", plus Gson-based storage of a map as one JSON string. Most calls first make sure the
 * preferences object exists. Every write uses apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.belvitix.fund.manager;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belvitix.fund.MainApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AppSettingManager {

    /**
     * Loaded from the application context when the class is first used; mode 0 is
     * Context.MODE_PRIVATE.
     */
    private static SharedPreferences sharedPreferences = MainApplication.getAppContext().getSharedPreferences("setting", 0);

    public static String loadStringPreferenceByKey(String key, String defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean loadBooleanPreferenceByKey(String key, boolean defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getBoolean(key, defValue);
    }


    public static long loadLongPreferenceByKey(String key, long defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getLong(key, defValue);
    }

    public static void saveStringPreferenceByKey(String key, String value) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveBooleanPreferenceByKey(String key, boolean value) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void saveLongPreferenceByKey(String key, long value) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void removePreferenceByKey(String key) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears every key in "setting", not only the keys written through this class.
     */
    public static void clearAllPreference() {
        createSharedPreferencesIfNotExist();
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Fetches the same file again whenever the static field is null.
     */
    private static void createSharedPreferencesIfNotExist() {
        if (sharedPreferences == null) {
            sharedPreferences = MainApplication.getAppContext().getSharedPreferences("setting", 0);
        }
    }

    // 保存 Map
    public static <K, V> void saveHashMapData(String key, Map<K, V> map) {
        // The whole map is stored under one key as Gson JSON. If serialization throws, apply still
        // runs with nothing put, so any earlier value stays.
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(map);
            editor.putString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    // 加载 Map 数据
    public static <V> ConcurrentMap loadHashMapData(String key,  Class<V> cls) {
        // Any exception while reading or parsing is printed and returns null, so callers must
        // handle null.
        try {
            String json = sharedPreferences.getString(key, "");
            ConcurrentHashMap<String, V> map = new ConcurrentHashMap<>();
            Gson gson = new Gson();
            if (json == null) {
                return map;
            }
            return gson.fromJson(json, ConcurrentMap.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
