/*
 * Shows the empty-assets screen, whose single button launches destination 1796; when this screen
 * closes, it also asks the asset manager activity to close. The login, intent and view-init hooks
 * do nothing apart from blanking the title.
 */
package com.belvitix.fund.activity.wealth;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.ui.base.activity.PYBaseActivity;

/**
 * 无资产态页面
 */
public class PYWealthAssetEmptyActivity extends BaseActivity {


    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PYWealthAssetEmptyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // Sets an empty title so the bar shows no text.
        setTitleText("");
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        // Keeps the base status-bar settings, then turns off fitting to system windows and makes
        // the status bar translucent.
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wealth_asset_empty;
    }

    /**
     * 添加资产
     */
    @OnClick(R.id.btn_add_asset)
    public void onViewClicked() {
        // Uses the same destination code as the add button on PYWealthAssetFragment.
        ActivityLauncher.startToFragment(this, 1796);
    }

    @Override
    public void finish() {
        // The event is posted before super.finish, so PYWealthAssetManagerActivity is told to
        // close whenever this screen finishes, including when the user goes back.
        EventBusUtil.post(new CloseActivityEvent(PYWealthAssetManagerActivity.class));
        super.finish();
    }
}
