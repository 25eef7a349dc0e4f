/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library: a Lottie animation and an
 * optional title whose appearance follows the drag. The layout calls getView to inflate the views
 * once. While the user pulls, onMoving scrubs the animation and fades the views in.
 * onStartAnimator plays the animation during the refresh, and onFinish rewinds it. The mVibrated
 * flag links onStateChanged and vibrate so that each pull cycle gives at most one short vibration
 * when it reaches release-to-refresh.
 */
package com.belvitix.fund.rn.components.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.lib.utils.LogHelper;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshHeader implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    private Context mContext;
    private View mView;
    private LottieAnimationView mLottieView;
    private TextView mTextView;
    /**
     * Title text and colour are stored here so that getView can apply them when it inflates the
     * layout, even if they were set earlier.
     */
    private String mTitle = "";
    private int mTitleColor = Color.parseColor("#ABB7E2");
    private Vibrator mVibrator;
    private boolean mVibrated;

    public RefreshHeader(Context context) {
        mContext = context;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @NonNull
    @Override
    public View getView() {
        // The view is inflated on the first call only and cached, so every later call returns the
        // same instance.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.layout_refresh, null);
            mLottieView = mView.findViewById(R.id.refresh_lottie);
            mTextView = mView.findViewById(R.id.refresh_text);
            mTextView.setText(mTitle);
            mTextView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            mTextView.setTextColor(mTitleColor);
            // The title starts fully transparent, and onMoving raises its alpha as the pull grows.
            mTextView.setAlpha(0f);
        }
        return mView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        LogHelper.trace("RefreshHeader", "onInitialized");
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        LogHelper.trace("RefreshHeader", "onMoving, isDragging = " + isDragging + ", percent = " + percent);
        // The percent value goes above 1 when the user drags past the header height. Clamping it
        // keeps the alpha at 1 or below and stops the animation at the drag limit.
        if (percent > 1f) {
            percent = 1f;
        }
        // Dragging uses only the first 55% of the animation. For example, a half pull (0.5) shows
        // progress 0.275, and a full pull shows 0.55.
        mLottieView.setProgress(percent * 0.55f);
        mLottieView.setAlpha(percent);
        mTextView.setAlpha(percent);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogHelper.trace("RefreshHeader", "onReleased");
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogHelper.trace("RefreshHeader", "onStartAnimator");
        mLottieView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        LogHelper.trace("RefreshHeader", "onFinish success = " + success);
        // The animation is stopped and rewound to frame 0 so that the next pull scrubs from the
        // start again.
        mLottieView.cancelAnimation();
        mLottieView.setProgress(0);
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        LogHelper.trace("RefreshHeader", "onHorizontalDrag");
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        LogHelper.trace("RefreshHeader", "isSupportHorizontalDrag");
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        LogHelper.trace("RefreshHeader", "onStateChanged, oldState = " + oldState + ", newState = " + newState);
        // Clearing the flag when a pull is cancelled or a refresh ends lets the next pull vibrate
        // again.
        if (newState == RefreshState.PullDownCanceled
                || newState == RefreshState.RefreshFinish) {
            mVibrated = false;
        }
        // This state can be entered several times in one drag if the user moves back and forth
        // across the threshold. The mVibrated flag in vibrate limits this to one pulse.
        if (newState == RefreshState.ReleaseToRefresh) {
            vibrate();
        }
    }

    /**
     * This dereferences mTextView, so getView must already have run. A null or empty title hides
     * the text.
     */
    public void setTitle(String title) {
        mTitle = title;
        mTextView.setText(title);
        mTextView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
        mTextView.setTextColor(color);
    }

    /**
     * Like setTitle, this needs the views created by getView.
     */
    public void setDisableLogo(boolean disable) {
        mLottieView.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    private void vibrate() {
        // If the device has no vibrator service or no vibrator hardware, nothing happens.
        if (mVibrator == null || !mVibrator.hasVibrator()) {
            return;
        }
        if (mVibrated) {
            return;
        }
        mVibrated = true;
        // Any running vibration is cancelled first, then a 10 ms pulse is started. Before API 26
        // the millisecond overload is used. From API 26 on, a one-shot effect with amplitude 1 is
        // used, the weakest value in the 1–255 range.
        mVibrator.cancel();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mVibrator.vibrate(10);
        } else {
            mVibrator.vibrate(VibrationEffect.createOneShot(10, 1));
        }
    }
}
