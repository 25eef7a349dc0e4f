/*
 * Screen that links a bank card to a group service by phone number and SMS code, starting from a
 * MyCard passed in the launch option. Without that card it finishes at once. Tapping the countdown
 * label checks the phone, requests a code and starts a 60-second retry countdown. Confirm is
 * enabled only once phone and code look valid and a code has been requested. A successful bind
 * returns result code 103.
 */
package com.belvitix.fund.activity.fund.card;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class CardOpenGroupServiceActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    TextInputLayout edPhone;
    @BindView(R.id.ed_sms_code)
    TextInputLayout edSmsCode;
    @BindView(R.id.tv_verifycode_countdown)
    PYTextView mTvGetSms;
    @BindView(R.id.btn_confirm)
    PYButton mBtnConfirm;

    /**
     * Card from the launch option; supplies the card number, payment type and bank relation id to
     * both requests.
     */
    private MyCard card;
    private PYEditText mEdPhone;
    private PYEditText mEdCode;
    private CountDownTimer timer;
    /**
     * Set when a code request succeeds and never cleared, so it gates confirm for the rest of the
     * screen's life.
     */
    private boolean hasGetSign;

    @Override
    protected void onInitView(View contentView) {
        mEdPhone = (PYEditText) edPhone.getEditText();
        mEdCode = (PYEditText) edSmsCode.getEditText();
        // Finishing with a null message takes the plain finish path, so the caller gets no result.
        if (getActivityOption(CardOpenGroupServiceOption.class) == null) {
            finish(null);
            return;
        }
        if (getActivityOption(CardOpenGroupServiceOption.class).getMyCard() == null) {
            finish(null);
            return;
        }
        card = getActivityOption(CardOpenGroupServiceOption.class).getMyCard();
        if (card != null && !TextUtil.isEmptyWithNull(card.getPhone())) {
            mEdPhone.setText(card.getPhone());
        }
        // Any edit to either field re-evaluates whether confirm is enabled.
        ViewUtil.setEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmEnable();
            }
        }, mEdCode, mEdPhone);
    }

    /**
     * Cancelling the timer here stops ticks from updating the label after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Cancels any running countdown and restores the label to its idle state; runs before each new
     * countdown and on every failed code request.
     */
    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mTvGetSms.setEnabled(true);
        mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        mTvGetSms.setText("获取验证码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_open_group_service;
    }

    @Override
    public void onHandleIntent(Intent getReIntent) {
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @OnClick(R.id.tv_verifycode_countdown)
    void getSmsCode() {
        if (card == null) {
            return;
        }
        // Checks use the unformatted phone text. On failure the hint and a toast carry the same
        // message and no request is sent.
        if (TextUtil.isEmptyWithNull(mEdPhone.getNonFormatText())) {
            mEdPhone.setHint("请输入手机号码");
            UIHelper.toast( "请输入手机号码");
            return;
        }
        if (!PhoneUtil.isPhoneNumber(mEdPhone.getNonFormatText())) {
            mEdPhone.setHint("手机号不正确");
            UIHelper.toast("手机号不正确");
            return;
        }
        // Loading marker on the label while the request runs; every outcome below either starts
        // the countdown or resets the label.
        mTvGetSms.setLoadingText("...");
        RetrofitClient.getRestful().create(YMFundGroupApis.class).getYMSmsCode(card.getBANK_CARD_NO(), mEdPhone.getNonFormatText(), card.getPAYMENT_TYPE())
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData>(getContext(), true, true) {
                    // On success the server's message is shown, the countdown begins and the
                    // keyboard opens on the code field.
                    @Override
                    public void onNext(ObjectData data) {
                        UIHelper.toast(data.getErrorMessage());
                        startCountDown();
                        KeyBoardUtil.open(mEdCode);
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        UIHelper.toast( message);
                        stopCountDown();
                    }
                }.setOnFailPageListener(new OnResponseListener.OnFailPageListener() {
                    // Other and page-level failures also reset the label so the user can ask
                    // again.
                    @Override
                    public void onFailOther(int code, String message, String result) {
                        stopCountDown();
                    }

                    @Override
                    public void onFailPage(int code, String message, String result) {
                        stopCountDown();
                    }
                }));
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        RetrofitClient.getRestful().create(YMFundGroupApis.class).bindYMAccount(card.getPAYMENT_TYPE(),
                card.getBANK_CARD_NO(), mEdPhone.getNonFormatText(), mEdCode.getNonFormatText(), String.valueOf(card.getThirdBankrelId()))
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(getContext(), false, true) {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        // Error code 1 counts as success and returns result code 103. Any other
                        // code keeps the screen open and shows the server's message.
                        if (data.getErrorCode() == 1) {
                            setResult(103);
                            finish();
                        } else {
                            UIHelper.toast(data.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        // A null or empty failure message falls back to the generic API error
                        // string.
                        UIHelper.toast( !TextUtil.isNotEmptyWithNull(message) ? getResources().getString(R.string.api_error_msg) : message);
                    }
                }.setOnFailPageListener(new OnResponseListener.OnFailPageListener() {
                }));
    }

    /**
     * Restarts the countdown from scratch and marks that a code was requested. It ticks every
     * second for 60 seconds; with 42,300 ms left the label reads 42 seconds, since integer
     * division truncates. The label stays unclickable until onFinish.
     */
    private void startCountDown() {
        stopCountDown();
        hasGetSign = true;
        timer = new CountDownTimer(60 * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                int seconds = (int) (l / 1000);
                mTvGetSms.setClickable(false);
                mTvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, seconds));
            }

            @Override
            public void onFinish() {
                mTvGetSms.setClickable(true);
                mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mTvGetSms.setText("重新获取");
            }
        }.start();
    }

    /**
     * Confirm is enabled only when the phone is non-empty and at least 11 characters, the code
     * passes isPhoneCode and a code was requested. A 10-digit phone keeps it disabled whatever the
     * code is.
     */
    private void checkConfirmEnable() {
        String phone = mEdPhone.getNonFormatText();
        String code = mEdCode.getNonFormatText();
        boolean enable = StringUtil.noEmpty(phone) && phone.length() >= 11 &&
                StringUtil.isPhoneCode(code) && hasGetSign;
        ViewUtil.setViewsEnableAndClickable(enable, enable, mBtnConfirm);
    }

    /**
     * An empty or null msg finishes with no result; otherwise the screen returns RESULT_OK with
     * the entered phone under the "phone" extra.
     */
    private void finish(String msg) {
        if (StringUtil.isEmptyWithNull(msg)) {
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", mEdPhone.getNonFormatText());
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Launch option carrying the card; onInitView reads it and quits without it, and setMyCard
     * returns the option for chaining.
     */
    public static class CardOpenGroupServiceOption extends BaseActivityOption<CardOpenGroupServiceOption> {

        MyCard mMyCard;

        MyCard getMyCard() {
            return mMyCard;
        }

        public CardOpenGroupServiceOption setMyCard(MyCard myCard) {
            this.mMyCard = myCard;
            return this;
        }
    }
}
