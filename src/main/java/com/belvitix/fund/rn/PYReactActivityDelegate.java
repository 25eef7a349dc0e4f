/*
 * Delegate that mounts the React application into the hosting PYRNActivity's container rather than
 * setting it as the content view. It keeps the current root view so a later loadApp or onDestroy
 * can unmount it, and supplies the launch options the activity sets before loading.
 */
package com.belvitix.fund.rn;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

class PYReactActivityDelegate extends ReactActivityDelegate {

    private ReactRootView mReactRootView;
    /**
     * Null until setPYLaunchOptions runs; then passed to startReactApplication as the initial
     * props.
     */
    private Bundle mPYLaunchOptions;

    PYReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    protected Bundle getLaunchOptions() {
        return mPYLaunchOptions;
    }

    @Override
    protected ReactRootView createRootView() {
        // Returns the gesture-handler variant of the root view.
        return new RNGestureHandlerEnabledRootView(getContext());
    }

    @Override
    protected void loadApp(String appKey) {
        // Any previous application is unmounted first, so reloading never leaves two mounted at
        // once.
        if (this.mReactRootView != null) {
            this.mReactRootView.unmountReactApplication();
            this.mReactRootView = null;
        }

        this.mReactRootView = this.createRootView();

        if (mReactRootView.getContext() instanceof PYRNActivity) {
            PYRNActivity pyrnActivity = (PYRNActivity) this.mReactRootView.getContext();

            // Child 0 is kept, and any view at index 1, such as a root view from an earlier load,
            // is removed before the new one is added.
            if (pyrnActivity.getRootViewContainer().getChildCount() > 1) {
                pyrnActivity.getRootViewContainer().removeViewAt(1);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pyrnActivity.getRootViewContainer().addView(this.mReactRootView, params);
            this.mReactRootView.startReactApplication(this.getReactNativeHost().getReactInstanceManager(), appKey, this.getLaunchOptions());
        } else {
            // The container is only reachable through PYRNActivity, so any other host is rejected.
            throw new IllegalStateException("mReactRootView.getContext() is not PYRNActivity");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.mReactRootView != null) {
            this.mReactRootView.unmountReactApplication();
            this.mReactRootView = null;
        }
    }

    void setPYLaunchOptions(Bundle bundle) {
        this.mPYLaunchOptions = bundle;
    }
}
