/*
 * Builds the folder and time-based names for images saved from web pages.
 */
package com.belvitix.fund.activity.wealth.web;

import android.os.Environment;

import com.belvitix.fund.MainApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where images saved from web pages go.
 */
public class StorageUtil {

    /**
     * The app's picture folder, ending with a separator; created when missing.
     */
    public static String getImageDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; the app's internal
        // files folder is used then.
        File dir = MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(MainApplication.getInstance().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a name from createImageName directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A file name from the current time, e.g. "IMG_20240101_120000123.jpg"; without the suffix when
     * withSuffix is false.
     */
    public static String createImageName(boolean withSuffix) {
        // Millisecond precision keeps names from calls in different milliseconds distinct; the
        // fixed locale keeps the output independent of the device language.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
        return withSuffix ? name + ".jpg" : name;
    }
}
