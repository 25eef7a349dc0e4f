/*
 * Runs two runtime checks: whether storage access is granted, asking for it when it is not, and
 * whether the camera can actually be opened right now. Both return at once; the answer to the
 * storage request comes later through the activity.
 */
package com.belvitix.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**
     * Request code that the activity's onRequestPermissionsResult receives together with the
     * answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns true when the storage permissions are already granted; otherwise asks for them and
     * returns false (the answer arrives in the activity's onRequestPermissionsResult).
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The write permission alone decides whether both permissions are asked for.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Opens and releases the camera to see whether it can be used (some systems refuse the camera
     * without reporting a denied permission).
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open() returns null on a device without a back-facing camera; the next call
            // then throws, and the result is false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // A camera that opens but fails on its parameters also counts as unusable, since any
            // exception gives false.
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in every case, so the check never keeps the camera from other users.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
