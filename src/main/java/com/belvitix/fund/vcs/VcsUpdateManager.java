/*
 * Chooses the update service by platform version: JobIntentService on Android O and later, and the
 * plain IntentService below O.
 */
package com.belvitix.fund.vcs;

import android.content.Context;
import android.os.Build;

public class VcsUpdateManager {

    public static void check(Context context, String versionInfo) {
        // Android O limits starting services from the background, so the job-based path is used
        // there; context is used only on the older path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VcsUpdateJobIntentService.startActionCheckUpload(versionInfo);
        } else {
            VcsUpdateIntentService.startActionCheckUpload(context, versionInfo);
        }
    }

}
