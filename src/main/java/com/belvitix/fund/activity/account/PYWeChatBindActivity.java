/*
 * Screen that links a WeChat login to a phone number. A single text watcher on the phone, captcha
 * and SMS fields keeps the phone label and the submit button up to date. Opening the screen loads
 * a captcha image. Asking for an SMS code sends the phone and captcha: success starts a 60-second
 * resend countdown, and failure reloads the captcha. Submitting sends the phone, SMS code and
 * captcha, and the reply either completes the login, opens registration with the entered values,
 * or shows a message. While alive, the screen listens on the event bus and closes when a
 * WeChat-login-succeeded event arrives.
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.SmsCodeInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatBindBean;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

import org.greenrobot.eventbus.Subscribe;

public class PYWeChatBindActivity extends BaseActivity {
    @BindView(R.id.ed_username)
    TextInputLayout mEdUsername;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ed_verification_code)
    TextInputLayout mEdVerificationCode;
    @BindView(R.id.iv_verification_code)
    ImageView mIvVerificationCode;
    @BindView(R.id.layout_verify_code)
    RelativeLayout mLayoutVerifyCode;
    @BindView(R.id.ed_sms_code)
    TextInputLayout mEdSmsCode;
    @BindView(R.id.tv_get_sms)
    PYTextView mTvGetSms;
    @BindView(R.id.btn_login)
    PYButton mBtnLogin;

    /**
     * One instance is shared by all three fields, so an edit in any of them re-runs both the label
     * check and the button check.
     */
    private TextWatcher mTextWatcher;

    private PYEditText mPhoneEt;
    private PYEditText mCodeEt;
    private PYEditText mSmsCodeEt;

    /**
     * Kept in a field so that a restart of the countdown and onDestroy can cancel the running
     * timer.
     */
    private CountDownTimer timer;

    private boolean hasGetSmsCode;

    private LoginOption mLoginOption;

    @Override
    public void onHandleIntent(Intent intent) {
        // This may stay null; submitBind creates an option object when it needs one for the
        // registration path.
        mLoginOption = getActivityOption(LoginOption.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_we_chat;
    }

    @Override
    protected void onInitView(View rootView) {
        initEt();
    }

    private void initEt(){
        mTextWatcher = new PYTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
                checkSubmitEnable();
            }

        };

        // The casts assume each TextInputLayout wraps a PYEditText; any other EditText type throws
        // ClassCastException here.
        mPhoneEt = (PYEditText) mEdUsername.getEditText();
        mCodeEt = (PYEditText) mEdVerificationCode.getEditText();
        mSmsCodeEt = (PYEditText) mEdSmsCode.getEditText();
        mPhoneEt.addTextChangedListener(mTextWatcher);
        mCodeEt.addTextChangedListener(mTextWatcher);
        mSmsCodeEt.addTextChangedListener(mTextWatcher);

        // This must run after mCodeEt is assigned, because getVerificationCode clears that field
        // before loading the first captcha image.
        getVerificationCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorsTracker.registerStep1("APP微信一键注册流程");
        // This is paired with the unregister in onDestroy, so login-success events are received
        // only while the activity exists.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Cancelling stops pending ticks from writing to the resend view after the screen is gone.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

    @Subscribe
    public void onWeChatLoginSucceedEvent(WeChatLoginSucceedEvent event){
        // The guard skips a second finish() when the activity is already closing.
        if (!isFinishing()){
            finish();
        }
    }

    @OnClick({R.id.iv_verification_code, R.id.tv_get_sms, R.id.btn_login})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_verification_code:
                getVerificationCode();
                break;
            case R.id.tv_get_sms:
                getSmsCode();
                break;
            case R.id.btn_login:
                submitBind();
                break;
            default:
                break;
        }
    }

    // 获取图形验证码
    private void getVerificationCode() {
        // The captcha field is cleared whenever a new image is requested, because the old answer
        // belongs to the previous image.
        mCodeEt.clearText();
        ImageLoaderManager.INSTANCE.loadImage(mIvVerificationCode,
                HttpUrlUtil.checkCodeImgDo(), R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
    }

    private void submitBind(){
        // These values are captured before the request, so the callback forwards exactly what was
        // submitted even if the user edits the fields meanwhile.
        String phone = mPhoneEt.getNonFormatText();
        String vCode = mCodeEt.getNonFormatText();
        String sCode = mSmsCodeEt.getNonFormatText();

        RetrofitClient.getRestful().create(LoginApis.class).weChatBind(phone, sCode, vCode, "1")
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<WeChatBindBean>(this, false, true) {
                    @Override
                    public void onNext(WeChatBindBean data) {
                        // There are three outcomes: login completed, phone not yet registered (go
                        // to registration), or any other reply (show a message). A null body gets
                        // the generic error.
                        if (data != null){
                            if (data.loginSucceed()){
                                SensorsTracker.bindResult("APP微信登录流程", "是","");
                                SensorsTracker.loginResult("微信一键登录","是","");
                                WeiXinUtil.handlerLoginSucceed(PYWeChatBindActivity.this, "", mLoginOption);
                            }else if (data.unregister()){
                                // The intent may not have supplied an option, so one is created
                                // here so the registration screen still receives the phone and
                                // both codes.
                                if (mLoginOption == null){
                                    mLoginOption = new LoginOption();
                                }
                                mLoginOption.checkCode = vCode;
                                mLoginOption.smsCode = sCode;
                                mLoginOption.phone = phone;
                                ActivityLauncher.gotoBindRegisterWeChat(PYWeChatBindActivity.this, mLoginOption);
                            }else {
                                // The server's message is preferred when it is non-empty;
                                // otherwise the generic API error string is shown.
                                UIHelper.toast(TextUtil.isNotEmptyWithNull(data.getMSG()) ?
                                        data.getMSG() :
                                        getResources().getString(R.string.api_error_msg));

                            }
                        }else {
                            UIHelper.toast(getResources().getString(R.string.api_error_msg));
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(message) ?
                                message :
                                getResources().getString(R.string.api_error_msg));
                    }
                });
    }
    /**
     * 检查input 修改对应选项颜色
     */
    private void checkInput(){
        // Only the phone field has a status label. It turns red with an error text until the
        // length check passes, and returns to black with the normal label afterwards.
        if (mPhoneEt.isLengthEnough()){
            mTvPhone.setTextColor(getResources().getColor(R.color.color_black1));
            mTvPhone.setText("手机号码");
        }else {
            mTvPhone.setTextColor(getResources().getColor(R.color.colorTextRed));
            mTvPhone.setText("手机号不正确");
        }
    }

    //检查提交按钮是否可用
    private void checkSubmitEnable() {
        // The button is enabled only when all three fields pass their length checks; if any one
        // fails, it is disabled again.
        if (mPhoneEt.isLengthEnough() &&
                mCodeEt.isLengthEnough() &&
                mSmsCodeEt.isLengthEnough()){
            mBtnLogin.setEnabled(true);
        }else {
            mBtnLogin.setEnabled(false);
        }
    }

    private void getSmsCode() {
        final String phone = mPhoneEt.getNonFormatText();
        String checkCode = mCodeEt.getNonFormatText();

        // If the phone or captcha fails its length check, the method returns silently and no
        // request or message is sent.
        if (!mPhoneEt.isLengthEnough() || !mCodeEt.isLengthEnough()) {
            return;
        }

        RetrofitClient.getRestful().create(LoginApis.class).weChatBindSmsCode(phone, checkCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<SmsCodeInfo>>(this, false, true) {
                    @Override
                    public void onNext(NetworkResultData<SmsCodeInfo> data) {
                        // The reply can arrive after the screen has closed; in that case all UI
                        // work is skipped.
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Success needs a non-null body, a non-null payload and error code 1. Any
                        // other result reloads the captcha, so the user must enter a new one
                        // before retrying.
                        if (data != null && data.getData() != null && 1 == data.getErrorCode()) {
                            SensorsTracker.registerPin("APP微信一键注册流程");
                            hasGetSmsCode = true;
                            UIHelper.toast(data.getErrorMessage());
                            startCountDown();
                        } else {
                            getVerificationCode();
                            UIHelper.toast(getResources().getString(R.string.api_error_msg));
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        getVerificationCode();
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(message) ?
                                message :
                                getResources().getString(R.string.api_error_msg));
                    }
                });
    }

    //开始倒计时
    private void startCountDown() {
        //如果全局变量已经初始化
        if (timer != null) {
            //取消倒数计时
            timer.cancel();
            // The previous timer is dropped first, so two countdowns never write to the same view.
            timer = null;
        }
        // Runs for 60,000 ms with a tick every 1,000 ms. For example, 59,400 ms remaining becomes
        // 59 seconds, because integer division truncates.
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                hasGetSmsCode = true;
                //转换秒
                int leftTimes = (int) (millisUntilFinished / 1000);
                // The resend view stays unclickable for the whole countdown, and onFinish makes it
                // clickable again.
                mTvGetSms.setClickable(false);
                String timeStr = StringUtil.getString(R.string.count_down_second, leftTimes);
                mTvGetSms.setText(timeStr);
            }

            public void onFinish() {  //计时完毕时触发
                mTvGetSms.setClickable(true);
                // When the countdown ends, the text and colour are reset and the flag is cleared,
                // so a new code can be requested.
                mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mTvGetSms.setText("获取验证码");
                hasGetSmsCode = false;
            }
        };
        //调用start()方法倒数计时
        timer.start();
    }

    /**
     * 空实现的文本监听器，子类只需实现afterTextChanged
     */
    abstract class PYTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
