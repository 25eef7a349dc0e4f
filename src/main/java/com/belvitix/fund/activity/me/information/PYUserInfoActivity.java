/*
 * Opens one investor-information fragment in the single container. onHandleIntent reads the type
 * and bundle extras and finishes for an unknown type; onInitView later builds the same fragment
 * into the container unless a restore has already put one there. createFragment depends on
 * mFragmentType and mBundle, which only onHandleIntent sets.
 */
package com.belvitix.fund.activity.me.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.UserInfo;

/**
 * 投资者信息页面，按 "fragmentType" 显示：16 基本信息，17 补充信息，19 投资者类型，21 申请成为专业投资者。
 * The optional "bundle" extra becomes the fragment's arguments.
 */
public class PYUserInfoActivity extends BaseActivity {
    private int mFragmentType;
    private Bundle mBundle;
    private Bundle mSavedInstanceState;

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing extra gives 0, which createFragment maps to null, so the screen closes.
        mFragmentType = intent.getIntExtra("fragmentType", 0);
        mBundle = intent.getBundleExtra("bundle");
        // The fragment built here is used only to test whether the type is known; onInitView
        // creates the one that is shown.
        if (createFragment() == null) {
            finish();
        }
    }

    @Override
    protected void onPrepareInit(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View rootView) {
        // PYUserInvesterTypeFragment closes this screen with a CloseActivityEvent.
        bindCloseEvent();
        // After a restore the container already holds the fragment, so adding another would stack
        // two.
        if (mSavedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, createFragment()).commit();
        }
    }

    private BaseFragment createFragment() {
        // A missing bundle becomes empty, so case 19 reads investType as 0.
        Bundle bundle = mBundle == null ? new Bundle() : mBundle;
        switch (mFragmentType) {
            case 16:
                return PYUserInfoEditFirstFragment.newInstance(bundle);
            case 17:
                return PYUserInfoEditSecondFragment.newInstance(bundle);
            case 19:
                return PYUserInvesterTypeFragment.newInstance(bundle.getInt("investType", 0));
            case 21:
                // This type takes no arguments, so any bundle extra is ignored.
                return PYUserInvestApplyImproveFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /** The information belongs to the logged-in user. */
    @Override
    public void onLoginOut() {
        finish();
    }
}
