/*
 * Consent dialog over the launch screen with two screens, switched by the static sType. On screen
 * 0 it shows the first text with a tappable policy link. "Disagree" moves to screen 1, and "agree"
 * records consent, initializes SDKs, notifies React Native, calls the listener and hides the view
 * 600 ms later. On screen 1 the cancel button closes every activity and the other button restores
 * screen 0.
 */
package com.belvitix.fund;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 启动页隐私政策弹窗
 */
public class MainPrivacyLayout extends FrameLayout {
    private final Context mContext;
    private RelativeLayout layoutBackdrop;
    private LinearLayout layoutContent;

    /**
     * Tied to the main looper so the delayed dismiss runs on the UI thread.
     */
    private final Handler mHandler;

    public MainPrivacyLayout(@NonNull Context context) {
        this(context, null);
    }

    public MainPrivacyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPrivacyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        initView(context);
    }

    private void initView(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_main_privacy_alert, this);
        // Starts hidden; only showWithAnimation makes it visible.
        setVisibility(View.GONE);

        layoutBackdrop = findViewById(R.id.layout_backdrop);
        layoutContent = findViewById(R.id.layout_content);

        final TextView tvContent = findViewById(R.id.tv_content_desc);
        final TextView tvContent2 = findViewById(R.id.tv_content_desc2);
        final TextView tvCancel = findViewById(R.id.add_btn_cancel);
        final TextView tvAccess = findViewById(R.id.add_btn_access);

        tvContent.setText(R.string.privacy_content_desc_1);
        tvCancel.setText("不同意");
        tvAccess.setText("同意");

        String longContent = "如您同意《隐私政策》， 请点击下方“同意”按钮。";
        // The policy name is colored and tappable, and a tap opens the privacy policy page through
        // mContext.
        MultiSpanUtil.create(longContent)
                .append("隐私政策").setTextColorFromRes(R.color.color_primary)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MainWebViewActivity.actionStartPrivacy(mContext);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .into(tvContent2);
        tvContent2.setVisibility(VISIBLE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // sType is static, so every instance in the process shares this state, and it
                // outlives this view.
                if (sType == 0) {
                    tvContent.setText(R.string.privacy_content_desc_2);
                    tvCancel.setText("退出应用");
                    tvAccess.setText("再次查看");
                    tvContent2.setVisibility(GONE);
                    sType = 1;
                } else {
                    dismiss();
                    // Leaving from screen 1 finishes all activities and resets the state, so a
                    // later dialog starts on screen 0.
                    ActivityManager.finishAll();
                    sType = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (sType == 0) {
                    // The agreed time is stored first, because initSDKs and the listener's launch
                    // both return early unless consent is recorded.
                    MainPrivacyManager.getInstance().updateUserAgreedTime();
                    MainPrivacyManager.getInstance().initSDKs(MainApplication.getInstance());

                    RnEventManager.postPrivacyProtocolConfirm();

                    if (mListener != null) {
                        mListener.onClickAccept();
                    }
                    // After consent the state is 1, so any further click on either button takes
                    // the screen 1 branch.
                    sType = 1;
                    // The listener has already run; the dialog hides itself 600 ms later on the
                    // main thread.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 600);
                } else {
                    // Restores the screen 0 texts and rebuilds the policy link, which screen 1 had
                    // hidden.
                    tvContent.setText(R.string.privacy_content_desc_1);
                    tvCancel.setText("不同意");
                    tvAccess.setText("同意");

                    String longContent = "如您同意《隐私政策》， 请点击下方“同意”按钮。";
                    MultiSpanUtil.create(longContent)
                            .append("隐私政策").setTextColorFromRes(R.color.color_primary)
                            .setSpanClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    MainWebViewActivity.actionStartPrivacy(mContext);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            })
                            .into(tvContent2);
                    tvContent2.setVisibility(VISIBLE);

                    sType = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showWithAnimation() {
        layoutBackdrop.animate().alpha(0);
        layoutContent.animate().alpha(0);

        setVisibility(VISIBLE);
        // Both parts fade in after a 300 ms delay, the backdrop over 200 ms and the content over
        // 300 ms.
        layoutBackdrop.animate().alpha(1).setStartDelay(300).setDuration(200).start();
        layoutContent.animate().alpha(1).setStartDelay(300).setDuration(300).start();
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClickAccept();
    }

    /**
     * 0 means screen 0; 1 means screen 1 or consent already given.
     */
    public static int sType = 0;
}
