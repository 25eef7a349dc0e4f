// Stand-in for the OpenInstall SDK (com.fm.openinstall), not served by any registry:
// only the members this app calls, written from its callers.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No attribution service is reachable from the stand-in. A wake-up answers from the link that
 * opened the app: its "channelCode" (or "channel") query parameter is the channel and the other
 * parameters form the bound data. The first wake-up on this device is kept as the install data.
 */
public class OpenInstall {

    private static final String PREFS = "openinstall_standin";
    private static final String KEY_CHANNEL = "install_channel";
    private static final String KEY_DATA = "install_data";

    private static Context sContext;
    private static Configuration sConfiguration;

    public static void init(Context context, Configuration configuration) {
        sContext = context.getApplicationContext();
        sConfiguration = configuration;
    }

    public static boolean getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        String channel = uri.getQueryParameter("channelCode");
        if (channel == null) {
            channel = uri.getQueryParameter("channel");
        }
        JSONObject data = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            if ("channelCode".equals(name) || "channel".equals(name)) {
                continue;
            }
            try {
                data.put(name, uri.getQueryParameter(name));
            } catch (JSONException ignored) {
            }
        }
        final AppData appData = new AppData(channel, data.length() == 0 ? "" : data.toString());
        if (sContext != null) {
            SharedPreferences prefs = prefs();
            if (!prefs.contains(KEY_CHANNEL)) {
                prefs.edit().putString(KEY_CHANNEL, appData.getChannel()).putString(KEY_DATA, appData.getData()).apply();
            }
        }
        if (adapter != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adapter.onWakeUp(appData);
                }
            });
        }
        return true;
    }

    /**
     * The SDK asks its server for the parameters bound at install; here the answer is only the
     * locally saved first wake-up, or empty strings when none was saved or init was never called.
     */
    public static void getInstall(final AppInstallAdapter adapter) {
        if (adapter == null) {
            return;
        }
        String channel = "";
        String data = "";
        if (sContext != null) {
            channel = prefs().getString(KEY_CHANNEL, "");
            data = prefs().getString(KEY_DATA, "");
        }
        final AppData appData = new AppData(channel, data);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(appData);
            }
        });
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
