/*
 * Hosts one of three combination fragments in the shared container. onInitView reads the integer
 * "fragment" extra and the "bundle" extra, then maps the integer to a fragment. The fragment is
 * added only when the key is known and the container is still empty. onHandleIntent stays empty
 * because the extras are read straight from getIntent().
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
 * 理财计划容器：shows the combination fragment chosen by the integer "fragment" extra, with its
 * arguments in the "bundle" extra.
 */
public class PYFundCombActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // A missing key gives -1, which matches no case, so nothing is shown.
        int fragmentID = getIntent().getIntExtra("fragment", -1);
        Bundle data = getIntent().getBundleExtra("bundle");
        BaseFragment fragment = null;
        switch (fragmentID) {
            case 290: {                 //理财计划列表
                // The list fragment takes no arguments, so the bundle is ignored for this key.
                fragment = PYFundCombinationListFragment.newInstance();
                break;
            }
            case 296: {                 //理财计划详情
                fragment = PYFundCombDetailFragment.newInstance(data);
                break;
            }
            case 305: {                 //理财计划历史净值
                fragment = PYFundCombHistoryNetValueFragment.newInstance(data);
                break;
            }
        }
        // The empty-container check keeps a recreated activity from adding a second copy over the
        // restored fragment. In that case the fragment built above is simply dropped.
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
