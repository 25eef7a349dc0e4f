/*
 * A tappable text link that asks the server to phone the user with a verification code, then locks
 * itself for a countdown. A tap runs requestVoiceCode, which reads the number from the Listener
 * and sends it with the business type through the LoginApis call. On success it starts a 60-second
 * CountDownTimer whose ticks rewrite the text; a failure or the end of the timer returns to
 * setStateNormal. mRequesting and mTimer together block a second request while one is pending or
 * counting down. init must run before a tap, or no phone is found and only a toast appears.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvitix.fund.R;
import com.belvitix.fund.model.SendVoiceMsgData;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.utils.UIHelper;

/**
 * "No SMS? Get a voice code" link shown under an SMS code field. A tap asks the server to call the
 * phone given by the listener with the code for this business type (e.g. "LOGIN_PHONE_CODE"), then
 * counts down 60 s before it can be asked again.
 */
public class GetPhoneCodeView extends AppCompatTextView {

    /**
     * Sent as the platform argument of every voice-code request.
     */
    private static final String PLATFORM_ANDROID = "1";
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Business type set by init; it stays null until then and is sent unchanged.
     */
    private String mType;
    private Listener mListener;
    private CountDownTimer mTimer;
    /**
     * True from the moment a request is sent until its response or failure arrives; with mTimer it
     * makes repeat taps do nothing.
     */
    private boolean mRequesting;

    public GetPhoneCodeView(Context context) {
        this(context, null);
    }

    public GetPhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GetPhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> requestVoiceCode());
        // Starts in the tappable state, so even a view that has not been initialised shows the
        // link.
        setStateNormal();
    }

    /**
     * @param host     the screen holding this view; when it has a lifecycle, the countdown stops
     *                 with it
     * @param type     the business type sent with the request (LoginApis.VoiceType values)
     * @param listener supplies the phone number at the time of the tap
     */
    public void init(Object host, String type, Listener listener) {
        this.mType = type;
        this.mListener = listener;
        // Only a LifecycleOwner host gets the destroy hook; any other host relies on
        // onDetachedFromWindow to stop the timer.
        if (host instanceof LifecycleOwner) {
            ((LifecycleOwner) host).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stopCountDown();
                }
            });
        }
    }

    /**
     * Back to the tappable link, stopping any countdown.
     */
    public void setStateNormal() {
        // Cancelling comes first because this is also the failure and detach path; a live timer
        // would otherwise keep rewriting the text after the reset.
        stopCountDown();
        mRequesting = false;
        setEnabled(true);
        setTextColor(getResources().getColor(R.color.fund_blue));
        setText("收不到短信？试试语音验证码");
    }

    private void requestVoiceCode() {
        // A tap while a request is in flight or the countdown runs is ignored, whatever the
        // enabled state.
        if (mRequesting || mTimer != null) {
            return;
        }
        String phone = mListener == null ? null : mListener.getPhone();
        // An empty or missing number shows a toast and leaves the view tappable, with no request
        // sent.
        if (TextUtils.isEmpty(phone)) {
            UIHelper.toast("请输入手机号");
            return;
        }
        // The flag is set and the view disabled before subscribing, so a tap that lands before the
        // response is dropped.
        mRequesting = true;
        setEnabled(false);
        RetrofitClient.getRestful()
                .create(LoginApis.class)
                .sendVoiceMessage(mType, phone, PLATFORM_ANDROID)
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<SendVoiceMsgData>>(getContext(), true, true) {
                    @Override
                    public void onNext(ObjectData<SendVoiceMsgData> data) {
                        // Cleared before startCountDown; from then on the non-null mTimer alone
                        // blocks taps.
                        mRequesting = false;
                        SendVoiceMsgData voice = data == null ? null : data.getData();
                        // The toast names the number from the response when there is one,
                        // otherwise it shows a generic message.
                        if (voice != null && !TextUtils.isEmpty(voice.NUM)) {
                            UIHelper.toast("请留意" + voice.NUM + "的来电，接听获取语音验证码");
                        } else {
                            UIHelper.toast("语音验证码已发送，请留意来电");
                        }
                        startCountDown();
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMsg) {
                        super.onFailure(e, errorCode, errorMsg);
                        // After the base handler runs, the view goes back to the tappable link,
                        // which also clears mRequesting.
                        setStateNormal();
                    }
                });
    }

    private void startCountDown() {
        // Any earlier timer is cancelled so two timers never write the text at once.
        stopCountDown();
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.b4));
        // 60 * 1000L is 60 000 ms, ticking every 1000 ms; the long literal keeps the product in
        // long arithmetic.
        mTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59 400 ms left shows as 59 s.
                setText("语音验证码已发送(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                // Nulled before setStateNormal so its stopCountDown does not cancel the timer that
                // is just finishing.
                mTimer = null;
                setStateNormal();
            }
        };
        mTimer.start();
    }

    private void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window cancels any countdown and resets the link, so a view that is attached
        // again starts tappable.
        setStateNormal();
    }

    public interface Listener {
        /**
         * The number to call, or null/empty when none is entered yet.
         */
        String getPhone();
    }
}
