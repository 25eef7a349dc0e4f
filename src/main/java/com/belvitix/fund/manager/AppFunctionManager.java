/*
 * Forwards app-function requests, which are JSON objects carrying a "functionId", to the React
 * Native side through RnEventManager. Each request is stamped with an "extraTimestamp", and the
 * last dispatched JSON is kept in a static field that callers can read or clear. The other helpers
 * parse such params from maps or strings and read typed values from them, returning defaults
 * instead of throwing.
 */
package com.belvitix.fund.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppFunctionManager {
    /**
     * Last JSON passed to RN, timestamp included. It is null until the first dispatch and after
     * clearAppFunctionParamsJson.
     */
    private static String sAppFunctionParamsJson;

    /**
     * The context is not used; the object is serialized and sent through the string overload, so
     * this always returns true.
     */
    public static boolean dispatch(@NonNull Context context, JSONObject data) {
        LogHelper.trace("AppFunctionManager", "原生不再处理任何 App Function 逻辑，统一由 RN 处理");
        return dispatch(data.toString());
    }

    public static void dispatch(final String paramsJson, long timeMills) {
        // Runs the dispatch on the main thread after timeMills milliseconds, whatever thread calls
        // it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(paramsJson);
            }
        }, timeMills);
    }

    /**
     * 给参数加上 extraTimestamp 后交由 RN 处理。
     */
    public static boolean dispatch(String paramsJson) {
        Log.i("AppFunctionManager", "dispatch, paramsJson = " + paramsJson);
        String paramsJsonWithExtraTimestamp = decorateExtraTimestamp(paramsJson);
        Log.i("AppFunctionManager", "dispatch, paramsJsonWithExtraTimestamp = " + paramsJsonWithExtraTimestamp);
        // Stored before posting, so a reader sees the exact string RN received.
        sAppFunctionParamsJson = paramsJsonWithExtraTimestamp;
        RnEventManager.postAppFunction(paramsJsonWithExtraTimestamp);
        return true;
    }

    public static boolean dispatchToTransactionSet(boolean isForgotPatternMode) {
        // Builds a request for function 33 with "isForgot" set to "1" in forgot-pattern mode and
        // "0" otherwise.
        String paramsJson = "{\"functionId\":\"33\",\"isForgot\":\"" + (isForgotPatternMode ? "1" : "0") + "\"}";
        return dispatch(paramsJson);
    }

    private static String decorateExtraTimestamp(String paramsJson) {
        // Empty or unparsable input is returned unchanged, so RN still gets the original string.
        if (TextUtils.isEmpty(paramsJson)) {
            return paramsJson;
        }
        try {
            JSONObject jo = new JSONObject(paramsJson);
            // The current time in milliseconds, stored as a string, makes two dispatches of
            // identical params differ.
            jo.put("extraTimestamp", "" + System.currentTimeMillis());
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    @Nullable
    public static String getAppFunctionParamsJson() {
        return sAppFunctionParamsJson;
    }

    public static void clearAppFunctionParamsJson() {
        sAppFunctionParamsJson = null;
    }

    @Nullable
    public static JSONObject generateParams(Map<String, String> params) {
        // Returns null, not an empty object, for a null or empty map.
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the JSON string an H5 page passes to appFunction; null when it is empty or not JSON.
     */
    @Nullable
    public static JSONObject generateParams(String paramsJson) {
        if (TextUtils.isEmpty(paramsJson)) {
            return null;
        }
        try {
            return new JSONObject(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The "functionId" of the params as a number; -1 when absent or not a number.
     */
    public static int getFunctionIdFromParams(@Nullable JSONObject params) {
        if (params == null) {
            return -1;
        }
        try {
            // optString turns a numeric value into text and trim strips spaces: " 33 " gives 33,
            // and "abc" gives -1.
            return Integer.parseInt(params.optString("functionId", "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getStringFromParams(@Nullable JSONObject params, String key) {
        return getStringFromParams(params, key, null);
    }

    public static String getStringFromParams(@Nullable JSONObject params, String key, String defaultValue) {
        // isNull is true both for a missing key and for JSON null, so both return defaultValue
        // instead of the text "null".
        if (params == null || params.isNull(key)) {
            return defaultValue;
        }
        return params.optString(key, defaultValue);
    }

    /**
     * A JSON array of strings, or one string, as a list; empty when the key is absent.
     */
    @NonNull
    public static List<String> getStringArrayFromParams(@Nullable JSONObject params, String key) {
        List<String> list = new ArrayList<>();
        if (params == null || params.isNull(key)) {
            return list;
        }
        // A non-array value is taken as a single string. In both branches empty strings are
        // skipped, so ["a","","b"] gives [a, b].
        JSONArray array = params.optJSONArray(key);
        if (array == null) {
            String value = params.optString(key);
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Opens a fund portfolio's page ("url") with its name ("poName") as title.
     */
    public static void gotoGroupPage(Context context, JSONObject params) {
        String url = getStringFromParams(params, "url");
        // Nothing opens without a context and a non-empty url.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        PYWebViewLauncher.getRouter(context).setUrl(url).setTitle(getStringFromParams(params, "poName", "")).start();
    }
}
