/*
 * Returns a device id that is empty until the user has agreed to the privacy terms. After that it
 * is the id saved through SettingUtil or, failing that, ANDROID_ID, which is cached in a static
 * field and saved so later calls return the stored value. Any exception gives an empty string,
 * never null.
 */
package com.belvitix.fund.manager;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.MainPrivacyManager;
import com.belvitix.fund.util.SettingUtil;

public class DeviceUniqueIdManager {
    @Nullable
    private static String sDeviceUniqueId;

    @SuppressLint("HardwareIds")
    @NonNull
    public static String getDeviceUniqueId() {
        try {
            if (!MainPrivacyManager.getInstance().isUserAgreedPrivacy()) {
                return "";
            }
            String s = SettingUtil.getDevId();
            // Once an id is saved, it wins over ANDROID_ID on every later call.
            if (!"".equals(s) && s != null) {
                return s;
            }

            // 本地未保存时读取 ANDROID_ID 并保存
            if (TextUtils.isEmpty(sDeviceUniqueId)) {
                sDeviceUniqueId = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (!TextUtils.isEmpty(sDeviceUniqueId)) {
                SettingUtil.setDevId(sDeviceUniqueId);
            }
            return sDeviceUniqueId == null ? "" : sDeviceUniqueId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
