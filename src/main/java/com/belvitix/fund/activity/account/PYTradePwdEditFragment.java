/*
 * Lets the user change a trade password with the old, new and confirm fields, or verify identity
 * by phone, SMS code and optionally ID card before a reset. initViews reads the "type" argument to
 * pick the mode, and the tab field records it. One shared TextWatcher re-runs validation on every
 * edit, updating labels, the submit button and the get-code button. Submit goes through
 * verifyInfo, which sends one of two requests to the shared verifyHandler, and that handler
 * reports to the host activity through the listener. Requesting an SMS code starts a 60-second
 * countdown whose state (timer, hasShowNoPhoneTips) also gates the get-code button.
 */
package com.belvitix.fund.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PYTradePwdEditFragment extends BaseFragment implements View.OnClickListener, GetPhoneCodeView.Listener {

    /**
     * Values held by tab. TAB_PWD and TAB_CHANGE share the password fields, checks and request,
     * while TAB_CARD uses the phone verification fields. onClick and checkInput compare tab
     * against the literals 1 and 2, which equal TAB_PWD and TAB_CARD.
     */
    private static final int TAB_PWD = 1;
    private static final int TAB_CARD = 2;
    private static final int TAB_CHANGE = 3;

    /**
     * Has no members and is kept only in source, so it marks the tab field for readers and is not
     * checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    @BindView(R.id.btn_submit)
    PYButton btnSubmit;

    @BindView(R.id.btn_tab_change)
    Button btnPwd;

    @BindView(R.id.btn_tab_find)
    Button btnCard;

    @BindView(R.id.cet_confirm_pwd)
    PYEditText cetConfirm;

    @BindView(R.id.cet_old_pwd)
    PYEditText cetTradePwd;

    @BindView(R.id.iv_password_toggle)
    ImageView mivPasswordToggle;

    @BindView(R.id.iv_confirm_pwd_toggle)
    ImageView mivConfirmPasswordToggle;

    @BindView(R.id.iv_new_pwd_toggle)
    ImageView mivNewPasswordToggle;

    @BindView(R.id.tv_card)
    TextView mTvCard;

    @BindView(R.id.tv_cet_phone)
    TextView mTvCetPhone;

    @BindView(R.id.tv_sms_code)
    TextView mTvSmsCode;

    @BindView(R.id.tv_old_pwd)
    TextView mTvOldPwd;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.tv_new_pwd)
    TextView mTvNewPwd;
  
    @BindView(R.id.ll_tab)
    View llTab;

    @BindView(R.id.ll_change_pwd)
    View viewPwd;

    @BindView(R.id.ll_verify_card)
    View viewCard;

    @BindView(R.id.tv_find)
    TextView tvFind;

    @BindView(R.id.cet_card)
    PYEditText cetCard;

    @BindView(R.id.cet_phone)
    PYEditText cetPhone;
    @BindView(R.id.get_phone_code)
    GetPhoneCodeView getPhoneCodeView;
    @BindView(R.id.cet_sms_code)
    PYEditText cetSmsCode;
    @BindView(R.id.cet_new_pwd)
    PYEditText cetNewPwd;

    @BindView(R.id.tv_verifycode_countdown)
    PYTextView tvSecond;

    @BindView(R.id.rl_card)
    View viewRlCard;

    /**
     * Stays null when the host activity does not implement the interface, and again after detach,
     * so verifyHandler checks it before any callback.
     */
    private PYTradePwdVerifyFragmentListener listener;
    /**
     * Non-null only while a countdown runs, because onFinish and every cancel set it back to null.
     * hidePhoneCodeView relies on this to tell whether a countdown is active.
     */
    private CountDownTimer timer;
    private UserInfo mUserInfo;

    @TabType
    private int tab;

    /**
     * Set when the phone-code view is revealed mid-countdown or after a verify error during a
     * countdown. While it is true, checkGetCodeEnable returns false. Each new countdown and each
     * finish clear it.
     */
    private boolean hasShowNoPhoneTips;

    /**
     * Argument 2 opens card verification with the tab bar hidden, and 3 opens password change with
     * the tab bar hidden. Any other value, or no arguments, opens tab mode on the password tab.
     */
    public static PYTradePwdEditFragment newInstance(int type) {
        PYTradePwdEditFragment fragment = new PYTradePwdEditFragment();
        Bundle data = new Bundle();
        data.putInt("type", type);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens only when the host implements the listener. Otherwise verifyHandler's
        // success path does nothing.
        if (getLifecycleActivity() instanceof PYTradePwdVerifyFragmentListener)
            listener = (PYTradePwdVerifyFragmentListener) getLifecycleActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initViews() {
        // Read once. When it is null, tradePwdLengthEnough returns false, so submit never enables
        // in the password modes and checkInput leaves every label unchanged.
        mUserInfo = UserInfoManager.get().getUserInfo();
        if (mUserInfo == null || !mUserInfo.useOldPwdInput()) {
            cetTradePwd.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        btnPwd.setOnClickListener(this);
        btnCard.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        btnPwd.setSelected(true);
        RegLoginUtil.bindPasswordToggleView(mivPasswordToggle, cetTradePwd);
        RegLoginUtil.bindPasswordToggleView(mivNewPasswordToggle, cetNewPwd);
        RegLoginUtil.bindPasswordToggleView(mivConfirmPasswordToggle, cetConfirm);
        cetTradePwd.addTextChangedListener(textWatcher);
        cetNewPwd.addTextChangedListener(textWatcher);
        cetConfirm.addTextChangedListener(textWatcher);
        // Limits the ID card field to digits and the letter X in either case.
        cetCard.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
        cetCard.addTextChangedListener(textWatcher);
        cetPhone.addTextChangedListener(textWatcher);
        cetSmsCode.addTextChangedListener(textWatcher);
        cetPhone.setHint(getString(R.string.input_bind_phone));
        // Passes this fragment as both owner and Listener, so the view gets the phone number
        // through getPhone.
        getPhoneCodeView.init(this, "TRADER_FIND_PWD", this);
        if (null != getArguments()) {
            int type = getArguments().getInt("type");
            // Types 2 and 3 hide the tab bar so the user cannot switch modes, and show tvFind as
            // the page title instead.
            if (type == 2) {
                ViewUtil.setViewsVisible(View.VISIBLE, tvFind);
                ViewUtil.setViewsVisible(View.GONE, llTab);
                updateTabCard();
            } else if (type == 3) {
                ViewUtil.setViewsVisible(View.VISIBLE, tvFind);
                ViewUtil.setViewsVisible(View.GONE, llTab);
                tvFind.setText("修改交易密码");
                updateEditTabCard();
            } else {
                updateTabPwd();
            }
        } else {
            updateTabPwd();
        }
    }

    /**
     * Each update method sets tab before recomputing the submit state, because checkSubmitEnable
     * branches on tab.
     */
    private void updateTabPwd() {
        tab = TAB_PWD;
        btnSubmit.setText("确定");
        btnPwd.setSelected(true);
        btnCard.setSelected(false);
        viewPwd.setVisibility(View.VISIBLE);
        viewCard.setVisibility(View.GONE);
        btnSubmit.setEnabled(checkSubmitEnable());
    }

    /**
     * The card row is shown only for ID-card-verified users. viewCard is made visible before
     * checkSubmitEnable runs because the check uses viewRlCard.isShown(), which is false while a
     * parent is hidden. Reversing the order would make the card optional on entry.
     */
    private void updateTabCard() {
        tab = TAB_CARD;
        btnSubmit.setText("下一步");
        btnPwd.setSelected(false);
        btnCard.setSelected(true);
        viewCard.setVisibility(View.VISIBLE);
        viewPwd.setVisibility(View.GONE);
        if (UserInfoManager.get().isIdCardVerify()) {
            viewRlCard.setVisibility(View.VISIBLE);
        } else {
            viewRlCard.setVisibility(View.GONE);
        }
        btnSubmit.setEnabled(checkSubmitEnable());
    }

    /**
     * Highlights the card tab button but shows the password panel. Because tab is TAB_CHANGE,
     * validation and submit follow the password path.
     */
    private void updateEditTabCard() {
        tab = TAB_CHANGE;
        btnSubmit.setText("确定");
        btnPwd.setSelected(false);
        btnCard.setSelected(true);
        viewCard.setVisibility(View.GONE);
        viewPwd.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(checkSubmitEnable());
    }

    @Override
    public String getPhone() {
        return cetPhone.getNonFormatText();
    }

    /**
     * Cancels any running timer first so two countdowns never update tvSecond at once. The timer
     * runs 60 seconds with one-second ticks.
     */
    private void startCountDown(boolean showGetPhone) {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        hasShowNoPhoneTips = false;
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                tvSecond.setEnabled(false);
                tvSecond.setText(StringUtil.getString(R.string.count_down_second, second));

                // Reveals the phone-code view once, after about 15 seconds. The first tick with
                // about 59999 ms left shows 59, and the tick with 45000 ms left gives 45, which
                // passes. Setting the flag also makes checkGetCodeEnable return false from then
                // on.
                if (showGetPhone && second <= 45 && !hasShowNoPhoneTips) {
                    getPhoneCodeView.setVisibility(View.VISIBLE);
                    hasShowNoPhoneTips = true;
                }
            }

            @Override
            public void onFinish() {
                // Re-enables the resend control, hides and resets the phone-code view, and clears
                // the flag and the timer so a new request can start cleanly.
                tvSecond.setEnabled(true);
                tvSecond.setTextColor(UIHelper.getColor(R.color.fund_blue));
                tvSecond.setText("重新获取");
                getPhoneCodeView.setVisibility(View.INVISIBLE);
                getPhoneCodeView.setStateNormal();
                hasShowNoPhoneTips = false;
                timer = null;
            }
        }.start();
    }

    /**
     * Sends the unformatted phone number. If the fragment is detached or the response is null, no
     * toast appears and no countdown starts. The phone-code view is offered only when DATA is
     * missing or reports itself validated.
     */
    private void getSmsCode() {
        String phone = cetPhone.getNonFormatText();
        Request<OldSmsCodeInfo> request = RequestManager.get().getFindTradePwdCode(phone, new SimpleResponseListenerProxy<OldSmsCodeInfo>() {
            @Override
            public void onSuccess(OldSmsCodeInfo response) {
                if (isFragmentDetach() || response == null) {
                    return;
                }
                UIHelper.toast(response.MSG);
                startCountDown(response.DATA == null || response.DATA.isValidated());
            }
        });
        addRequest(request, true);
    }

    /**
     * Attached to six fields, so every edit re-runs label validation, the submit check and the
     * get-code check in that order.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
            btnSubmit.setEnabled(checkSubmitEnable());
            boolean enable = PYTradePwdEditFragment.this.checkGetCodeEnable();
            tvSecond.setEnabled(enable);
        }
    };

    /**
     * In card mode the card field counts only while its row is shown, matching what verifyInfo
     * sends. In the password modes, the old password uses the user-dependent rule and both new
     * fields must pass isLengthEnough with 6.
     */
    private boolean checkSubmitEnable() {
        if (tab == TAB_CARD) {
            return cetPhone.isLengthEnough() &&
                    cetSmsCode.isLengthEnough() &&
                    (!viewRlCard.isShown() || cetCard.isLengthEnough());
        } else {
            return tradePwdLengthEnough() &&
                    cetNewPwd.isLengthEnough(6) &&
                    cetConfirm.isLengthEnough(6);
        }
    }

    /**
     * Users with the old input style are checked with 16, and others with 6 on a numeric password
     * field. Without user info the result is always false.
     */
    private boolean tradePwdLengthEnough() {
        if (null != mUserInfo) {
            if (mUserInfo.useOldPwdInput()) {
                return cetTradePwd.isLengthEnough(16);
            } else {
                return cetTradePwd.isLengthEnough(6);
            }
        } else {
            return false;
        }
    }

    /**
     * A label turns red with a hint only when its field is non-empty and fails the length check.
     * Clearing the field restores the normal label. In card mode only the card and phone fields
     * get labels, and the SMS code field has none.
     */
    private void checkInput() {
        if (mUserInfo == null) {
            return;
        }
        if (1 == tab || tab == TAB_CHANGE) {
            String pwdHint = mUserInfo.useOldPwdInput() ? "密码须6-16位字母加数字或符号组合" : "密码须6位数字";
            if (!tradePwdLengthEnough() && StringUtil.noEmpty(cetTradePwd.getNonFormatText())) {
                mTvOldPwd.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvOldPwd.setText(pwdHint);
            } else {
                mTvOldPwd.setTextColor(getResources().getColor(R.color.color_black1));
                mTvOldPwd.setText("原密码");
            }
            if (!cetNewPwd.isLengthEnough(6) && StringUtil.noEmpty(cetNewPwd.getNonFormatText())) {
                mTvNewPwd.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvNewPwd.setText("密码须6位数字");
            } else {
                mTvNewPwd.setTextColor(getResources().getColor(R.color.color_black1));
                mTvNewPwd.setText("新密码");
            }
            if (!cetConfirm.isLengthEnough(6) && StringUtil.noEmpty(cetConfirm.getNonFormatText())) {
                mTvConfirm.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvConfirm.setText("密码须6位数字");
            } else {
                mTvConfirm.setTextColor(getResources().getColor(R.color.color_black1));
                mTvConfirm.setText("再输入");
            }
        } else {
            if (!cetCard.isLengthEnough() && StringUtil.noEmpty(cetCard.getNonFormatText())) {
                mTvCard.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvCard.setText("身份证号不正确");
            } else {
                mTvCard.setTextColor(getResources().getColor(R.color.color_black1));
                mTvCard.setText("身份证号码");
            }
            if (!cetPhone.isLengthEnough() && StringUtil.noEmpty(cetPhone.getNonFormatText())) {
                mTvCetPhone.setTextColor(getResources().getColor(R.color.colorTextRed));
                mTvCetPhone.setText("手机号不正确");
            } else {
                mTvCetPhone.setTextColor(getResources().getColor(R.color.color_black1));
                mTvCetPhone.setText("手机号码");
            }
        }
    }

    /**
     * Enabled only when the phone has a valid length and the phone-code view has not been revealed
     * in this countdown.
     */
    private boolean checkGetCodeEnable() {
        String phone = cetPhone.getNonFormatText();
        if (PhoneUtil.isPhoneLength(phone) && !hasShowNoPhoneTips) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_pwd_verify;
    }

    @Override
    protected String getPageName() {
        return "修改交易密码";
    }

    @Override
    protected void loadNetData() {
    }

    /**
     * Cancels the countdown so its ticks cannot touch the views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verifycode_countdown:
                getSmsCode();
                break;
            case R.id.btn_submit:
                verifyInfo();
                break;
            case R.id.btn_tab_change:
                if (tab != 1) {
                    updateTabPwd();
                }
                break;
            case R.id.btn_tab_find:
                if (tab != 2) {
                    updateTabCard();
                }
                break;
            case R.id.btn_back:
                back();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared by both submit requests and reads tab when the response arrives. In card mode it
     * hands the entered phone and code to the host for the next step. Otherwise it shows the
     * result, sets the user's PW_FLAG to 2 and reports setup success.
     */
    private OnHttpResultHandler<String> verifyHandler = new OnHttpResultHandler<String>() {
        @Override
        public void onSuccess(String result) {
            if (isFragmentDetach() || listener == null) {
                return;
            }
            if (tab == TAB_CARD) {
                String phone = cetPhone.getNonFormatText();
                String smsCode = cetSmsCode.getNonFormatText();
                listener.onVerifySuccess(phone, smsCode);
            } else {
                UIHelper.toast(result);
                if (null != mUserInfo) {
                    mUserInfo.setPW_FLAG(2);
                }
                listener.onSetupSuccess();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (isFragmentDetach()) {
                return;
            }
            onHttpError(errorCode, errorMsg);
            // After an error the phone-code view is hidden, and a running countdown keeps get-code
            // disabled.
            hidePhoneCodeView();
        }

        @Override
        public void onFinish() {
            dismissLoadingDlg();
        }
    };

    /**
     * Shown when the new and confirm passwords differ. Its positive button clears both fields and
     * returns focus to the new password.
     */
    private void checkPwdDialog() {
        PYAlertDialog dialog = PYAlertDialog.create(
                getContext(), "", "两次输入的密码不一致", 16,
                new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        cetNewPwd.setText("");
                        cetConfirm.setText("");
                        cetNewPwd.requestFocus();
                        return true;
                    }
                })
                .setPositiveText(R.string.fund_sales_dialog_button);
        dialog.show();
    }

    /**
     * In the password modes, a mismatch between new and confirm opens the dialog and sends
     * nothing. In card mode the card number is null whenever its row is hidden, so "110...X" is
     * sent only for ID-card-verified users.
     */
    private void verifyInfo() {
        Request<String> request;
        if (tab == TAB_PWD || tab == TAB_CHANGE) {
            if (!TextUtils.equals(cetNewPwd.getNonFormatText(), cetConfirm.getNonFormatText())) {
                checkPwdDialog();
                return;
            }
            String newPwd = cetNewPwd.getNonFormatText();
            String oldPwd = cetTradePwd.getNonFormatText();
            request = RequestManager.get().setTradePwd(oldPwd, newPwd, verifyHandler);
        } else {
            String card = null;
            if (viewRlCard.isShown()) {
                card = cetCard.getNonFormatText();
            }
            String phone = cetPhone.getNonFormatText();
            String smsCode = cetSmsCode.getNonFormatText();
            request = RequestManager.get().checkTradePwdCode(phone, card, smsCode, verifyHandler);
        }
        addRequest(request, true);
    }

    /**
     * Hides the phone-code view only when it is currently visible.
     */
    private void hidePhoneCodeView() {
        if (getPhoneCodeView.getVisibility() == View.VISIBLE) {
            getPhoneCodeView.setVisibility(View.INVISIBLE);
        }
        // While a countdown runs, setting the flag keeps the get-code button disabled until the next
        // countdown resets it, after a verify error.
        if (null != timer) {
            hasShowNoPhoneTips = true;
        }
    }

    /**
     * Implemented by the host activity. onVerifySuccess receives the phone and SMS code that
     * passed the check, and onSetupSuccess follows a successful password set.
     */
    public interface PYTradePwdVerifyFragmentListener {

        /**
         * 实名验证成功
         */
        void onVerifySuccess(String phone, String smsCode);

        /**
         * 重置密码成功
         */
        void onSetupSuccess();
    }
}
