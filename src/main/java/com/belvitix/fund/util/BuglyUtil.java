/*
 * Wraps the Bugly CrashReport calls: init starts reporting with the application context, and
 * setUserNumber tags the reports made after it with a user id.
 */
package com.belvitix.fund.util;

import android.app.Application;
import android.content.Context;

import com.belvitix.fund.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly crash reporting. Started only after the user agreed to the privacy policy
 * (MainPrivacyManager.initSDKs); the app id is a placeholder to be filled for a real build.
 */
public class BuglyUtil {
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(Application application) {
        CrashReport.initCrashReport(application.getApplicationContext(), BUGLY_APP_ID, BuildConfig.CONFIG_SERVER);
    }

    /**
     * 崩溃日志关联的用户（手机号），退出登录时传空串
     */
    public static void setUserNumber(Context context, String userNumber) {
        // Null is sent as the empty string, so a null number has the same effect as the value used
        // on logout.
        CrashReport.setUserId(context, userNumber == null ? "" : userNumber);
    }
}
