/*
 * Finishes a WeChat bind for a phone number that has no account yet: the user sets a login
 * password, may add a referrer phone and must accept the agreement, and then one request both
 * registers and binds. onHandleIntent reads the LoginOption, which carries the phone, SMS code and
 * image code, and closes the screen when the phone is missing. onInitView wires the inputs so that
 * checkEnable gates the button. register sends the request, and on success it passes the password
 * and option to WeiXinUtil.handlerLoginSucceed. The screen closes itself when a
 * WeChatLoginSucceedEvent arrives on the event bus.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatRegisterBindBean;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

import org.greenrobot.eventbus.Subscribe;

/**
 * 微信绑定时手机号尚未注册：设置登录密码（可填推荐人）完成注册并绑定微信，然后登录。
 * Phone, SMS code and image code come from PYWeChatBindActivity in the LoginOption.
 */
public class PYWeChatBindRegisterActivity extends BaseActivity {
    private PYEditText mEdPassword;
    private PYEditText mEdRecommendPhone;
    private CheckBox mCbAgreement;
    private PYButton mBtnRegister;
    private LoginOption mLoginOption;

    @Override
    public void onHandleIntent(Intent intent) {
        mLoginOption = getActivityOption(LoginOption.class);
        // Without a phone number register could not build its request, so the user sees a toast
        // and the screen closes.
        if (mLoginOption == null || StringUtil.isEmptyWithNull(mLoginOption.phone)) {
            UIHelper.toast("无法获取手机号码，请重新再试");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_bind_register;
    }

    @Override
    protected void onInitView(View rootView) {
        // This registration lets onWeChatLoginSucceedEvent receive events; BaseActivity.onDestroy
        // unregisters the screen.
        EventBusUtil.register(this);
        setTitleText("设置登录密码");
        mEdPassword = findViewById(R.id.ed_bind_register_password);
        mEdRecommendPhone = findViewById(R.id.ed_bind_register_recommend);
        mCbAgreement = findViewById(R.id.cb_bind_register_agreement);
        mBtnRegister = findViewById(R.id.btn_bind_register);
        mEdPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkEnable();
            }
        });
        mCbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkEnable();
            }
        });
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // Called once at the start so the button state matches the initial input rather than the
        // layout default.
        checkEnable();
    }

    private void checkEnable() {
        // Both listeners call this method. The button is enabled only while the password passes
        // StringUtil.checkPwdCorrect and the agreement box is checked. The referrer field is
        // optional and is never checked here.
        mBtnRegister.setEnabled(StringUtil.checkPwdCorrect(mEdPassword.getNonFormatText()) && mCbAgreement.isChecked());
    }

    private void register() {
        // Kept final because the success callback hands it to handlerLoginSucceed after the
        // request returns.
        final String password = mEdPassword.getNonFormatText();
        closeInputMethod();
        // normalNetworkTrans runs the server error check, delivers the result on the main thread
        // and drops it once the screen is destroyed.
        RetrofitClient.getRestful().create(LoginApis.class)
                .weChatRegisterBind(mLoginOption.phone, password, mEdRecommendPhone.getNonFormatText(),
                        mLoginOption.checkCode, mLoginOption.smsCode, "", "1", SensorsManager.getAnonymousId())
                .compose(this.<WeChatRegisterBindBean>normalNetworkTrans())
                .subscribe(new OnResponseListener<WeChatRegisterBindBean>(this, false, true) {
                    @Override
                    public void onNext(WeChatRegisterBindBean data) {
                        // The response can arrive while the screen is finishing; in that case no
                        // UI work is done.
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Messages fall back in this order: the server MSG when it is non-empty,
                        // then getErrorMsg when a MSG_CODE is present, then the generic
                        // api_error_msg string. A null body goes straight to the generic string.
                        if (data != null && data.registerSucceed()) {
                            WeiXinUtil.handlerLoginSucceed(PYWeChatBindRegisterActivity.this, password, mLoginOption);
                        } else if (data != null && TextUtil.isNotEmptyWithNull(data.getMSG())) {
                            UIHelper.toast(data.getMSG());
                        } else {
                            UIHelper.toast(data != null && data.getMSG_CODE() != null
                                    ? data.getErrorMsg() : getString(R.string.api_error_msg));
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        // Network and API failures show the given message in a toast, or the
                        // generic string when that message is empty.
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(message) ? message
                                : getString(R.string.api_error_msg));
                    }
                });
    }

    @Subscribe
    public void onWeChatLoginSucceedEvent(WeChatLoginSucceedEvent event) {
        // This check keeps the screen from calling finish a second time when the event arrives
        // while it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
