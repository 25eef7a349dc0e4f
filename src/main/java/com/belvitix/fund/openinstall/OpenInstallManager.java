/*
 * Wraps the OpenInstall SDK so the app can read install and wake-up attribution data: a channel
 * code plus a JSON bind string turned into a string map. init must succeed first, because it sets
 * a static flag that getInstall and getWakeUp both check before calling the SDK. Results reach
 * callers through two listener interfaces. The wake-up path also saves the channel and raw bind
 * data through SettingUtil. The latest wake-up adapter stays in a static field until
 * clearAppWakeUpAdapter drops it.
 */
package com.belvitix.fund.openinstall;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.reflect.TypeToken;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

public class OpenInstallManager {

    /**
     * Holds the adapter built by the latest getWakeUp call; it is replaced on each call and nulled
     * by clearAppWakeUpAdapter.
     */
    @Nullable
    private static AppWakeUpAdapter sAppWakeUpAdapter = null;

    /**
     * Set only after OpenInstall.init returns without throwing, so in other processes every later
     * call becomes a no-op or an error.
     */
    private static boolean sInitialized = false;


    public static void init(Context context) {
        try {
            Configuration configuration = new Configuration.Builder().adEnabled(true).build();
            // Limits the SDK start to the main process, so other processes of the app keep
            // sInitialized false.
            if (isMainProcess(context) && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                OpenInstall.init(context, configuration);
                sInitialized = true;
            }
        } catch (Exception e) {
            // A failure here leaves sInitialized false instead of crashing startup.
            e.printStackTrace();
        }
    }


    /**
     * 获取唤醒数据
     */
    public static void getWakeUp(Intent intent, @Nullable OnGetWakeupDataListener listener) {
        // Unlike getInstall, an uninitialized call returns without notifying the listener.
        if (!sInitialized) {
            return;
        }
        OpenInstall.getWakeUp(intent, getAppWakeUpAdapter(listener));
    }


    /**
     * 获取安装数据
     */
    public static void getInstall(@Nullable final OnGetInstallDataListener listener) {
        if (!sInitialized) {
            if (listener != null) {
                listener.onError("Not Initialized");
            }
            return;
        }
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                LogHelper.trace("OpenInstallManager", "getInstall : installData = " + appData.toString());
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                if (listener != null) {
                    // Empty or malformed bind data yields an empty map, never null, which keeps
                    // the listener's NonNull contract.
                    Map<String, String> bindMap = parseBindData(bindData);
                    listener.onGet(channelCode, bindMap);
                }
            }
        });
    }

    @NonNull
    private static AppWakeUpAdapter getAppWakeUpAdapter(@Nullable final OnGetWakeupDataListener listener) {
        sAppWakeUpAdapter = new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                LogHelper.trace("OpenInstallManager", "getWakeUp : wakeupData = " + appData.toString());
                String channelCode = appData.getChannel();
                // The channel and raw bind string are saved before the null-listener check, so
                // they are stored even when no listener is given.
                SettingUtil.setOpenInstallWakeupChannelCode(channelCode);
                String bindData = appData.getData();
                SettingUtil.setOpenInstallWakeupBindData(bindData);
                if (listener != null) {
                    Map<String, String> bindMap = parseBindData(bindData);
                    listener.onGet(channelCode, bindMap);
                }
            }
        };
        return sAppWakeUpAdapter;
    }

    /**
     * Turns a JSON object string into a string map; for example {"a":"1"} yields a=1. Null or
     * empty input returns an empty map.
     */
    public static Map<String, String> parseBindData(String bindData) {
        Map<String, String> paramsMap = new HashMap<>();
        if (TextUtils.isEmpty(bindData)) {
            return paramsMap;
        }
        try {
            // If fromJson throws, or returns null so that putAll throws, the exception is caught
            // and the map stays empty.
            paramsMap.putAll(GsonUtil.INSTANCE.getGson().fromJson(bindData, new TypeToken<Map<String, String>>() {
            }.getType()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paramsMap;
    }

    public static void clearAppWakeUpAdapter() {
        sAppWakeUpAdapter = null;
    }

    /**
     * A process counts as main when its name equals the package name; a null ActivityManager or a
     * pid missing from the running list gives false.
     */
    private static boolean isMainProcess(Context context) {
        int pid = Process.myPid();
        ActivityManager mActivityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }


    public interface OnGetWakeupDataListener {
        void onGet(String channelCode, @NonNull Map<String, String> paramsMap);
    }

    public interface OnGetInstallDataListener {
        void onGet(String channelCode, @NonNull Map<String, String> paramsMap);
        void onError(String msg);
    }


}
