/*
 * Shows a popup that collects a phone number and an SMS code and passes both actions to a
 * Listener. Typing in either field re-checks the two buttons. Get-code needs a phone; confirm also
 * needs a code and the hasGetSms flag. Tapping get-code only shows a loading label and calls
 * onGetCodeClicked. The 60-second countdown and hasGetSms start only when the host calls
 * startCountDown, since nothing in this class calls it, and stopCountDown puts the button back.
 * showPopupWindow(true) clears the previous round first, and dismiss stops any running timer.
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

public class PopupSmsCode extends BasePopupWindow {
    private Listener listener;

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvPhone;
    private PYEditText edPhone;
    private PYEditText edSmsCode;
    private PYTextView tvGetSms;
    private PYButton btnConfirm;

    private TextView tvTips;

    public interface Listener {
        void onConfirmClicked(String code);

        void onGetCodeClicked();
    }

    /**
     * Running countdown, or null when there is none. startCountDown calls stopCountDown first, so
     * a second start cannot leave an earlier timer ticking on the same label.
     */
    private CountDownTimer timer;


    /**
     * Set by startCountDown and cleared by reset, and confirm stays disabled while it is false.
     * The watcher reads it only when text changes, so confirm is not enabled until the next edit
     * after the countdown starts.
     */
    private boolean hasGetSms;

    public PopupSmsCode(Context context) {
        super(context);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvPhone = findViewById(R.id.tv_phone);
        edPhone = findViewById(R.id.ed_phone);
        edSmsCode = findViewById(R.id.ed_sms_code);
        tvGetSms = findViewById(R.id.tv_get_sms);
        btnConfirm = findViewById(R.id.btn_confirm);

        tvTips = findViewById(R.id.tv_tips);

        // Touching outside does not close the popup; the close icon registered below does.
        setAllowDismissWhenTouchOutside(false);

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
                // Get-code stays enabled whenever the phone field has text, even during a
                // countdown; in that case onTick's setClickable(false) is what blocks taps.
                tvGetSms.setEnabled(StringUtil.noEmpty(edPhone.getNonFormatText()));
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

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvTips.setText(content);
    }

    /**
     * A non-empty number goes through PhoneUtil.encryPhone and then StringUtil.trim before it is
     * displayed, while null or empty is written as is. setBindPhone below writes its value
     * unchanged.
     */
    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phone = StringUtil.trim(PhoneUtil.encryPhone(phone));
        }
        edPhone.setText(phone);
    }

    public void setBindPhone(String phone) {
        edPhone.setText(phone);
    }

    /**
     * Hides the field's action, disables editing and turns off clearing, so the shown phone stays
     * fixed. The null check lets this be called safely at any time.
     */
    public void setEdPhoneDisable(){
        if (edPhone != null){
            edPhone.setActionVisible(false);
            edPhone.setEnabled(false);
            edPhone.setDisableClean(true);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void confirm() {
        if (listener != null) {
            // Sends the code with surrounding whitespace removed. confirm does not dismiss, so the
            // popup stays open after the callback.
            listener.onConfirmClicked(edSmsCode.getNonFormatText().trim());
        }
    }

    /**
     * Returns to first-open state by stopping the timer, clearing hasGetSms and the code, and
     * restoring the blue initial label. The phone text is kept.
     */
    private void reset() {
        stopCountDown();
        hasGetSms = false;
        edPhone.setActionVisible(true);
        edSmsCode.clearText();
        tvGetSms.setEnabled(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
    }

    public void showPopupWindow(boolean isReset) {
        if (isReset){
            reset();
        }
        // Opens the keyboard on the phone field when it is empty, otherwise on the code field, for
        // example after setPhone supplied a number.
        if (StringUtil.isEmptyWithNull(edPhone.getNonFormatText())) {
            KeyBoardUtil.open(edPhone);
        } else {
            KeyBoardUtil.open(edSmsCode);
        }
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        // Stopping after the dismissal restores the label, so a later show without reset does not
        // display a frozen countdown.
        super.dismiss();
        stopCountDown();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvGetSms.setEnabled(true);
        tvGetSms.setClickable(true);
        tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
        tvGetSms.setText("获取验证码");
    }

    public void startCountDown() {
        stopCountDown();
        hasGetSms = true;
        // 60,000 ms in total with 1,000 ms ticks. A tick with 42,700 ms left shows 42, because
        // integer division drops the remainder.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final int second = (int) (millisUntilFinished / 1000);
                tvGetSms.setClickable(false);
                tvGetSms.setText(StringUtil.getString(R.string.count_down_second_retry, second));
            }

            @Override
            public void onFinish() {
                // Once the minute ends, taps are allowed again and the label offers another
                // request.
                tvGetSms.setClickable(true);
                tvGetSms.setTextColor(UIHelper.getColor(R.color.fund_blue));
                tvGetSms.setText("重新获取");
            }
        };
        timer.start();
    }

    private void getSmsCode() {
        if (listener != null) {
            // Nothing here replaces this loading label; it stays until the host calls
            // startCountDown or stopCountDown. Without a listener the tap does nothing.
            tvGetSms.setLoadingText("...");
            listener.onGetCodeClicked();
        }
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
}
