/*
 * Finds the app's base storage directory, caches its path, and derives the APK download directory
 * under it, creating that directory when it is missing.
 */
package com.belvitix.fund.upgrade.utils;

import com.belvitix.lib.utils.FileUtil;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.belvitix.fund.MainApplication;

import io.reactivex.annotations.NonNull;

import java.io.File;

public class AppFileHelper {

    /**
     * Computed on first use; after that checkStoragePath returns early.
     */
    private static String storagePath;

    private static void checkStoragePath() {
        if (!TextUtils.isEmpty(storagePath)) {
            return;
        }
        File p = getStorageDir();
        String absolutePath = p.getAbsolutePath();
        storagePath = FileUtil.checkFileSeparator(absolutePath);
    }

    private static void checkAndMakeDir(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            // mkdirs also creates any missing parent directories.
            f.mkdirs();
        }
    }

    public static String getDownloadDir() {
        checkStoragePath();
        String downloadPath = storagePath.concat("pywm/apk/download"); // 下载文件的保存地址
        checkAndMakeDir(downloadPath);
        return storagePath.concat("pywm/apk/download");
    }

    @NonNull
    public static File getStorageDir() {
        // Falls back from app-specific external files, to external cache, to shared external
        // storage, taking the first that is not null.
        Context c = MainApplication.getInstance();
        File p = c.getExternalFilesDir(null);
        if (p != null) {
            return p;
        }
        p = c.getExternalCacheDir();
        if (p != null) {
            return p;
        }
        p = Environment.getExternalStorageDirectory();
        return p;
    }
}
