/*
 * Static entry points that each create a fresh single-file or multi-file upload builder for a
 * context; the private constructor prevents instances.
 */
package com.belvitix.lib.upload;

import android.content.Context;

public class FileUploadManager {
    private FileUploadManager() {

    }

    public static SingleUploadOption singleUpload(Context context) {
        return new SingleUploadOption(context);
    }

    public static MultiUploadOption multiUpload(Context context) {
        return new MultiUploadOption(context);
    }
}
