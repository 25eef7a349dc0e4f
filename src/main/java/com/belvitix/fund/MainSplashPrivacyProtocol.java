/*
 * Shows a privacy consent prompt as a FrameLayout that starts hidden and is shown and hidden only
 * by changing its visibility through show() and dismiss(). The static sType drives a two-step flow
 * across both buttons. Declining once swaps in a detain message with exit and view-again buttons.
 * Declining again hides the prompt and calls ActivityManager.finishAll(), while view-again
 * restores the first prompt. Accepting stores a consent value through SettingUtil, calls the
 * registered listener and hides the prompt 600 ms later.
 */
package com.belvitix.fund;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MainSplashPrivacyProtocol extends FrameLayout {
    // 0 while the privacy prompt is shown, 1 after it was declined once or accepted
    public static int sType = 0;
    private final Context mContext;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread, where view
     * visibility may be changed.
     */
    private Handler mHandler;
    private OnClickListener mListener;

    /**
     * Fired only from the accept button in the first step; declining never notifies the listener.
     */
    public interface OnClickListener {
        void onClickAccept();
    }

    public MainSplashPrivacyProtocol(Context context) {
        this(context, null);
    }

    public MainSplashPrivacyProtocol(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MainSplashPrivacyProtocol(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_main_splash_privacy, this);
        // The prompt stays hidden until show() is called.
        setVisibility(View.GONE);
        final TextView tvContent = (TextView) findViewById(R.id.tv_content);
        final TextView tvContent2 = (TextView) findViewById(R.id.tv_content2);
        final TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        final TextView tvAccess = (TextView) findViewById(R.id.tv_access);
        tvContent.setText(R.string.privacy_protocol_dialog_msg_1);
        tvCancel.setText("不同意");
        tvAccess.setText("同意");
        // Builds the second line as the consent sentence followed by the policy name in fund_blue,
        // whose click opens the privacy URL in the in-app web view; the view-again branch rebuilds
        // the same span, so both copies must change together.
        MultiSpanUtil.create("如您同意《隐私政策》， 请点击下方“同意”按钮。").append("隐私政策").setTextColorFromRes(R.color.fund_blue).setSpanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PYWebViewLauncher.getRouter(MainSplashPrivacyProtocol.this.mContext).setUrl(HttpUrlUtil.URL_H5_PRIVACY_PROTOCOL()).setTitle("隐私政策").start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).into(tvContent2);
        tvContent2.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainSplashPrivacyProtocol.sType == 0) {
                    // First decline: the detain message replaces the prompt, the buttons become
                    // exit and view-again, and the policy line is hidden.
                    tvContent.setText(R.string.privacy_protocol_dialog_msg_detain);
                    tvCancel.setText("退出应用");
                    tvAccess.setText("再次查看");
                    tvContent2.setVisibility(View.GONE);
                    MainSplashPrivacyProtocol.sType = 1;
                } else {
                    // Second decline hides the prompt and finishes the activities, then resets
                    // sType so a later prompt starts at the first step.
                    MainSplashPrivacyProtocol.this.dismiss();
                    ActivityManager.finishAll();
                    MainSplashPrivacyProtocol.sType = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainSplashPrivacyProtocol.sType == 0) {
                    String privacyProtocolRN = SettingUtil.getPrivacyProtocolRN();
                    // Stores the RN setting when it is non-empty, otherwise the current time
                    // formatted as yyyy-MM-dd HH:mm:ss, as the accepted-policy value.
                    SettingUtil.setPrivacyProtocolNew(TextUtil.isEmptyWithNull(privacyProtocolRN) ? TimeUtil.longToTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : privacyProtocolRN);
                    // A listener is optional; with none set, acceptance is still recorded and the
                    // prompt still closes.
                    if (MainSplashPrivacyProtocol.this.mListener != null) {
                        MainSplashPrivacyProtocol.this.mListener.onClickAccept();
                    }
                    // After acceptance sType is left at 1, and nothing in this class resets it on
                    // this path.
                    MainSplashPrivacyProtocol.sType = 1;
                    // Hiding is posted 600 ms later on mHandler rather than done at once.
                    MainSplashPrivacyProtocol.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainSplashPrivacyProtocol.this.dismiss();
                        }
                    }, 600L);
                } else {
                    // View-again branch: restores the first prompt's texts and policy span and
                    // returns sType to 0, so the next taps act as decline and accept again.
                    tvContent.setText(R.string.privacy_protocol_dialog_msg_1);
                    tvCancel.setText("不同意");
                    tvAccess.setText("同意");
                    MultiSpanUtil.create("如您同意《隐私政策》， 请点击下方“同意”按钮。").append("隐私政策").setTextColorFromRes(R.color.fund_blue).setSpanClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View spanView) {
                            PYWebViewLauncher.getRouter(MainSplashPrivacyProtocol.this.mContext).setUrl(HttpUrlUtil.URL_H5_PRIVACY_PROTOCOL()).setTitle("隐私政策").start();
                            SensorsDataAutoTrackHelper.trackViewOnClick(spanView);
                        }
                    }).into(tvContent2);
                    tvContent2.setVisibility(View.VISIBLE);
                    MainSplashPrivacyProtocol.sType = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void setListener(OnClickListener onClickListener) {
        // Replaces any earlier listener; only one is held.
        this.mListener = onClickListener;
    }
}
