// Stand-in for OPPO/Heytap push SDK (com.heytap.msp.push), not served by any registry:
// only the members this app calls, written from its callers.
package com.heytap.msp.push;

/**
 * The OPPO channel is not present in the stand-in; the permission request is only counted.
 */
public class HeytapPushManager {

    private static int permissionRequests;

    public static void requestNotificationPermission() {
        permissionRequests++;
    }

}
