/*
 * Holds the FileProvider authority passed to init and uses it to turn a File into a Uri.
 */
package com.belvitix.fund.upgrade.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.belvitix.fund.MainApplication;

import java.io.File;

public class CompatUtil {

    /**
     * Stays null until init is called, and getUri returns null on N and above while it is unset.
     */
    public static String PROVIDER_AUTH; // provider 的authority要与AndroidManifest里面注册的一致

    public static void init(String authority) {
        PROVIDER_AUTH = authority;
    }

    /**
     * 获取file对应的uri
     * <p>
     * 注意返回uri的地方都应该做 null 检查
     */
    public static Uri getUri(@NonNull File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (TextUtils.isEmpty(PROVIDER_AUTH)) {
                    return null;
                }
                // FileProvider throws for files outside its configured paths; the catch below
                // turns that into null.
                return FileProvider.getUriForFile(MainApplication.getAppContext(), PROVIDER_AUTH, file);
            } else {
                return Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
