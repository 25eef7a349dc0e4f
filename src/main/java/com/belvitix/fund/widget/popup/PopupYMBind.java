/*
 * Popup for binding a card, built from popup_ym_bind. Its fields drive a two-request flow.
 * showPopupWindow(card) resets the state and opens the keyboard. The get-code tap sends the card
 * number, phone and payment type, keeps the returned thirdBankrelId and starts a 60 s countdown.
 * Confirm sends the code together with that id. On success it writes the payment method id and
 * phone into the same card object, closes, and passes the card to the listener. The CountDownTimer
 * belongs to the popup and is cancelled by every reset and dismiss.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Binds a bank card as a wallet payment method in two steps: "get code" asks the server to prepare
 * the binding (it sends the SMS and returns the thirdBankrelId), confirm sends the code with that id.
 * On success the card gets its payment method id and the listener is told.
 */
public class PopupYMBind extends BasePopupWindow {

    private YMCardInfo card;
    /**
     * Null whenever no countdown is running. stopCountDown clears it.
     */
    private CountDownTimer timer;
    /** Result of the prepare step, needed by the confirm step. */
    private String thirdBankrelId;
    /**
     * True once a code request has succeeded since the last reset. The confirm button stays
     * disabled until it is set.
     */
    private boolean hasGetSms;

    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvTips;
    private PYEditText edPhone;
    private PYEditText edSmsCode;
    private PYTextView tvGetSms;
    private PYButton btnConfirm;

    private OnBindSuccessListener mOnBindSuccessListener;

    /**
     * Creates the popup for this card; it is shown by {@link #showPopupWindow(YMCardInfo)}.
     */
    public static PopupYMBind handle(Context context, YMCardInfo card) {
        PopupYMBind popup = new PopupYMBind(context);
        popup.card = card;
        return popup;
    }

    private PopupYMBind(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_title);
        tvPhone = findViewById(R.id.tv_phone);
        tvTips = findViewById(R.id.tv_tips);
        edPhone = findViewById(R.id.ed_phone);
        edSmsCode = findViewById(R.id.ed_sms_code);
        tvGetSms = findViewById(R.id.tv_get_sms);
        btnConfirm = findViewById(R.id.btn_confirm);

        // The popup closes only through iv_close or a successful bind.
        setAllowDismissWhenTouchOutside(false);
        setViewClickListener(v -> dismiss(), findViewById(R.id.iv_close));

