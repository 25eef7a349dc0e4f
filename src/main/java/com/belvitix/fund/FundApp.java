/*
 * Bootstraps the whole application process. onCreate first stores static handles to the context
 * and this instance, then asks the native library manager to initialise. If that fails, it shows a
 * blocking dialog whose button kills the process, and nothing else is set up. Otherwise initApp
 * runs on the main thread, and only after it returns does a plain thread run initAppInBackground
 * for the slower SDK setup. Activity callbacks feed ForeAndBackManager, whose listener records
 * when the app goes to the background and, on return after too long, sends a logged-in user to
 * gesture or password login.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.account.PYGesturesLoginActivity;
import com.belvitix.fund.activity.account.PYGesturesSetupActivity;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.PYKeyManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.api.third.qiyu.QiyuUtil;
import com.belvitix.fund.api.third.umeng.UmengUtil;
import com.belvitix.fund.database.table.DB;
import com.belvitix.fund.dev.window.DevDataHelper;
import com.belvitix.fund.dev.window.WindowHelper;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.tpns.TPNSManager;
import com.belvitix.fund.update.UpdateManager;
import com.belvitix.fund.update.service.UpdateServiceHelper;
import com.belvitix.fund.upgrade.utils.CompatUtil;
import com.belvitix.fund.util.BuglyUtil;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.CompatHelper;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.net.retrofit.HttpLoggingInterceptor;
import com.belvitix.lib.other.LoggerUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.lib.utils.VersionUtil;
import com.belvitix.pyfundndk.PYTNdkManager;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.TtdSignEngine;

/**
 * Application subclass that also serves as the React Native application, so the framework calls
 * getReactNativeHost on it.
 */
public class FundApp extends Application implements ReactApplication {
    /**
     * Wall-clock millis of the last move to the background; 0 means the app has not been
     * backgrounded yet, so onAppToFront skips the expiry check until then.
     */
    private long backTime = 0;

    private Handler mHandler;
    private ReactNativeHost mReactNativeHost;

    /**
     * Static handles are null until onCreate assigns them, so static callers must not run before
     * the Application is created.
     */
    private static Context sApplicationContext;
    private static FundApp sApplicationInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the integrity check because the failure dialog below takes its context
        // from getAppContext().
        sApplicationContext = getApplicationContext();
        sApplicationInstance = this;

