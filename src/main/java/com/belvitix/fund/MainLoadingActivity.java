/*
 * Shows a blocking loading screen that closes itself when the React instance manager reports a new
 * React context or when a fixed time limit runs out, whichever comes first. actionStart builds the
 * launch intent with the back-key flag. onCreate registers a listener on the application's
 * ReactInstanceManager and schedules the same finish runnable with a delay. Both paths post
 * mFinishRunnable on one main-thread Handler, and finishLoading ignores a second call once the
 * activity is finishing. onDestroy clears every pending post and unregisters the listener, so
 * neither path fires after the screen is gone.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

/**
 * Covers the main screen while a hot update is being applied: after the new bundle is in place
 * (VcsUpdateServiceHelper), MainActivity reloads React Native with it, and this screen closes as
 * soon as the new React context is up, or after MAX_LOADING_MS if that never comes.
 */
public class MainLoadingActivity extends AppCompatActivity {

    private static final String TAG = "MainLoadingActivity";
    private static final String EXTRA_CANCELABLE = "cancelable";
    /**
     * Longest time the screen stays, in case the reload fails and no new context comes.
     */
    static final long MAX_LOADING_MS = 10000L;

    /**
     * Main-looper handler shared by the timeout and the context callback, so finishLoading runs on
     * the UI thread whatever thread the callback arrives on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCancelable;
    @Nullable
    private ReactInstanceManager mInstanceManager;

    /**
     * A single runnable serves both triggers; whichever runs first finishes the screen, and the
     * later one is turned into a no-op by the isFinishing check.
     */
    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finishLoading();
        }
    };

    private final ReactInstanceEventListener mReactInstanceEventListener = new ReactInstanceEventListener() {
        @Override
        public void onReactContextInitialized(ReactContext context) {
            Log.i(TAG, "react context initialized");
            mHandler.post(mFinishRunnable);
        }
    };

    /**
     * @param cancelable whether the back key may close the screen before the reload is done
     */
    public static void actionStart(Context context, boolean cancelable) {
        Intent intent = new Intent(context, MainLoadingActivity.class);
        intent.putExtra(EXTRA_CANCELABLE, cancelable);
        // The update helper runs in a service, so the context is usually not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_loading);
        // Defaults to false, so a launch without the extra keeps the back key disabled.
        mCancelable = getIntent().getBooleanExtra(EXTRA_CANCELABLE, false);

        try {
            mInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
            mInstanceManager.addReactInstanceEventListener(mReactInstanceEventListener);
        } catch (Throwable e) {
            // Without a React instance there is nothing to wait for but the time limit.
            Log.w(TAG, "no react instance: " + e);
            mInstanceManager = null;
        }
        // Scheduled even when the listener was registered, so a reload that never produces a
        // context still ends after 10000 ms.
        mHandler.postDelayed(mFinishRunnable, MAX_LOADING_MS);
    }

    @Override
    public void onBackPressed() {
        if (!mCancelable) {
            return;
        }
        super.onBackPressed();
    }

    private void finishLoading() {
        // Between finish() and onDestroy the other trigger may still run; for example, the context
        // arrives at 3 s and the 10 s timeout could fire before teardown, and this check makes it
        // do nothing.
        if (isFinishing()) {
            return;
        }
        finish();
        // Zero enter and exit animations make the screen vanish without a transition over the
        // reloaded main screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the 10 s timeout when the context
        // came first.
        mHandler.removeCallbacksAndMessages(null);
        if (mInstanceManager != null) {
            // Unregistering stops the long-lived instance manager from keeping this activity
            // reachable through the listener.
            mInstanceManager.removeReactInstanceEventListener(mReactInstanceEventListener);
            mInstanceManager = null;
        }
        super.onDestroy();
    }
}
