/*
 * Enum singleton around one Gson built with HTML escaping off, so characters such as < > & = are
 * written as they are, not as unicode escapes. The readers first check for empty text, then parse
 * inside a try that prints the stack trace and returns null on any exception. The list and map
 * readers build a parameterized type and go through toObject(String, Type).
 */
package com.belvitix.lib.tools.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One shared Gson. The to* readers return null (never throw) when the text is empty or does not
 * parse into the asked type.
 */
public enum GsonUtil {
    INSTANCE;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

    public Gson getGson() {
        return mGson;
    }

    public <T> T toObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a Type, so generic targets such as those built by TypeToken keep their type arguments.
     */
    public <T> T toObject(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return mGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> toList(String json, Class<T> clazz) {
        return toArrayList(json, clazz);
    }

    public <T> ArrayList<T> toArrayList(String json, Class<T> clazz) {
        // Building ArrayList<clazz> makes Gson create clazz elements instead of generic maps.
        return toObject(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public <K, V> HashMap<K, V> toHashMap(String json, Class<K> keyClass, Class<V> valueClass) {
        return toObject(json, TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType());
    }

    /**
     * The JSON text of the object ("null" for null).
     */
    public String toString(Object object) {
        return mGson.toJson(object);
    }
}
