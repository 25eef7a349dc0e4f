/*
 * Hosts a two-step phone-change flow inside one container. PYIdentityVerifyFragment runs first.
 * Its onVerifySuccess brings up PYNewPhoneSettingFragment with the title it passes. That
 * fragment's onSubmitSuccess returns RESULT_OK to the caller and closes the screen.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.me.PYNewPhoneSettingFragment;
import com.belvitix.fund.model.UserInfo;

public class PYIdentityVerifyActivity extends BaseActivity implements PYIdentityVerifyFragment.PYMyPhoneSettingFragmentListener, PYNewPhoneSettingFragment.PYNewPhoneSettingFragmentListener {
    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    protected void onInitView(View rootView) {
        // Adds the verify fragment when views are initialized, unless a fragment was already
        // restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, PYIdentityVerifyFragment.newInstance()).commit();
        }
    }

    @Override
    public void onVerifySuccess(String targetFragmentTitle) {
        // Passes the title received from the verify step to the new-phone fragment.
        showFragment(PYNewPhoneSettingFragment.newInstance(targetFragmentTitle));
    }


    @Override
    public void onSubmitSuccess() {
        // Reports success to the caller before finish closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

}
