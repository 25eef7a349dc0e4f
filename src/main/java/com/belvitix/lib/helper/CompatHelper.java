/*
 * Holds a FileProvider authority set by init, and picks between a content Uri and a file Uri by
 * platform version.
 */
package com.belvitix.lib.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Version differences in sharing files: from Android 7 a file has to be shared as a content:// Uri
 * of the app's FileProvider, whose authority init() records.
 */
public class CompatHelper {

    private static String sFileProviderAuthority;

    public static void init(String fileProviderAuthority) {
        sFileProviderAuthority = fileProviderAuthority;
    }

    public static String getFileProviderAuthority() {
        return sFileProviderAuthority;
    }

    /**
     * A Uri other apps can open: the FileProvider Uri from Android 7, file:// before.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && sFileProviderAuthority != null) {
            return FileProvider.getUriForFile(context, sFileProviderAuthority, file);
        }
        return Uri.fromFile(file);
    }
}
