/*
 * Lets the user set a new password once the phone number and SMS code are known. The phone and
 * code come from a ResetPasswordOption passed in by an earlier screen. Both password fields share
 * one text watcher that runs checkFinishEnable on every edit. That method enables the confirm
 * button and toggles the warning text. The button, or the keyboard's Done action while the button
 * is enabled, calls resetPassword, which posts the phone, code and new password to the reset API.
 * When the result holds a message, it closes the forgot-password screen and this one.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * 设置密码页面
 */
public class PYResetPasswordActivity extends BaseActivity {
    @BindView(R.id.ed_password)
    PYEditText mEdPassword;
    @BindView(R.id.tv_pwd_warn)
    TextView mTvPwdWarn;
    @BindView(R.id.ed_confirm_password)
    PYEditText mEdConfirmPassword;
    @BindView(R.id.btn_confirm)
    PYButton mBtnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // A single watcher instance is shared, so an edit in either field checks both fields
        // again.
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkFinishEnable();
            }
        };
        mEdPassword.addTextChangedListener(textWatcherAdapter);
        mEdConfirmPassword.addTextChangedListener(textWatcherAdapter);

        mEdConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done does nothing while the button is disabled, so the keyboard cannot get
                // around the validation in checkFinishEnable.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mBtnConfirm.isEnabled()) {
                        resetPassword();
                    }
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });
    }

    /**
     * Recomputes the button state from both fields on every edit and shows the warning only when
     * the button is disabled.
     */
    private void checkFinishEnable() {
        // Both fields need at least 6 characters. For example, "abc123" with "abc12" fails on
        // length alone.
        boolean enable = mEdPassword.getNonFormatText().length() >= 6 && mEdConfirmPassword.getNonFormatText().length() >= 6;

        // A password that fails StringUtil.checkPwdCorrect shows the format hint in blue and
        // disables the button.
        if (!StringUtil.checkPwdCorrect(mEdPassword.getNonFormatText())) {
            mTvPwdWarn.setText(R.string.warn_password);
            mTvPwdWarn.setTextColor(UIHelper.getColor(R.color.fund_blue));
            enable = false;
        }
        // The mismatch check runs only once something is typed in the confirm field. It runs
        // second, so its red text replaces the format hint when both apply.
        if (StringUtil.noEmpty(mEdConfirmPassword.getNonFormatText()) &&
            !TextUtils.equals(mEdPassword.getNonFormatText(), mEdConfirmPassword.getNonFormatText())) {
            mTvPwdWarn.setTextColor(UIHelper.getColor(R.color.common_warn));
            mTvPwdWarn.setText(R.string.confirm_pwd_no_equal);
            enable = false;
        }
        // When the button is disabled only because a field is shorter than 6 characters, the
        // warning shows whatever text it last had.
        ViewUtil.setViewsVisible(enable ? View.GONE : View.VISIBLE, mTvPwdWarn);
        ViewUtil.setViewsEnableAndClickable(enable, enable, mBtnConfirm);
    }

    @OnClick(R.id.btn_confirm)
    void resetPassword() {
        // Without an option from the calling screen there is no phone number or code to send, so
        // the request is not made.
        if (getActivityOption(ResetPasswordOption.class) == null) {
            UIHelper.toast("无法获取手机号码，请重新再试");
            return;
        }

        ResetPasswordOption option = getActivityOption(ResetPasswordOption.class);
        String phoneNo = option.phone;
        String mSmsCode = option.smsCode;

        String password = mEdPassword.getNonFormatText();

        // The API code is sent with every reset request; its meaning is set by the server.
        String apiCode = "app3000005";
        RetrofitClient.getRestful().create(LoginApis.class)
                .resetPassword(apiCode, phoneNo, mSmsCode, password)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<String>>(getContext(), true, true) {
                    @Override
                    public void onNext(NetworkResultData<String> result) {
                        // A null result gets a generic failure toast, and the screen stays open.
                        if (result == null) {
                            UIHelper.toast(R.string.request_fail_with_null);
                            return;
                        }
                        // A non-empty message is shown and treated as completion. The
                        // forgot-password screen and this screen are both closed. In the else
                        // branch the screen stays open.
                        if (StringUtil.noEmpty(result.getErrorMessage())) {
                            UIHelper.toast(result.getErrorMessage());
                            callCloseEvent(PYForgotPasswordActivity.class);
                            finish();
                        } else {
                            UIHelper.toast(result.getErrorMessage());
                        }
                    }
                });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the phone number and SMS code from the previous screen. Each setter returns the
     * option so calls can be chained.
     */
    public static class ResetPasswordOption extends BaseActivityOption<ResetPasswordOption> {
        String phone;
        String smsCode;

        public ResetPasswordOption setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public ResetPasswordOption setSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }
    }
}
