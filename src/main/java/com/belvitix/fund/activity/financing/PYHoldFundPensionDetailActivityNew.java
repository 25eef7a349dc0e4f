/*
 * Shows a fund holding detail screen inside a fragment. start packs four strings into the Intent,
 * onHandleIntent reads them back into fields, and onInitView hands them to
 * PYHoldFundPensionDetailFragmentNew, which calls back through showTradeList to open the trade
 * record list.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.PYFundTradeRecordFragment;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.ui.base.activity.PYBaseActivity;

public class PYHoldFundPensionDetailActivityNew extends BaseActivity implements PYHoldFundPensionDetailFragmentNew.PYHoldFundDetailFragmentListener {

    private String fundCode;
    private String fundName;
    private String fundType;
    private String transactionAccountId;

    /**
     * Any argument may be null; it is stored as a null extra, and onHandleIntent reads it back as
     * null.
     */
    public static void start(Context context, String fundCode, String fundName, String fundType,String transactionAccountId) {
        Intent intent = new Intent(context, PYHoldFundPensionDetailActivityNew.class);
        intent.putExtra("KEY_FUND_CODE", fundCode);
        intent.putExtra("KEY_FUND_NAME", fundName);
        intent.putExtra("KEY_FUND_TYPE", fundType);
        intent.putExtra("KEY_TRANSACTIONACCOUNTID", transactionAccountId);
        context.startActivity(intent);
    }

    /**
     * The keys must match those written in start; a missing key leaves its field null.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        this.fundCode = intent.getStringExtra("KEY_FUND_CODE");
        this.fundName = intent.getStringExtra("KEY_FUND_NAME");
        this.fundType = intent.getStringExtra("KEY_FUND_TYPE");
        this.transactionAccountId = intent.getStringExtra("KEY_TRANSACTIONACCOUNTID");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fund_detail;
    }

    @Override
    protected void onInitView(View v) {
        // Relies on onHandleIntent having already filled the four fields. A recreated activity
        // keeps its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PYHoldFundPensionDetailFragmentNew.newInstance(fundCode, fundName, fundType,transactionAccountId))
                    .commit();
        }
    }

    /**
     * Draws the content under a translucent status bar with dark mode set, after the base class
     * has applied its defaults.
     */
    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(true);
    }

    /**
     * Called by the fragment; shows a trade record fragment for the code, name and type it passes,
     * which need not be this activity's own fields.
     */
    @Override
    public void showTradeList(String code, String name, String type) {
        showFragment(PYFundTradeRecordFragment.newInstance(code, name, type));
    }

    /**
     * Login state changes have no effect on this screen.
     */
    @Override
    public void onLoginOut() {
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }
}
