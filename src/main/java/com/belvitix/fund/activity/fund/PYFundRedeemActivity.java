/*
 * Hosts PYFundRedeemFragment for one fund holding. getIntent packs the redeem parameters into
 * extras, and onInitView reads them back and adds the fragment to the container with them. The
 * activity also implements PYFundRedeemFragmentListener and registers itself with the event bus
 * during init.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.utils.EventBusUtil;

public class PYFundRedeemActivity extends BaseActivity implements PYFundRedeemFragment.PYFundRedeemFragmentListener {

    /**
     * Callers should launch with this intent, because onInitView reads the extras by exactly these
     * keys. fundMoney is stored under "bank_name" and isFopy under "fund_type", so the keys in
     * both methods must stay in step.
     */
    public static Intent getIntent(Context context, String fundName, String fundCode, String shareType, String accountId, String branchCode, double totalAmount, String fundMoney, String investId, boolean isFopy, String isPunitive, String avoidPunitiveOrderDate, double minRedeemAmount) {
        Intent intent = new Intent(context, PYFundRedeemActivity.class);
        intent.putExtra("fund_code", fundCode);
        intent.putExtra("fund_name", fundName);
        intent.putExtra("share_type", shareType);
        intent.putExtra("account_id", accountId);
        intent.putExtra("branch_code", branchCode);
        intent.putExtra("available", totalAmount);
        intent.putExtra("bank_name", fundMoney);
        intent.putExtra("invest_id", investId);
        intent.putExtra("fund_type", isFopy);
        intent.putExtra("is_punitive", isPunitive);
        intent.putExtra("avoid_punitive_order_date", avoidPunitiveOrderDate);
        intent.putExtra("min_redeem_amount", minRedeemAmount);
        return intent;
    }

    @Override
    protected void onInitView(View rootView) {
        EventBusUtil.register(this);
        String fundName = getIntent().getStringExtra("fund_name");
        String fundCode = getIntent().getStringExtra("fund_code");
        String shareType = getIntent().getStringExtra("share_type");
        String accountId = getIntent().getStringExtra("account_id");
        String branchCode = getIntent().getStringExtra("branch_code");
        String fundMoney = getIntent().getStringExtra("bank_name");
        // A missing numeric extra reads as 0 and a missing isFopy reads as false. Missing string
        // extras come back as null.
        double totalAmount = getIntent().getDoubleExtra("available", 0);
        String investId = getIntent().getStringExtra("invest_id");
        boolean isFopy = getIntent().getBooleanExtra("fund_type", false);
        String isPunitive = getIntent().getStringExtra("is_punitive");
        String avoidPunitiveOrderDate = getIntent().getStringExtra("avoid_punitive_order_date");
        double minRedeemAmount = getIntent().getDoubleExtra("min_redeem_amount", 0);
        // The fragment is added only when the container does not already hold one, so a restored
        // fragment is reused after the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // newInstance takes fundCode before fundName, the reverse of getIntent's parameter
            // order. Match arguments by name, not by position, when editing either list.
            getSupportFragmentManager().beginTransaction().add(R.id.container, PYFundRedeemFragment.newInstance(fundCode, fundName, shareType, accountId, branchCode, totalAmount, fundMoney, investId, isFopy, isPunitive, avoidPunitiveOrderDate, minRedeemAmount)).commit();
        }
    }

    @Override
    public int getLayoutId() {
        // This shared layout supplies R.id.container, which onInitView uses for the fragment.
        return R.layout.activity_normal;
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
}
