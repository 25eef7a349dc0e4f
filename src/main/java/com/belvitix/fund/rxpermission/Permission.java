/*
 * Immutable value object for the outcome of a permission request. RxPermissions builds one
 * directly when everything is already granted, and RxPermissionsFragment builds the combined one
 * from the system result.
 */
package com.belvitix.fund.rxpermission;

import androidx.annotation.NonNull;

/**
 * Result of a permission request. For a combined request the name joins all names, granted is
 * true only when every permission is granted, and shouldShowRequestPermissionRationale is true
 * when any denied one may still be asked again.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * Always false when granted is true, since both builders set it only for denied permissions.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @NonNull
    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
