/*
 * Application entry point that gates all app setup on a native integrity check. A failed check
 * shows a dialog whose positive button kills the process, and initApp never runs. initApp sets
 * things up in a fixed order: logging, foreground/background and activity tracking, push auto-init
 * gated by privacy consent, the shared trust manager, storage, database, network clients, keys,
 * debugging tools and third-party SDKs. When the app goes to the background it records the time in
 * mBackTime, and onAppToFront compares that time against a 5- or 30-minute limit to force a
 * gesture or password login. getAppContext and getInstance return statics set at the start of
 * onCreate, so they are null before it runs.
 */
package com.belvitix.fund;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.ReactNativeBlobUtil.ReactNativeBlobUtilUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.account.PYGesturesLoginActivity;
import com.belvitix.fund.activity.account.PYGesturesSetupActivity;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.database.table.DB;
import com.belvitix.fund.dev.window.DevDataHelper;
import com.belvitix.fund.dev.window.WindowHelper;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.CompatHelper;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.api.manager.PYKeyManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.net.retrofit.HttpLoggingInterceptor;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.unicron.UnicornManager;
import com.belvitix.fund.upgrade.utils.CompatUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.VersionUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.pyfundndk.PYTNdkManager;
import com.tencent.android.tpush.XGPushConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication {
    /**
     * Stays 0 until the app first goes to the background in this process; onAppToFront uses 0 to
     * mean never backgrounded.
     */
    private long mBackTime = 0;
    private static Context sApplicationContext;
    private static MainApplication sApplicationInstance;
    /**
     * Created when the Application object is constructed, before onCreate runs.
     */
    private final ReactNativeHost mReactNativeHost = new MainReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the integrity check because the failure dialog below is built from
        // getAppContext().
        sApplicationContext = getApplicationContext();
        sApplicationInstance = this;

        // 初始化防护库
        if (PYTNdkManager.INSTANCE.init(this)) {
            // 初始化 App
            initApp();
        } else {
            // The dialog is created from the Application context; the only way out is the positive
            // button, which ends the process.
            PYAlertDialog.create(
                    getAppContext(),
                    "非法安装包。",
                    "该安装包或已被非法修改，为保证您的资产安全，请从官方渠道下载示例财富。",
                    16,
                    new SimpleDialogButtonClickListener() {
                        @Override
                        public boolean onPositiveClicked() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return true;
                        }
                    }
            ).setPositiveText("好的").show();
        }
    }

    private void registerActivityLifeCycleCallback() {
        // This listener relies on the started and stopped events forwarded to ForeAndBackManager
        // by the lifecycle callbacks registered below.
        ForeAndBackManager.addOnForeBackListener(new ForeAndBackManager.OnForeAndBackListener() {
            @Override
            public void onEnterForeground(Activity activity) {
                LogHelper.trace("MainApplication", "App 回到前台");
                // 刷新网络状态并显示悬浮球
                onAppToFront(activity.getClass().getSimpleName());
                WindowHelper.getInstance().visibleWindow();
                // 神策同步 Push id
                SensorsManager.updatePushProfile();
                // React Native 同步事件
                RnEventManager.postAppStateChange("1");
            }

            @Override
            public void onEnterBackground(Activity activity) {
                LogHelper.trace("MainApplication", "App 切换到后台");
                // The same moment is kept three ways: in mBackTime for onAppToFront, in persistent
                // settings, and in LoginManager. LoginManager receives a fresh clock reading that
                // can differ by a few milliseconds.
                mBackTime = System.currentTimeMillis();
                SettingUtil.setAppBackgroundTime(mBackTime);
                LoginManager.INSTANCE.recordBackTime(System.currentTimeMillis());
                // 隐藏悬浮球
                WindowHelper.getInstance().hideWindow();
                // React Native 同步事件
                RnEventManager.postAppStateChange("0");
            }
        });
        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // ActivityManager's list, maintained by this add and the remove on destroy, is
                // what getTopActivity and onAppToFront rely on.
                ActivityManager.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ForeAndBackManager.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ForeAndBackManager.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.removeActivity(activity);
            }
        });
    }

    private void onAppToFront(String currentActivityName) {
        // Returning to the launcher screen skips the network refresh and the expiry check.
        if (currentActivityName.equals(MainPrivacyActivity.class.getSimpleName())) {
            return;
        }
        VolleyManager.INSTANCE.reLoadNetWorkState();
        // The gesture-password setting selects both the expiry length and which login screen is
        // shown.
        boolean pwd = SettingUtil.getUseGesture();
        // 手势密码 5 分钟过期，登录密码 30 分钟过期
        long expire = pwd ? 300000L : 1800000L;
        // Zero means the app has not gone to the background in this process, so a cold start
        // never forces a re-login here.
        if (mBackTime > 0 && System.currentTimeMillis() - mBackTime > expire && UserInfoManager.get().isLogin()) {
            if (pwd) {
                // Not stacked over a gesture login or setup screen already on top.
                if (!currentActivityName.equals(PYGesturesLoginActivity.class.getSimpleName())
                        && !currentActivityName.equals(PYGesturesSetupActivity.class.getSimpleName())) {
                    // FLAG_ACTIVITY_NEW_TASK: started from the Application context.
                    startActivity(new Intent(ActivityManager.getTopActivity(),
                            PYGesturesLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (!currentActivityName.equals(PYLoginActivity.class.getSimpleName())) {
                // Not launched when PYLoginActivity is already the activity coming to the front,
                // which avoids stacking a second login screen.
                ActivityLauncher.startToLoginActivity(ActivityManager.getTopActivity(),
                        PYLoginActivity.getOption().setToHome(true).setFinishWithLogout(true));
            }
        }
    }

    private void initApp() {
        // Start time for the ForegroundTime duration logged at the end of initApp.
        long timer = System.currentTimeMillis();
        // 初始化日志
        initLogger();
        // 当 App 退出前台或进入前台时进行监听
        registerActivityLifeCycleCallback();
        // 根据构建配置决定开关日志
        LogHelper.setOpenLog(BuildConfig.CONFIG_SERVER);
        // 腾讯信鸽
        final boolean privacy = MainPrivacyManager.getInstance().isUserAgreedPrivacy();
        // Without privacy consent, push auto-init and auto-start are both turned off;
        // MainPrivacyManager later decides on the remaining SDKs.
        XGPushConfig.setAutoInit(privacy);
        XGPushConfig.enableAutoStart(this, privacy);
        // 设置 ReactNativeBlobUtil 共享的 TrustManager
        initReactNativeBlobUtil();
        // 当 App 发生方向变化时进行监听
        registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
        // App 文件局部初始化
        AppFileHelper.init(this);
        // 兼容老版本库
        CompatHelper.init(getString(R.string.file_provider));
        // 数据库初始化
        DB.init(getApplicationContext());
        // 服务器地址
        String serverAddress = SettingUtil.getServerAddr();
        // The stored server address is applied before VolleyManager, RequestManager and the other
        // network helpers are initialised.
        HttpUrlUtil.initServerAddress(serverAddress);
        VolleyManager.INSTANCE.init(getApplicationContext());
        VolleyManager.INSTANCE.setChannel("pyt");
        VolleyManager.INSTANCE.setupRNOkHttpClientFactory();
        VersionUtil.init(getApplicationContext());
        RequestManager.init(getApplicationContext());
        LogHelper.trace("address = " + serverAddress);
        UserInfoManager.init();
        PYKeyManager.INSTANCE.init();
        CompatUtil.init(getString(R.string.file_provider));
        // 网易七鱼
        UnicornManager.getInstance().config(this);

        // 关闭 Android P 弹窗
        closeAndroidPDialog();

        // 调试工具
        try {
            // SoLoader and the Flipper setup share one try block, so a failure in either is
            // printed and app startup continues.
            SoLoader.init(this, false);
            ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化第三方 SDK
        MainPrivacyManager.getInstance().initSDKs(MainApplication.getInstance());
        // 后台开启 RN 环境
        MainPrivacyManager.getInstance().initReactContextInBackground();

        // The HTTP payload capture for the dev window is attached only in CONFIG_SERVER builds.
        if (BuildConfig.CONFIG_SERVER) {
            initDevHelper();
        }

        long offset = System.currentTimeMillis() - timer;
        Log.d("MainApplication", "ForegroundTime = " + offset);
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(5)
                .methodOffset(0)
                .tag("PYFund")
                .build();
        // isLoggable returns false for every priority and tag, so this adapter never prints Logger
        // output.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // 关闭 Logger 日志输出
                boolean isOpen = BuildConfig.CONFIG_SERVER;
                return false;
            }
        });
    }

    private void initDevHelper() {
        // Each sent or received payload string is appended to DevDataHelper with its direction.
        VolleyManager.INSTANCE.setOnHttpLogInterceptListener(new HttpLoggingInterceptor.OnHttpLogInterceptListener() {
            @Override
            public void onSend(String socket) {
                DevDataHelper.INSTANCE.appendJson(DevDataHelper.LogType.SEND, socket);
            }

            @Override
            public void onReceive(String socket) {
                DevDataHelper.INSTANCE.appendJson(DevDataHelper.LogType.RECEIVE, socket);
            }
        });
    }

    private void initReactNativeBlobUtil() {
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificate
            // store.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    // The first X509TrustManager found is shared with ReactNativeBlobUtil; if an
                    // exception occurs, the shared field is left unchanged.
                    ReactNativeBlobUtilUtils.sharedTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("PrivateApi")
    private void closeAndroidPDialog() {
        try {
            // Each reflective step has its own try block, so a failure in the first still lets the
            // second run; failures are only printed.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = ActivityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = ActivityThread.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the hidden-API warning flag on the current ActivityThread instance to true, as
            // though the warning had already been shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to ActivityManager, whose list is kept by the created and destroyed callbacks
     * registered above.
     */
    public Activity getTopActivity() {
        return ActivityManager.getTopActivity();
    }

    public static Context getAppContext() {
        return sApplicationContext;
    }

    public static MainApplication getInstance() {
        return sApplicationInstance;
    }
}
