/*
 * Hosts the held-fund detail screen. start checks the fund code and transaction account id, then
 * launches with four extras. onHandleIntent copies those extras into fields, and onInitView passes
 * the fields to a PYHoldFundDetailFragmentNew added to the container. The activity also listens to
 * that fragment: showTradeList opens a PYFundTradeRecordFragment through showFragment. The status
 * bar is set translucent with content drawn under it.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.PYFundTradeRecordFragment;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.third.h5spanner.TextUtil;

public class PYHoldFundDetailActivityNew extends BaseActivity implements PYHoldFundDetailFragmentNew.PYHoldFundDetailFragmentListener {
    /**
     * These four fields come only from intent extras and are passed unchanged to the detail
     * fragment.
     */
    private String fundCode;
    private String fundName;
    private String fundType;
    private String transactionAccountId;

    public static void start(Context context, String fundCode, String fundName, String fundType, String transactionAccountId) {
        // When the fund code or account id is empty or null, the method returns without starting
        // anything; fundName and fundType may be null.
        if(TextUtil.isEmptyWithNull(fundCode) || TextUtil.isEmptyWithNull(transactionAccountId)) return;
        LogHelper.trace("fundCode：" + fundCode);
        Intent intent = new Intent(context, PYHoldFundDetailActivityNew.class);
        // These extra keys must match the ones read in onHandleIntent.
        intent.putExtra("KEY_FUND_CODE", fundCode);
        intent.putExtra("KEY_FUND_NAME", fundName);
        intent.putExtra("KEY_FUND_TYPE", fundType);
        intent.putExtra("KEY_TRANSACTIONACCOUNTID", transactionAccountId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fund_detail;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Any extra that is absent leaves its field null, and that null is passed on to the
        // fragment.
        fundCode = intent.getStringExtra("KEY_FUND_CODE");
        fundName = intent.getStringExtra("KEY_FUND_NAME");
        fundType = intent.getStringExtra("KEY_FUND_TYPE");
        transactionAccountId = intent.getStringExtra("KEY_TRANSACTIONACCOUNTID");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onInitView(View view) {
        // The fragment is added only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYHoldFundDetailFragmentNew.newInstance(fundCode, fundName, fundType, transactionAccountId)).commit();
        }
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        // super runs first, so the three settings below override any defaults it applies.
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(true);
    }

    @Override
    public void showTradeList(String fundCode, String fundType, String transactionaccountid) {
        // The arguments come from the fragment's callback, not from this activity's fields.
        showFragment(PYFundTradeRecordFragment.newInstance(fundCode, fundType, transactionaccountid));
    }
}
