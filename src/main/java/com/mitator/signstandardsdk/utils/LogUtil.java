/*
 * Logs at error level only when Base.environment equals Base.DEBUG. A null message is written as
 * the text "null".
 */
package com.mitator.signstandardsdk.utils;

import android.util.Log;

import com.mitator.signstandardsdk.Base;

/**
 * 日志，只在测试环境(Base.DEBUG)输出
 */
public class LogUtil {

    public static void loge(String tag, String msg) {
        if (Base.environment == Base.DEBUG) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
