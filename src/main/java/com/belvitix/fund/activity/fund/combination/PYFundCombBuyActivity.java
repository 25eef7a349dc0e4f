/*
 * Hosts one step of the combination buy flow in the shared container. The step is chosen by the
 * integer "fragment" extra, and every step receives the same "bundle" extra as its arguments. The
 * five keys map to buy, confirm, success, failure and partial failure. Any other key, including
 * the -1 default for a missing extra, shows nothing. Like PYFundCombActivity, this reads the
 * extras directly in onInitView and leaves onHandleIntent empty.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.UserInfo;

/**
 * 理财计划购买流程容器：shows the buy-flow fragment chosen by the integer "fragment" extra, with
 * its arguments in the "bundle" extra.
 */
public class PYFundCombBuyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        int fragmentID = getIntent().getIntExtra("fragment", -1);
        // The bundle is null when the extra is missing. It is passed unchanged to whichever
        // newInstance is chosen.
        Bundle data = getIntent().getBundleExtra("bundle");
        BaseFragment fragment = null;
        switch (fragmentID) {
            case 291: {                 //购买
                fragment = PYFundCombBuyFragment.newInstance(data);
                break;
            }
            case 292: {                 //购买确认
                fragment = PYFundCombBuyConfirmFragment.newInstance(data);
                break;
            }
            case 293: {                 //购买成功
                fragment = PYFundCombBuySuccessFragment.newInstance(data);
                break;
            }
            case 294: {                 //购买失败
                fragment = PYFundCombBuyFailedFragment.newInstance(data);
                break;
            }
            case 295: {                 //部分失败
                fragment = PYFundCombBuyPartFailedFragment.newInstance(data);
                break;
            }
        }
        // Adding only into an empty container keeps the restored step after recreation, instead of
        // stacking a new step on top of it.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
