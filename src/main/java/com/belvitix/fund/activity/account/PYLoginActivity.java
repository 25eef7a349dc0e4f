/*
 * Runs the password login screen: it clears any current session, switches between a plain entry
 * form, a form with an image captcha and a remembered-account view, and enables the login button
 * only while the fields pass validation. The int loginMode holds that state; setLoginMode changes
 * which views are visible and then calls checkAndSetLoginEnable, which the text watchers also call
 * on every edit. login() sends the credentials through RequestManager, and on success LoginManager
 * and afterLoginSuccess store the account in SettingUtil and move on either to the next screen or
 * to gesture setup. WeChat login is coordinated through EventBus events, so the activity registers
 * in onInitView and unregisters in onDestroy.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.LoginSucceedEvent;
import com.belvitix.fund.eventbus.WeChatLoginPageEvent;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.EditTextUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.IDCardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

public class PYLoginActivity extends BaseActivity {

    @BindView(R.id.ed_username)
    TextInputLayout mEdUsername;
    @BindView(R.id.ed_verification_code)
    TextInputLayout mEdVerificationCode;
    @BindView(R.id.iv_verification_code)
    ImageView mIvVerificationCode;
    @BindView(R.id.layout_verify_code)
    RelativeLayout mLayoutVerifyCode;
    @BindView(R.id.iv_password_toggle)
    ImageView mIvPasswordToggle;
    @BindView(R.id.ed_password)
    TextInputLayout mEdPassword;
    @BindView(R.id.btn_login)
    PYButton mBtnLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_quick_register)
    TextView mTvQuickRegister;
    @BindView(R.id.tv_zcyhl)
    TextView mTvZCYHL;
    @BindView(R.id.ll_user_name)
    LinearLayout mLlUserName;
    @BindView(R.id.tv_user_name)
    PYTextView mTvUserName;
    @BindView(R.id.tv_log_by_sms)
    TextView mSmsLogin;

    /**
     * Inner edit texts of the three TextInputLayouts, assigned by initEditTexts; they are null
     * until that method runs.
     */
    private PYEditText usernameEditText;
    private PYEditText passwordEditText;
    private PYEditText verifyCodeEditText;
    /**
     * Form state: 1 is plain username and password entry, 2 also shows and requires the image
     * verification code, and 3 shows the remembered account name in place of the username field.
     * Any other value passed to setLoginMode is reset to 1.
     */
    private int loginMode = 1;
    /**
     * Last WeChatLoginPageEvent received on the bus. onWeChatLoginAuthEvent acts on an auth result
     * only when this holds page 0, which weChatLogin posts before it starts OAuth.
     */
    private WeChatLoginPageEvent mWeChatLoginPageEvent;
    /**
     * Launch options read in onHandleIntent. A default instance replaces null, so later code can
     * read reLogin, toHome and finishWithLogout.
     */
    private LoginOption mLoginOption;

    @Override
    protected void onSuperCreate(Bundle savedInstanceState) {
        // Called before super.onSuperCreate so the flag is already set while the base class
        // creates the screen.
        disableAutoCheckRisk();
        super.onSuperCreate(savedInstanceState);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mLoginOption = getActivityOption(LoginOption.class);
        if (mLoginOption == null) {
            mLoginOption = new LoginOption();
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInitView(View view) {
        // The existing session is cleared as soon as the screen is built, so a user on this screen
        // counts as logged out even if they go back.
        UserInfoManager.get().logout();
        // The @Subscribe methods below receive WeChat events only while this registration lasts;
        // onDestroy removes it.
        EventBusUtil.register(this);
        bindCloseEvent();
        if (mLoginOption != null) {
            // Remembered-account mode is used when a re-login was requested and a phone number is
            // stored, or whenever an ID card number is stored. Otherwise only the title style is
            // set, and loginMode keeps its initial value 1.
            if ((mLoginOption.reLogin && !TextUtils.isEmpty(SettingUtil.getUserNumber())) || !TextUtils.isEmpty(SettingUtil.getIdCard())) {
                setLoginMode(3);
            } else {
                setTitleMode(16);
            }
        }
        // This must run before judgeShowCode, because a captcha response calls
        // reloadVerificationCode, which clears verifyCodeEditText.
        initEditTexts();
        judgeShowCode();
        setupPushTokenCopyListener();
        // The extra text view is visible only while the current time lies inside a fixed
        // millisecond range, inclusive at both ends. Outside it the view is INVISIBLE and keeps
        // its layout space.
        long time = System.currentTimeMillis();
        if (1635696000000L <= time && time <= 1638287999000L) {
            mTvZCYHL.setVisibility(View.VISIBLE);
        } else {
            mTvZCYHL.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Asks the server whether the stored phone number needs an image captcha; nothing is sent when
     * no number is stored. Any successful response switches to mode 2 and loads a captcha image,
     * whatever data it holds. Toasts and the loading dialog are turned off, so a failure leaves
     * the form unchanged.
     */
    private void judgeShowCode() {
        String mobile = SettingUtil.getUserNumber();
        if (TextUtils.isEmpty(mobile)) return;
        RetrofitClient.getRestful().create(LoginApis.class)
                .judgeShowVerifyCode("app7700012", mobile)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<String>>() {

                    @Override
                    public void onNext(NetworkResultData<String> data) {
                        setLoginMode(2);
                        reloadVerificationCode();
                    }

                }.showToast(false)
                        .showLoadingDialog(false));
    }

    /**
     * 长按获取推送TOKEN
     */
    private void setupPushTokenCopyListener() {
        // The long-press target is looked up by id, and the method does nothing when the layout
        // has no such view.
        TextView copyTokenBt = findViewById(R.id.tv_company);
        if (copyTokenBt == null) {
            return;
        }
        copyTokenBt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // An empty token or a missing clipboard returns false, so the long press is
                    // not consumed; only a successful copy returns true.
                    String token = XGPushConfig.getToken(MainApplication.getInstance());
                    if (TextUtils.isEmpty(token)) {
                        return false;
                    }
                    ClipboardManager myClipboard = (ClipboardManager) PYLoginActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", token);
                    if (myClipboard != null) {
                        myClipboard.setPrimaryClip(myClip);
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Takes the PYEditText children of the three input layouts and attaches one shared watcher, so
     * any edit re-evaluates the login button. If any child is missing, the method returns before
     * attaching listeners and typing no longer updates the button.
     */
    private void initEditTexts() {
        usernameEditText = (PYEditText) mEdUsername.getEditText();
        passwordEditText = (PYEditText) mEdPassword.getEditText();
        verifyCodeEditText = (PYEditText) mEdVerificationCode.getEditText();
        if (usernameEditText == null || passwordEditText == null || verifyCodeEditText == null) {
            return;
        }
        EditTextUtil.setEditTextInputTypePwd(passwordEditText);
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                PYLoginActivity.this.checkAndSetLoginEnable();
            }
        };
        usernameEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);
        verifyCodeEditText.addTextChangedListener(textWatcher);
        EditTextUtil.setEditTextInputSpace(verifyCodeEditText);
        RegLoginUtil.bindPasswordToggleView(mIvPasswordToggle, passwordEditText);
    }


    /**
     * loginMode is set first so the final checkAndSetLoginEnable sees the new mode. Mode 2 only
     * reveals the captcha row and leaves the username views alone, so it can sit on top of the
     * mode 3 layout; mode 1 restores the editable username field.
     */
    private void setLoginMode(int mode) {
        this.loginMode = mode;
        switch (mode) {
            case 3:
                setTitleMode(18);
                if (getTitleBarView() != null) {
                    getTitleBarView().setRightText("切换账号");
                    getTitleBarView().setRightTextColor(UIHelper.getColor(R.color.fund_blue));
                }
                ViewUtil.setViewsVisible(View.VISIBLE, mLlUserName);
                String userName = null;
                String number = null;
                // The stored login type decides which value is shown: 0 shows the masked phone
                // number, anything else the masked ID card. The unmasked value goes into the
                // hidden username field so that validation and the login fallback can read it.
                if (SettingUtil.getLastLoginTypeNormal() == 0) {
                    userName = StringUtil.getEncryPhone(SettingUtil.getUserNumber());
                    number = SettingUtil.getUserNumber();
                } else {
                    userName = IDCardUtil.encryt(SettingUtil.getIdCard());
                    number = SettingUtil.getIdCard();
                }
                mTvUserName.setText(userName);
                mEdUsername.getEditText().setText(number);
                ViewUtil.setViewsVisible(View.GONE, mEdUsername);
                break;
            case 2:
                ViewUtil.setViewsVisible(View.VISIBLE, mLayoutVerifyCode);
                break;
            case 1:
            default:
                setTitleMode(16);
                // Reassigned because the default branch also catches unknown modes, which become
                // 1.
                loginMode = 1;
                ViewUtil.setViewsVisible(View.GONE, mLlUserName);
                ViewUtil.setViewsVisible(View.VISIBLE, mEdUsername);
                ViewUtil.setViewsVisible(View.GONE, mLayoutVerifyCode);
        }
        checkAndSetLoginEnable();
    }

    /**
     * Also bound to tapping the captcha image. It forces mode 2 if needed and clears the typed
     * code, so an old answer is not sent with a new image. It then loads the image from
     * HttpUrlUtil.checkCodeImgDo with loading and error placeholders.
     */
    @OnClick({R.id.iv_verification_code})
    void reloadVerificationCode() {
        if (loginMode != 2) {
            setLoginMode(2);
        }
        verifyCodeEditText.clearText();
        ImageLoaderManager.INSTANCE.loadImage(mIvVerificationCode,
                HttpUrlUtil.checkCodeImgDo(), R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
    }

    @OnClick(R.id.ll_wechat_login)
    void weChatLogin() {
        // Page 0 is posted before OAuth starts, so the auth response handler knows the request
        // came from this screen.
        EventBusUtil.post(new WeChatLoginPageEvent(0));
        WeiXinUtil.weChatLoginOauth(this);
    }

    /**
     * Outside mode 3, the username must be an 11-character phone number accepted by PhoneUtil, or
     * a 15- or 18-character ID accepted by IDCardUtil. For example, 12 to 14, 16, 17, or more than
     * 18 characters show the warning hint and leave the button disabled. Under 11 characters the
     * hint stays neutral but the button is still disabled. In mode 3 the username always counts as
     * valid. Then the password must be non-empty and pass isLengthEnough(16), and in mode 2 the
     * captcha must be non-empty.
     */
    private void checkAndSetLoginEnable() {
        boolean enable = false;
        if (loginMode != 3) {
            // The hint and its style are reset on every call, so an earlier warning goes away once
            // the input becomes valid or short again.
            mEdUsername.setHint("请输入身份证/手机号");
            mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearance);
            if (usernameEditText != null && usernameEditText.getNonFormatText().length() >= 11) {
                if (usernameEditText.getNonFormatText().length() == 11) {
                    if (PhoneUtil.isPhoneNumber(usernameEditText.getNonFormatText())) {
                        enable = true;
                    } else {
                        mEdUsername.setHint("身份证/手机号不正确");
                        mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
                    }
                } else if ((usernameEditText.getNonFormatText().length() >= 15)
                        && (usernameEditText.getNonFormatText().length() <= 18)) {
                    if (((usernameEditText.getNonFormatText().length() > 15)
                            && (usernameEditText.getNonFormatText().length() < 18))) {
                        mEdUsername.setHint("身份证/手机号不正确");
                        mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
                    } else if ((usernameEditText.getNonFormatText().length() == 15)
                            || (usernameEditText.getNonFormatText().length() == 18)) {
                        if (IDCardUtil.personIdValidation(usernameEditText.getNonFormatText())) {
                            enable = true;
                        } else {
                            LogHelper.trace("身份证不正确");
                            mEdUsername.setHint("身份证/手机号不正确");
                            mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
                        }
                    } else {
                        enable = true;
                    }
                } else {
                    mEdUsername.setHint("身份证/手机号不正确");
                    mEdUsername.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
                }
            }
        } else {
            enable = true;
        }
        // Resetting the password hint here clears the format warning that login() sets, on the
        // next edit.
        mEdPassword.setHint(getResources().getString(R.string.hint_input_password));
        mEdPassword.setHintTextAppearance(R.style.PYTextInputHintAppearance);
        if (passwordEditText == null || TextUtils.isEmpty(passwordEditText.getNonFormatText())
                || !passwordEditText.isLengthEnough(16)) {
            enable = false;
        }
        if (loginMode == 2) {
            if (verifyCodeEditText == null || verifyCodeEditText.getNonFormatText().length() <= 0) {
                enable = false;
            }
        }
        // Enabled and clickable are set together from the same result.
        ViewUtil.setViewsEnableAndClickable(enable, enable, mBtnLogin);
    }

    @Override
    public void onTitleLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Base back handling runs first. Then, depending on LoginOption, the session is cleared or
        // the main screen is opened, and listeners are told the login was cancelled in every case.
        super.onBackPressed();
        if (mLoginOption != null && mLoginOption.finishWithLogout) {
            UserInfoManager.get().logout();
        }
        if (mLoginOption != null && mLoginOption.toHome) {
            ActivityLauncher.startToMainActivity(this);
        }
        LoginListenerManager.notifyLoginCancel();
    }

    @Override
    public void onTitleRightClick() {
        setLoginMode(1);
        passwordEditText.clearText();
        usernameEditText.clearText();
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPass() {
        // In mode 3 the stored phone number is passed even when the remembered account is an ID
        // card. In other modes the username field's text is passed with its formatting.
        String user;
        if (loginMode == 3) {
            user = SettingUtil.getUserNumber();
        } else {
            user = usernameEditText.getText().toString();
        }
        RnRouter.pushLoginPassword(getContext(), user);
    }

    @OnClick(R.id.tv_quick_register)
    void reister() {
        ActivityLauncher.startToRegisterAcitivty(this, PYRegisterActivity.getOption(this.getClass()));
        closeInputMethod();
    }

    @OnClick(R.id.btn_login)
    void login() {
        // Connectivity and password format are checked locally before any request; a bad password
        // only moves focus and changes the hint, with no toast.
        boolean isAvailable = isNetworkAvailable(this);
        if (!isAvailable) {
            UIHelper.toastSafely("当前网络不可用，请检查您的网络设置");
            return;
        }
        if (!StringUtil.checkPwdCorrect(passwordEditText.getNonFormatText())) {
            mEdPassword.requestFocus();
            mEdPassword.setHint("6-16位数字、字母及符号组合");
            mEdPassword.setHintTextAppearance(R.style.PYTextInputHintAppearanceWarn);
            return;
        }
        //根据登录类型选择用户
        String username = "";
        // In mode 3 the account is the stored value that matches the last login type; in other
        // modes it is the typed field. If the stored value is empty, the typed field is used
        // instead, which in mode 3 holds the value setLoginMode copied into it.
        if (SettingUtil.getLastLoginTypeNormal() == 0) {
            if (loginMode == 3) {
                username = SettingUtil.getUserNumber();
            } else {
                username = usernameEditText.getNonFormatText();
            }
        } else {
            if (loginMode == 3) {
                username = SettingUtil.getIdCard();
            } else {
                username = usernameEditText.getNonFormatText();
            }
        }
        if (TextUtil.isEmptyWithNull(username)) {
            username = usernameEditText.getNonFormatText();
        }
        final String finalUsername = username;
        final String password = passwordEditText.getNonFormatText();
        // The captcha is sent only in mode 2; otherwise an empty string is sent.
        String verifyCode = "";
        if (loginMode == 2) {
            verifyCode = verifyCodeEditText.getNonFormatText();
        }
        // The tracking label depends on length alone: exactly 11 characters counts as phone login,
        // anything else as ID card login.
        final String sensorsLoginMethod = finalUsername.length() == 11 ? "手机号登录" : "身份证登录";
        // The gesture setting is sent with the credentials, and the call is registered through
        // addRequest with the flag true.
        addRequest(RequestManager.get().login(finalUsername, password, verifyCode, SettingUtil.getUseGesture(), new SimpleResponseResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Success is tracked before the liveness check, so it is recorded even if the
                // screen is gone. A null result ends the flow without any message.
                SensorsTracker.loginResult(sensorsLoginMethod, "是", "");
                if (!isActivityAlive()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                handleLoginSuccess(finalUsername, password);
            }

            @Override
            public void onError(int code, String detail) {
                // Error code 2 switches to captcha mode and loads an image, and code 3 only
                // reloads the image. Any other error reloads it while a captcha is shown, so a
                // fresh image replaces the one just submitted.
                SensorsTracker.loginResult(sensorsLoginMethod, "否", detail);
                if (!isActivityAlive()) {
                    return;
                }
                UIHelper.toast(detail);
                if (code == 2) {
                    setLoginMode(2);
                    reloadVerificationCode();
                } else if (code == 3) {
                    //重新加载验证码
                    reloadVerificationCode();
                } else if (loginMode == 2) {
                    reloadVerificationCode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }), true);
    }

    @OnClick(R.id.tv_log_by_sms)
    void smsLogin() {
        // Fills in the SMS login screen with the typed value when it is a valid phone number. It
        // falls back to the stored phone number when the field is empty or holds something else,
        // such as an ID card.
        String phone = usernameEditText.getNonFormatText();
        if (TextUtil.isNotEmptyWithNull(phone)) {
            if (!PhoneUtil.isPhoneNumber(phone)) {
                phone = SettingUtil.getUserNumber();
            }
        } else {
            phone = SettingUtil.getUserNumber();
        }
        ActivityLauncher.startToSmsLoginActivity(this, new PYSmsLoginActivity.Option().setPhone(phone));
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no ConnectivityManager, no active network, or the active
        // network is not in the CONNECTED state.
        boolean isNetWorkAvailable = false;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            isNetWorkAvailable = info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
        }
        return isNetWorkAvailable;
    }


    private void handleLoginSuccess(final String userName, final String password) {
        // LoginManager completes the login, and this screen continues only when the observer
        // receives a non-null UserInfo; null ends the flow here.
        LoginManager.INSTANCE.handleLoginSuccess(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo o) {
                if (o != null) {
                    afterLoginSuccess(userName, password);
                }
            }
        });
    }

    private void afterLoginSuccess(String userName, String password) {
        // Saves login type 0, the password, and the server's login name as the user number.
        SettingUtil.setLastLoginType(0);
        SettingUtil.setPassword(password);
        SettingUtil.setClearPassword(password);
        String userLockName = SettingUtil.getGestureUser();
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String loginName = userInfo.getLoginName();
        SettingUtil.setUserNumber(loginName);
        // The typed username's length decides what is remembered. More than 11 characters is saved
        // as the ID card with type 1. Otherwise it is saved as the phone number with type 0,
        // overwriting the login name just stored. For example, an 18-character ID saves type 1 and
        // keeps the login name as the user number.
        if (TextUtil.isNotEmptyWithNull(userName) && userName.length() > 11) {
            SettingUtil.setLastLoginTypeNormal(1);
            SettingUtil.setIdCard(userName);
        } else {
            SettingUtil.setLastLoginTypeNormal(0);
            SettingUtil.setUserNumber(userName);
        }
        // When the gesture lock already belongs to this login name, navigation goes straight on,
        // to the index if toHome is set, and the result and listeners report success. Otherwise
        // the gesture owner is reassigned, its lock cleared and gesture setup started, without
        // setResult or the success notification.
        if (TextUtils.equals(userLockName, loginName)) {
            LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.ORIGIN);
            if (mLoginOption != null && mLoginOption.toHome) {
                LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.INDEX);
            }
            LoginManager.INSTANCE.handleJump(PYLoginActivity.this);
            setResult(Activity.RESULT_OK);
            LoginListenerManager.notifyLoginSuccess();
        } else {
            SettingUtil.setGestureUser(loginName);
            SettingUtil.setLock(null);
            LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.ORIGIN);
            ActivityLauncher.startToGestureSetupActivity(getContext(), new PYGesturesSetupActivity.GesturesSetupOption().setNewSetting(true));
        }
        // On both branches the success event is posted and this screen closes.
        EventBusUtil.post(new LoginSucceedEvent());
        finish();
    }


    /**
     * Default options for launching this screen.
     */
    public static LoginOption getOption() {
        return new LoginOption();
    }


    //微信登录
    @Subscribe
    public void onWeChatLoginAuthEvent(SendAuth.Resp event) {
        // The auth code goes to WeiXinUtil only when the last page event shows page 0. If no page
        // event has arrived yet, the response is ignored.
        if (mWeChatLoginPageEvent != null && mWeChatLoginPageEvent.page == 0) {
            WeiXinUtil.checkBindWeChat(PYLoginActivity.this, event.code, mLoginOption);
        }
    }

    @Subscribe
    public void onWeChatLoginPageEvent(WeChatLoginPageEvent event) {
        // Keeps the latest event, including ones posted by other screens, so a later page value
        // replaces page 0.
        mWeChatLoginPageEvent = event;
    }

    @Subscribe
    public void onWeChatLoginSucceed(WeChatLoginSucceedEvent event) {
        //微信登录成功
        if (!isFinishing()) {
            // Closes this screen once a WeChat login succeeds elsewhere, unless it is already
            // finishing.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onInitView, so the destroyed activity no longer receives
        // events.
        EventBusUtil.unregister(this);
    }
}
