/*
 * Completes registration and signs the user in. onHandleIntent requires a RegisterFinalOption with
 * a phone and finishes otherwise. onInitView wires the SMS code field, the password field and the
 * agreement box to checkRegisterEnable, and starts the resend countdown. onRegisterBtnClick posts
 * the registration with the first step's phone and image code. On success, login signs in with the
 * same credentials, LoginManager completes the session, and afterLogin saves the login settings
 * and opens the gesture setup. A failed login sends the user to the login screen with the phone
 * filled in. The countdown timer is shared by startCountDown, getSmsCode and onDestroy.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.LoginSucceedEvent;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.util.register.RegSmsCodeHelper;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * 注册第二步：短信验证码、登录密码和推荐人手机号。注册成功后用新账号登录并进入手势密码设置，
 * 手势设置页会关闭注册页。Views are bound by PYRegisterNextActivity_ViewBinding.
 */
public class PYRegisterNextActivity extends BaseActivity {
    /**
     * Server action id of the register request (LoginApis.register); like
     * PYRegisterActivity.SERVER_ID_REGISTER_SMS_CODE, not in the tree and to be checked.
     */
    static final String SERVER_ID_REGISTER = "app3000002";

    /**
     * None of these fields is assigned in this class; onInitView uses them directly, so they must
     * be bound before it runs.
     */
    GetPhoneCodeView mPhoneCodeView;
    TextInputLayout mEdSmsCode;
    TextView mTvVerifycodeCountdown;
    TextInputLayout mEdPassword;
    ImageView mIvPasswordToggle;
    TextInputLayout mEdRecommendPhone;
    PYButton mBtnFetchVerifyCode;
    AppCompatCheckBox mCbAgreement;
    TextView mTvAgreement;

