/*
 * Runs a first-purchase SMS check for a bank card. handle creates and shows the popup, and showing
 * fills it from the card and starts a 60-second countdown at once. confirm passes the order id and
 * the code to the listener, then closes the popup. The phone field is locked to the card's bound
 * phone, so only the code is typed. Tapping get-code requests a new code with
 * sendVerifyCodeOnFirstBuy, and the response may replace orderid, which confirm later reports.
 * Back press and outside touches do not close it.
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

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.UserInfoManager;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupYMFirstBuyVerify extends BasePopupWindow {
    private YMCardInfo card;
    private CountDownTimer timer;

    private ImageView ivClose;
    private PYEditText edPhone;
    private PYEditText edSmsCode;
    private PYTextView tvGetSms;
    private PYButton btnConfirm;

    private TextView tvTips;
    private TextView tvWarn;

    /**
     * Order id sent with code requests and passed to the listener. Each successful code response
     * that carries data overwrites it.
     */
    private String orderid;
    private String buyWay;

    private OnConfirmSuccessListener mOnConfirmSuccessListener;
    private boolean hasGetSms;

    /**
     * Returns null without building anything when there is no user or no user info. Otherwise the
     * returned popup is already showing, so the listener is attached afterwards through the
     * chained setter. A null card still yields a popup, but it is not shown.
     */
    public static PopupYMFirstBuyVerify handle(Context context, YMCardInfo card, String orderid, String buyWay) {
        if (UserInfoManager.get() == null || UserInfoManager.get().getUserInfo() == null) {
            return null;
        }
        PopupYMFirstBuyVerify popup = new PopupYMFirstBuyVerify(context);
        popup.showPopupWindow(card, orderid, buyWay);
        return popup;
    }

    private PopupYMFirstBuyVerify(Context context) {
        super(context);
        ivClose = findViewById(R.id.iv_close);
        edPhone = findViewById(R.id.ed_phone);
        edSmsCode = findViewById(R.id.ed_sms_code);
        tvGetSms = findViewById(R.id.tv_get_sms);
        btnConfirm = findViewById(R.id.btn_confirm);

        tvTips = findViewById(R.id.tv_tips);
        tvWarn = findViewById(R.id.tv_warn);

        setAllowDismissWhenTouchOutside(false)
                .setBackPressEnable(false);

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
                tvGetSms.setEnabled(StringUtil.noEmpty(edPhone.getNonFormatText()));
                // Confirm needs both fields and hasGetSms; the flag is already true because the
                // countdown starts on show.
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
        if (mOnConfirmSuccessListener != null) {
            // The code is passed without trimming, and dismiss runs even when no listener is set.
            mOnConfirmSuccessListener.onSuccess(orderid, getVerifyCode());
        }
        dismiss();
    }

    private void reset() {
        stopCountDown();
        hasGetSms = false;
        // The value from BankUtil.getLastCardNo goes into the tip after the bank name.
        String cardNo = BankUtil.getLastCardNo(card.getBankCardNo());
        tvTips.setText(String.format("应银行支付要求，首次支付需验证信息，请确认您输入的手机号为(%1$s-尾号%2$s)的银行卡预留手机号码。", card.getBankName(), cardNo));
        // The bound phone is shown read-only: action hidden, editing disabled, clearing off.
        edPhone.setText(card.getBindPhone());
        edPhone.setActionVisible(false);
        edPhone.setEnabled(false);
        edPhone.setDisableClean(true);
        edSmsCode.clearText();
        tvGetSms.setEnabled(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");

        // The warning line is visible only when the card carries tips.
        if (!TextUtils.isEmpty(card.getTips())) {
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText(card.getTips());
        } else {
            tvWarn.setVisibility(View.GONE);
        }

        // The keyboard target depends on card.getPhone, not on the field's text. A non-empty value
        // opens the keyboard on the phone field; otherwise it opens on the code field.
        if (StringUtil.noEmpty(card.getPhone())) {
            KeyBoardUtil.open(edPhone);
        } else {
            KeyBoardUtil.open(edSmsCode);
        }
    }

    public void showPopupWindow(YMCardInfo card, String orderid, String buyWay) {
        this.orderid = orderid;
        this.card = card;
        this.buyWay = buyWay;
        // The fields are stored before the null check, but a null card returns before reset, so
        // nothing is shown.
        if (card == null) {
            return;
        }
        reset();
        // Counting starts immediately, which also sets hasGetSms before this popup has made any
        // code request.
        startCountDown();
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopCountDown();
    }

    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvGetSms.setEnabled(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
    }

    private void startCountDown() {
        stopCountDown();
        hasGetSms = true;
        // Blocks taps right away instead of waiting for the first tick; onFinish makes the button
        // tappable again after 60 s.
        tvGetSms.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final int second = (int) (millisUntilFinished / 1000);
                tvGetSms.setClickable(false);
                tvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, second));
            }

            @Override
            public void onFinish() {
                tvGetSms.setClickable(true);
                tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                tvGetSms.setText("重新获取");
            }
        };
        timer.start();
    }

    private void getSmsCode() {
        tvGetSms.setLoadingText("...");
        // The loading label stays until the response arrives. Success restarts the countdown;
        // failure stops it and restores the initial label.
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .sendVerifyCodeOnFirstBuy(orderid, buyWay)
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        UIHelper.toast(data.getErrorMessage());
                        if (data.getData() != null) {
                            // Keeps the server's result as the new order id, so confirm reports
                            // it. When no data comes back, the previous id stays.
                            orderid = data.getData().getResult();
                        }
                        startCountDown();
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String message) {
                        UIHelper.toast(message);
                        stopCountDown();
                    }
                });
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
        return createPopupById(R.layout.popup_ym_first_buy);
    }

    /**
     * Raw text from the code field, without trimming.
     */
    private String getVerifyCode() {
        return edSmsCode.getNonFormatText();
    }

    public PopupYMFirstBuyVerify setOnConfirmSuccessListener(OnConfirmSuccessListener l) {
        this.mOnConfirmSuccessListener = l;
        return this;
    }

    public interface OnConfirmSuccessListener {
        void onSuccess(String orderid, String code);
    }
}
