/*
 * Records privacy consent and runs the startup work that needs it. Consent is stored in settings
 * as the agreement time text, and any non-empty value counts as agreed. initSDKs and
 * initReactContextInBackground both do nothing until consent is stored. Each also skips work
 * already done: initSDKs through an in-memory flag, the React start through the instance manager's
 * own started state.
 */
package com.belvitix.fund;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ProcessUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.belvitix.fund.manager.TTDManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.tpns.TPNSManager;
import com.belvitix.fund.txlive.TxLiveManager;
import com.belvitix.fund.unicron.UnicornManager;
import com.belvitix.fund.util.BuglyUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mitator.signstandardsdk.Base;

public class MainPrivacyManager {
    private static MainPrivacyManager sInstance;

    private MainPrivacyManager() {}

    /**
     * Kept in memory only, so each new process initializes again.
     */
    private boolean mSDKsInitialized = false;


    public static MainPrivacyManager getInstance() {

        if (sInstance == null) {
            synchronized (MainPrivacyManager.class) {
                if (sInstance == null) {
                    sInstance = new MainPrivacyManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isUserAgreedPrivacy() {
        String privacyProtocolNew = SettingUtil.getPrivacyProtocolNew();
        return !TextUtils.isEmpty(privacyProtocolNew);
    }

    public void updateUserAgreedTime() {
        // Stored as "yyyy-MM-dd HH:mm:ss" text; only whether it is non-empty is ever checked.
        String nowDatetimeText = TimeUtil.longToTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        SettingUtil.setPrivacyProtocolNew(nowDatetimeText);
    }

    public void initSDKs(Application application) {
        if (!isUserAgreedPrivacy()) {
            Log.i("PrivacyManager", "initSDKs: not-agreed-privacy");
            return;
        }
        if (mSDKsInitialized) {
            Log.i("PrivacyManager", "initSDKs: done");
            return;
        }

        Log.i("PrivacyManager", "initSDKs: ing...");

        // 如果是主进程，开启下面的代码
        if (ProcessUtils.isMainProcess()) {
            WebView.enableSlowWholeDocumentDraw();
        }


        BuglyUtil.init(application);

        BuglyUtil.setUserNumber(application, SettingUtil.getUserNumber());


        SensorsManager.init(application);
        SensorsTracker.appStart();


        OpenInstallManager.init(application);

        TTDManager.init();

        regToWx(application);

        TPNSManager.init(application);
        TxLiveManager.init(application);

        UnicornManager.getInstance().initSdk(application);
        // The customer-service SDK gets a login name only when a user is logged in.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            UnicornManager.getInstance().setUserInfo(userInfo.getLoginName());
        }

        Base.initialize(application);

        // Set only after every step has finished; an exception above leaves it false, so a later
        // call tries again.
        mSDKsInitialized = true;
    }

    public void initReactContextInBackground() {
        if (!isUserAgreedPrivacy()) {
            Log.i("PrivacyManager", "initReactContextInBackground: not-agreed-privacy");
            return;
        }

        MainApplication application = MainApplication.getInstance();
        ReactNativeHost reactNativeHost = application.getReactNativeHost();
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();

        // Skips when the React instance has already started creating its first context.
        boolean hasStartedCreatingInitialContext = reactInstanceManager.hasStartedCreatingInitialContext();
        if (hasStartedCreatingInitialContext) {
            Log.i("PrivacyManager", "initReactContextInBackground: done");
            return;
        }

        Log.i("PrivacyManager", "initReactContextInBackground: ing...");
        reactInstanceManager.createReactContextInBackground();
    }

    private IWXAPI api;
    private void regToWx(Context context) {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        //将该app注册到微信
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The receiver registers the app again with the same id each time the refresh broadcast
        // arrives. It reads the api field, which is assigned before the receiver is registered.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                api.registerApp(APP_ID);
            }
        };

        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        context.registerReceiver(receiver, intentFilter);
    }
}
