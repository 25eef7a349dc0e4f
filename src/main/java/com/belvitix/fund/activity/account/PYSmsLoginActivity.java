/*
 * Runs a phone sign-in screen that combines a phone number, a second code field and a graphic
 * verification image, with WeChat sign-in offered as an alternative. onHandleIntent reads the
 * optional Option, and onInitView then wires the fields, switches to mode 2 and loads the first
 * graphic code. A shared text watcher keeps the login and get-SMS buttons enabled only for valid
 * input. getSmsCode posts the phone and graphic code, and on success starts a 60-second countdown
 * that can reveal GetPhoneCodeView. login posts the credentials, and a success goes through
 * LoginManager into afterLoginSuccess, which either jumps onward or opens gesture setup. WeChat
 * results arrive as EventBus events and are handled only when the last recorded page event is page
 * 1.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.eventbus.LoginSucceedEvent;
import com.belvitix.fund.eventbus.WeChatLoginPageEvent;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.SmsCodeInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.EditTextUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.InstallationUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

/**
 * 携带phone：在手机号登录页面登录时记住手机号
 */

public class PYSmsLoginActivity extends BaseActivity {

    /**
     * Launch options for this screen; a non-empty phone is put into the phone field on start, and
     * focus then goes to the graphic code field.
     */
    public static class Option extends BaseActivityOption<Option> {
        String phone;

        /**
         * Returns this Option so calls can be chained by the caller.
         */
        public Option setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }

    @BindView(R.id.ed_username)
    TextInputLayout mEdUsername;
    @BindView(R.id.ed_password)
    TextInputLayout mEdPassword;
    @BindView(R.id.btn_login)
    PYButton mBtnLogin;
    @BindView(R.id.tv_get_sms)
    TextView mTvGetSms;
    @BindView(R.id.iv_verification_code)
    ImageView mIvVerificationCode;
    @BindView(R.id.layout_verify_code)
    RelativeLayout mLayoutVerifyCode;
    @BindView(R.id.tv_log_by_pass)
    TextView mTvLogByPass;
    @BindView(R.id.tv_quick_register)
    TextView mTvQuickRegister;
    @BindView(R.id.ll_user_name)
    LinearLayout mLlUserName;
    @BindView(R.id.view_get_phone_code)
    GetPhoneCodeView mPhoneCodeView;

    /**
     * Stays null when no Option was passed, which onInitView checks before reading the phone.
     */
    private Option mOption;
    /**
     * Stops a running countdown from showing mPhoneCodeView more than once; hidePhoneCodeView sets
     * it to true so the view also stays hidden after a login failure.
     */
    private boolean hasShowNoPhoneTips;
    @BindView(R.id.tv_user_name)
    PYTextView mTvUserName;
    @BindView(R.id.ed_verification_code)
    TextInputLayout mEdVerificationCode;
    /**
     * Receiving phone returned by a successful SMS request; GetPhoneCodeView reads it through its
     * listener and gets null until then.
     */
    private String mBindedPhone;
    private PYEditText usernameEditText;
    private PYEditText passwordEditText;
    private PYEditText verifyCodeEditText;

    //1是密码登录 2是快速登录(默认)
    private int loginMode = 1;

    /**
     * Runs before onInitView, so mOption is ready when the phone field is filled.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(Option.class);
    }

    /**
     * UserInfoManager logout is called first, before any field is set up.
     */
    @Override
    protected void onInitView(View rootView) {
        UserInfoManager.get().logout();
        bindCloseEvent();
        initEditTexts();
        // A passed phone fills the phone field, so focus skips ahead to the graphic code field.
        if (mOption != null && StringUtil.noEmpty(mOption.phone)) {
            usernameEditText.setText(mOption.phone);
            verifyCodeEditText.requestFocus();
            verifyCodeEditText.requestFocusFromTouch();
        } else {
            usernameEditText.requestFocus();
            usernameEditText.requestFocusFromTouch();
        }
        // The listener hands GetPhoneCodeView the phone from the last SMS response, and an empty
        // string is also reported as null.
        mPhoneCodeView.init(this, "LOGIN_PHONE_CODE", new GetPhoneCodeView.Listener() {
            @Override
            public String getPhone() {
                if (TextUtils.isEmpty(mBindedPhone)) {
                    return null;
                } else {
                    return mBindedPhone;
                }
            }
        });
        // Mode 2 must be set before reloadVerificationCode; that method also forces mode 2 and
        // clears the code field.
        setLoginMode(2);
        reloadVerificationCode();
    }

