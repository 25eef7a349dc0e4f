/*
 * Form for binding a new phone number, confirmed with an SMS code and the trade password passed in
 * through the arguments. Tapping the countdown text requests a code for the entered number. A
 * reply starts a 60 second countdown that reveals GetPhoneCodeView once 45 seconds or fewer
 * remain, unless the reply marks the request as not validated. Submit stays disabled until both
 * fields hold text, then sends phone, code and trade password. Success refreshes user info and
 * notifies the host activity if it implements the listener; failure hides GetPhoneCodeView.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYNewPhoneSettingFragment extends BaseFragment implements View.OnClickListener, GetPhoneCodeView.Listener {

    @BindView(R.id.ed_phone)
    TextInputLayout edPhone;
    @BindView(R.id.ed_sms_code)
    TextInputLayout edSmsCode;
    @BindView(R.id.tv_verifycode_countdown)
    TextView mTvVerifycodeCountdown;
    @BindView(R.id.get_phone_code)
    GetPhoneCodeView getPhoneCodeView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * At most one countdown runs at a time, because startCountDown and onDestroy cancel the
     * previous timer.
     */
    private CountDownTimer timer;
    private String tradePwd;
    private PYNewPhoneSettingFragmentListener listener;

    /**
     * Limits the GetPhoneCodeView reveal to once per countdown. It is reset when a countdown
     * starts or ends, and hidePhoneCodeView sets it to block a later reveal.
     */
    private boolean hasShowNoPhoneTips;

    /**
     * The trade password travels in the arguments, and onAttach reads it from there.
     */
    public static PYNewPhoneSettingFragment newInstance(String tradePwd) {
        PYNewPhoneSettingFragment frg = new PYNewPhoneSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tradePwd", tradePwd);
        frg.setArguments(bundle);
        return frg;
    }

    public interface PYNewPhoneSettingFragmentListener {
        void onSubmitSuccess();
    }

    /**
     * Gives GetPhoneCodeView the current phone text through its Listener contract.
     */
    @Override
    public String getPhone() {
        return String.valueOf(edPhone.getEditText().getText());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements it. Otherwise a successful submit has
        // no callback.
        if (getLifecycleActivity() instanceof PYNewPhoneSettingFragmentListener) {
            listener = (PYNewPhoneSettingFragmentListener) getLifecycleActivity();
        }
        if (getArguments() != null) {
            tradePwd = getArguments().getString("tradePwd");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_phone_setting;
    }

    @Override
    protected String getPageName() {
        return "设置绑定手机";
    }

    @Override
    protected void initViews() {
        // One watcher serves both fields, so editing either one re-checks whether submit is
        // enabled.
        edPhone.getEditText().addTextChangedListener(textWatcher);
        edSmsCode.getEditText().addTextChangedListener(textWatcher);
        edPhone.setHint(getString(R.string.input_bind_phone));
        getPhoneCodeView.init(this, "REGISTER_PCK_ID", this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void loadNetData() {

    }

    @OnClick(R.id.tv_verifycode_countdown)
    void fetchSmsCode() {
        // Only empty input is rejected here. The number's format is not checked before the
        // request.
        if (TextUtils.isEmpty(String.valueOf(edPhone.getEditText().getText()))) {
            UIHelper.toast(R.string.input_bind_phone);
            return;
        }
        getSmsCode();
    }

    private void startCountDown(boolean validation) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hasShowNoPhoneTips = false;
        // Runs 60000 ms in 1000 ms ticks. For example, a remaining time of 45 900 ms gives expire
        // 45, the first tick that passes the <=45 test, about 15 seconds in.
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int expire = (int) (millisUntilFinished / 1000);
                mTvVerifycodeCountdown.setClickable(false);
                mTvVerifycodeCountdown.setText(StringUtil.getString(R.string.count_down_second, expire));
                // When validation is false the view is never revealed, and the flag keeps the
                // reveal to a single time.
                if (validation && expire <= 45 && getPhoneCodeView != null && !hasShowNoPhoneTips) {
                    getPhoneCodeView.setVisibility(View.VISIBLE);
                    hasShowNoPhoneTips = true;
                }
            }

            @Override
            public void onFinish() {
                mTvVerifycodeCountdown.setClickable(true);
                mTvVerifycodeCountdown.setText(R.string.get_sms_code);
                // Ending the countdown makes the text clickable again, hides GetPhoneCodeView and
                // resets it for the next request.
                ViewUtil.setViewsVisible(View.GONE, getPhoneCodeView);
                getPhoneCodeView.setStateNormal();
                hasShowNoPhoneTips = false;
            }
        };
        timer.start();
    }

    private void getSmsCode() {
        String phone = String.valueOf(edPhone.getEditText().getText());
        addRequest(RequestManager.get().getNewSmsCode(phone, new SimpleResponseListenerProxy<OldSmsCodeInfo>() {
            @Override
            public void onSuccess(OldSmsCodeInfo response) {
                // A detached fragment and a null reply both show the generic failure toast.
                if (!isFragmentDetach() && response != null) {
                    UIHelper.toast(response.MSG);
                    // A missing DATA counts as validated, so the reveal still happens.
                    startCountDown(response.DATA == null || response.DATA.isValidated());
                } else {
                    UIHelper.toast(R.string.request_fail_with_null);
                }
            }
        }), true);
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
            btnSubmit.setEnabled(checkSubmitEnable());
        }
    };


    /**
     * Both fields must be non-empty. Their content is not validated here.
     */
    private boolean checkSubmitEnable() {
        return !(TextUtils.isEmpty(edPhone.getEditText().getText())
                || TextUtils.isEmpty(edSmsCode.getEditText().getText()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from updating views after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View v) {
        // Only the submit button triggers verification, but every click is still reported to
        // SensorsData tracking.
        if (v.getId() == R.id.btn_submit) {
            verifyInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void verifyInfo() {
        String phone = String.valueOf(edPhone.getEditText().getText());
        String smsCode = String.valueOf(edSmsCode.getEditText().getText());

        addRequest(RequestManager.get().changePhone(phone, smsCode, tradePwd, new SimpleResponseListenerProxy<String>() {

            @Override
            public void onSuccess(String message) {
                // A detached fragment skips the toast, the user refresh and the callback.
                if (isFragmentDetach()) {
                    return;
                }

                UIHelper.toast(message);
                LoginManager.INSTANCE.updateUserInfo(true);
                if (listener != null) {
                    listener.onSubmitSuccess();
                }
            }

            @Override
            public void onError(int errno, String msg) {
                super.onError(errno, msg);
                // On failure GetPhoneCodeView is hidden and the flag is set, so the running
                // countdown does not show it again.
                hidePhoneCodeView();
            }

        }), true);
    }

    private void hidePhoneCodeView() {
        // INVISIBLE, unlike GONE in onFinish, keeps the view's layout space.
        if(getPhoneCodeView.getVisibility() == View.VISIBLE){
            getPhoneCodeView.setVisibility(View.INVISIBLE);
        }
        hasShowNoPhoneTips = true;
    }
}
