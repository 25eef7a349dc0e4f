/*
 * Turns a downloaded APK path into an ACTION_VIEW intent with the package-archive MIME type and
 * starts the system installer from the application context. On Android N and above the file is
 * shared as a FileProvider content URI from CompatUtil, and on older versions as a file URI.
 */
package com.belvitix.fund.upgrade.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvitix.fund.MainApplication;

import java.io.File;

public class APKUtil {

    public static void installAPK(String filePath) {
        Intent intent = getInstallAPKIntent(filePath);
        if (intent == null) {
            return;
        }
        // Checking resolveActivity first shows a toast when no installer can handle the intent,
        // instead of letting startActivity throw.
        if (MainApplication.getAppContext().getPackageManager().resolveActivity(intent, 0) != null) {
            MainApplication.getAppContext().startActivity(intent);
        } else {
            Toast.makeText(MainApplication.getAppContext(), "没能发现安装包，请到官网下载", Toast.LENGTH_LONG).show();
        }
    }

    public static Intent getInstallAPKIntent(String filePath) {
        // An empty or null path gives null, and installAPK then returns without doing anything.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Intent intent = new Intent();
        // 从非 Activity 的 Context 启动安装页面需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 7.0需要临时添加读取Uri的flag
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // From N on, file URIs cannot be passed to other apps, so CompatUtil.init must have set
        // the provider authority first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(CompatUtil.getUri(new File(filePath)), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        return intent;
    }
}
