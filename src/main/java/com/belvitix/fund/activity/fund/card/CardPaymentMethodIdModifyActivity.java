/*
 * Lets the user confirm a card's payment method with an SMS code. A click on the countdown label
 * asks the server to send a code for the card's payment method id, and a click on the confirm
 * button sends that id together with the typed code. The card comes from a PaymentMethodIdOption
 * read in onInitView, and the screen closes if the option or its card is missing. hasGetSign,
 * together with the phone and code checks, decides whether confirm is enabled. startCountDown,
 * stopCountDown and onDestroy share the timer field, so at most one countdown drives the label.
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
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class CardPaymentMethodIdModifyActivity extends BaseActivity {
    @BindView(R.id.ed_phone)
    TextInputLayout edPhone;
    @BindView(R.id.ed_sms_code)
    TextInputLayout edSmsCode;
    @BindView(R.id.tv_verifycode_countdown)
    PYTextView mTvGetSms;
    @BindView(R.id.btn_confirm)
    PYButton mBtnConfirm;
    private PYEditText mEdPhone;
    private PYEditText mEdCode;
    private CountDownTimer timer;
    /**
     * Set to true in startCountDown after a code request succeeds and never cleared here, so the
     * flag stays true for the life of the screen.
     */
    private boolean hasGetSign;
    private PaymentMethodIdOption mPaymentMethodIdOption;
    private MyCard card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paymentmethodid_modify;
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    protected void onInitView(View current) {
        // The option and its card are taken first; the checks below close the screen when either
        // one is absent, instead of showing an empty form.
        mPaymentMethodIdOption = getActivityOption(PaymentMethodIdOption.class);
        card = mPaymentMethodIdOption.getMyCard();
        mEdPhone = (PYEditText) edPhone.getEditText();
        mEdCode = (PYEditText) edSmsCode.getEditText();
        // Both edit texts come from the TextInputLayouts; without them there is nothing to watch
        // or fill, so setup stops here.
        if (mEdPhone == null || mEdCode == null) {
            return;
        }
        if (mPaymentMethodIdOption == null) {
            finish(null);
            return;
        }
        if (mPaymentMethodIdOption.getMyCard() == null) {
            finish(null);
            return;
        }
        // Any edit in either field runs checkConfirmEnable again, so the button follows the phone
        // length, the code format and hasGetSign.
        ViewUtil.setEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmEnable();
            }
        }, mEdCode, mEdPhone);

        if (card != null) {
            // If the card already has a bound phone, that number is shown read-only, so the phone
            // that passes the check in getSmsCode is the bound one.
            if (!TextUtil.isEmptyWithNull(card.getBindPhone())) {
                mEdPhone.setEnabled(false);
                mEdPhone.setText(card.getBindPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before the views go away so no later tick writes to the label.
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Cancels and drops any running timer, then puts the label back in its enabled initial state
     * in blue; it runs before each new countdown, after a failed request and on destroy.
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

    @OnClick(R.id.tv_verifycode_countdown)
    void getSmsCode() {
        // This only checks that a phone is present; the request below sends the card's payment
        // method id, not the typed phone.
        if (TextUtil.isEmptyWithNull(mEdPhone.getNonFormatText())) {
            mEdPhone.setHint("请输入手机号码");
            UIHelper.toast("请输入手机号码");
            return;
        }
        // The label shows a loading text while the request is in flight.
        mTvGetSms.setLoadingText("...");
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .prepareBindCapitalMode(card.getPaymentMethodId())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(this, true, true) {
                    @Override
                    public void onNext(ObjectData dataResultData) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // A null body leaves the loading text on the label and starts no
                        // countdown.
                        if (dataResultData == null) {
                            return;
                        }
                        // The server's message is shown even on success, then the 60 second
                        // countdown starts and the keyboard opens on the code field.
                        UIHelper.toast(dataResultData.getErrorMessage());
                        startCountDown();
                        KeyBoardUtil.open(mEdCode);
                    }

                    @Override
                    public void onFailure(ApiException e, int errCode, String errMsg) {
                        super.onFailure(e, errCode, errMsg);
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Resets the label so the user can request a code again.
                        stopCountDown();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        // The card is read from the option again, not from the card field; its payment method id
        // and the unformatted code text go to the server.
        MyCard myCard = getActivityOption(CardPaymentMethodIdModifyActivity.PaymentMethodIdOption.class).getMyCard();
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .confirmBindCapitalMode(myCard.getPaymentMethodId(), mEdCode.getNonFormatText())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(getContext(), false, true) {
                    @Override
                    public void onNext(ObjectData dataResultData) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Result code 102 reports the confirmed payment method to the caller
                        // before the screen closes.
                        setResult(102);
                        finish();
                    }

                    @Override
                    public void onFailure(ApiException e, int errCode, String errMsg) {
                        super.onFailure(e, errCode, errMsg);
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The base listener's failure handling runs first; this adds a toast with
                        // the server message.
                        UIHelper.toast(errMsg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void startCountDown() {
        // Cancels any earlier timer first so two countdowns never write to the label at once.
        stopCountDown();
        hasGetSign = true;
        // Counts down 60 000 ms in steps of 1 000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42 300 ms left shows as 42 seconds.
                int any = (int) (millisUntilFinished / 1000);
                mTvGetSms.setClickable(false);
                mTvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, any));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label becomes clickable again with the retry text.
                mTvGetSms.setClickable(true);
                mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mTvGetSms.setText("重新获取");
            }
        };
        timer.start();
    }

    /**
     * Confirm is enabled only when the phone has at least 11 characters, the code passes
     * StringUtil.isPhoneCode and hasGetSign is true. For example, a 10 digit phone keeps the
     * button disabled whatever the code is.
     */
    private void checkConfirmEnable() {
        String phone = mEdPhone.getNonFormatText();
        String smsCode = mEdCode.getNonFormatText();
        boolean phoneEnable = StringUtil.noEmpty(phone) && phone.length() >= 11;
        boolean smsEnable = StringUtil.isPhoneCode(smsCode);
        boolean clickBtnEnable = phoneEnable&&smsEnable&&hasGetSign;
        mBtnConfirm.setEnabled(clickBtnEnable);
    }

    /**
     * A null or empty phone just closes the screen; otherwise it returns RESULT_OK with the phone
     * field's text under the extra "phone".
     */
    private void finish(String phone) {
        if (StringUtil.isEmptyWithNull(phone)) {
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", mEdPhone.getNonFormatText());
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the card this screen works on; setMyCard returns the option so the caller can chain
     * it.
     */
    public static class PaymentMethodIdOption extends BaseActivityOption<CardPaymentMethodIdModifyActivity.PaymentMethodIdOption> {
        MyCard mMyCard;

        MyCard getMyCard() {
            return mMyCard;
        }

        public CardPaymentMethodIdModifyActivity.PaymentMethodIdOption setMyCard(MyCard myCard) {
            this.mMyCard = myCard;
            return this;
        }
    }
}
