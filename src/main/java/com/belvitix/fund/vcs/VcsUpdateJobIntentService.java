/*
 * Runs update work on Android O and later through JobIntentService, which schedules work as a job
 * instead of a plain background service. Each enqueued intent goes to a VcsUpdateServiceHelper
 * created in onCreate and released in onDestroy, mirroring VcsUpdateIntentService.
 */
package com.belvitix.fund.vcs;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.belvitix.fund.MainApplication;

public class VcsUpdateJobIntentService extends JobIntentService {

    private static void enqueueWork(Context context, Intent work) {
        // JobIntentService expects the same job ID for every enqueue of a given class, so 1000
        // must stay fixed.
        enqueueWork(context, VcsUpdateJobIntentService.class, 1000, work);
    }

    private VcsUpdateServiceHelper mServiceHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceHelper = VcsUpdateServiceHelper.newInstance(getBaseContext());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        mServiceHelper.onHandle(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceHelper.onDestroy();
    }

    public static void startActionCheckUpload(String versionInfo) {
        // No component is set on the intent, because enqueueWork already names this class as the
        // target.
        Intent intent = new Intent();
        intent.setAction("com.belvitix.fund.VCS_ACTION_UPDATE_DOWNLOAD");
        intent.putExtra("com.belvitix.fund.VCS_EXTRA_VERSION_INFO", versionInfo);
        // It uses the application context, so callers need no Context of their own.
        enqueueWork(MainApplication.getAppContext(), intent);
    }

}
