package com.belvitix.ui.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belvitix.fund.R;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.IPermission;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.ui.helper.StatusBarHelper;
import com.belvitix.ui.widget.PYTitleBarView;
import com.belvitix.ui.widget.StatusBarViewPlaceHolder;

/**
 * Base activity of the UI library. onCreate runs, in order: onSuperCreate (the framework
 * create), onHandleIntent, onPrepareInit, onApplyStatusBarConfig, the content from
 * getLayoutId(), onBindView and onInitView. A view with id title_bar_view becomes the title bar
 * (its clicks come back to the onTitle* methods), one with id py_statusbar_placeholder the status
 * bar placeholder.
 */
public abstract class PYBaseActivity extends AppCompatActivity implements IPermission, PYTitleBarView.OnTitlebarClickCallback {

    protected final String TAG = getClass().getSimpleName();

    protected StatusBarViewPlaceHolder mStatusBarHolder;
    private PYTitleBarView mTitleBarView;
    private View mRootView;
    private PermissionHelper mPermissionHelper;
    private final StatusBarConfig mStatusBarConfig = new StatusBarConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onSuperCreate(savedInstanceState);
        onHandleIntent(getIntent());
        if (isFinishing()) {
            return;
        }
        onPrepareInit(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ViewGroup content = findViewById(android.R.id.content);
        mRootView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        mTitleBarView = findViewById(R.id.title_bar_view);
        mStatusBarHolder = findViewById(R.id.py_statusbar_placeholder);
        if (mTitleBarView != null) {
            mTitleBarView.setTitlebarClickCallback(this);
        }
        mStatusBarConfig.reset();
        onApplyStatusBarConfig(mStatusBarConfig);
        applyStatusBarConfig(mStatusBarConfig);
        onBindView(mRootView);
        onInitView(mRootView);
    }

    /**
     * Runs the framework's onCreate; subclasses that must act before it override this and call
     * super.
     */
    protected void onSuperCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch intent; finishing here skips the rest of the set-up.
     */
    public void onHandleIntent(Intent intent) {
    }

    /**
     * Called before the content view is set.
     */
    protected void onPrepareInit(Bundle savedInstanceState) {
    }

    /**
     * Layout of the screen; 0 sets no content.
     */
    protected abstract int getLayoutId();

    /**
     * Called after the content view is set and before onInitView, e.g. to bind views.
     */
    protected void onBindView(View rootView) {
    }

    protected abstract void onInitView(View rootView);

    /**
     * Fills in the status bar settings of the screen; the defaults are an opaque status bar with
     * dark icons and a content that fits the system windows.
     */
    protected void onApplyStatusBarConfig(StatusBarConfig config) {
    }

    /**
     * Applies status bar settings, e.g. ones a fragment hands over later.
     */
    public void applyStatusBarConfig(StatusBarConfig config) {
        if (config == null) {
            return;
        }
        StatusBarHelper.setTranslucentStatus(this, config.isTranslucentStatus());
        StatusBarHelper.setStatusBarFontIconDark(this, config.isDarkMode());
        StatusBarHelper.setRootViewFitsSystemWindows(this, config.isFitsSystemWindows());
        if (mStatusBarHolder != null) {
            mStatusBarHolder.setVisibility(config.isTranslucentStatus() && !config.isFitsSystemWindows()
                    ? View.VISIBLE : View.GONE);
        }
    }

    public Context getContext() {
        return this;
    }

    public View getRootView() {
        return mRootView;
    }

    public PYTitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    public void setTitleText(String text) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleText(text);
        }
    }

    public void setTitleText(int resId) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleText(resId);
        }
    }

    public void setSubTitleText(String text) {
        if (mTitleBarView != null) {
            mTitleBarView.setSubTitleText(text);
        }
    }

    public void setTitleTextSize(int size) {
        if (mTitleBarView != null) {
            mTitleBarView.setTitleTextSize(size);
        }
    }

    /**
     * Title bar mode: 16 back only, 17 right action only, 18 both, 19 neither.
     */
    public void setTitleMode(int mode) {
        if (mTitleBarView != null) {
            mTitleBarView.setMode(mode);
        }
    }

    @Override
    public void onTitleLeftClick() {
        onBackPressed();
    }

    @Override
    public void onTitleRightClick() {
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onTitleDoubleClick() {
    }

    @Override
    public boolean onTitleLongClick() {
        return false;
    }

    @Override
    public PermissionHelper getPermissionHelper() {
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
        return mPermissionHelper;
    }

    public void requestPermission(OnPermissionGrantListener listener, PermissionHelper.Permission... permissions) {
        getPermissionHelper().requestPermission(listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionHelper().handlePermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Status bar settings of a screen.
     */
    public static class StatusBarConfig {
        private boolean translucentStatus;
        private boolean darkMode;
        private boolean fitsSystemWindows;

        public StatusBarConfig() {
            reset();
        }

        /**
         * Back to the defaults: opaque status bar, dark icons, content fitting the system windows.
         */
        public StatusBarConfig reset() {
            translucentStatus = false;
            darkMode = true;
            fitsSystemWindows = true;
            return this;
        }

        public boolean isTranslucentStatus() {
            return translucentStatus;
        }

        public StatusBarConfig setTranslucentStatus(boolean translucentStatus) {
            this.translucentStatus = translucentStatus;
            return this;
        }

        /**
         * Dark mode means dark status bar icons, for light backgrounds.
         */
        public boolean isDarkMode() {
            return darkMode;
        }

        public StatusBarConfig setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public boolean isFitsSystemWindows() {
            return fitsSystemWindows;
        }

        public StatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
            this.fitsSystemWindows = fitsSystemWindows;
            return this;
        }
    }
}