    private RegisterFinalOption mOption;
    /**
     * Countdown on mTvVerifycodeCountdown; each start passes the old timer so the helper can
     * replace it.
     */
    private CountDownTimer timer;

    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(RegisterFinalOption.class);
        // An option without a phone is rejected; for example, an empty phone string shows the
        // toast and closes the screen.
        if (mOption == null || StringUtil.isEmptyWithNull(mOption.phone)) {
            UIHelper.toast("无法获取手机号码，请重新再试");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void onInitView(View rootView) {
        bindCloseEvent();
        setTitleText("注册");
        // The phone comes from the option rather than from a field, since this screen has no phone
        // input.
        mPhoneCodeView.init(this, "REGISTER_PHONE_CODE", new GetPhoneCodeView.Listener() {
            @Override
            public String getPhone() {
                return mOption.phone;
            }
        });
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkRegisterEnable();
            }
        };
        // One watcher is shared by both fields, so any edit re-runs the full enable check.
        getText(mEdSmsCode).addTextChangedListener(watcher);
        getText(mEdPassword).addTextChangedListener(watcher);
        mCbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkRegisterEnable();
            }
        });
        RegLoginUtil.bindPasswordToggleView(mIvPasswordToggle, getText(mEdPassword));
        // Sets the initial state, so with empty fields the button starts disabled.
        checkRegisterEnable();
        // The first code was sent by the previous step.
        startCountDown();
    }

    private static EditText getText(TextInputLayout layout) {
        return layout.getEditText();
    }

    private static String textOf(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        // Spaces are removed, so "12 34" becomes "1234"; a layout without an inner field reads as
        // an empty string.
        return editText == null ? "" : editText.getText().toString().replace(" ", "");
    }

    private void checkRegisterEnable() {
        // The SMS code needs at least four characters after spaces are dropped, so "123" keeps the
        // button disabled. The password must also pass checkPwdCorrect and the agreement box must
        // be ticked; mBtnFetchVerifyCode is the button this enables.
        boolean enable = textOf(mEdSmsCode).length() >= 4
                && StringUtil.checkPwdCorrect(textOf(mEdPassword))
                && mCbAgreement.isChecked();
        mBtnFetchVerifyCode.setEnabled(enable);
    }

    /**
     * Sends the SMS code again with the phone and image code of the first step.
     */
    void getSmsCode() {
        // Reuses the first step's register SMS action id and its saved image code, and the method
        // reference restarts the countdown.
        RegSmsCodeHelper.requestSmsCode(this, RetrofitClient.getRestful().create(LoginApis.class)
                        .fetchVerifyCode(PYRegisterActivity.SERVER_ID_REGISTER_SMS_CODE, mOption.phone, mOption.checkCode),
                this::startCountDown, null, null);
    }

    void onRegisterBtnClick() {
        final String password = textOf(mEdPassword);
        // The password is checked again at submit even though the button already requires a valid
        // one, so a call with an invalid password sends nothing.
        if (!StringUtil.checkPwdCorrect(password)) {
            UIHelper.toast(R.string.warn_password);
            return;
        }
        closeInputMethod();
        // Besides the form values and the first step's phone and image code, the request carries
        // an empty string, the fixed value "1" and SensorsManager's anonymous id.
        RetrofitClient.getRestful().create(LoginApis.class)
                .register(SERVER_ID_REGISTER, mOption.phone, password, textOf(mEdRecommendPhone),
                        mOption.checkCode, textOf(mEdSmsCode), "", "1", SensorsManager.getAnonymousId())
                .compose(this.<NetworkResultData>normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData>(this, true, true) {
                    @Override
                    public void onNext(NetworkResultData data) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The password captured before the request is reused for login, so edits
                        // made while waiting do not affect it.
                        login(mOption.phone, password);
                    }
                });
    }

    /**
     * Logs in with the new account, then opens the gesture setup as a first login does.
     */
    private void login(final String phone, final String password) {
        // The gesture setting from SettingUtil is passed with the login, and the request is handed
        // to addRequest.
        addRequest(RequestManager.get().login(phone, password, "", SettingUtil.getUseGesture(),
                new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null result ends here without opening the login screen; only onError
                        // falls back to it.
                        if (!isActivityAlive() || result == null) {
                            return;
                        }
                        // afterLogin runs only when the observer receives a non-null user.
                        LoginManager.INSTANCE.handleLoginSuccess(PYRegisterNextActivity.this, new Observer<UserInfo>() {
                            @Override
                            public void onChanged(UserInfo userInfo) {
                                if (userInfo != null) {
                                    afterLogin(phone, password);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        // After the base error handling, any login failure leaves this screen for
                        // the login screen with the registered phone prefilled.
                        super.onError(code, error);
                        // Registered but not logged in: the login screen takes over.
                        ActivityLauncher.startToOtherLogin(PYRegisterNextActivity.this, new LoginOption().setPhone(mOption.phone));
                        finish();
                    }
                }), true);
    }

    private void afterLogin(String phone, String password) {
        // Reads the user from UserInfoManager rather than from the observer's value; a null user
        // leaves all settings untouched and the screen open.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null) {
            return;
        }
        SettingUtil.setLastLoginType(0);
        SettingUtil.setLastLoginTypeNormal(0);
        // The saved number is the one PYForgotPasswordActivity prefills; the password is stored
        // through two setters, and the lock is set to null before the gesture setup opens with
        // setNewSetting(true).
        SettingUtil.setUserNumber(phone);
        SettingUtil.setPassword(password);
        SettingUtil.setClearPassword(password);
        SettingUtil.setGestureUser(userInfo.getLoginName());
        SettingUtil.setLock(null);
        // The jump tag is set before the gesture setup is opened, so it is already in place when
        // that screen starts.
        LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.ORIGIN);
        ActivityLauncher.startToGestureSetupActivity(this, new PYGesturesSetupActivity.GesturesSetupOption().setNewSetting(true));
        EventBusUtil.post(new LoginSucceedEvent());
        finish();
    }

    private void startCountDown() {
        // Passing the current timer lets the helper replace it instead of running two countdowns
        // on one label.
        timer = RegSmsCodeHelper.startCountDown(timer, mTvVerifycodeCountdown, "重新获取");
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the countdown from updating the label after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Phone and image code of the first step, and the screen the registration started from.
     */
    public static class RegisterFinalOption extends BaseActivityOption<RegisterFinalOption> {
        /**
         * Read directly within the package; phone must be non-empty or onHandleIntent closes the
         * screen.
         */
        String phone;
        String checkCode;
        String from;

        public RegisterFinalOption setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public RegisterFinalOption setCheckCode(String checkCode) {
            this.checkCode = checkCode;
            return this;
        }

        public RegisterFinalOption setFrom(String from) {
            this.from = from;
            return this;
        }
    }
}
