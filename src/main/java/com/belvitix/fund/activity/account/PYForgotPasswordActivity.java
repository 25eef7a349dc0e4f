/*
 * Runs the first stage of a password reset. The user enters a phone number, an image code and an
 * SMS code, and the screen checks the SMS code with the server before opening the reset screen.
 * onInitView finds the views, prefills the saved phone, and hands the next-button enabling and the
 * image code to RegSmsCodeHelper. fetchSmsCode validates the phone and requests an SMS, restarting
 * a countdown through its callback; checkSmsCode posts phone and code and, on success, forwards
 * both in a ResetPasswordOption. The countdown timer is the state shared between sending and
 * teardown.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.register.RegSmsCodeHelper;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * 忘记登录密码：手机号、图形验证码和短信验证码校验通过后进入 PYResetPasswordActivity，
 * 重置成功后该页通过 CloseActivityEvent 关闭本页。
 */
public class PYForgotPasswordActivity extends BaseActivity {
    /**
     * Server action ids of the forgot-password SMS code and its check (LoginApis); not in the
     * tree (see PYRegisterActivity.SERVER_ID_REGISTER_SMS_CODE) and to be checked.
     */
    private static final String SERVER_ID_FORGOT_SMS_CODE = "app3000003";
    /**
     * Passed as the first argument of checkForgotCode, as the other id is for
     * fetchForgotPwdVerifyCode.
     */
    private static final String SERVER_ID_CHECK_FORGOT_CODE = "app3000004";

    private PYEditText mEdPhone;
    private PYEditText mEdCheckCode;
    private PYEditText mEdSmsCode;
    private ImageView mIvCheckCode;
    private TextView mTvGetSms;
    private PYButton mBtnNext;
    /**
     * Countdown shown on the get-SMS label; each send passes the old timer to the helper for
     * replacement, and onDestroy cancels it.
     */
    private CountDownTimer timer;

    /**
     * No extras are read, so the screen needs no input from its caller.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onInitView(View rootView) {
        bindCloseEvent();
        setTitleText("忘记密码");
        mEdPhone = findViewById(R.id.ed_forgot_phone);
        mEdCheckCode = findViewById(R.id.ed_forgot_check_code);
        mEdSmsCode = findViewById(R.id.ed_forgot_sms_code);
        mIvCheckCode = findViewById(R.id.iv_forgot_check_code);
        mTvGetSms = findViewById(R.id.tv_forgot_get_sms);
        mBtnNext = findViewById(R.id.btn_forgot_next);
        // Formatting applies to what is shown; every read of the field below goes through
        // getNonFormatText.
        mEdPhone.setFormatMode(PYEditText.FORMAT_PHONE);
        // Prefills the number saved at login (PYRegisterNextActivity stores it with
        // setUserNumber), but only when it is non-empty.
        if (StringUtil.noEmpty(SettingUtil.getUserNumber())) {
            mEdPhone.setText(SettingUtil.getUserNumber());
        }
        // The next button's enabled state follows the phone and SMS fields, not the image code
        // field.
        RegSmsCodeHelper.bindNextEnable(mBtnNext, mEdPhone, mEdSmsCode);
        mTvGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSmsCode();
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSmsCode();
            }
        });
        RegSmsCodeHelper.bindCheckCode(mEdCheckCode, mIvCheckCode);
    }

    private void fetchSmsCode() {
        String phone = mEdPhone.getNonFormatText();
        // Checked before any request; for example, a number PhoneUtil rejects stops here with a
        // toast and no SMS is sent.
        if (!PhoneUtil.isPhoneNumber(phone)) {
            UIHelper.toast("手机号不正确");
            return;
        }
        // The image code is sent along with the phone, and the lambda restarts the countdown on
        // mTvGetSms, passing the current timer so the helper can replace it.
        RegSmsCodeHelper.requestSmsCode(this, RetrofitClient.getRestful().create(LoginApis.class)
                        .fetchForgotPwdVerifyCode(SERVER_ID_FORGOT_SMS_CODE, phone, mEdCheckCode.getNonFormatText()),
                () -> timer = RegSmsCodeHelper.startCountDown(timer, mTvGetSms, "获取验证码"),
                mEdCheckCode, mIvCheckCode);
    }

    /**
     * Checks the SMS code, then hands phone and code to the set-password step.
     */
    private void checkSmsCode() {
        // Phone and SMS code are read before the request and captured as finals, so the reset
        // screen gets the exact values that were checked even if the fields change while waiting.
        final String phone = mEdPhone.getNonFormatText();
        final String smsCode = mEdSmsCode.getNonFormatText();
        closeInputMethod();
        RetrofitClient.getRestful().create(LoginApis.class)
                .checkForgotCode(SERVER_ID_CHECK_FORGOT_CODE, phone, smsCode, "")
                .compose(this.<NetworkResultData<String>>normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<String>>(this, true, true) {
                    @Override
                    public void onNext(NetworkResultData<String> data) {
                        // The response may arrive after the screen is closed, and then nothing is
                        // opened.
                        if (!isActivityAlive()) {
                            return;
                        }
                        ActivityLauncher.startToSetPasswordActivity(PYForgotPasswordActivity.this,
                                new PYResetPasswordActivity.ResetPasswordOption().setPhone(phone).setSmsCode(smsCode));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating mTvGetSms after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Login events need no handling on this screen.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
