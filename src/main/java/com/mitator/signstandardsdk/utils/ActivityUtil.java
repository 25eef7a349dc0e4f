/*
 * The shorter next overloads pass down to the five-argument one, defaulting isFinish and clearTop
 * to false. That method builds an explicit Intent and copies the bundle's extras, optionally
 * adding CLEAR_TOP with SINGLE_TOP. It then starts the page and finishes the current one if asked.
 */
package com.mitator.signstandardsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityUtil {

    /**
     * 打开页面，当前页面保留
     */
    public static void next(Activity activity, Class<?> cls, Bundle bundle) {
        next(activity, cls, bundle, false);
    }

    /**
     * @param isFinish 是否关闭当前页面
     */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        next(activity, cls, bundle, isFinish, false);
    }

    /**
     * @param isFinish 是否关闭当前页面
     * @param clearTop 目标页面已在栈中时，是否关闭其上的页面并回到它
     */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish, boolean clearTop) {
        // With no activity or target class, it only logs and starts nothing.
        if (activity == null || cls == null) {
            LogUtil.loge("ttd", "ActivityUtil.next: no target page");
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop) {
            // Adding SINGLE_TOP to CLEAR_TOP makes an existing target instance receive the intent
            // in onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        // The current page is finished only after the launch has been requested.
        if (isFinish) {
            activity.finish();
        }
    }
}
