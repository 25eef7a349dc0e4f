/*
 * Reports whether the QQ app is installed by creating a Tencent SDK instance with the app id and
 * file-provider authority. Any exception during creation or the check gives false.
 */
package com.belvitix.fund.util;

import android.content.Context;

import com.belvitix.fund.R;
import com.tencent.tauth.Tencent;

public class QQUtil {
    public static boolean isQQInstalled(Context context) {
        try {
            Tencent instance = Tencent.createInstance("YOUR_QQ_APP_ID", context, context.getString(R.string.fileProviderAuthorities));
            return instance.isQQInstalled(context);
        } catch (Exception e) {
            return false;
        }
    }
}
