/*
 * Runs a bank-card re-verification dialog: an SMS code is requested for the card, then the code is
 * sent back to confirm the rebind. handle checks for a logged-in user and shows the popup for a
 * card, and reset fills in the tip text and masked phone. getSmsCode sends a Volley request whose
 * result supplies serialNo and starts a 60-second resend countdown. confirm sends ID, card number,
 * phone, name, code, channel and serialNo through Retrofit. On success it posts a CardRebindEvent,
 * clears the card's rebind flag and notifies the listener. Every handler reads card, so
 * showPopupWindow(card) must run first.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.CardRebindEvent;
import com.belvitix.fund.model.FundSmsResult;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupBankRebind extends BasePopupWindow {

    /**
     * Returns null without showing anything when no user info is loaded, so callers must
     * null-check before chaining setOnReBindSuccessListener.
     */
    public static PopupBankRebind handle(Context context, MyCard card) {
        if (UserInfoManager.get() == null || UserInfoManager.get().getUserInfo() == null) return null;
        PopupBankRebind popupBankRebind = new PopupBankRebind(context);
        popupBankRebind.showPopupWindow(card);
        return popupBankRebind;
    }

    private ImageView ivClose;
    private TextView tvTips;

    private PYEditText edPhone;
    private PYEditText edSmsCode;
    private PYTextView tvGetSms;
    private PYButton btnConfirm;

    private MyCard card;
    private CountDownTimer timer;
    /**
     * Becomes true only once an SMS request has succeeded and the countdown has started; reset
     * sets it back to false, but stopCountDown leaves it as is.
     */
    private boolean hasGetSms;
    /**
     * The value returned by the SMS request, passed to rebindBank so the server can match the
     * code; reset clears it.
     */
    private String serialNo;

    /**
     * Private, so instances come from handle, which also checks that user info exists.
     */
    private PopupBankRebind(Context context) {
        super(context);
        ivClose = findViewById(R.id.iv_close);
        edPhone = findViewById(R.id.ed_phone);
        edSmsCode = findViewById(R.id.ed_sms_code);
        tvGetSms = findViewById(R.id.tv_get_sms);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvTips = findViewById(R.id.tv_tips);
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, findViewById(R.id.iv_close));
        initEvent();
    }

    private void initEvent() {
        ViewUtil.setEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button state is recalculated only when either field's text changes, so
                // hasGetSms turning true takes effect on the next edit.
                btnConfirm.setEnabled(StringUtil.noEmpty(edPhone.getNonFormatText())
                        && StringUtil.noEmpty(edSmsCode.getNonFormatText())
                        && hasGetSms);
            }
        }, edPhone, edSmsCode);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void confirm() {
        // The call is asynchronous, and dismiss below closes the popup right away, so the response
        // handler runs after the dialog is gone.
        RetrofitClient.getRestful().create(FundApis.class)
                .rebindBank(UserInfoManager.get().getUserInfo().getRealIDCard(),
                        card.getBANK_CARD_NO(),
                        getPhone(),
                        UserInfoManager.get().getUserInfo().getRealName(),
                        edSmsCode.getNonFormatText(),
                        card.getCHANNEL_ID(),
                        serialNo)
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData objectData) {
                        // Error code 1 is treated as success; any other code only shows the
                        // server's message.
                        if(objectData.getErrorCode()==1){
                            UIHelper.toast(objectData.getErrorMessage());
                            EventBusUtil.post(new CardRebindEvent(card.getBANK_CARD_NO(), false));
                            // Mutates the MyCard instance passed in, so every holder of that
                            // object sees the cleared flag.
                            card.setNeedRebind(false);
                            if (mOnReBindSuccessListener != null) {
                                mOnReBindSuccessListener.onSuccess(card);
                            }
                        }else{
                            UIHelper.toast(objectData.getErrorMessage());
                        }
                    }
                });
        dismiss();
    }

    // An unchanged masked number stands for the card's stored phone
    private String getPhone() {
        String editText = edPhone.getNonFormatText();
        // For example, if the field still shows the masked form of the stored number, the real
        // stored number is sent; any edit sends the typed text as is.
        return TextUtils.equals(editText, PhoneUtil.encryPhone(card.getPhone())) ? card.getPhone() : editText;
    }

    private void reset() {
        stopCountDown();
        serialNo = null;
        hasGetSms = false;
        // Takes the last four characters of the card number, e.g. "...1234" gives "1234"; a number
        // shorter than four characters throws StringIndexOutOfBoundsException.
        String cardTail = card.getBANK_CARD_NO().substring(card.getBANK_CARD_NO().length() - 4);
        // The tip is filled with the channel name and the four-digit card tail.
        tvTips.setText(String.format("应支付渠道要求，请重新校验银行卡(%1$s-尾号%2$s)信息才能使用该银行卡进行支付", card.getCHANNEL_NAME(), cardTail));
        edPhone.setText(StringUtil.trim(PhoneUtil.encryPhone(card.getPhone())));
        edPhone.setActionVisible(true);
        edSmsCode.clearText();
        tvGetSms.setClickable(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
        // When the card has a stored phone, the keyboard opens on the phone field; otherwise it
        // opens on the SMS code field.
        if (StringUtil.noEmpty(card.getPhone())) {
            KeyBoardUtil.open(edPhone);
        } else {
            KeyBoardUtil.open(edSmsCode);
        }
    }

    public void showPopupWindow(MyCard card) {
        this.card = card;
        // A null card returns before reset, so nothing is shown and no field dereferences it.
        if (this.card == null) return;
        reset();
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the timer on close so it stops updating the button of a hidden popup.
        stopCountDown();
    }

    /**
     * Also called from onError, where it replaces the loading text with the initial label and
     * makes the button clickable again.
     */
    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvGetSms.setClickable(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
    }

    private void startCountDown() {
        // Cancels any earlier timer first, so only one countdown runs at a time.
        stopCountDown();
        hasGetSms = true;
        // Runs for 60 s with 1 s ticks.
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time, e.g. 59400 ms shows 59.
                final int second = (int) (millisUntilFinished / 1000L);
                tvGetSms.setClickable(false);
                tvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, second));
            }

            @Override
            public void onFinish() {
                // After the minute the button is clickable again and shows a retry label instead
                // of the initial one.
                tvGetSms.setClickable(true);
                tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                tvGetSms.setText("重新获取");
            }
        };
        timer.start();
    }

    private void getSmsCode() {
        // Shows loading text while the request is in flight; the number sent comes from getPhone,
        // so an unchanged masked field sends the stored number.
        tvGetSms.setLoadingText("...");
        Request<FundSmsResult> smsRequest = RequestManager.get().getFundAddCardSMS(false,
                UserInfoManager.get().getUserInfo().getRealIDCard(),
                card.getBANK_CARD_NO(),
                getPhone(),
                UserInfoManager.get().getUserInfo().getRealName(),
                card.getCHANNEL_ID(), new OnHttpResultHandler<FundSmsResult>() {
                    @Override
                    public void onSuccess(FundSmsResult data) {
                        UIHelper.toast(data.getMSG());
                        // Keeps the serial number that confirm must send with the code.
                        serialNo = data.getRESULT();
                        startCountDown();
                    }

                    @Override
                    public void onError(int code, String message) {
                        UIHelper.toast(message);
                        stopCountDown();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

        // The request is only sent once it is added to the shared Volley queue.
        VolleyManager.INSTANCE.addToRequestQueue(smsRequest);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bank_rebind);
    }

    private OnReBindSuccessListener mOnReBindSuccessListener;

    /**
     * Returns this so the listener can be chained onto the result of handle.
     */
    public PopupBankRebind setOnReBindSuccessListener(OnReBindSuccessListener onReBindSuccessListener) {
        this.mOnReBindSuccessListener = onReBindSuccessListener;
        return this;
    }

    public interface OnReBindSuccessListener {
        void onSuccess(MyCard card);
    }
}
