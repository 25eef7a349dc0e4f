/*
 * Wraps the Sensors Analytics SDK behind static helpers. init starts the SDK, tracks the install,
 * registers fixed super properties and a callback for ones that change, and reports push state to
 * the user profile. It then excludes some screens from auto-tracking and finally starts the Focus
 * SDK. The event, profile and property helpers turn their Map into a JSONObject through
 * mapToJSONObject and pass it to SensorsDataAPI.sharedInstance(); if conversion fails, the call is
 * dropped after a stack trace. sConciseFlag is the one piece of shared state: it is written at
 * init and read by the dynamic super properties.
 */
package com.belvitix.fund.sensors;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.manager.DeviceUniqueIdManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.util.SettingUtil;
import com.qiyukf.uikit.common.media.picker.activity.PickerAlbumActivity;
import com.qiyukf.uikit.common.media.picker.activity.PickerAlbumPreviewActivity;
import com.qiyukf.uikit.session.activity.WatchVideoActivity;
import com.qiyukf.unicorn.mediaselect.internal.ui.activity.AlbumPreviewActivity;
import com.qiyukf.unicorn.mediaselect.internal.ui.activity.MatisseActivity;
import com.qiyukf.unicorn.ui.activity.FileDownloadActivity;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.sensorsdata.analytics.android.sdk.internal.beans.LimitKey;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.swmansion.rnscreens.ScreenFragment;
import com.swmansion.rnscreens.ScreenStackFragment;
import com.tencent.android.tpush.XGPushConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SensorsManager {
    /**
     * Only the value "1" is treated as the concise mode; any other value, including this default,
     * reports the smart mode. It is public and read when the callback runs, so changing it later
     * changes module_choice on later events.
     */
    public static String sConciseFlag = "0";

    public static void init(Application app) {
        sConciseFlag = SettingUtil.getConciseFlag();
        //不采集 android id
        // SDK 6.6.1 has no enableAndroidId: initSensor registers LimitKey.ANDROID_ID instead, so no Android ID is read
        initSensor(app);
        initAppInstall();
        initSuperProperties();
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                // Values are read each time the SDK calls back rather than captured at init, so
                // login state and mode follow the current app state; is_login is "是" or "否".
                Map<String, Object> map = new HashMap<>();
                map.put("is_login", UserInfoManager.get().isLogin() ? "是" : "否");
                map.put("module_choice", "1".equals(sConciseFlag) ? "简洁版" : "智能版");

                return mapToJSONObject(map);
            }
        });
        // 更新推送相关属性
        updatePushProfile();

        //隐藏指定页面
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(getIgnoreActivitiesList());
        SensorsDataAPI.sharedInstance().ignoreAutoTrackFragments(Arrays.asList(ScreenFragment.class, ScreenStackFragment.class));

        SensorsFocusManager.init(app);
    }

    private static void initSensor(Application app) {
        // CONFIG_SERVER true sends data to the default project, false to the production project.
        String serverUrl = BuildConfig.CONFIG_SERVER ? "https://analytics.example/sa?project=default" : "https://analytics.example/sa?project=production";
        final SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);
        // 开启 AutoTrack
        saConfigOptions.setAutoTrackEventType(15);
        // 打开 AutoTrack 自定义属性 $element_path
        saConfigOptions.enableVisualizedAutoTrack(true);
        //关闭原生与 H5 的打通
        saConfigOptions.enableJavaScriptBridge(false);
        //打开 SDK 日志输出
        saConfigOptions.enableLog(true);
        // 打开 AutoTrack 点击图
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableTrackAppCrash();

        //用设备唯一 id 替代 android id
        Map<String, String> map = new HashMap<>();
        map.put(LimitKey.ANDROID_ID, DeviceUniqueIdManager.getDeviceUniqueId());
        saConfigOptions.registerLimitKeys(map);
        SensorsDataAPI.startWithConfigOptions(app, saConfigOptions);
        // The same limit-key map is registered on the options before start and again on the
        // started instance.
        SensorsDataAPI.sharedInstance().registerLimitKeys(map);
    }

    public static void initAppInstall() {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("DownloadChannel", "pyt");

        JSONObject json = mapToJSONObject(props);
        if (json == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().trackAppInstall(json);
    }

    private static void initSuperProperties() {
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("app_channel_label", "pyt");
        // The version is an integer literal, while SensorsTracker.appStart sends "7.2.0" as a
        // string literal; a version bump needs both edited.
        props.put("app_pack_version", 720);
        props.put("platform_type", "Android");
        registerSuperProperties(props);
    }

    public static void onAppLogin(@Nullable UserInfo userInfo) {
        // A null user is ignored; otherwise the user's rcode becomes the SDK login id.
        if (userInfo == null) {
            return;
        }
        login(userInfo.getUserRcode());
    }

    public static void onAppLogout() {

    }

    public static void registerSuperProperties(Map<String, Object> map) {
        JSONObject json = mapToJSONObject(map);
        if (json == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(json);
    }

    public static void profileSet(Map<String, Object> map) {
        Logger.t("SensorsManager").v("profileSet: properties = %s", map);
        JSONObject json = mapToJSONObject(map);
        if (json == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().profileSet(json);
    }

    public static void updatePushProfile() {
        Map<String, Object> propertiesMap = new HashMap<>();

        // If the token is null, JSONObject.put removes the key for a null value, so the profile
        // update then omits android_push_id.
        String xiaomiId = XGPushConfig.getToken(MainApplication.getInstance());
        // Reads the system notification switch at call time, so call this again to refresh
        // push_right after the user changes it.
        boolean isEnabled = NotificationManagerCompat.from(MainApplication.getInstance()).areNotificationsEnabled();

        propertiesMap.put("android_push_id", xiaomiId);
        propertiesMap.put("push_right", isEnabled ? "是" : "否");

        SensorsManager.profileSet(propertiesMap);
    }

    public static void login(String loginId) {
        Logger.t("SensorsManager").v("login: loginId = %s", loginId);
        SensorsDataAPI.sharedInstance().login(loginId);
    }

    public static void track(String eventName) {
        // Passes an empty map rather than null, so the event is still sent, with no custom
        // properties.
        track(eventName, new HashMap<String, Object>());
    }

    public static void track(String eventName, @NonNull Map<String, Object> properties) {
        Logger.t("SensorsManager").v("track: eventName = %s, properties = %s", eventName, properties);
        JSONObject json = mapToJSONObject(properties);
        if (json == null) {
            return;
        }
        SensorsDataAPI.sharedInstance().track(eventName, json);
    }

    /**
     * 获取匿名 id
     *
     * @return 匿名 id
     */
    @NonNull
    public static String getAnonymousId() {
        String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
        // A null or empty id from the SDK is returned as an empty string to keep the @NonNull
        // contract; getDistinctId below does the same.
        if(TextUtils.isEmpty(anonymousId)) {
            anonymousId = "";
        }
        Logger.t("SensorsManager").i("anonymousId = %s" , anonymousId);
        return anonymousId;
    }

    /**
     * 获取 当前用户的 distinctId
     *
     * @return distinctId
     */
    @NonNull
    public static String getDistinctId() {
        String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
        if(TextUtils.isEmpty(distinctId)) {
            distinctId = "";
        }
        Logger.t("SensorsManager").i("distinctId = %s" , distinctId);
        return distinctId;
    }

    @Nullable
    private static JSONObject mapToJSONObject(@Nullable Map<String, Object> map) {
        // A null map yields null, which the helpers above treat as a reason to skip the SDK call;
        // the dynamic super property callback returns it as is.
        if (map == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // JSONObject.put throws for NaN or infinite numbers and drops the key for a null
                // value. For example, {a=1, b=NaN} makes the catch return null, so the whole event
                // is lost, while {a=1, b=null} gives {"a":1}.
                json.put(entry.getKey(), entry.getValue());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * MainActivity and screens from the com.qiyukf UI packages are kept out of activity
     * auto-tracking; add new activities here to exclude them too.
     */
    private static List<Class<?>> getIgnoreActivitiesList() {
        return Arrays.asList(MainActivity.class,
                PickerAlbumActivity.class,
                PickerAlbumPreviewActivity.class,
                WatchVideoActivity.class,
                AlbumPreviewActivity.class,
                MatisseActivity.class,
                FileDownloadActivity.class,
                ServiceMessageActivity.class,
                UrlImagePreviewActivity.class);
    }
}
