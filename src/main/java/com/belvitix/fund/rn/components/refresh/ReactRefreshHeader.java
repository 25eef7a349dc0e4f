/*
 * Draws the pull-to-refresh header: a Lottie logo and a title that fade in as the user pulls. The
 * logo plays while refreshing, and a short vibration fires when the pull reaches the release
 * point. The refresh layout drives it through the RefreshHeader callbacks, in this order: onMoving
 * during the pull, then state changes, then onStartAnimator, then onFinish. Each new drag rotates
 * the title to the next entry of the titles list. getView must run before any setter that touches
 * the inner views, because those views only exist after inflation.
 */
package com.belvitix.fund.rn.components.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.R;
import com.belvitix.fund.rn.wrapper.ReadableArrayWrapper;
import com.belvitix.lib.utils.LogHelper;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class ReactRefreshHeader implements RefreshHeader {
    /**
     * Limits vibration to once per pull. It is cleared when the pull is cancelled or the refresh
     * finishes.
     */
    private boolean mVibrated;
    /**
     * Holds the isDragging value from the previous onMoving call, so the start of a drag can be
     * told apart from continued movement.
     */
    private boolean mPrevHeaderMovingDragging;
    private ReadableArrayWrapper mTitles;
    /**
     * Rotating position in mTitles, advanced once per drag start. With three titles, successive
     * drags show titles 0, 1, 2, then 0 again.
     */
    private int mTitlesIndex;
    private String mTitle = "";
    private int mTitleColor = Color.parseColor("#ABB7E2");
    private LottieAnimationView mLottieView;
    private View mView;
    private TextView mTextView;
    private final Context mContext;
    private final Vibrator mVibrator;

    public ReactRefreshHeader(Context context) {
        this.mContext = context;
        this.mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @NonNull
    @Override
    public View getView() {
        // Inflates lazily, on first call only. setTitle, setTitleColor and setDisableLogo
        // dereference mTextView or mLottieView, so calling any of them before this method throws a
        // NullPointerException.
        if(mView == null){
            mView = View.inflate(mContext, R.layout.react_refresh_header, null);
            mLottieView = mView.findViewById(R.id.react_refresh_header_lottie);
            mTextView = mView.findViewById(R.id.react_refresh_header_tv);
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
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        LogHelper.trace("ReactRefreshHeader", "onInitialized");
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        LogHelper.trace("ReactRefreshHeader", "onMoving, isDragging = " + isDragging + ", percent = " + percent);
        // Overscroll is clamped, so the visuals stop changing once the pull passes the header
        // height.
        if(percent > 1f){
            percent = 1f;
        }
        // Maps the pull onto the first 55% of the animation. A half pull of 0.5 shows progress
        // 0.275, and a full pull or more shows 0.55.
        mLottieView.setProgress(percent * 0.55f);
        mLottieView.setAlpha(percent);
        mTextView.setAlpha(percent);
        // The title advances only on the transition from not dragging to dragging, not on every
        // move event.
        if (!mPrevHeaderMovingDragging && isDragging) {
            notifyBeginDrag();
        }
        this.mPrevHeaderMovingDragging = isDragging;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogHelper.trace("ReactRefreshHeader", "onReleased");
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogHelper.trace("ReactRefreshHeader", "onStartAnimator");
        mLottieView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        LogHelper.trace("ReactRefreshHeader", "onFinish success = " + success);
        // Rewinds the animation to its first frame so the next pull starts from the beginning. The
        // 0 returned asks the layout for no extra delay before it closes the header.
        mLottieView.cancelAnimation();
        mLottieView.setProgress(0f);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Clearing the flag here allows the next pull to vibrate again.
        if (newState == RefreshState.PullDownCanceled || newState == RefreshState.RefreshFinish) {
            mVibrated = false;
        }
        // Fires as the pull crosses the release threshold. The mVibrated check in vibrate() stops
        // repeats if the state flips back and forth within the same pull.
        if (newState == RefreshState.ReleaseToRefresh) {
            vibrate();
        }
    }

    private void setTitle(String title) {
        this.mTitle = title;
        mTextView.setText(title);
        mTextView.setVisibility(TextUtils.isEmpty(this.mTitle) ? View.GONE : View.VISIBLE);
        Logger.t("ReactRefreshHeader").i("setTitle: %s", title);
    }

    public void setTitles(ReadableArrayWrapper titles) {
        this.mTitles = titles;
        // Shows the first title right away, but mTitlesIndex is not reset. The next drag therefore
        // continues from the previous rotation position, taken modulo the new size.
        if (this.mTitles != null && this.mTitles.size() > 0) {
            setTitle(this.mTitles.getString(0, ""));
        }
    }

    public void setBackgroundColor(int color) {
        this.getView().setBackgroundColor(color);
    }

    private void notifyBeginDrag() {
        // With no titles, the title is cleared, which also hides the text view.
        if (mTitles == null || mTitles.size() == 0) {
            setTitle("");
        } else {
            int index = (mTitlesIndex % mTitles.size());
            setTitle(mTitles.getString(index, ""));
            mTitlesIndex++;
        }
    }

    public void setTitleColor(int titleColor) {
        this.mTitleColor = titleColor;
        mTextView.setTextColor(mTitleColor);
    }

    public void setDisableLogo(boolean disableLogo) {
        mLottieView.setVisibility(disableLogo ? View.GONE : View.VISIBLE);
    }

    private void vibrate(){
        if(mVibrator == null || !mVibrator.hasVibrator()){
            return;
        }
        if(mVibrated){
            return;
        }
        mVibrated = true;
        // Stops any vibration still running before starting the new one.
        mVibrator.cancel();
        // On API 26 and later, a one-shot effect of 10 ms at amplitude 1, the lowest allowed, is
        // used. Older versions fall back to the plain 10 ms vibrate call.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mVibrator.vibrate(VibrationEffect.createOneShot(10, 1));
        } else {
            mVibrator.vibrate(10);
        }
    }
}
