/*
 * Works out the app's storage root once, builds named subfolders from it and creates them on
 * demand. It also makes time-stamped image names and announces new files to the media scanner.
 * Until init runs, the getters depend on AppContext already holding a context. init also clears
 * the cached root, so the root is recomputed from the new context.
 */
package com.belvitix.lib.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's folders. Shared files (photos, downloads, icons) go under the app's external files
 * folder (falling back to internal storage), private ones under the internal files folder. Every
 * folder path ends with the separator and the folder exists once its getter returned.
 */
public class AppFileHelper {

    /**
     * Holds the application context when one exists, so keeping it in a static field keeps no
     * Activity alive.
     */
    private static Context sContext;
    /**
     * The cached storage root, ending with the separator; it is null until first use or after
     * init.
     */
    private static String sStoragePath;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sStoragePath = null;
        AppContext.init(sContext);
    }

    private static Context context() {
        return sContext != null ? sContext : AppContext.getAppContext();
    }

    private static String storagePath() {
        if (sStoragePath == null) {
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // fallback to internal storage.
            File dir = context().getExternalFilesDir(null);
            if (dir == null) {
                dir = context().getFilesDir();
            }
            sStoragePath = FileUtil.checkFileSeparator(dir.getAbsolutePath());
        }
        return sStoragePath;
    }

    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if the folder
            // could not be made.
            dir.mkdirs();
        }
        return FileUtil.checkFileSeparator(path);
    }

    public static String getPhotoDir() {
        // The root already ends with the separator, so this gives, for example, root + "Pictures"
        // + separator.
        return makeDir(storagePath() + Environment.DIRECTORY_PICTURES);
    }

    public static String getDownloadDir() {
        return makeDir(storagePath() + "download");
    }

    public static String getIconPath() {
        return makeDir(storagePath() + "icon");
    }

    public static String getInternalFileDir() {
        return makeDir(context().getFilesDir().getAbsolutePath());
    }

    /**
     * A time-stamped image file name, e.g. "IMG_20240102_030405_678.jpg" (".png" when jpg is
     * false).
     */
    public static String createImageName(boolean jpg) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return "IMG_" + time + (jpg ? ".jpg" : ".png");
    }

    /**
     * A time-stamped name for an image to be shared, e.g. "SHARE_20240102_030405_678.jpg".
     */
    public static String createShareImageName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return "SHARE_" + time + ".jpg";
    }

    /**
     * Tells the media scanner about a new file so it shows up in the gallery.
     */
    public static void sendScanBroadcast(Context context, String path) {
        // If either argument is null, nothing is sent.
        if (context == null || path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
