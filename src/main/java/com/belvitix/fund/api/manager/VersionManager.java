package com.belvitix.fund.api.manager;

import android.text.TextUtils;

import com.belvitix.fund.R;
import com.belvitix.fund.model.Version;
import com.belvitix.fund.net.http.RequestManager;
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

    private final static int NOTIFICATION_ID = UUID.randomUUID().hashCode();
    private static int mNotificationId = R.mipmap.ic_launcher;

    private Version mVersion;

    /**
     * mVersion is updated only on success. Error and finish are forwarded only when the callback
     * is a CheckVersionCallback.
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

        // Segments are compared as integers over the shorter length. For example, "1.2.12" vs
        // "1.2.1" compares 12 > 1, giving true. A non-numeric segment makes parseInt throw
        // NumberFormatException.
        for (int i = 0, count = newVersions.length > nowVersions.length ?
                nowVersions.length : newVersions.length; i < count; i++) {
            int newVer = Integer.parseInt(newVersions[i]);
            int nowVer = Integer.parseInt(nowVersions[i]);
            if (newVer != nowVer) {
                return newVer > nowVer;
            }
        }
        // With an equal prefix, the longer string wins: "1.2.0" vs "1.2" gives true, and "1.2" vs
        // "1.2.0" gives false.
        return newVersions.length > nowVersions.length;
    }

}
