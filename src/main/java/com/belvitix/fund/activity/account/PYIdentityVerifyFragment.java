/*
 * Runs a two-tab identity check before changing the bound phone: tab 1 takes the bound phone, an
 * SMS code and the trade password, and tab 2 takes an ID card number and the trade password. The
 * shared field tab (1 or 2) decides which fields the text watcher checks, when submit is enabled
 * and which request verifyInfo sends. Fetching an SMS code sets isGetSmsCode, which tab 1 needs
 * before submit can be enabled, and starts a 60-second countdown that can reveal the alternate
 * code view. On success the password from the active tab goes to the hosting activity through
 * PYMyPhoneSettingFragmentListener.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYIdentityVerifyFragment extends BaseFragment implements View.OnClickListener, GetPhoneCodeView.Listener {

    @BindView(R.id.btn_tab_phone)
    Button btnPhone;
    @BindView(R.id.btn_tab_card)
    Button btnCard;
    @BindView(R.id.ll_verify_phone)
    View viewPhone;
    @BindView(R.id.ll_verify_card)
    View viewCard;

    @BindView(R.id.tv_verifycode_countdown)
    TextView mTvVerifycodeCountdown;
    @BindView(R.id.iv_password_toggle)
    ImageView mIvPasswordToggle;
    @BindView(R.id.iv_password2_toggle)
    ImageView mIvPassword2Toggle;
    @BindView(R.id.get_phone_code)
    GetPhoneCodeView getPhoneCodeView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_sms_code)
    TextView mTvSmsCoe;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.tv_idcard)
    TextView mTvIdCard;
    @BindView(R.id.tv_pwd_2)
    TextView mTvPwd2;

    @BindView(R.id.et_phone)
    PYEditText mEtPhone;
    @BindView(R.id.et_sms_code)
    PYEditText mEtSmsCode;
    @BindView(R.id.et_pwd_1)
    PYEditText mEtPwd1;
    @BindView(R.id.et_id_card)
    PYEditText mEtIdCard;
    @BindView(R.id.et_pwd_2)
    PYEditText mEtPwd2;

    /**
     * Only one countdown exists at a time: startCountDown cancels any earlier timer, and onDestroy
     * cancels it so ticks stop touching views after the fragment is gone.
     */
    private CountDownTimer timer;
    /**
     * Stays false until an SMS code request succeeds, and nothing in this class resets it, so tab
     * 1 submit stays disabled until a code has been requested at least once.
     */
    private boolean isGetSmsCode;
    private int tab;
    private PYMyPhoneSettingFragmentListener listener;
    /**
     * Limits the alternate code view to one appearance per countdown; onFinish clears it, and
     * hidePhoneCodeView sets it so the view cannot come back during the rest of the countdown.
     */
    private boolean hasShowNoPhoneTips;
    /**
     * Captured in initViews; while it is null, checkInput does nothing and tradePwdLengthEnough
     * returns false, so submit can never be enabled.
     */
    private UserInfo mUserInfo;

    public static PYIdentityVerifyFragment newInstance() {
        return new PYIdentityVerifyFragment();
    }

    /**
     * Shared by all five inputs, so any edit refreshes the hint labels and the submit button
     * together.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkInput();
            btnSubmit.setEnabled(checkSubmitEnable());
        }
    };

    /**
     * Supplies the number GetPhoneCodeView works with; it uses the real phone from the current
     * user info rather than the text in mEtPhone, and returns null when no user is loaded.
     */
    @Override
    public String getPhone() {
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            return userInfo.getRealPhone();
        }
        return null;
    }

    /**
     * The required length depends on the user's password style: 16 is passed to isLengthEnough for
     * old-style input and 6 otherwise. A null user info returns false.
     */
    private boolean tradePwdLengthEnough(PYEditText etTarget) {
        if (mUserInfo != null) {
            if (mUserInfo.useOldPwdInput())
                return etTarget.isLengthEnough(16); //密码须6-16位字母加数字或符号组合
            else
                return etTarget.isLengthEnough(6); //密码须6位数字
        }
        return false;
    }

    /**
     * A label turns red only when its field is non-empty and too short, so an empty field keeps
     * the neutral prompt. Only the active tab's labels are updated, and the SMS code field is
     * never checked here.
     */
    private void checkInput() {
        if (mUserInfo == null)
            return;
        String tips = mUserInfo.useOldPwdInput() ?
                "密码须6-16位字母加数字或符号组合" : "密码须6位数字";

        // Example: on tab 1 with new-style passwords, typing three digits into mEtPwd1 fails the
        // length-6 check while the field is non-empty, so mTvPwd shows the red tip.
        if (1 == tab) {
            if (!tradePwdLengthEnough(mEtPwd1)
                    && StringUtil.noEmpty(mEtPwd1.getNonFormatText())) {
                mTvPwd.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvPwd.setText(tips);
            } else {
                mTvPwd.setTextColor(getResources().getColor(R.color.color_black1));
                mTvPwd.setText("请输入交易密码");
            }

            if (!mEtPhone.isLengthEnough()
                    && StringUtil.noEmpty(mEtPhone.getNonFormatText())) {
                mTvPhone.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvPhone.setText("手机号不正确");
            } else {
                mTvPhone.setTextColor(getResources().getColor(R.color.color_black1));
                mTvPhone.setText("请输入绑定手机号码");
            }
        } else {
            if (!mEtIdCard.isLengthEnough()
                    && StringUtil.noEmpty(mEtIdCard.getNonFormatText())) {
                mTvIdCard.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvIdCard.setText("身份证号不正确");
            } else {
                mTvIdCard.setTextColor(getResources().getColor(R.color.color_black1));
                mTvIdCard.setText("身份证号码");
            }

            if (!tradePwdLengthEnough(mEtPwd2)
                    && StringUtil.noEmpty(mEtPwd2.getNonFormatText())) {
                mTvPwd2.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvPwd2.setText(tips);
            } else {
                mTvPwd2.setTextColor(getResources().getColor(R.color.color_black1));
                mTvPwd2.setText("请输入交易密码");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the listener, it stays null and a successful
        // verification is delivered to no one.
        if (getLifecycleActivity() instanceof PYMyPhoneSettingFragmentListener) {
            this.listener = (PYMyPhoneSettingFragmentListener) getLifecycleActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    protected void initViews() {
        mUserInfo = UserInfoManager.get().getUserInfo();
        // Numeric password input is used both for new-style users and when no user is loaded; only
        // old-style users keep the layout's default input type.
        if (mUserInfo == null || !mUserInfo.useOldPwdInput()) {
            // 纯数字密码输入
            mEtPwd1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mEtPwd2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        initEtPwd();
        btnPhone.setOnClickListener(this);
        btnCard.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnPhone.setSelected(true);
        mEtPhone.addTextChangedListener(textWatcher);
        mEtSmsCode.addTextChangedListener(textWatcher);
        mEtPwd1.addTextChangedListener(textWatcher);
        mEtPwd2.addTextChangedListener(textWatcher);
        mEtIdCard.addTextChangedListener(textWatcher);
        // The fragment is passed twice, once as the host and once as the Listener that supplies
        // getPhone.
        getPhoneCodeView.init(PYIdentityVerifyFragment.this,
                "REG_PHONE_CODE", PYIdentityVerifyFragment.this);
        // Starts on the phone tab, which sets tab to 1 before any watcher callback can use it.
        updateTabPhone();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_phone_verify;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected String getPageName() {
        return "修改绑定手机";
    }


    /**
     * Submit enablement is computed before the phone text is filled in. The field shows
     * getPhone(), but verifyInfo sends getRealPhone() when user info exists. The field is locked
     * so the user cannot change the number being verified.
     */
    private void updateTabPhone() {
        this.tab = 1;
        btnPhone.setSelected(true);
        btnCard.setSelected(false);
        viewPhone.setVisibility(View.VISIBLE);
        viewCard.setVisibility(View.GONE);
        btnSubmit.setEnabled(checkSubmitEnable());
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            mEtPhone.setText(userInfo.getPhone());
            mEtPhone.setEnabled(false);
            mEtSmsCode.requestFocus();
        }
    }

    /**
     * Reached only when the ID card is already verified, or after the bind-card activity returns
     * RESULT_OK for request code 21.
     */
    private void updateTabCard() {
        this.tab = 2;
        btnPhone.setSelected(false);
        btnCard.setSelected(true);
        viewCard.setVisibility(View.VISIBLE);
        viewPhone.setVisibility(View.GONE);
        btnSubmit.setEnabled(checkSubmitEnable());
    }

    private void initEtPwd() {
        RegLoginUtil.bindPasswordToggleView(mIvPasswordToggle, mEtPwd1);
        RegLoginUtil.bindPasswordToggleView(mIvPassword2Toggle, mEtPwd2);
    }

    /**
     * Also bound to the countdown text through the view binding; while a countdown runs the text
     * is set non-clickable, which blocks repeat requests.
     */
    @OnClick(R.id.tv_verifycode_countdown)
    void fetchSmsCode() {
        // 请求短信验证码，开始倒计时
        String phone = String.valueOf(mEtPhone.getNonFormatText());
        if (TextUtils.isEmpty(phone)) {
            UIHelper.toast(R.string.input_bind_phone);
            return;
        }
        // Submit enablement is not recomputed here, so the isGetSmsCode change only takes effect
        // on the next edit or tab switch.
        addRequest(RequestManager.get().getOriginalSmsCode(new SimpleResponseListenerProxy<OldSmsCodeInfo>() {
            @Override
            public void onSuccess(OldSmsCodeInfo bean) {
                if (!isFragmentDetach() && bean != null) {
                    UIHelper.toast(bean.MSG);
                    isGetSmsCode = true;
                    // The alternate code view is allowed when the response has no DATA or DATA
                    // reports itself as validated.
                    startCountDown(bean.DATA == null || bean.DATA.isValidated());
                } else {
                    UIHelper.toast(R.string.request_fail_with_null);
                }
            }
        }), true);
    }

    private void startCountDown(final boolean showGetPhone) {
        if (timer != null) {
            timer.cancel();
            timer = null;

        }
        // 60 000 ms total with a tick every 1 000 ms; the remaining seconds come from integer
        // division, for example 44 999 ms gives 44.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int timeRestSecond = (int) (millisUntilFinished / 1000);
                mTvVerifycodeCountdown.setClickable(false);
                mTvVerifycodeCountdown.setText(StringUtil.getString(
                        R.string.count_down_second, timeRestSecond));

                // The view can appear from the first tick that reports 45 seconds or fewer, about
                // 15 seconds in, and the flag stops it from being set visible again on later
                // ticks.
                if (showGetPhone
                        && timeRestSecond <= 45
                        && getPhoneCodeView != null
                        && !hasShowNoPhoneTips) {
                    getPhoneCodeView.setVisibility(View.VISIBLE);
                    hasShowNoPhoneTips = true;
                }
            }

            @Override
            public void onFinish() {
                // Restores the clickable "get code" text, hides the alternate code view, resets
                // its state and clears the flag so the next countdown can show it again.
                mTvVerifycodeCountdown.setClickable(true);
                mTvVerifycodeCountdown.setText(R.string.get_sms_code);
                ViewUtil.setViewsVisible(View.GONE, getPhoneCodeView);
                getPhoneCodeView.setStateNormal();
                hasShowNoPhoneTips = false;
            }
        };
        timer.start();
    }

    /**
     * Tab 1 needs a phone, a non-empty SMS code, a password of the right length and a prior
     * successful code request; tab 2 needs only a non-empty ID card and a password of the right
     * length.
     */
    private boolean checkSubmitEnable() {
        if (tab == 1) {
            return !TextUtils.isEmpty(mEtPhone.getNonFormatText()) && !TextUtils.isEmpty(mEtSmsCode.getNonFormatText())
                    && tradePwdLengthEnough(mEtPwd1) && isGetSmsCode;
        } else {
            return !TextUtils.isEmpty(mEtIdCard.getNonFormatText())
                    && tradePwdLengthEnough(mEtPwd2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_tab_phone:
                if (tab != 1) {
                    updateTabPhone();
                }
                break;
            case R.id.btn_tab_card:
                if (tab != 2) {
                    // Switching to the card tab is refused until the ID card is verified; instead
                    // a dialog offers the bind-card screen.
                    if (!UserInfoManager.get().isIdCardVerify()) {
                        showBindCardDlg();
                    } else {
                        updateTabCard();
                    }
                }
                break;
            case R.id.btn_submit:
                verifyInfo();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showBindCardDlg() {
        if (getLifecycleActivity() == null) {
            return;
        }
        PYAlertDialog.create(getLifecycleActivity(), 0, R.string.goto_bind_card, 18, new SimpleDialogButtonClickListener() {

            @Override
            public boolean onPositiveClicked() {
                ActivityLauncher.startToBindCardActivity(getLifecycleActivity());
                return true;
            }
        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21:
                    updateTabCard();
                    break;
            }
        }
    }

    private OnHttpResultHandler<String> verifyHandler = new OnHttpResultHandler<String>() {
        @Override
        public void onSuccess(String bean) {
            if (isFragmentDetach()) {
                return;
            }
            if (listener != null) {
                // The password is read from the field of the tab that is active when the response
                // arrives.
                String pwd = (tab == 1) ? mEtPwd1.getNonFormatText() : mEtPwd2.getNonFormatText();
                listener.onVerifySuccess(pwd);
            }
        }

        @Override
        public void onError(int which, String message) {
            if (isFragmentDetach()) {
                return;
            }
            // Error code 3 gets its own trade-password dialog; every other code goes to the
            // generic handler.
            if (which == 3) {
                showTradePwdErrorDlg(message);
            } else {
                onHttpError(which, message);
            }
            hidePhoneCodeView();
        }

        @Override
        public void onFinish() {
            // Runs on every outcome, so the loading dialog opened with the request is always
            // closed.
            dismissLoadingDlg();
        }
    };

    private void verifyInfo() {
        Request<String> request;
        if (tab == 1) {
            UserInfo userInfo = UserInfoManager.get().getUserInfo();
            // Prefers the stored real phone, because the displayed field holds getPhone(); the
            // typed text is used only when no user is loaded.
            String phone = userInfo != null ? userInfo.getRealPhone() : mEtPhone.getNonFormatText();
            request = RequestManager.get().changePhoneVerify(phone,
                    mEtSmsCode.getNonFormatText(),
                    mEtPwd1.getNonFormatText(),
                    verifyHandler);
        } else {
            request = RequestManager.get().IDCardVerify(
                    mEtIdCard.getNonFormatText(),
                    mEtPwd2.getNonFormatText(),
                    verifyHandler);
        }
        addRequest(request, true);
    }


    /**
     * Uses INVISIBLE, which keeps the view's layout space, unlike onFinish, which uses GONE.
     * Setting the flag to true stops the countdown tick from showing the view again until onFinish
     * resets it.
     */
    private void hidePhoneCodeView() {
        if (getPhoneCodeView.getVisibility() == View.VISIBLE) {
            getPhoneCodeView.setVisibility(View.INVISIBLE);
        }
        hasShowNoPhoneTips = true;
    }

    /**
     * Implemented by the host activity; it receives the trade password only after the server
     * accepts the verification.
     */
    public interface PYMyPhoneSettingFragmentListener {

        void onVerifySuccess(String pwd);
    }
}
