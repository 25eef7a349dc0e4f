/*
 * Sets up the TPNS push client and reports its token to the backend. init runs only in the main
 * process. It picks vendor channel credentials by BuildConfig.CONFIG_SERVER, turns on the vendor
 * channels and registers. On success it updates the analytics push profile and calls saveToken.
 * saveToken reads the current token from XGPushConfig, so it can also be called outside that
 * callback. The token is uploaded only for a logged-in user.
 */
package com.belvitix.fund.tpns;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.ProcessUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.lib.utils.VersionUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 信鸽工具类
 */
public class TPNSManager {

    /**
     * 初始化
     */
    public static void init(final Application application) {
        // Other processes of the app skip setup, so configuration and registration happen once, in
        // the main process.
        if (!ProcessUtils.isMainProcess()) {
            Log.d("TPNSManager", "ignore");
            return;
        }
        Log.d("TPNSManager", "init");
        // 设置日志是否打印
        XGPushConfig.enableDebug(application, BuildConfig.CONFIG_SERVER);
        // 小米appid。分测试 与 正式环境
        XGPushConfig.setMiPushAppId(application, BuildConfig.CONFIG_SERVER ? "YOUR_MI_PUSH_APP_ID_TEST" : "YOUR_MI_PUSH_APP_ID");
        // 小米appkey。分测试 与 正式环境
        XGPushConfig.setMiPushAppKey(application, BuildConfig.CONFIG_SERVER ? "YOUR_MI_PUSH_APP_KEY_TEST" : "YOUR_MI_PUSH_APP_KEY");
        // oppo的推送id、key
        XGPushConfig.setOppoPushAppId(application, BuildConfig.CONFIG_SERVER ? "" : "YOUR_OPPO_PUSH_APP_ID");
        // OPPO and Meizu get only a production value; under CONFIG_SERVER they are given the empty
        // alternative.
        XGPushConfig.setOppoPushAppKey(application, BuildConfig.CONFIG_SERVER ? "" : "YOUR_OPPO_PUSH_APP_KEY");
        // 魅族推送相关配置，依次是 AppId 然后是 AppKey
        XGPushConfig.setMzPushAppId(application, BuildConfig.CONFIG_SERVER ? "" : "YOUR_MZ_PUSH_APP_ID");
        // The condition is negated here, but it picks the same way as the AppId line above.
        XGPushConfig.setMzPushAppKey(application, !BuildConfig.CONFIG_SERVER ? "YOUR_MZ_PUSH_APP_KEY" : "");
        // 开启厂商通道
        XGPushConfig.enableOtherPush(application, true);
        // 注册信鸽平台
        XGPushManager.registerPush(application, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The profile is updated and the token saved before the token details are read for
                // logging.
                SensorsManager.updatePushProfile();
                saveToken();
                String token = XGPushConfig.getToken(application);// 信鸽token
                String otherErrorCode = XGPushConfig.getOtherPushErrCode(application);// 其他推送平台注册返回的错误码
                String otherPushToken = XGPushConfig.getOtherPushToken(application);// 其它推送平台的注册 token
                String otherPushType = XGPushConfig.getOtherPushType(application);// 其它推送平台的名称
                Log.d("TPNSManager", "注册成功，设备 data = " + data + ", token = " + token + ", flag = " + flag);
                Log.d("TPNSManager", "产商通道，otherCode = " + otherErrorCode + ", otherType = " + otherPushType + ", otherToken = " + otherPushToken);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPNSManager", "注册失败，errCode = " + errCode + ", msg = " + msg);
            }
        });

        // Any exception from the permission request is caught, so it cannot break init after
        // registration has already been issued.
        try {
            // 请求 OPPO 通知权限
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveToken() {
        // Token taken from the application-wide instance, because no context is passed in.
        saveToken(XGPushConfig.getToken(MainApplication.getInstance()));
    }

    private static void saveToken(final String token) {
        // Without a login nothing is sent and nothing is retried; the token is uploaded only when
        // saveToken runs again.
        if (!UserInfoManager.get().isLogin()) {
            return;
        }
        Logger.t("TPNSManager").i("saveToken ing...", token);

        // User agent is the system http.agent value followed by an app suffix and the version from
        // VersionUtil.
        String userAgent = System.getProperty("http.agent") + "/PuYiTou/" + VersionUtil.getVerison();
        // The request runs on the io scheduler, and its callbacks are delivered on the Android
        // main thread.
        RetrofitClient.getRestful().create(FundApis.class)
                .saveTPNSToken(token, "android", userAgent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<Object>>() {
                    @Override
                    public void onNext(ObjectData<Object> response) {
                        Logger.t("TPNSManager").i("saveToken success: token = %s", token);
                        Log.d("TPNSManager", "saveTokenSuccess: token = " + token);
                    }

                    @Override
                    public void onFailure(final ApiException e, final int code, final String message) {
                        // The base listener's failure handling runs first; then the code, message
                        // and token are logged.
                        super.onFailure(e, code, message);
                        Logger.t("TPNSManager").i("saveToken error: code = %s, message = %s", code, message);
                        Log.d("TPNSManager", "saveTokenFailure: code = " + code + ", message = " + message + ", token = " + token);
                    }
                });
    }
}
