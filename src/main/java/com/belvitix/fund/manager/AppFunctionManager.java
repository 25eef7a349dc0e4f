package com.belvitix.fund.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.utils.LogHelper;

import java.util.Map;

import org.json.JSONObject;

public class AppFunctionManager {
    private static String sAppFunctionParamsJson;

    /**
     * context is not used. data must be non-null, since toString() is called on it.
     */
    public static boolean dispatch(@NonNull Context context, JSONObject data) {
        LogHelper.trace("AppFunctionManager", "原生不再处理任何 App Function 逻辑，统一由 RN 处理");
        return dispatch(data.toString());
    }

    public static void dispatch(final String paramsJson, long timeMills) {
        // Runs on the main thread after timeMills milliseconds, whatever thread calls this.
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
        // Holds the last payload sent, with its timestamp, until clearAppFunctionParamsJson().
        sAppFunctionParamsJson = paramsJsonWithExtraTimestamp;
        RnEventManager.postAppFunction(paramsJsonWithExtraTimestamp);
        // Always true, whether or not the timestamp could be added.
        return true;
    }

    public static boolean dispatchToTransactionSet(boolean isForgotPatternMode) {
        // Both values are strings, e.g. {"functionId":"33","isForgot":"1"} in forgot mode.
        String paramsJson = "{\"functionId\":\"33\",\"isForgot\":\"" + (isForgotPatternMode ? "1" : "0") + "\"}";
        return dispatch(paramsJson);
    }

    private static String decorateExtraTimestamp(String paramsJson) {
        // Null or empty input, and input that does not parse as JSON, come back unchanged.
        if (TextUtils.isEmpty(paramsJson)) {
            return paramsJson;
        }
        try {
            JSONObject jo = new JSONObject(paramsJson);
            // Stored as a string. It overwrites any extraTimestamp already present.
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
        // Null for a null or empty map, and also when any put throws.
        if (params == null || params.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value leaves the key out, because org.json put with null removes the key.
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
