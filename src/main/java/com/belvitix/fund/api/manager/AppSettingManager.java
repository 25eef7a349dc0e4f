/*
 * Wraps the app's private SharedPreferences file named "setting" in static typed load and save
 * helpers, plus Gson-based storage of whole maps as JSON strings. Every method except
 * loadHashMapData first calls createSharedPreferencesIfNotExist, which fetches the shared instance
 * again if the static field is null. Writes go through an Editor finished with apply(), so the
 * in-memory value changes at once while the disk write happens asynchronously.
 */
package com.belvitix.fund.api.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belvitix.fund.MainApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 配置管理器，将配置数据持久化到名为 setting 的偏好文件中。
 */
public class AppSettingManager {
    /**
     * Set when the class is first used, which reads MainApplication's context at that moment.
     */
    private static SharedPreferences sharedPreferences = MainApplication.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

    /**
     * Each load returns the stored value, or the given default when the key is absent; reading a
     * key stored under a different type throws ClassCastException, as SharedPreferences does.
     */
    public static String loadStringPreferenceByKey(String key, String defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getString(key, defValue);
    }

    public static boolean loadBooleanPreferenceByKey(String key, boolean isDefaultSelected) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getBoolean(key, isDefaultSelected);
    }

    public static long loadLongPreferenceByKey(String key, long defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getLong(key, defValue);
    }

    public static int loadIntegerPreferenceByKey(String key, int defValue) {
        createSharedPreferencesIfNotExist();
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Each save opens a fresh Editor, puts one value and applies it; putString with a null value
     * removes the key, as SharedPreferences treats it like remove.
     */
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

    public static void saveIntegerPreferenceByKey(String key, int value) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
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
     * 清空偏好设置
     */
    public static void clearAllPreference() {
        createSharedPreferencesIfNotExist();
        // clear() drops every key in the "setting" file, including maps stored by saveHashMapData.
        sharedPreferences.edit().clear().apply();
    }

    private static void createSharedPreferencesIfNotExist() {
        if (sharedPreferences == null) {
            sharedPreferences = MainApplication.getAppContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        }
    }

    /**
     * Serialises the map with a new Gson instance and stores the JSON string under key; if
     * serialisation throws, the trace is printed and apply() still runs with nothing put, so any
     * earlier value for key stays as it was.
     */
    public static <K, V> void saveHashMapData(String key, Map<K, V> datas) {
        createSharedPreferencesIfNotExist();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            Gson gson = new Gson();
            String strJson = gson.toJson(datas);
            editor.putString(key, strJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * Reads the JSON written by saveHashMapData and lets Gson build a ConcurrentMap from it, so
     * values come back as Gson's default types, such as Double for numbers; any exception is
     * printed and null is returned.
     */
    public static <V> ConcurrentMap loadHashMapData(String key, Class<V> valueClass) {
        try {
            String datasStr = sharedPreferences.getString(key, "");
            ConcurrentHashMap datas = new ConcurrentHashMap<>();
            Gson gson = new Gson();
            if (null == datasStr)
                return datas;
            return gson.fromJson(datasStr, ConcurrentMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
