/*
 * Lets an object expose the PermissionHelper it uses.
 */
package com.belvitix.lib.interfaces;

import com.belvitix.lib.helper.PermissionHelper;

public interface IPermission {
    PermissionHelper getPermissionHelper();
}
