/*
 * Listener told which PermissionHelper permissions were granted and which were denied, passed as
 * varargs. The nested adapter gives both methods empty bodies, so a subclass overrides only the
 * one it needs.
 */
package com.belvitix.lib.interfaces;

import com.belvitix.lib.helper.PermissionHelper;

public interface OnPermissionGrantListener {
    void onPermissionGranted(PermissionHelper.Permission... permissions);

    void onPermissionsDenied(PermissionHelper.Permission... permissions);

    abstract class OnPermissionGrantListenerAdapter implements OnPermissionGrantListener {

        @Override
        public void onPermissionGranted(PermissionHelper.Permission... permissions) {

        }

        @Override
        public void onPermissionsDenied(PermissionHelper.Permission... permissions) {

        }
    }
}
