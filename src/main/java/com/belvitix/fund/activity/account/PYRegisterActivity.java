/*
 * Handles the first registration step. The user enters a phone number and an image code, and a tap
 * on next asks the server for an SMS code. onHandleIntent reads a RegisterOption and falls back to
 * an empty one, so mOption is never null by the time views are set up. The lambda passed with the
 * request opens the second step with the phone, the image code and the origin screen name from
 * mOption. getOption builds the option that callers pass in.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.util.register.RegSmsCodeHelper;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * 注册第一步：输入手机号和图形验证码，发送短信验证码后进入 PYRegisterNextActivity。
 * The screen is closed by the gesture setup that follows a successful registration.
 */
public class PYRegisterActivity extends BaseActivity {
    /**
     * Server action id of the register SMS code request (LoginApis.fetchVerifyCode). The tree
     * does not hold the register ids; this value follows the account series of "app3000005"
     * (reset password) and must be checked against the server's API list.
     */
    static final String SERVER_ID_REGISTER_SMS_CODE = "app3000001";

    private PYEditText mEdPhone;
    private PYEditText mEdCheckCode;
    private ImageView mIvCheckCode;
    private PYButton mBtnNext;
    /**
     * Never null after onHandleIntent; its from value may be null when no origin was given.
     */
    private RegisterOption mOption;

    /**
     * Option for a register screen opened from the given screen; the origin is carried on to the
     * second step.
     */
    public static RegisterOption getOption(Class<?> fromClass) {
        // A null class gives a null origin instead of throwing, so getOption(null) yields an
        // option whose from is null.
        return new RegisterOption().setFrom(fromClass == null ? null : fromClass.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // getActivityOption may yield null, for example when the screen is opened without an
        // option.
        mOption = getActivityOption(RegisterOption.class);
        if (mOption == null) {
            mOption = new RegisterOption();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_p8;
    }

    @Override
    protected void onInitView(View rootView) {
        bindCloseEvent();
        setTitleText("注册");
        mEdPhone = findViewById(R.id.ed_register_phone);
        mEdCheckCode = findViewById(R.id.ed_register_check_code);
        mIvCheckCode = findViewById(R.id.iv_register_check_code);
        mBtnNext = findViewById(R.id.btn_register_next);
        mEdPhone.setFormatMode(PYEditText.FORMAT_PHONE);
        // Here next depends on the phone and image code fields, since the SMS code is entered on
        // the next screen.
        RegSmsCodeHelper.bindNextEnable(mBtnNext, mEdPhone, mEdCheckCode);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSmsCode();
            }
        });
        RegSmsCodeHelper.bindCheckCode(mEdCheckCode, mIvCheckCode);
    }

    /**
     * Sends the SMS code; on success the second step opens with the phone and image code, which
     * it needs to resend the SMS.
     */
    private void fetchSmsCode() {
        // Both values are captured before the request so the second step receives exactly what was
        // sent.
        final String phone = mEdPhone.getNonFormatText();
        final String checkCode = mEdCheckCode.getNonFormatText();
        closeInputMethod();
        // The lambda opens the second step but does not finish this screen, which stays beneath
        // it.
        RegSmsCodeHelper.requestSmsCode(this, RetrofitClient.getRestful().create(LoginApis.class)
                        .fetchVerifyCode(SERVER_ID_REGISTER_SMS_CODE, phone, checkCode),
                () -> ActivityLauncher.startToRegisterNextActivity(PYRegisterActivity.this,
                        new PYRegisterNextActivity.RegisterFinalOption()
                                .setPhone(phone)
                                .setCheckCode(checkCode)
                                .setFrom(mOption.from)),
                mEdCheckCode, mIvCheckCode);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the simple name of the screen the registration started from.
     */
    public static class RegisterOption extends BaseActivityOption<RegisterOption> {
        /**
         * Package-private so fetchSmsCode can read it directly when building the second step's
         * option.
         */
        String from;

        /**
         * Returns this so calls can chain, as in getOption.
         */
        public RegisterOption setFrom(String from) {
            this.from = from;
            return this;
        }
    }
}
