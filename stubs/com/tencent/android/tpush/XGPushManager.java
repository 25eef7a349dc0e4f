// Stand-in for Tencent TPNS push SDK (com.tencent.android.tpush), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Registration with the push service. The stand-in creates a device token once, keeps it in the
 * app's preferences and reports it to the callback on the main thread, as the SDK does after it
 * has talked to its server.
 */
public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        if (callback == null) {
            return;
        }
        final String result = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, 0);
            }
        });
    }
}
