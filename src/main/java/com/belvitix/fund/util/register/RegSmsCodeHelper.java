/*
 * Stateless helpers that a screen calls in turn: bindCheckCode and bindNextEnable when its views
 * are set up, requestSmsCode when a code is asked for, and startCountDown to lock the send button
 * for a minute. Each works only on the views, request and timer the caller passes in. The image
 * code views in requestSmsCode may be null on screens without an image code.
 */
package com.belvitix.fund.util.register;

import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.SmsCodeInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.PhoneUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TextWatcherAdapter;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.widget.edit.PYEditText;

import io.reactivex.Observable;

/**
 * The image code, SMS code request and countdown steps shared by the register and forgot-password
 * screens, loaded and sent the way PYSmsLoginActivity does.
 */
public class RegSmsCodeHelper {

    /** Clears the typed image code and loads a new image from the server. */
    private static void reloadCheckCode(PYEditText checkCodeEdit, ImageView checkCodeView) {
        // Clearing first keeps a code typed for the old image from being sent with the new one.
        checkCodeEdit.clearText();
        ImageLoaderManager.INSTANCE.loadImage(checkCodeView,
                HttpUrlUtil.checkCodeImgDo(), R.mipmap.ic_code_loading, R.mipmap.ic_code_error, false);
    }

    /** Loads the first image code; a tap on the image loads a new one. */
    public static void bindCheckCode(final PYEditText checkCodeEdit, final ImageView checkCodeView) {
        // The listener is set before the first load, so a tap while the image is still loading
        // already asks for another one.
        checkCodeView.setOnClickListener(v -> reloadCheckCode(checkCodeEdit, checkCodeView));
        reloadCheckCode(checkCodeEdit, checkCodeView);
    }

    /**
     * The button starts disabled and is enabled while the phone is valid and the code holds at
     * least 4 characters.
     */
    public static void bindNextEnable(final View nextButton, final PYEditText phoneEdit, final PYEditText codeEdit) {
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // One watcher serves both fields, so an edit in either re-checks the whole
                // condition. For example, a valid phone with "123" keeps the button disabled, and
                // "1234" enables it.
                nextButton.setEnabled(PhoneUtil.isPhoneNumber(phoneEdit.getNonFormatText())
                        && codeEdit.getNonFormatText().length() >= 4);
            }
        };
        phoneEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
        // Set here because the watcher fires only on later edits; text already in the fields when
        // binding happens does not enable the button until one of them changes.
        nextButton.setEnabled(false);
    }

    /**
     * Sends an SMS code request with the loading dialog. A message from the server is shown, then
     * onSent runs; a failure shows the error and, when the screen has an image code, loads a new
     * one (the server takes each image code once). Nothing runs once the screen is gone.
     */
    public static void requestSmsCode(final BaseActivity activity, Observable<NetworkResultData<SmsCodeInfo>> request,
                                      final Runnable onSent, final PYEditText checkCodeEdit, final ImageView checkCodeView) {
        request.compose(activity.<NetworkResultData<SmsCodeInfo>>normalNetworkTrans())
                .subscribe(new OnResponseListener<NetworkResultData<SmsCodeInfo>>(activity, false, true) {
                    @Override
                    public void onNext(NetworkResultData<SmsCodeInfo> data) {
                        if (!activity.isActivityAlive()) {
                            return;
                        }
                        // onSent runs whether data is null or not.
                        if (data != null && TextUtil.isNotEmptyWithNull(data.getErrorMessage())) {
                            UIHelper.toast(data.getErrorMessage());
                        }
                        onSent.run();
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMsg) {
                        if (!activity.isActivityAlive()) {
                            return;
                        }
                        // A blank error message falls back to the generic api_error_msg string.
                        UIHelper.toast(TextUtil.isNotEmptyWithNull(errorMsg) ? errorMsg
                                : activity.getString(R.string.api_error_msg));
                        // Only checkCodeEdit is tested, so a screen with an image code passes both
                        // views, and one without passes null for both.
                        if (checkCodeEdit != null) {
                            reloadCheckCode(checkCodeEdit, checkCodeView);
                        }
                    }
                });
    }

    /**
     * Cancels the running countdown, if any, and counts 60 s on the button, which cannot be
     * tapped until it shows againText. Returns the new timer; the screen cancels it when it is
     * destroyed.
     */
    public static CountDownTimer startCountDown(CountDownTimer running, final TextView button, final String againText) {
        // Cancelling the old timer keeps two timers from writing to the same button.
        if (running != null) {
            running.cancel();
        }
        // 60 000 ms in 1 000 ms steps. The label divides with truncation, so 59 999 ms left shows
        // 59.
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // setClickable, not setEnabled, is used, so taps are blocked while the button's
                // enabled state stays as it was.
                button.setClickable(false);
                button.setText(StringUtil.getString(R.string.count_down_second, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                button.setClickable(true);
                button.setText(againText);
            }
        }.start();
    }
}
