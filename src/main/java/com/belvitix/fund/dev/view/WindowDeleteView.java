/*
 * A corner drop target for closing the bubble. The drag code calls startAnimate(true) when a drag
 * begins and isInSide on every move. It calls startAnimate(false) when the drag ends. Both methods
 * drive the view's single ViewPropertyAnimator and share mInSide, which onDraw reads to pick the
 * colour.
 */
package com.belvitix.fund.dev.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.belvitix.lib.interfaces.SimpleCallback;

/**
 * Quarter-circle "drop here to close" target in the bottom-right corner of the developer tool
 * window. It slides in while the bubble is dragged, slides out after, and grows and darkens while
 * the bubble is over it.
 */
public class WindowDeleteView extends View {

    private static final long DURATION = 200L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Whether the bubble is over the target; reset on hide so the next show starts without the
     * highlight.
     */
    private boolean mInSide;
    /**
     * The state last requested from startAnimate, set when the animation starts rather than when
     * it finishes.
     */
    private boolean mShown;

    public WindowDeleteView(Context context) {
        super(context);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        // Starts hidden below the corner.
        setAlpha(0f);
    }

    /**
     * Highlights the target while the bubble is over it.
     */
    public void isInSide(boolean inSide) {
        // The guard keeps repeated move events with the same answer from restarting the scale
        // animation.
        if (mInSide == inSide) {
            return;
        }
        mInSide = inSide;
        animate().scaleX(inSide ? 1.15f : 1f).scaleY(inSide ? 1.15f : 1f).setDuration(DURATION).start();
        invalidate();
    }

    public void startAnimate(boolean show) {
        startAnimate(show, null);
    }

    /**
     * Slides in (show) or out; the callback runs when the movement ends.
     */
    public void startAnimate(boolean show, final SimpleCallback<Void> callback) {
        mShown = show;
        if (!show) {
            mInSide = false;
        }
        // The slide distance is the view's width, or 120dp before the first measure. For a
        // 300px-wide view, showing starts at offset (300, 300), just past the bottom-right corner,
        // and moves to (0, 0).
        float distance = getMeasuredWidth() > 0 ? getMeasuredWidth() : TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        if (show) {
            // Only showing jumps to the start position first. Hiding moves from wherever the view
            // is now, which may be mid-animation.
            setTranslationX(distance);
            setTranslationY(distance);
        }
        // Cancelling first lets the new target values replace a slide or scale that is still
        // running.
        animate().cancel();
        // The scale is reset to 1 here, so a hide during a highlight also undoes the 1.15 growth.
        animate().translationX(show ? 0 : distance)
                .translationY(show ? 0 : distance)
                .alpha(show ? 1f : 0f)
                .scaleX(1f).scaleY(1f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator is shared and keeps its listener across later animate()
                        // calls. Without clearing it, a later isInSide scale animation would run
                        // this callback again.
                        animate().setListener(null);
                        if (callback != null) {
                            callback.onCall(null);
                        }
                    }
                })
                .start();
    }

    public boolean isShown2User() {
        return mShown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(mInSide ? 0xE0D03030 : 0xB0F05050);
        // The circle is centred on the bottom-right corner with the shorter side as its radius, so
        // only a quarter lies inside the bounds. At 300x200 the radius is 200.
        canvas.drawCircle(width, height, Math.min(width, height), mPaint);
        // Centre-aligned text at 60% of the width and 70% of the height falls inside that quarter
        // circle.
        canvas.drawText("拖到此处关闭", width * 0.6f, height * 0.7f, mTextPaint);
    }
}
