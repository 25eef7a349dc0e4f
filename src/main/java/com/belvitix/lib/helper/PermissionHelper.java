/*
 * Wraps a Fragment or an Activity and turns a list of Permission values into one callback, granted
 * or denied. A request through the Fragment keeps the listener and the asked permissions as
 * pending state until handlePermissionsResult consumes them, so only one such request can be
 * outstanding per helper. A request through the Activity keeps no state, because AndPermission's
 * actions close over the listener and the permissions. Results are always reported as Permission
 * values in the order they were asked.
 */
package com.belvitix.lib.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports which were granted and which denied.
 * <p>
 * Permissions already held are reported granted at once. Otherwise a helper made for a Fragment
 * asks through the Fragment, whose onRequestPermissionsResult must pass the answer to
 * handlePermissionsResult; a helper made for an Activity asks through AndPermission, which
 * receives the answer itself.
 */
public class PermissionHelper {

    /**
     * Tags requests made through the Fragment; handlePermissionsResult ignores answers that carry
     * any other code.
     */
    private static final int REQUEST_CODE = 0x5e1;

    private final Activity mActivity;
    private final Fragment mFragment;

    /**
     * Set by a Fragment request and cleared when its answer is handled. A second request made
     * before the answer replaces both fields.
     */
    private OnPermissionGrantListener mPendingListener;
    private Permission[] mPendingPermissions;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
        this.mFragment = null;
    }

    public PermissionHelper(Fragment fragment) {
        this.mActivity = null;
        this.mFragment = fragment;
    }

    public void requestPermission(final OnPermissionGrantListener listener, final Permission... permissions) {
        Context context = getContext();
        // These cases are handled without asking. With a null permissions array nothing is
        // reported. With an empty array the listener gets an empty granted array. With no context,
        // every asked permission is reported denied.
        if (context == null || permissions == null || permissions.length == 0) {
            if (listener != null && permissions != null) {
                if (context == null && permissions.length > 0) {
                    listener.onPermissionsDenied(permissions);
                } else {
                    listener.onPermissionGranted(permissions);
                }
            }
            return;
        }
        // Nothing is asked when all permissions are already held; the listener gets the same array
        // back.
        if (allGranted(context, permissions)) {
            if (listener != null) {
                listener.onPermissionGranted(permissions);
            }
            return;
        }
        String[] names = toNames(permissions);
        if (mFragment != null) {
            mPendingListener = listener;
            mPendingPermissions = permissions;
            mFragment.requestPermissions(names, REQUEST_CODE);
            return;
        }
        // On the Activity path, AndPermission reports the granted and denied names to the two
        // actions, and fromNames maps them back to the asked Permission values.
        AndPermission.with(mActivity)
                .runtime()
                .permission(names)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (listener != null) {
                            listener.onPermissionGranted(fromNames(data, permissions));
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (listener != null) {
                            listener.onPermissionsDenied(fromNames(data, permissions));
                        }
                    }
                })
                .start();
    }

    /**
     * Passes the answer to a request made through the Fragment: the listener gets the granted
     * permissions when all were granted, else the denied ones.
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPendingListener == null) {
            return;
        }
        OnPermissionGrantListener listener = mPendingListener;
        Permission[] asked = mPendingPermissions;
        // The pending state is cleared before the listener is called, so a listener that requests
        // again is not wiped out afterwards.
        mPendingListener = null;
        mPendingPermissions = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result for a name counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array, which Android delivers when a request is interrupted, goes
        // to the denied branch with an empty list. Example: CALL_PHONE and WRITE_EXTERNAL_STORAGE
        // are asked, and the results are granted then denied. Only WRITE_EXTERNAL_STORAGE is then
        // reported, as denied, and the granted one is not reported at all.
        if (denied.isEmpty() && permissions.length > 0) {
            listener.onPermissionGranted(asked);
        } else {
            listener.onPermissionsDenied(fromNames(denied, asked));
        }
    }

    private Context getContext() {
        if (mFragment != null) {
            return mFragment.getContext();
        }
        return mActivity;
    }

    private static boolean allGranted(Context context, Permission[] permissions) {
        for (Permission permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String[] toNames(Permission[] permissions) {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].getName();
        }
        return names;
    }

    /**
     * Keeps the asked values whose names appear in the list, in the order they were asked. A null
     * list gives an empty array, and names that were not asked are dropped.
     */
    private static Permission[] fromNames(List<String> names, Permission[] asked) {
        List<Permission> result = new ArrayList<>();
        for (Permission permission : asked) {
            if (names != null && names.contains(permission.getName())) {
                result.add(permission);
            }
        }
        return result.toArray(new Permission[0]);
    }

    /**
     * Each constant wraps the Manifest permission string used for checks and requests.
     */
    public enum Permission {
        CALL_PHONE(Manifest.permission.CALL_PHONE),
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        private final String name;

        Permission(String name) {
            this.name = name;
        }

        /**
         * The android.permission name.
         */
        public String getName() {
            return name;
        }
    }
}
