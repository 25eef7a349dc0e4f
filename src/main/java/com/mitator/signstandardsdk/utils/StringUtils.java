/*
 * Parses trimmed text to an int. Empty input returns -1 without a message, while non-numeric text
 * shows a toast and also returns -1.
 */
package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 字符串转 int，为空或不是数字时提示并返回 -1
     */
    public static int stringToInt(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            // " 42 " gives 42, and "4.2" gives the toast and -1. A real -1 in the input cannot be
            // told apart from failure.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            ToastUtil.showShort(context, "数据格式错误");
            return -1;
        }
    }
}
