/*
 * Shows the account security screen and sends each of its four rows somewhere different: two go to
 * React Native routes through RnRouter, one opens a fragment through ActivityLauncher, and one
 * starts the identity check activity with a plain Intent. The fragment is the single click
 * listener for all four rows, and onClick picks the destination from the clicked view id.
 * loadNetData has nothing to fetch.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.rn.RnRouter;

/**
 * 账户安全：修改登录密码、交易密码、手势密码和更换手机号的入口。
 */
public class PYUserSafeFragment extends BaseFragment implements View.OnClickListener {

    public static PYUserSafeFragment newInstance() {
        return new PYUserSafeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_safe;
    }

    @Override
    protected void initViews() {
        setTitleText("账户安全");
        findViewById(R.id.tv_safe_login_pwd).setOnClickListener(this);
        findViewById(R.id.tv_safe_trade_pwd).setOnClickListener(this);
        findViewById(R.id.tv_safe_gesture).setOnClickListener(this);
        findViewById(R.id.tv_safe_phone).setOnClickListener(this);
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onClick(View v) {
        // A view without one of the four ids falls through every branch, and the click does
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_safe_login_pwd) {
            RnRouter.pushChangePassword(getContext());
        } else if (id == R.id.tv_safe_trade_pwd) {
            RnRouter.gotoTransactionSet(getContext(), false);
        } else if (id == R.id.tv_safe_gesture) {
            // 665: 手势密码设置
            ActivityLauncher.startToFragment(getContext(), 665);
        } else if (id == R.id.tv_safe_phone) {
            startActivity(new Intent(getContext(), PYIdentityVerifyActivity.class));
        }
    }
}
