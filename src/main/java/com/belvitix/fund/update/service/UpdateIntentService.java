/*
 * Runs update checks as a classic IntentService. check() starts the service with the download
 * action and the version JSON as an extra, and each intent goes on the worker thread to a helper
 * created in onCreate. onDestroy lets the helper cancel its running chain and reset its busy flag.
 */
package com.belvitix.fund.update.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class UpdateIntentService extends IntentService {

    private UpdateServiceHelper mServiceHelper;

    public UpdateIntentService() {
        super("UpdateIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceHelper = UpdateServiceHelper.newInstance(getBaseContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mServiceHelper.onHandle(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceHelper.onDestroy();
    }

    public static void check(Context context, String versionInfo) {
        Intent intent = new Intent(context, UpdateIntentService.class);
        intent.setAction("com.belvitix.fund.ACTION_UPDATE_DOWNLOAD");
        intent.putExtra("com.belvitix.fund.EXTRA_VERSION_INFO", versionInfo);
        context.startService(intent);
    }
}
