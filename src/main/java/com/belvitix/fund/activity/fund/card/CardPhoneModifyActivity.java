/*
 * Lets the user change the phone tied to a bank card by SMS. getSmsCode sends the user's real name
 * and ID card, the card number, the typed phone and the card's channel id in a Volley request,
 * then keeps the serial number the server returns. confirm sends the same data plus the typed code
 * and that serial number through Retrofit. On a "T" flag it closes with result 101 and the new
 * phone, and posts a CardRebindEvent. The timer field is shared by the countdown methods and
 * onDestroy.
 */
package com.belvitix.fund.activity.fund.card;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.CardRebindEvent;
import com.belvitix.fund.model.FundSmsResult;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.utils.EventBusUtil;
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

public class CardPhoneModifyActivity extends BaseActivity {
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
     * Serial number from the last successful code request; confirm sends it back with the code,
     * and while it is empty the confirm button stays disabled.
     */
    private String serialNo;
    private boolean hasGetSign;
    private MyCard card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_phone_modify;
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    protected void onInitView(View current) {
        // The card and both edit texts are read first; the checks below then close the screen when
        // the option or its card is missing.
        card = getActivityOption(CardPhoneModifyOption.class).getMyCard();
        mEdPhone = (PYEditText) edPhone.getEditText();
        mEdCode = (PYEditText) edSmsCode.getEditText();
        if (getActivityOption(CardPhoneModifyOption.class) == null) {
            finish(null);
            return;
        }
        if (getActivityOption(CardPhoneModifyOption.class).getMyCard() == null) {
            finish(null);
            return;
        }
        ViewUtil.setEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmEnable();
            }
        }, mEdCode, mEdPhone);

        // The card's current phone is filled in but stays editable, since the new phone is typed
        // here.
        if (card != null) {
            if (!TextUtil.isEmptyWithNull(card.getPhone())) {
                mEdPhone.setText(card.getPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }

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
        // Two checks run before any request: the phone must be present, and it must pass
        // PhoneUtil.isPhoneNumber. Each failure shows its message as both hint and toast.
        if (TextUtil.isEmptyWithNull(mEdPhone.getNonFormatText())) {
            mEdPhone.setHint("请输入手机号码");
            UIHelper.toast("请输入手机号码");
            return;
        }
        if (!PhoneUtil.isPhoneNumber(mEdPhone.getNonFormatText())) {
            mEdPhone.setHint("手机格式不正确");
            UIHelper.toast("手机格式不正确");
            return;
        }
        mTvGetSms.setLoadingText("...");
        // Besides the typed phone, the request takes the real ID card and real name from the
        // logged-in user's info, and the card number and channel id from the card.
        Request<FundSmsResult> request = RequestManager.get().getFundAddCardSMS(true,
                UserInfoManager.get().getUserInfo().getRealIDCard(),
                card.getBANK_CARD_NO(),
                mEdPhone.getNonFormatText(),
                UserInfoManager.get().getUserInfo().getRealName(),
                card.getCHANNEL_ID(),
                new OnHttpResultHandler<FundSmsResult>() {
                    @Override
                    public void onSuccess(FundSmsResult fundSmsResult) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        UIHelper.toast(fundSmsResult.getMSG());
                        // The returned RESULT is kept as serialNo for confirm; each later
                        // successful request replaces it.
                        serialNo = fundSmsResult.getRESULT();
                        startCountDown();
                        KeyBoardUtil.open(mEdCode);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // The error is shown and the label reset so the user can try again.
                        UIHelper.toast(message);
                        stopCountDown();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        // The request runs only once it is added to the shared Volley queue.
        VolleyManager.INSTANCE.addToRequestQueue(request);
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        // This local card hides the field of the same name and is read from the option again.
        MyCard card = getActivityOption(CardPhoneModifyOption.class).getMyCard();
        // The first argument is a fixed string and the last a fixed "0"; the ones between repeat
        // the code request's data plus the typed code and serialNo.
        RetrofitClient.getRestful().create(FundApis.class).signCardPhone("FDSJY108_zfly",
                UserInfoManager.get().getUserInfo().getRealIDCard(),
                card.getBANK_CARD_NO(),
                mEdPhone.getNonFormatText(),
                UserInfoManager.get().getUserInfo().getRealName(),
                mEdCode.getNonFormatText(),
                card.getCHANNEL_ID(),
                serialNo, "0")
                .compose(RxHelper.io_main())
                .subscribe(new OnResponseListener<NetworkResultData>(getContext(), false, true) {
                    @Override
                    public void onNext(NetworkResultData result) {
                        if (!isActivityAlive()) {
                            return;
                        }
                        // Success needs a non-null RETURN whose FLAG equals "T". Any other reply
                        // shows RETURN.MSG, or a fixed failure text when RETURN is null.
                        if (result.RETURN != null && TextUtils.equals(result.RETURN.FLAG, "T")) {
                            // finish only marks the activity to close, so the event below is still
                            // posted, carrying the card number and false.
                            finish(mEdPhone.getNonFormatText());
                            EventBusUtil.post(new CardRebindEvent(card.getBANK_CARD_NO(), false));
                        } else {
                            UIHelper.toast(result.RETURN == null ? "验证失败" : result.RETURN.MSG);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errCode, String errMsg) {
                        super.onFailure(e, errCode, errMsg);
                        // A null or empty errMsg falls back to the api_error_msg string.
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(errMsg) ? errMsg : getResources().getString(R.string.api_error_msg));
                    }
                });
    }

    private void startCountDown() {
        // Any running timer is cancelled first, so a repeated request restarts the countdown from
        // 60 seconds.
        stopCountDown();
        hasGetSign = true;
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 59 800 ms shows as 59.
                int any = (int) (millisUntilFinished / 1000);
                mTvGetSms.setClickable(false);
                mTvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, any));
            }

            @Override
            public void onFinish() {
                mTvGetSms.setClickable(true);
                mTvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                mTvGetSms.setText("重新获取");
            }
        };
        timer.start();
    }

    /**
     * Same phone and code rules as before, plus a non-empty serialNo. For example, an 11 digit
     * phone and a valid code still leave the button disabled until a code request succeeds. Both
     * enabled and clickable are set to the result.
     */
    private void checkConfirmEnable() {
        String phone = mEdPhone.getNonFormatText();
        String smsCode = mEdCode.getNonFormatText();
        boolean phoneEnable = StringUtil.noEmpty(phone) && phone.length() >= 11;
        boolean smsEnable = StringUtil.isPhoneCode(smsCode);
        boolean sign = StringUtil.noEmpty(serialNo);
        boolean clickBtnEnable = phoneEnable&&smsEnable&&sign&&hasGetSign;
        ViewUtil.setViewsEnableAndClickable(clickBtnEnable, clickBtnEnable, mBtnConfirm);
    }

    /**
     * A non-empty phone returns result code 101 with the phone field's text under the extra
     * "phone"; null or empty closes without a result.
     */
    private void finish(String phone) {
        if (StringUtil.isEmptyWithNull(phone)) {
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", mEdPhone.getNonFormatText());
            setResult(101, intent);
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
     * Carries the card whose phone is being changed; setMyCard returns the option so the caller
     * can chain it.
     */
    public static class CardPhoneModifyOption extends BaseActivityOption<CardPhoneModifyOption> {
        MyCard mMyCard;

        MyCard getMyCard() {
            return mMyCard;
        }

        public CardPhoneModifyOption setMyCard(MyCard myCard) {
            this.mMyCard = myCard;
            return this;
        }
    }
}
