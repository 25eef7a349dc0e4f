/*
 * Hosts one React Native module in a full-screen activity. start packs the module name and an
 * optional Bundle into the intent; onCreate reads them, hands the Bundle to the custom delegate as
 * launch options and then loads the module into the layout's root container. Lifecycle callbacks
 * post component state, broadcast configuration changes and pass activity results to the result
 * manager, and the delegate reaches back through getRootViewContainer to place its view.
 */
package com.belvitix.fund.rn;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.belvitix.fund.R;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.rn.manager.RnActivityResultManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.helper.StatusBarHelper;

public class PYRNActivity extends ReactActivity {

    /**
     * Read from the intent in onCreate and sent with each component state change.
     */
    private String mModuleName;
    private LinearLayout mRootViewContainer;
    private PYReactActivityDelegate mPyReactActivityDelegate;

    public static void start(Context context, String moduleName, Bundle extraBundle) {
        Intent intent = new Intent(context, PYRNActivity.class);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("extraBundle", extraBundle);
        // NEW_TASK lets callers start this from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setStatusBarFontIconDark(this, true);

        setContentView(R.layout.activity_react_native);
        // Looked up before the module-name check, so onDestroy can still clear it when the
        // activity finishes early.
        mRootViewContainer = findViewById(R.id.root_view);

        mModuleName = getIntent().getStringExtra("moduleName");
        // Without a module name there is nothing to load, so the activity shows a toast and
        // finishes.
        if (TextUtils.isEmpty(mModuleName)) {
            UIHelper.toast("module name can not is empty");
            finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("extraBundle");
        if (bundle != null) {
            // Must run before loadApp, because the delegate reads these options when it starts the
            // React application.
            mPyReactActivityDelegate.setPYLaunchOptions(bundle);
        }
        loadApp(mModuleName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sent under the action name onConfigurationChanged, with the new Configuration as the
        // newConfig extra.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager reports whether a handler took the result; either way the outcome is only
        // logged.
        boolean consume = RnActivityResultManager.onActivityResult(requestCode, resultCode, data);
        if (consume) {
            LogHelper.trace("PYRNActivity", "onActivityResult already consumed.");
        } else {
            LogHelper.trace("PYRNActivity", "onActivityResult not consume.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value 1 is posted on resume and 0 on stop, keyed by this module name.
        RnEventManager.postComponentStateChange(mModuleName, "1");
    }

    @Override
    public void onStop() {
        super.onStop();
        RnEventManager.postComponentStateChange(mModuleName, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRootViewContainer.removeAllViews();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Created once and cached, so every call returns the same delegate that onCreate later
        // configures.
        if (mPyReactActivityDelegate == null) {
            mPyReactActivityDelegate = new PYReactActivityDelegate(this, getMainComponentName());
        }
        return mPyReactActivityDelegate;
    }

    public LinearLayout getRootViewContainer() {
        return mRootViewContainer;
    }
}