    //初始化控件
    private void initEditTexts() {
        // The three PYEditText casts depend on the layout placing PYEditText inside each
        // TextInputLayout; if any is null, no watcher or editor action is attached.
        usernameEditText = (PYEditText) mEdUsername.getEditText();
        passwordEditText = (PYEditText) mEdPassword.getEditText();
        verifyCodeEditText = (PYEditText) mEdVerificationCode.getEditText();
        if (usernameEditText != null && passwordEditText != null && verifyCodeEditText != null) {
            // One watcher is shared by all three fields, so editing any of them re-checks both
            // buttons.
            TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    checkAndSetLoginEnable();
                }
            };

            usernameEditText.addTextChangedListener(textWatcher);
            passwordEditText.addTextChangedListener(textWatcher);
            verifyCodeEditText.addTextChangedListener(textWatcher);
            EditTextUtil.setEditTextInputSpace(verifyCodeEditText);
            // Pressing Done logs in only when the login button is already enabled; returning false
            // lets the keyboard's own Done handling continue.
            TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE && mBtnLogin.isEnabled()) {
                        login();
                    }
                    return false;
                }
            };
            passwordEditText.setOnEditorActionListener(listener);
            verifyCodeEditText.setOnEditorActionListener(listener);
        }
    }

    /**
     * Resets the phone hint to its normal text and style on each call, so an earlier format
     * warning goes away once the input changes.
     */
    private void checkAndSetLoginEnable() {
        mEdUsername.setHint("请输入手机号码");
        mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearance);

        boolean enable = true;
        boolean canGetPhoneSMSCode = true;

        // A number under 11 characters is not checked yet, so a 10-digit entry disables both
        // buttons without showing the format warning; from 11 characters on, PhoneUtil decides.
        if (usernameEditText != null
                && usernameEditText.getNonFormatText().length() >= 11) {

            if (PhoneUtil.isPhoneNumber(usernameEditText.getNonFormatText())) {
                canGetPhoneSMSCode = true;
            } else {
                canGetPhoneSMSCode = false;
                enable = false;
                //手机格式不正确
                mEdUsername.setHint("手机格式不正确");
                mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
            }
        } else {
            enable = false;
            canGetPhoneSMSCode = false;
        }
        if (passwordEditText == null || TextUtils.isEmpty(passwordEditText.getNonFormatText())) {
            enable = false;
        }
        // Login needs the phone, the second field and the graphic code all present, while the
        // get-SMS button depends on the phone alone.
        if (verifyCodeEditText == null || verifyCodeEditText.getNonFormatText().length() <= 0) {
            enable = false;
        }

        ViewUtil.setViewsEnableAndClickable(enable, enable, mBtnLogin);
        ViewUtil.setViewsEnableAndClickable(canGetPhoneSMSCode, canGetPhoneSMSCode, mTvGetSms);
    }

    /**
     * Checks the phone and the graphic code again on click, even though the watcher already gates
     * the button, and returns after the first toast.
     */
    @OnClick(R.id.tv_get_sms)
    void getSmsCode() {
        final String bindPhone = usernameEditText.getNonFormatText();
        if (TextUtils.isEmpty(bindPhone)) {
            UIHelper.toast("请输入手机号码");
            return;
        }
        if (!PhoneUtil.isPhoneNumber(usernameEditText.getNonFormatText())) {
            usernameEditText.setHint("手机格式不正确");
            UIHelper.toast("手机格式不正确");
            return;
        }
        //验证码模式,需要获取验证码
        String graphicsCode = verifyCodeEditText.getNonFormatText();
        if (TextUtils.isEmpty(graphicsCode)) {
            UIHelper.toast("图形验证码不能为空");
            return;
        }
        // The graphic code goes along with the phone, because the SMS request needs the image
        // answer.
        RetrofitClient.getRestful()
                .create(LoginApis.class)
                .sendSmsLoginCode(bindPhone, graphicsCode, "1")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<SmsCodeInfo>>(true) {
                    @Override
                    public void onNext(NetworkResultData<SmsCodeInfo> resultData) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // A response without data counts as a failure, even when the call itself
                        // succeeded.
                        if (resultData == null || resultData.getData() == null) {
                            UIHelper.toast(R.string.request_fail_with_null);
                        } else {
                            // The server's message is shown even on success, and the keyboard
                            // opens on the password field for the next entry.
                            UIHelper.toast(resultData.getErrorMessage());
                            KeyBoardUtil.open(passwordEditText);
                            //记录绑定的手机号
                            mBindedPhone = resultData.getData().getRECEIVE_PHONE();
                            // isValidated decides whether the countdown may later reveal
                            // mPhoneCodeView.
                            startCountDown(resultData.getData().isValidated());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        // A failed request always reloads the image and clears the graphic code
                        // field, so the user enters a fresh answer on retry.
                        reloadVerificationCode();
                        // Error code 5 opens a dialog whose positive button starts registration
                        // through reister; any other failure is shown only as a toast.
                        if (e != null && e.getErrorCode() == 5 && isActivityAlive()) {
                            PYAlertDialog.create(getContext(), "", "账户不存在，请注册账户", 18, new DialogButtonClickListener() {
                                @Override
                                public boolean onPositiveClicked() {
                                    reister();
                                    return true;
                                }

                                @Override
                                public boolean onNegativeClicked() {
                                    return true;
                                }
                            }).setPositiveText("立即注册")
                                    .show();
                        } else {
                            UIHelper.toast(msg);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Reads the phone, the password field and the graphic code; the graphic code is sent as an
        // empty string unless loginMode is 2.
        final String username = usernameEditText.getNonFormatText();
        String password = passwordEditText.getNonFormatText();
        String verifyCode = loginMode == 2 ? verifyCodeEditText.getNonFormatText() : "";

        // The gesture setting is sent to the server as an int, 1 when enabled and 0 otherwise.
        boolean useGesture = SettingUtil.getUseGesture();
        int useGestureInt = 0;
        if (useGesture) {
            useGestureInt = 1;
        }
        int finalUseGestureInt = useGestureInt;
        RetrofitClient.getRestful()
                .create(LoginApis.class)
                .smsLogin("3000001", "1", username, password, verifyCode, InstallationUtil.id(getContext()), finalUseGestureInt,
                        SensorsManager.getAnonymousId()).compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<String>>(getContext(), false, true) {
                    // The login tracking event is sent before the liveness check, so it is
                    // recorded even if the activity is already gone.
                    @Override
                    public void onNext(NetworkResultData<String> resultData) {
                        //登陆成功
                        SensorsTracker.loginResult("手机号验证码登录", "是", "");
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (resultData == null) {
                            UIHelper.toast(R.string.request_fail_with_null);
                        } else {
                            handleLoginSuccess(resultData.getErrorMessage(), username);
                        }
                    }

                    // On failure, mPhoneCodeView is hidden, the message is shown as a toast, and
                    // the error code decides what happens to the graphic code.
                    @Override
                    public void onFailure(ApiException e, int code, String msg) {
                        //登录失败
                        SensorsTracker.loginResult("手机号验证码登录", "否", msg);
                        if (!isActivityAlive()) {
                            return;
                        }
                        hidePhoneCodeView();
                        UIHelper.toast(msg);
                        // Code 2 switches back to mode 2 and reloads the image, and code 3 only
                        // reloads it; any other code reloads it only when already in mode 2.
                        if (code == 2) {
                            setLoginMode(2);
                            reloadVerificationCode();
                        } else if (code == 3) {
                            reloadVerificationCode();
                        } else {
                            if (loginMode == 2) {
                                reloadVerificationCode();
                            }
                        }
                    }
                });
    }

    /**
     * Posts page 1 before starting OAuth so onWeChatLoginPageEvent records that this screen began
     * the WeChat sign-in.
     */
    @OnClick(R.id.iv_wechat)
    void onWeChatLoginClick() {
        EventBusUtil.post(new WeChatLoginPageEvent(1));
        WeiXinUtil.weChatLoginOauth(this);
    }

    /**
     * Acts on an auth response only when the last page event recorded here is page 1, so responses
     * for WeChat flows started elsewhere are ignored.
     */
    @Subscribe
    public void onWeChatLoginAuthEvent(SendAuth.Resp baseResp) {
        //判断返回时，是不是在当前页
        if (mWeChatLoginPageEvent != null && mWeChatLoginPageEvent.page == 1) {
            WeiXinUtil.checkBindWeChat(this, baseResp.code, null);
        }
    }

    /**
     * Last WeChatLoginPageEvent this activity received; it stays null until one arrives, and the
     * WeChat auth handler then does nothing.
     */
    private WeChatLoginPageEvent mWeChatLoginPageEvent;
    @Subscribe
    public void onWeChatLoginPageEvent(WeChatLoginPageEvent event) {
        mWeChatLoginPageEvent = event;
    }

    @Override
    public void onTitleLeftClick() {
        super.onTitleLeftClick();
    }

    /**
     * Sets hasShowNoPhoneTips even when the view is already hidden, so the running countdown will
     * not show it again.
     */
    private void hidePhoneCodeView() {
        if (mPhoneCodeView.getVisibility() == View.VISIBLE) {
            mPhoneCodeView.setVisibility(View.INVISIBLE);
        }
        hasShowNoPhoneTips = true;
    }

    /**
     * Passes this activity's class to PYRegisterActivity.getOption and then closes the input
     * method.
     */
    @OnClick(R.id.tv_quick_register)
    void reister() {
        ActivityLauncher.startToRegisterAcitivty(this, PYRegisterActivity.getOption(getClass()));
        closeInputMethod();
    }

    /**
     * Used both by tapping the image and after a failed request or login; it leaves mode 2 set and
     * clears the old answer before loading a new image.
     */
    @OnClick(R.id.iv_verification_code)
    void reloadVerificationCode() {
        if (loginMode != 2) {
            setLoginMode(2);
        }
        verifyCodeEditText.clearText();
        ImageLoaderManager.INSTANCE.loadImage(mIvVerificationCode,
                HttpUrlUtil.checkCodeImgDo(),
                R.mipmap.ic_code_loading,
                R.mipmap.ic_code_error,
                false);
    }

    /**
     * Also bound to the close icon, so tapping it finishes the activity.
     */
    @Override
    @OnClick(R.id.iv_close)
    public void finish() {
        super.finish();
    }

    /**
     * Only one countdown runs at a time; startCountDown cancels the old one, and onDestroy cancels
     * it so no tick touches views after destruction.
     */
    private CountDownTimer timer;

    private void startCountDown(boolean isPhoneBind) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hasShowNoPhoneTips = false;
        // Ticks every second for 60 seconds; l/1000 drops the fraction, so l = 45999 shows 45.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                int time = (int) (l / 1000);
                mTvGetSms.setClickable(false);
                mTvGetSms.setText(StringUtil.getString(R.string.count_down_second, time));
                // When isPhoneBind is true, mPhoneCodeView appears at the first tick where the
                // value is 45 or less, about 15 seconds after sending, and only once per
                // countdown.
                if (isPhoneBind) {
                    if (!(time <= 45)) {
                        return;
                    } else if (hasShowNoPhoneTips) {
                        return;
                    } else {
                        mPhoneCodeView.setVisibility(View.VISIBLE);
                        hasShowNoPhoneTips = true;
                    }
                }
            }

            // Restores the get-SMS button's click, color and label, and hides and resets
            // mPhoneCodeView for the next request.
            @Override
            public void onFinish() {
                mTvGetSms.setClickable(true);
                mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mTvGetSms.setText("获取验证码");
                mPhoneCodeView.setVisibility(View.INVISIBLE);
                mPhoneCodeView.setStateNormal();
                hasShowNoPhoneTips = false;
            }
        }.start();
    }

    //登录方式：2代表验证码方式登录，其他值一律按1处理
    private void setLoginMode(int isFirst) {
        loginMode = isFirst;
        if (loginMode != 2) {
            setTitleMode(16);
            loginMode = 1;
            ViewUtil.setViewsVisible(View.GONE, mLlUserName);
            ViewUtil.setViewsVisible(View.VISIBLE, mEdUsername);
            ViewUtil.setViewsVisible(View.VISIBLE, mLayoutVerifyCode);
        } else {
            ViewUtil.setViewsVisible(View.VISIBLE, mLayoutVerifyCode);
        }
        // Button states are checked again, because the mode changes which fields are visible.
        checkAndSetLoginEnable();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms_login;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * temptoken carries the server message from the login response; the next step runs only when
     * LoginManager delivers a non-null UserInfo.
     */
    private void handleLoginSuccess(String temptoken, String username) {
        LoginManager.INSTANCE.handleLoginSuccess(PYSmsLoginActivity.this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null) {
                    afterLoginSuccess(username);
                }
            }
        });
    }

    private void afterLoginSuccess(String loginUsername) {
        // Closes PYLoginActivity through the event bus, since after a successful login that screen
        // is no longer needed.
        EventBusUtil.post(new CloseActivityEvent(PYLoginActivity.class));
        String oldUser = SettingUtil.getGestureUser();
        SettingUtil.setUserNumber(loginUsername);
        SettingUtil.setPassword("pyfund");
        SettingUtil.setLastLoginType(0);
        SettingUtil.setLastLoginTypeNormal(0);

        // If the phone matches the saved gesture user, the saved gesture is reused, so the result
        // is set and login listeners are notified right away.
        if (TextUtils.equals(oldUser, loginUsername)) {
            //跳转
            if (LoginManager.INSTANCE.getToHome()) {
                LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.INDEX);
                LoginManager.INSTANCE.setToHome(false);
            } else {
                LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.ORIGIN);
            }
            LoginManager.INSTANCE.handleJump(PYSmsLoginActivity.this);
            setResult(Activity.RESULT_OK);
            //登录成功通知
            LoginListenerManager.notifyLoginSuccess();
        } else {
            //需要设置手势
            SettingUtil.setGestureUser(loginUsername);
            SettingUtil.setLock(null);
            LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.ORIGIN);
            ActivityLauncher.startToGestureSetupActivity(getContext(), new PYGesturesSetupActivity.GesturesSetupOption().setNewSetting(true));
        }
        // Both branches post LoginSucceedEvent and close this screen.
        EventBusUtil.post(new LoginSucceedEvent());
        finish();
    }

    /**
     * A WeChat login that succeeded elsewhere closes this screen unless it is already finishing.
     */
    @Subscribe
    public void onWeChatLoginSucceed(WeChatLoginSucceedEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before super.onDestroy so that its ticks no longer touch mTvGetSms
        // or mPhoneCodeView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
