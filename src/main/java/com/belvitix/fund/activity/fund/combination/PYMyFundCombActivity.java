/*
 * Hosts `PYMyFundCombFragment` for one held combination plan. `start` puts the `CombinationItem`
 * into the intent under "combination_item", and `onInitView` hands the whole extras bundle to the
 * fragment. The intent and login callbacks are empty, and the status bar is set to be translucent
 * without fitting system windows.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.ui.base.activity.PYBaseActivity;

/**
 *  持仓理财计划活动容器
 */
public class PYMyFundCombActivity extends BaseActivity {

    /**
     * Sends the combination under the key "combination_item", which is the key the hosted fragment
     * receives through the forwarded extras.
     */
    public static void start(Context c, CombinationItem combinationItem) {
        Intent intent = new Intent(c, PYMyFundCombActivity.class);
        intent.putExtra("combination_item", combinationItem);
        c.startActivity(intent);
    }

    @Override
    protected void onInitView(View contentView) {
        // The fragment is added only when the container holds none, so a fragment restored after
        // a configuration change is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // The entire extras bundle is forwarded, so the fragment reads the combination item
            // itself.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container,PYMyFundCombFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig statusBarConfig) {
        super.onApplyStatusBarConfig(statusBarConfig);
        // Turning off fits-system-windows and turning on the translucent status bar let the
        // content start under the status bar.
        statusBarConfig.setFitsSystemWindows(false);
        statusBarConfig.setTranslucentStatus(true);
        statusBarConfig.setDarkMode(false);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public int getLayoutId() {
        // The layout must provide `R.id.container`, which `onInitView` uses for the fragment.
        return R.layout.activity_normal_no_bar;
    }

}