        // Runs after every edit to either field. Because it resets the get-code button's enabled
        // state on each edit, the countdown blocks repeat taps through clickable instead.
        ViewUtil.setEditTextWatcher(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                tvGetSms.setEnabled(StringUtil.noEmpty(edPhone.getNonFormatText()));
                btnConfirm.setEnabled(StringUtil.noEmpty(edPhone.getNonFormatText())
                        && StringUtil.noEmpty(edSmsCode.getNonFormatText())
                        && hasGetSms);
            }
        }, edPhone, edSmsCode);
        tvGetSms.setOnClickListener(v -> getSmsCode());
        btnConfirm.setOnClickListener(v -> confirm());
    }

    /**
     * Shows the popup for this card (nothing happens for a null card).
     */
    public void showPopupWindow(YMCardInfo card) {
        // The card is stored before the null check, so a null call also clears the card kept by
        // handle. Calling the plain showPopupWindow() skips reset.
        this.card = card;
        if (card == null) {
            return;
        }
        // Runs before showing so an id, countdown or code left from an earlier showing does not
        // carry over.
        reset();
        super.showPopupWindow();
    }

    private void reset() {
        stopCountDown();
        hasGetSms = false;
        thirdBankrelId = null;
        tvTitle.setText("绑定银行卡");
        tvPhone.setText("银行预留手机号");
        tvTips.setText(String.format("请验证(%1$s-尾号%2$s)的银行卡预留手机号，完成支付方式绑定。",
                card.getBankName(), BankUtil.getLastCardNo(card.getBankCardNo())));
        // A phone saved by a previous successful bind is preferred over the account phone.
        String phone = StringUtil.noEmpty(card.getBindPhone()) ? card.getBindPhone() : card.getPhone();
        edPhone.setText(phone);
        edSmsCode.clearText();
        btnConfirm.setEnabled(false);
        // The keyboard opens on the first field the user still has to fill.
        if (TextUtils.isEmpty(phone)) {
            KeyBoardUtil.open(edPhone);
        } else {
            KeyBoardUtil.open(edSmsCode);
        }
    }

    private void getSmsCode() {
        final String phone = edPhone.getNonFormatText();
        if (TextUtils.isEmpty(phone)) {
            UIHelper.toast("请输入银行预留手机号");
            return;
        }
        // Disabled while the request runs. Both success (through startCountDown) and failure end
        // in stopCountDown, which enables it again.
        tvGetSms.setEnabled(false);
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .getYMSmsCode(card.getBankCardNo(), phone, card.getPaymentType())
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData data) {
                        // Each successful request replaces the id. If the answer carries no id, it
                        // becomes null and confirm is refused.
                        thirdBankrelId = readThirdBankrelId(data.getData());
                        UIHelper.toast(data.getErrorMessage());
                        startCountDown();
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String message) {
                        UIHelper.toast(message);
                        // Restores the button so the user can try again at once.
                        stopCountDown();
                    }
                });
    }

    /**
     * The prepare step answers the id either as a plain value or inside an object.
     */
    private static String readThirdBankrelId(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof SingleStringData) {
            return ((SingleStringData) data).getResult();
        }
        if (data instanceof Map) {
            Map map = (Map) data;
            // The "thirdBankrelId" key wins over "result". A key that is present with a null value
            // gives null and does not fall back to "result". The value is read again through this
            // method, so nested shapes are handled.
            Object value = map.containsKey("thirdBankrelId") ? map.get("thirdBankrelId") : map.get("result");
            return value == null ? null : readThirdBankrelId(value);
        }
        if (data instanceof Number) {
            double number = ((Number) data).doubleValue();
            // Whole numbers lose the decimal part: 12345.0 gives "12345", while 1.5 stays "1.5".
            return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
        }
        // Any other type is turned into a string as it is.
        return String.valueOf(data);
    }

    private void confirm() {
        final String phone = edPhone.getNonFormatText();
        // The code is trimmed. The phone is sent as the field returns it.
        String code = edSmsCode.getNonFormatText().trim();
        // Covers a successful code request that returned no id, which would otherwise leave
        // confirm enabled with nothing to send.
        if (TextUtils.isEmpty(thirdBankrelId)) {
            UIHelper.toast("请先获取验证码");
            return;
        }
        // Turned back on only on failure. On success the popup closes.
        btnConfirm.setEnabled(false);
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .bindYMAccount(card.getPaymentType(), card.getBankCardNo(), phone, code, thirdBankrelId)
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        // An empty result keeps the card's current payment method id.
                        if (data.getData() != null && StringUtil.noEmpty(data.getData().getResult())) {
                            card.setPaymentMethodId(data.getData().getResult());
                        }
                        // Saved so the next reset fills in the phone that was actually verified.
                        card.setBindPhone(phone);
                        // Closes before telling the listener, so the listener sees a closed popup.
                        dismiss();
                        if (mOnBindSuccessListener != null) {
                            mOnBindSuccessListener.onSuccess(card);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String message) {
                        UIHelper.toast(message);
                        btnConfirm.setEnabled(true);
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the countdown, so no ticks run after closing, and puts the button back to its
        // first label.
        stopCountDown();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Enabled even when the phone field is empty. The watcher corrects this on the next edit.
        tvGetSms.setEnabled(true);
        tvGetSms.setClickable(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
    }

    private void startCountDown() {
        // Cancels any running timer first so two countdowns never update the same button.
        stopCountDown();
        hasGetSms = true;
        tvGetSms.setClickable(false);
        // Sixty seconds with a tick every second. Each tick shows the whole seconds left through
        // count_down_second_retry.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetSms.setClickable(false);
                tvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, a new request is allowed. The button keeps the colour
                // set by stopCountDown.
                tvGetSms.setClickable(true);
                tvGetSms.setText("重新获取");
            }
        };
        timer.start();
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
        return createPopupById(R.layout.popup_ym_bind);
    }

    public PopupYMBind setOnBindSuccessListener(OnBindSuccessListener listener) {
        this.mOnBindSuccessListener = listener;
        return this;
    }

    public interface OnBindSuccessListener {
        void onSuccess(YMCardInfo card);
    }
}
