/*
 * Holds the storage permission names and a camera check that opens the device camera, sets its
 * parameters and releases it.
 */
package com.belvitix.fund.utils;

import android.Manifest;
import android.hardware.Camera;

public class PermissionUtil {

    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean isCameraCanUse() {
        boolean allow = true;
        Camera mCam = null;
        try {
            // Opening the camera or setting its parameters throws when the camera is held
            // elsewhere or denied, which turns the result false.
            mCam = Camera.open();
            Camera.Parameters mParam = mCam.getParameters();
            mCam.setParameters(mParam);
        } catch (Exception e) {
            allow = false;
        }
        // The camera is released even after a failure, which frees it for later callers.
        if (mCam != null) {
            mCam.release();
        }
        return allow;
    }

}
