/*
 * Posts the installed version name, the current RN bundle version, the platform and the channel on
 * an IO thread, then handles the reply on the main thread. An app upgrade wins: when the reply
 * asks for one, the dialog is shown and any hot fix in the same reply is ignored. Only without an
 * upgrade is the hot fix passed on as JSON.
 */
package com.belvitix.fund.vcs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvitix.fund.MainActivity;
import com.belvitix.fund.net.http.retrofit.HandleServerApiErrorAction;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Version control: asks the server whether a new app version or a new RN bundle (hot fix) exists.
 * A new app version opens VcsUpgradeDialog; otherwise a new bundle is handed to VcsUpdateManager,
 * which downloads and verifies it in the background.
 */
public class VcsManager {
    /**
     * Sent as platform and channel on every check.
     */
    private static final String PLATFORM = "android";
    private static final String CHANNEL = "pyt";

    /**
     * @param showError true to toast a failed check (a check the user asked for); the periodic
     *                  checks stay silent
     */
    public static void performCheck(final MainActivity activity, boolean showError) {
        // Nothing is sent for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The hot-fix path gets the application context, so it does not depend on the activity
        // staying alive.
        final Context appContext = activity.getApplicationContext();
        // The request and the doOnNext error handler run on the IO thread; onNext runs on the main
        // thread.
        RetrofitClient.getRestful()
                .create(VcsService.class)
                .checkVersion(PLATFORM, getNowVersionName(appContext), SettingUtil.getRNBundleVersion(), CHANNEL)
                .subscribeOn(Schedulers.io())
                .doOnNext(new HandleServerApiErrorAction<ObjectData<VcsVersion>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<VcsVersion>>(activity, showError, false) {
                    @Override
                    public void onNext(ObjectData<VcsVersion> data) {
                        // A reply without data does nothing.
                        VcsVersion version = data == null ? null : data.getData();
                        if (version == null) {
                            return;
                        }
                        Logger.t("VcsManager").d(version);
                        VcsVersion.Application application = version.getApplication();
                        if (application != null && application.isNeedUpgrade()) {
                            // Checked again because the reply arrives later, when the activity may
                            // already be finishing; no dialog is shown then.
                            if (!activity.isFinishing()) {
                                new VcsUpgradeDialog(application).show(activity.getSupportFragmentManager(), "VcsUpdateDialog");
                            }
                            return;
                        }
                        VcsVersion.Hotfix hotfix = version.getHotfix();
                        if (hotfix != null && hotfix.isNeedUpdate()) {
                            // The hot fix is serialized back to a JSON string rather than passed
                            // as an object.
                            VcsUpdateManager.check(appContext, GsonUtil.INSTANCE.toString(hotfix));
                        }
                    }
                });
    }

    /**
     * 当前安装的版本名
     */
    public static String getNowVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version name, which is then sent as appVersion.
            return "";
        }
    }
}
