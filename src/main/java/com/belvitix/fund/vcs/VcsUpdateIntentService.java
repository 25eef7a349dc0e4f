/*
 * Runs update work on the pre-Android-O path. Intents are handled one at a time on the
 * IntentService worker thread, and each is passed to a VcsUpdateServiceHelper that is created in
 * onCreate and released in onDestroy.
 */
package com.belvitix.fund.vcs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class VcsUpdateIntentService extends IntentService {

    private VcsUpdateServiceHelper mServiceHelper;

    public VcsUpdateIntentService() {
        // This string names the worker thread.
        super("UpdateIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onHandleIntent, so the helper is in place when the first intent
        // arrives.
        mServiceHelper = VcsUpdateServiceHelper.newInstance(getBaseContext());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        mServiceHelper.onHandle(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceHelper.onDestroy();
    }

    /**
     * Puts the version string under the version-info extra with the download action, then starts
     * this service directly.
     */
    public static void startActionCheckUpload(Context context, String versionInfo) {
        Intent intent = new Intent(context, VcsUpdateIntentService.class);
        intent.setAction("com.belvitix.fund.VCS_ACTION_UPDATE_DOWNLOAD");
        intent.putExtra("com.belvitix.fund.VCS_EXTRA_VERSION_INFO", versionInfo);
        context.startService(intent);
    }

}
