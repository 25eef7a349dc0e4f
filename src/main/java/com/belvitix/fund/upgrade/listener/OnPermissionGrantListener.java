/*
 * Callback that receives the permissions that were granted, as varargs.
 */
package com.belvitix.fund.upgrade.listener;

import com.belvitix.lib.helper.PermissionHelper;

/**
 * @Description 权限申请结果的回调
 */
public interface OnPermissionGrantListener {
    void onPermissionGranted(PermissionHelper.Permission... permissions);
}
