/*
 * Checks and requests the permission to draw windows over other apps. checkFloatWindowPermission
 * answers from the platform. applyPermission first runs that check, so the listener fires only
 * when nothing has to be asked, and otherwise sends the user to a settings screen.
 */
package com.belvitix.fund.dev.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Floating-window ("draw over other apps") permission for the developer tool window.
 */
public class RomUtils {

    /**
     * True when the app may show windows over other apps (always before Android 6).
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // Below API 23 the permission is granted at install time and Settings.canDrawOverlays does
        // not exist, so the check must stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the permission; the listener is told when it was
     * already granted.
     */
    public static void applyPermission(Activity activity, OnSuspensionPermissionListener listener) {
        if (activity == null) {
            return;
        }
        // When the permission is already present, no settings page is opened and the listener is
        // the only signal.
        if (checkFloatWindowPermission(activity)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // The page opens in its own task and is started without a result, so nothing here learns
        // the user's choice. Run checkFloatWindowPermission again when the app is shown again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No settings page for it on this device: fall back to the app's details page.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(details);
        }
    }

    /**
     * The single method has an empty default, so callers override it only when they care.
     */
    public interface OnSuspensionPermissionListener {
        /**
         * The permission is already there.
         */
        default void onPermissionGranted() {
        }
    }
}
