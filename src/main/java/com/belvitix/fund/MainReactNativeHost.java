/*
 * Configures the React Native host. Developer support follows the build flag, the package list
 * pairs the core package with the app's package, and the bundle path is delegated to UpdateManager
 * with a named asset as the fallback.
 */
package com.belvitix.fund;

import android.app.Application;

import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.belvitix.fund.rn.PYFundReactPackage;
import com.belvitix.fund.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native host of the app: the core package plus the app's own modules and views
 * ({@link PYFundReactPackage}), and the JS bundle chosen by {@link UpdateManager} (a hot-update
 * bundle from the sandbox when it is newer than the one in assets, else assets://android.jsbundle).
 */
public class MainReactNativeHost extends DefaultReactNativeHost {

    public MainReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Only development builds load from the packager.
        return BuildConfig.IS_DEV;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // A fresh list is built on each call, with the core package placed ahead of the app
        // package.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new PYFundReactPackage());
        return packages;
    }

    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

    @Override
    protected String getBundleAssetName() {
        // React Native loads this asset only when getJSBundleFile returns null.
        return "android.jsbundle";
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        // Passes the application so UpdateManager can resolve the bundle path from it.
        return UpdateManager.getJSBundleFile(getApplication());
    }
}
