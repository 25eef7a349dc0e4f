/*
 * Hands work to the same update helper as the IntentService variant, but through JobIntentService,
 * so work is enqueued rather than started. check() builds an intent holding only the action and
 * extra, and passes the target class and the application context to enqueueWork. Every enqueue
 * uses job id 999, since JobIntentService needs one fixed id per service class.
 */
package com.belvitix.fund.update.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.belvitix.fund.MainApplication;

public class UpdateJobIntentService extends JobIntentService {
    private UpdateServiceHelper mServiceHelper;

    private static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UpdateJobIntentService.class, 999, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceHelper = UpdateServiceHelper.newInstance(getBaseContext());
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

    public static void check(String versionInfo) {
        Intent work = new Intent();
        work.setAction("com.belvitix.fund.ACTION_UPDATE_DOWNLOAD");
        work.putExtra("com.belvitix.fund.EXTRA_VERSION_INFO", versionInfo);
        UpdateJobIntentService.enqueueWork(
                MainApplication.getAppContext(),
                work
        );
    }
}
