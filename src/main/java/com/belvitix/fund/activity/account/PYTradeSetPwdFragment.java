/*
 * Lets the user type a trade password twice, checks both entries and sends the password to the
 * server. One text watcher on both fields updates the two titles and enables submit only while
 * both fields pass a length check of 6. A submit tap compares the entries and, when they match,
 * sends either a plain set request or, if a phone and code were passed in, a change-by-phone
 * request. On success it marks the cached user info, refreshes it through LoginManager and then
 * reports the password to the host through PYTransPwdSettingFragmentListener.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.register.RegLoginUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYTradeSetPwdFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both stay null when the fragment is made by the no-argument newInstance, which makes
     * setTransPwd send the plain set request.
     */
    private String phone, code;

    @BindView(R.id.cet_pwd)
    PYEditText cetPwd;
    @BindView(R.id.cet_confirm_pwd)
    PYEditText cetConfirm;
    @BindView(R.id.btn_submit)
    PYButton btnSubmit;
    @BindView(R.id.iv_new_pwd_toggle)
    ImageView mivNewPasswordToggle;
    @BindView(R.id.iv_confirm_pwd_toggle)
    ImageView mivConfirmPasswordToggle;
    @BindView(R.id.tv_pwd_title)
    TextView mTvPwdTitle;
    @BindView(R.id.tv_confirm_title)
    TextView mTvConfirmTitle;
    /**
     * Set in onAttach only when the host activity implements the interface and cleared in
     * onDetach, so it can be null when a request completes; then nobody is told the password was
     * set.
     */
    private PYTransPwdSettingFragmentListener listener;

    public static PYTradeSetPwdFragment newInstance() {
        return new PYTradeSetPwdFragment();
    }

    /**
     * Fills the arguments that onAttach copies into phone and code; a non-empty phone makes
     * setTransPwd send the change-by-phone request.
     */
    public static PYTradeSetPwdFragment newInstance(String phone,String code) {
        PYTradeSetPwdFragment fragment = new PYTradeSetPwdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getLifecycleActivity();
        if (activity instanceof PYTransPwdSettingFragmentListener) {
            this.listener = (PYTransPwdSettingFragmentListener) activity;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
            code = bundle.getString("code");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trans_pwd_setting;
    }

    @Override
    protected void initViews() {
        btnSubmit.setOnClickListener(this);
        RegLoginUtil.bindPasswordToggleView(mivNewPasswordToggle, cetPwd);
        RegLoginUtil.bindPasswordToggleView(mivConfirmPasswordToggle, cetConfirm);
        // One watcher serves both fields, so each edit in either field re-evaluates both titles
        // and the submit button.
        cetPwd.addTextChangedListener(textWatcher);
        cetConfirm.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean input = listenPwdInput();
            // checkSubmitEnable repeats the length test already inside listenPwdInput, so the
            // button is enabled exactly when listenPwdInput returns true.
            btnSubmit.setEnabled(input && checkSubmitEnable());
        }
    };

    private boolean checkSubmitEnable() {
        return cetPwd.isLengthEnough(6) &&
                cetConfirm.isLengthEnough(6);
    }

    /**
     * Returns true only when both fields pass the length check of 6, and updates the titles on the
     * way. A field that is too short but not empty gets a red warning title, and an empty field or
     * one that is long enough gets its black default. For example, "123" in the first field and
     * nothing in the second gives a red first title, a black second title and false. When both
     * fields are empty, both titles are reset and it returns false.
     */
    private boolean listenPwdInput() {
        LogHelper.trace(16, TAG, "监听输入");
        String pwd = cetPwd.getNonFormatText();
        String confirmPwd = cetConfirm.getNonFormatText();
        boolean lengthEnough = cetPwd.isLengthEnough(6) &&
                cetConfirm.isLengthEnough(6);
        if (lengthEnough) {
            resetTips();
        } else {
            if (!cetPwd.isLengthEnough(6)
                    && StringUtil.noEmpty(pwd)) {
                mTvPwdTitle.setTextColor(UIHelper.getColor(R.color.colorTextRed));
                mTvPwdTitle.setText("密码须6位数字");
            } else {
                mTvPwdTitle.setTextColor(Color.BLACK);
                mTvPwdTitle.setText("新密码");
            }
            if (!cetConfirm.isLengthEnough(6)
                    && StringUtil.noEmpty(confirmPwd)) {
                mTvConfirmTitle.setTextColor(UIHelper.getColor(R.color.colorTextRed));
                mTvConfirmTitle.setText("密码须6位数字");
            } else {
                mTvConfirmTitle.setTextColor(Color.BLACK);
                mTvConfirmTitle.setText("再输入");
            }
        }
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(confirmPwd)) {
            resetTips();
            return false;
        }
        return lengthEnough;
    }

    private void resetTips() {
        mTvPwdTitle.setTextColor(Color.BLACK);
        mTvPwdTitle.setText("新密码");
        mTvConfirmTitle.setTextColor(Color.BLACK);
        mTvConfirmTitle.setText("再输入");
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected String getPageName() {
        return "设置交易密码";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.submitHandler = null;
    }

    @Override
    @OnClick({R.id.btn_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            checkPwd();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkPwd() {
        // Entries are compared by their unformatted text. On a mismatch, a dialog's positive
        // button empties both fields and puts focus back on the first, so the user starts over. A
        // match goes straight to the request.
        if (!TextUtils.equals(cetPwd.getNonFormatText(),
                cetConfirm.getNonFormatText())) {
            PYAlertDialog
                    .create(getContext(),
                            "",
                            "两次输入的密码不一致",
                            Gravity.CENTER_VERTICAL,
                            new SimpleDialogButtonClickListener() {
                                @Override
                                public boolean onPositiveClicked() {
                                    cetPwd.setText("");
                                    cetConfirm.setText("");
                                    cetPwd.requestFocus();
                                    return true;
                                }
                            })
                    .setPositiveText(R.string.fund_sales_dialog_button)
                    .show();
        } else {
            setTransPwd();
        }
    }

    private void setTransPwd() {
        // The password sent is the confirm field's text, which checkPwd has just matched against
        // the first field; TextUtils.isEmpty treats a null or empty phone alike, and both choose
        // setTradePwd.
        addRequest(TextUtils.isEmpty(phone)?
                RequestManager.get().setTradePwd(cetConfirm.getNonFormatText(), submitHandler)
                :RequestManager.get().changeTradePwdByPhone(cetConfirm.getNonFormatText(),phone,code,submitHandler),
                true);
    }

    private OnHttpResultHandler<String> submitHandler = new OnHttpResultHandler<String>() {

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String message) {
            // The request can finish after the fragment has left its activity, so both callbacks
            // return early instead of touching views or resources.
            if (isFragmentDetach()) return;
            UIHelper.toast(getString(R.string.setup_trade_pwd_success));
            UserInfo userInfo = UserInfoManager.get().getUserInfo();
            // The PW_FLAG change applies only when user info is cached; with none cached the step
            // is skipped and the refresh below still runs.
            if (userInfo != null)
                userInfo.setPW_FLAG(2);
            LoginManager.INSTANCE.updateUserInfo(PYTradeSetPwdFragment.this, new Observer<UserInfo>() {
                @Override
                public void onChanged(UserInfo userInfo) {
                    // The listener is called only once the refresh delivers a non-null user; it
                    // receives the first field's text, which checkPwd matched against the confirm
                    // field.
                    if (userInfo == null) return;
                    if (listener != null)
                        listener.onSetComplete(cetPwd.getNonFormatText());
                }
            });
        }

        @Override
        public void onError(int errCode, String error) {
            if (isFragmentDetach()) return;
            onHttpError(errCode, error);
            dismissLoadingDlg();
        }
    };

    /**
     * Implemented by the host activity to receive the password once it has been set and the user
     * info refreshed.
     */
    public interface PYTransPwdSettingFragmentListener {
        void onSetComplete(String pwd);
    }
}
