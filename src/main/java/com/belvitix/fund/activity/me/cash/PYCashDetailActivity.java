/*
 * Hosts one fragment in the shared container layout. By default it shows the cash-detail list;
 * when the "fragment" extra is 16 it shows the trade-detail page, which receives the "bundle"
 * extra. The choice is made on every init, but a fragment is added only when the container is
 * empty.
 */
package com.belvitix.fund.activity.me.cash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.UserInfo;

public class PYCashDetailActivity extends BaseActivity {

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View contentView) {
        // A missing extra gives -1, which selects the cash-detail list.
        int fragment = getIntent().getIntExtra("fragment", -1);
        Bundle bundle = getIntent().getBundleExtra("bundle");

        // 16 opens the trade detail page, anything else the cash detail list
        BaseFragment baseFragment;
        if(fragment != 16) baseFragment = PYCashDetailFragment.newInstance();
        else baseFragment = PYTradeDetailFragment.newInstance(bundle);

        // After the activity is recreated, the fragment manager restores the earlier fragment.
        // Adding again would stack a second fragment on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, baseFragment)
                    .commit();
        }
    }

}