        LogHelper.setOpenLog(BuildConfig.CONFIG_SERVER);
        LoggerUtil.initLogger();
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }

        //库加固文件检测
        if (!PYTNdkManager.INSTANCE.init(this)) {
            // Reached only when native init returns false; initApp and the background thread are
            // skipped, leaving the app uninitialised until the user confirms and the process is
            // killed.
            PYAlertDialog.create(
                    getAppContext(),
                    "非法安装包。",
                    "该安装包或已被非法修改，为保证您的资产安全，请从官方渠道下载示例应用。",
                    16,
                    new SimpleDialogButtonClickListener() {
                        @Override
                        public boolean onPositiveClicked() {
                            // Kills this process outright rather than finishing activities, so no
                            // further app code runs.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return true;
                        }
                    }
            ).setPositiveText("好的").show();
        } else {
            // initApp completes before the thread starts, so state it prepares, such as
            // UserInfoManager.init, is ready when initAppInBackground reads the stored user.
            initApp();
            //<editor-fold desc="后台初始化">
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    initAppInBackground();
                }
            }.start();
            //</editor-fold>
        }
    }

    private void registerActivityLifeCycleCallback() {
        // This listener only fires because the ActivityLifecycleCallbacks registered below forward
        // every start and stop to ForeAndBackManager.
        ForeAndBackManager.addOnForeBackListener(new ForeAndBackManager.OnForeAndBackListener() {
            @Override
            public void onEnterForeground(Activity activity) {
                LogHelper.trace("FundApp", "App 回到前台");
                onAppToFront(activity.getClass().getSimpleName());
                WindowHelper.getInstance().visibleWindow();
                SensorsManager.updatePushProfile();
                RnEventManager.postAppStateChange("1");
            }

            @Override
            public void onEnterBackground(Activity activity) {
                LogHelper.trace("FundApp", "App 切换到后台");
                // The same moment is kept in memory for onAppToFront, persisted through
                // SettingUtil, and passed to LoginManager; the second currentTimeMillis call can
                // differ from backTime by a few millis.
                backTime = System.currentTimeMillis();
                SettingUtil.setAppBackgroundTime(backTime);
                LoginManager.INSTANCE.recordBackTime(System.currentTimeMillis());
                WindowHelper.getInstance().hideWindow();
                // React Native receives "0" on background and "1" on foreground as its app-state
                // value.
                RnEventManager.postAppStateChange("0");
            }
        });

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Keeps ActivityManager's stack current so getTopActivity can supply a context
                // when the re-login screen is launched.
                ActivityManager.addActivity(activity);

                // Only in CONFIG_SERVER builds, a toast names each native page that is not one of
                // the three container activities for main, React Native or web content.
                if (BuildConfig.CONFIG_SERVER
                        && (!(activity instanceof MainActivity)
                        && !(activity instanceof PYRNActivity)
                        && !(activity instanceof PYWebViewActivity)
                )) {
                    UIHelper.toastSafely(String.format("原生页面：%s", activity.getClass().getSimpleName()));
                }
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

    public static Context getAppContext() {
        return sApplicationContext;
    }

    public static FundApp getInstance() {
        return sApplicationInstance;
    }

    private void onAppToFront(String activityName) {
        // Returning to the splash screen skips both the network refresh and the login expiry
        // check.
        if (activityName.equals(MainSplashActivity.class.getSimpleName())) {
            return;
        }
        VolleyManager.INSTANCE.reLoadNetWorkState();
        boolean pwd = SettingUtil.getUseGesture();
        // 手势密码 5 分钟过期，登录密码 30 分钟过期
        long expire = pwd ? 300000L : 1800000L;
        // Example: gestures on and 6 minutes in the background gives 360000 > 300000, so gesture
        // login opens; with gestures off, the same 6 minutes is under 1800000 and nothing happens.
        if (backTime > 0 && System.currentTimeMillis() - backTime > expire) {
            if (UserInfoManager.get().isLogin()) {
                if (pwd) {
                    // Skipped when the user is already on the gesture login or setup page, so a
                    // second copy is not stacked on top.
                    if (!activityName.equals(PYGesturesLoginActivity.class.getSimpleName()) &&
                            !activityName.equals(PYGesturesSetupActivity.class.getSimpleName())) {
                        // startActivity is called on the Application, not an Activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required; the top activity only serves as the
                        // Intent's package context.
                        startActivity(new Intent(ActivityManager.getTopActivity(),
                                PYGesturesLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    if (!activityName.equals(PYLoginActivity.class.getSimpleName())) {
                        // Password path opens PYLoginActivity through the launcher with the home
                        // and logout options set, unless it is already the returning page.
                        ActivityLauncher.startToLoginActivity(
                                ActivityManager.getTopActivity(),
                                PYLoginActivity.getOption().setToHome(true).setFinishWithLogout(true));
                    }
                }
            }
        }
    }

    public Activity getTopActivity() {
        return ActivityManager.getTopActivity();
    }

    private void initApp() {
        // Start time for the ForegroundTime log at the end, which measures how long this
        // main-thread setup took.
        long t = System.currentTimeMillis();

        initLogger();
        registerActivityLifeCycleCallback();

        AppFileHelper.init(this);
        CompatHelper.init(this.getString(R.string.FileProvider));
        //数据库
        DB.init(getApplicationContext());
        //网络
        String serverAddr = SettingUtil.getServerAddr();
        // The saved server address is applied before the Volley and Request managers are
        // initialised, so they are set up after it is known.
        HttpUrlUtil.initServerAddress(serverAddr);
        VolleyManager.INSTANCE.init(getApplicationContext());
        // The channel is a fixed string, not read from build config or settings.
        VolleyManager.INSTANCE.setChannel("yingyongbao");
        VersionUtil.init(getApplicationContext());
        RequestManager.init(getApplicationContext());
        LogHelper.trace("address = " + serverAddr);
        //用户信息
        UserInfoManager.init();

        //神策
        SensorsManager.init(this);
        SensorsTracker.appStart();
        //OpenInstall
        OpenInstallManager.init(this);
        CompatUtil.init(this.getString(R.string.FileProvider));
        UpdateManager.prepare(this);
        UpdateServiceHelper.resetRnVersionInfo(this);

        try {
            // SoLoader must be ready before the React Native host is built by getReactNativeHost
            // on the next line; any exception is caught so the rest of startup still runs.
            SoLoader.init(this, false);
            initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BuildConfig.CONFIG_SERVER) {
            initDevHelper();
        }

        Log.d("FundApp", "ForegroundTime = " + (System.currentTimeMillis() - t));
    }

    private void initAppInBackground() {
        //Bugly
        BuglyUtil.init(this);
        // Runs right after Bugly init on this background thread, so the saved user number is
        // attached from the start.
        BuglyUtil.setUserNumber(this, SettingUtil.getUserNumber());
        //友盟
        UmengUtil.stopActivityTrack();
        //秘钥
        PYKeyManager.INSTANCE.init();
        //风控
        FundCheckManager.with(getApplicationContext()).interceptLogin(true).startCheck(null);
        //推送
        TPNSManager.init(this);

        //x5内核
        loadX5Core();

        //七鱼
        QiyuUtil.init(this);
        // Null when no user is stored, in which case the customer-service SDK is initialised
        // without a login name.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            QiyuUtil.initUserInfo(userInfo.getLoginName());
        }

        Base.initialize(this);
        // The sign engine environment code is chosen only by the CONFIG_SERVER build flag.
        if (BuildConfig.CONFIG_SERVER) {
            TtdSignEngine.setEnvironment(999);
        } else {
            TtdSignEngine.setEnvironment(997);
        }
    }


    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // Whether to show thread info or not
                .methodCount(5)         // How many method line to show
                .methodOffset(0)        // Hides internal method calls up to offset
                .tag("PYFund")   // Global tag for every log
                .build();
        // isLoggable ignores priority and tag, so pretty logs print for every level in
        // CONFIG_SERVER builds and never otherwise.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.CONFIG_SERVER;
            }
        });
    }

    private void initDevHelper() {
        // Dev-only hook: every HTTP request and response body logged by Volley's interceptor is
        // appended to DevDataHelper, tagged as sent or received.
        VolleyManager.INSTANCE.setOnHttpLogInterceptListener(new HttpLoggingInterceptor.OnHttpLogInterceptListener() {
            @Override
            public void onSend(String message) {
                DevDataHelper.INSTANCE.appendJson(DevDataHelper.LogType.SEND, message);
            }

            @Override
            public void onReceive(String message) {
                DevDataHelper.INSTANCE.appendJson(DevDataHelper.LogType.RECEIVE, message);
            }
        });
    }

    private void loadX5Core() {
        LogHelper.trace("x5内核加载");
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogHelper.trace("x5内核代码加载完成");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogHelper.trace("x5内核加载  >>>  " + b);
                // Only when the X5 web view initialises successfully are cookies switched to X5
                // and synced; on failure CookieUtil keeps its current mode.
                if (b) {
                    CookieUtil.useX5 = true;
                    CookieUtil.synCookies(getApplicationContext());
                }
            }
        });
        // Download and install progress listener is attached only in CONFIG_SERVER builds, where
        // it just traces the codes it receives.
        if (BuildConfig.CONFIG_SERVER) {
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    LogHelper.trace("x5内核下载完毕  >>>  " + i);
                }

                @Override
                public void onInstallFinish(int i) {
                    LogHelper.trace("x5内核安装完毕  >>>  " + i);
                }

                @Override
                public void onDownloadProgress(int i) {
                    LogHelper.trace("x5内核正在下载  >>>  " + i);
                }
            });
        }
    }

    private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    }

    // Rn
    @Override
    public ReactNativeHost getReactNativeHost() {
        // Built on first call and reused afterwards; initApp triggers the first call during
        // startup.
        if (mReactNativeHost == null) {
            mReactNativeHost = new MainReactNativeHost(this);
        }
        return mReactNativeHost;
    }

    public void postDelay(final Runnable runnable, long delayMillis) {
        // The handler is created lazily on the main looper, so the runnable runs on the UI thread
        // even when postDelay is called from a background thread.
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        mHandler.postDelayed(runnable, delayMillis);
    }
}
