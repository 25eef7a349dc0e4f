/*
 * Chooses which JavaScript bundle React Native loads and swaps it in at runtime. getJSBundleFile
 * compares the latest version stored in SPManager with the version in the shipped assets. It
 * returns react_native_bundle/latest/android.jsbundle when that file exists and is at least as
 * new, and otherwise the assets URL, recording the chosen version and code either way.
 * reloadJsBundleFile feeds that choice into the running ReactInstanceManager through reflection
 * and rebuilds the React context. check starts an update check through a service picked by OS
 * level.
 */
package com.belvitix.fund.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.sp.SPManager;
import com.belvitix.fund.update.bean.BaseBundleInfo;
import com.belvitix.fund.update.service.UpdateIntentService;
import com.belvitix.fund.update.service.UpdateJobIntentService;

import java.io.File;
import java.lang.reflect.Field;

public class UpdateManager {
    /*
     * 优先返回 BundleFile（仅当 target.version.code >= asset.version.code 且文件有效时）
     * */
    @Nullable
    private static String getTargetBundleFile(Context context, String assetVersion, String assetCode) {
        String latestVersion = SPManager.get().getLatestBundleVersion();
        String latestCode = SPManager.get().getLatestBundleCode();
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(latestCode)) {
            Logger.t("UpdateManager").i("沙盒 target-bundle，用 assets 的 1");
            return null;
        }
        // The shipped bundle wins only when it is strictly bigger. With asset 1.2.3 and latest
        // 1.2.3 the result is false, and the sandbox file is used if it exists.
        boolean assetIsBigger = UpdateUtils.isBiggerBundleVersion(assetVersion + "." + assetCode, latestVersion + "." + latestCode);
        if (assetIsBigger) {
            Logger.t("UpdateManager").i("沙盒 target-bundle-compare，用 assets 的 2");
            return null;
        }
        // The bundle the Vcs hot update (VcsUpdateServiceHelper) swapped in as "latest".
        File targetBundle = new File(context.getApplicationContext().getFilesDir(), "react_native_bundle/latest/android.jsbundle");
        if (!UpdateFiles.isValidFile(targetBundle)) {
            Logger.t("UpdateManager").i("沙盒 target-bundle-file，用 assets 的 3");
            return null;
        }
        String filepath = targetBundle.getAbsolutePath();
        // The stored current version changes only after the file is confirmed to exist.
        SPManager.get().setBundleVersion(latestVersion);
        SPManager.get().setBundleCode(latestCode);
        return filepath;
    }

    @NonNull
    public static String getJSBundleFile(Context context) {
        BaseBundleInfo assetBundle = UpdateHelper.parseAssetsBundleInfo(context);
        if (assetBundle == null) {
            android.util.Log.i("UpdateManager", "use assets bundle: unknown");
            // When the asset metadata cannot be read, no comparison is made and the stored version
            // is left unchanged.
            return "assets://android.jsbundle";
        }

        String assetVersion = assetBundle.getBundleVersion();
        String assetCode = assetBundle.getBundleCode();
        String targetFilepath = getTargetBundleFile(context, assetVersion, assetCode);
        if (!TextUtils.isEmpty(targetFilepath)) {
            android.util.Log.i("UpdateManager", "use target bundle: " + targetFilepath);
            return targetFilepath;
        } else {
            SPManager.get().setBundleVersion(assetVersion);
            SPManager.get().setBundleCode(assetCode);
            android.util.Log.i("UpdateManager", "use assets bundle: " + assetVersion + "." + assetCode);
            return "assets://android.jsbundle";
        }
    }

    public static void reloadJsBundleFile(MainActivity activity) {
        try {
            ReactInstanceManager instanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
            try {
                String bundleFile = getJSBundleFile(activity);
                JSBundleLoader bundleLoader = bundleFile.startsWith("assets://")
                        ? JSBundleLoader.createAssetLoader(activity, bundleFile, false)
                        : JSBundleLoader.createFileLoader(bundleFile);
                // Replaces the private mBundleLoader field so that the next context creation reads
                // the chosen bundle. If the lookup or the assignment throws, the catch sets
                // mJSBundleFile instead.
                Field bundleLoaderField = instanceManager.getClass().getDeclaredField("mBundleLoader");
                bundleLoaderField.setAccessible(true);
                bundleLoaderField.set(instanceManager, bundleLoader);
                android.util.Log.i("UpdateManager", "reset js-bundle-loader success");
            } catch (Throwable e) {
                Field jsBundleFileField = instanceManager.getClass().getDeclaredField("mJSBundleFile");
                jsBundleFileField.setAccessible(true);
                // Calling getJSBundleFile again here repeats its preference writes.
                jsBundleFileField.set(instanceManager, getJSBundleFile(activity));
                android.util.Log.i("UpdateManager", "reset js-bundle-loader failed, trying reset js-bundle-field");
            }

            try {
                // Rebuilding in the background keeps the activity alive; recreating the activity
                // is the fallback if this throws.
                instanceManager.recreateReactContextInBackground();
                android.util.Log.i("UpdateManager", "recreate react-context success");
            } catch (Throwable e) {
                activity.recreate();
                android.util.Log.i("UpdateManager", "recreate react-context failed, trying recreate activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.i("UpdateManager", "reload bundle failed");
        }
    }

    public static void check(Context context, String entry) {
        // Android O (API 26) and later use UpdateJobIntentService, while earlier releases use
        // UpdateIntentService, which also takes the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UpdateJobIntentService.check(entry);
        } else {
            UpdateIntentService.check(context, entry);
        }
    }
}
