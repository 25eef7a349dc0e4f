/*
 * Checks the server for a newer app version, keeps the last answer, compares dotted version
 * strings, and shows download-progress and install notifications in one low-importance channel.
 * The progress and finish notifications share NOTIFICATION_ID, so the finished one replaces the
 * progress bar and removeNotification cancels whichever is showing.
 */
package com.belvitix.fund.api.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.model.Version;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.upgrade.utils.APKUtil;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.interfaces.CheckVersionCallback;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.VersionUtil;

import java.util.UUID;

public enum VersionManager {
    INSTANCE;

    /**
     * Random per process, so a notification left from an earlier run is not cancelled by
     * removeNotification in a later one.
     */
    private final static int NOTIFICATION_ID = UUID.randomUUID().hashCode();
    /**
     * Drawable resource used as the notification's small icon.
     */
    private static int mNotificationId = R.mipmap.ic_launcher;

    private static final String CHANNEL_ID = "app_upgrade";

    private Version mVersion;

    /**
     * Sends the installed version name; on success the result is stored for getVersion() before
     * the callback runs. Error and finish are forwarded only when callback implements
     * CheckVersionCallback.
     */
    public void checkVersion(final SimpleCallback<Version> callback) {
        final String version = VersionUtil.getNowVersionName(AppContext.getAppContext());
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().checkVersion(version, new OnHttpResultHandler<Version>() {
            @Override
            public void onSuccess(Version data) {
                mVersion = data;
                if (callback != null) {
                    callback.onCall(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogHelper.trace(errorMessage);
                if (callback instanceof CheckVersionCallback) {
                    ((CheckVersionCallback) callback).onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onFinish() {
                if (callback instanceof CheckVersionCallback) {
                    ((CheckVersionCallback) callback).onFinish();
                }
            }
        }).setTag("VersionManager"));
    }

    public Version getVersion() {
        return mVersion;
    }

    /**
     * 版本对比，比如: 1.2.1 < 1.2.12
     */
    public static boolean isNewVersionBigger(String newV, String nowV) {
        // An empty new version is never bigger, while an empty current version loses to any
        // non-empty new one.
        if (TextUtils.isEmpty(newV)) {
            return false;
        }
        if (TextUtils.isEmpty(nowV)) {
            return true;
        }
        String[] newVersions = newV.split("\\.");
        String[] nowVersions = nowV.split("\\.");
        for (String ver : newVersions) {
            LogHelper.trace("VersionManager", "isNewVersionBigger: newV" + ver);
        }
        for (String ver : nowVersions) {
            LogHelper.trace("VersionManager", "isNewVersionBigger: nowV " + ver);
        }

        // Compares segment by segment over the shorter length, so "1.2.12" against "1.2.1" stops
        // at 12 > 1 and returns true; Integer.parseInt throws NumberFormatException on a
        // non-numeric segment such as "0-beta".
        for (int i = 0, count = newVersions.length > nowVersions.length ?
                nowVersions.length : newVersions.length; i < count; i++) {
            int newVer = Integer.parseInt(newVersions[i]);
            int nowVer = Integer.parseInt(nowVersions[i]);
            if (newVer != nowVer) {
                return newVer > nowVer;
            }
        }
        // When all shared segments are equal the longer string wins, so "1.2.0" beats "1.2" but
        // "1.2" against "1.2.0" is false.
        return newVersions.length > nowVersions.length;
    }


    /**
     * On Android 8.0 and later every call registers the channel again; registering an existing id
     * does not create a duplicate. Low importance keeps the progress updates silent.
     */
    private NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用升级", NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    /**
     * setOnlyAlertOnce stops repeated notify() calls with the same id from alerting again.
     */
    private NotificationCompat.Builder newBuilder(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(mNotificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setOnlyAlertOnce(true);
    }

    /**
     * 通知栏显示安装包下载进度
     */
    public void updateNotificationProgress(int progress) {
        Context context = AppContext.getAppContext();
        NotificationManager manager = getNotificationManager(context);
        if (manager == null) {
            return;
        }
        // Ongoing, so the user cannot swipe it away; progress is drawn against a maximum of 100,
        // so 45 shows the bar at 45% and the text "正在下载新版本 45%".
        NotificationCompat.Builder builder = newBuilder(context)
                .setContentText("正在下载新版本 " + progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 下载完成，点击通知安装
     */
    public void onNotificationDownloadFinish(String filePath) {
        // Replaces the progress notification with a tap-to-install one; if no manager or install
        // intent is available it returns early and the ongoing progress notification stays.
        Context context = AppContext.getAppContext();
        NotificationManager manager = getNotificationManager(context);
        Intent installIntent = APKUtil.getInstallAPKIntent(filePath);
        if (manager == null || installIntent == null) {
            return;
        }
        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later;
        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent while refreshing its
        // intent extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, installIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = newBuilder(context)
                .setContentText("新版本下载完成，点击安装")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Cancels by NOTIFICATION_ID and leaves the channel in place.
     */
    public void removeNotification() {
        NotificationManager manager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
