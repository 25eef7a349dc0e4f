// Stand-in for Tencent TPNS push SDK (com.tencent.android.tpush), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push settings the app sets and the token that {@link XGPushManager#registerPush}
 * created on this device (in the app's own preferences).
 */
public class XGPushConfig {

    static final String PREFS = "tpns_standin";
    static final String KEY_TOKEN = "token";

    private static boolean debug;
    private static boolean autoInit = true;
    private static boolean autoStart;
    private static boolean otherPush;
    private static String miPushAppId;
    private static String miPushAppKey;
    private static String oppoPushAppId;
    private static String oppoPushAppKey;
    private static String mzPushAppId;
    private static String mzPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setAutoInit(boolean enable) {
        autoInit = enable;
    }

    public static void enableAutoStart(Context context, boolean enable) {
        autoStart = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        oppoPushAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoPushAppKey = appKey;
    }

    public static void setMzPushAppId(Context context, String appId) {
        mzPushAppId = appId;
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        mzPushAppKey = appKey;
    }

    /**
     * The token created by registerPush on this device, or null before the first registration.
     */
    public static String getToken(Context context) {
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /**
     * No vendor channel is reachable from the stand-in, so a vendor channel never registers: the
     * error code says so when other push is enabled.
     */
    public static String getOtherPushErrCode(Context context) {
        return otherPush ? "-1" : null;
    }

    public static String getOtherPushToken(Context context) {
        return null;
    }

    public static String getOtherPushType(Context context) {
        return null;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
