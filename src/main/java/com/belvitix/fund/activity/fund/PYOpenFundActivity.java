/*
 * Has no screen of its own beyond the plain layout. onInitView sends one request with an empty
 * parameter map, and the listener decides where the user goes next. Both listener paths end in
 * finish(), so the activity never stays on the back stack once the answer arrives.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.request.HttpOpenFundRequest;

import java.util.HashMap;

/**
 * 理财开户: asks the server for the account-opening page and opens it in the web view, then
 * closes itself; on an error it closes after the usual error handling.
 */
public class PYOpenFundActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    protected void onInitView(View root) {
        addRequest(new HttpOpenFundRequest(new HashMap<String, String>(), new SimpleResponseResultListener<String>() {
            @Override
            public void onSuccess(String url) {
                // An empty or null url skips the web view, but the activity still closes, so the
                // user is returned to the previous screen.
                if (!TextUtils.isEmpty(url)) {
                    PYWebViewLauncher.getRouter(PYOpenFundActivity.this).setUrl(url).start();
                }
                finish();
            }

            @Override
            public void onError(int code, String error) {
                // The parent's error handling runs before finish(), while the activity is still
                // alive.
                super.onError(code, error);
                finish();
            }
        }), true);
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
