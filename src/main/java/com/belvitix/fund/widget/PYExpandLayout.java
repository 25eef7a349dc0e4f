/*
 * A FrameLayout that opens and closes by animating its own layout height. mExpand records the
 * target state at once, and expand or collapse return early when already in that state. The
 * animation runs from the current height to the measured content height, or to 0, and a
 * ValueAnimator rewrites the layout params each frame. At the end the height settles to
 * WRAP_CONTENT when open or 0 when closed. initExpand sets the state without animation.
 */
package com.belvitix.fund.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A block that folds away and unfolds by animating its height between 0 and its content's height.
 */
public class PYExpandLayout extends FrameLayout {

    private static final long DURATION = 300L;

    /**
     * Starts true, matching a layout that shows its normal height before initExpand is called.
     */
    private boolean mExpand = true;
    private ValueAnimator mAnimator;

    public PYExpandLayout(Context context) {
        this(context, null);
    }

    public PYExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PYExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping keeps children from drawing past the shrinking height.
        setClipChildren(true);
    }

    /**
     * Sets the starting state without animation.
     */
    public void initExpand(boolean isExpand) {
        // Cancelled first because a cancelled animator still runs its end listener, which writes
        // its own end height; doing this before setHeight lets the new height win.
        cancelAnimation();
        mExpand = isExpand;
        setHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        if (mExpand) {
            return;
        }
        mExpand = true;
        // Starting from the current height means that expanding in the middle of a collapse
        // continues from where it is.
        animateHeight(getHeight(), measureContentHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void collapse() {
        if (!mExpand) {
            return;
        }
        mExpand = false;
        animateHeight(getHeight(), 0, 0);
    }

    public void toggleExpand() {
        if (mExpand) {
            collapse();
        } else {
            expand();
        }
    }

    private int measureContentHeight() {
        // Before layout the width is 0, so the screen width stands in; children are measured at
        // that width with an unbounded height.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The result is the tallest visible child plus vertical padding, or padding alone when no
        // child is visible; padding 8+8 with children of 100 and 140 gives 156.
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(widthSpec, heightSpec);
            height = Math.max(height, child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
        }
        return height;
    }

    /**
     * Animates the height from..to, then leaves endHeight (WRAP_CONTENT once open, so later content
     * changes still fit).
     */
    private void animateHeight(int from, int to, final int endHeight) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(DURATION);
        // Each frame writes the height into the layout params, which triggers a new layout.
        mAnimator.addUpdateListener(animation -> setHeight((Integer) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setHeight(endHeight);
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view without layout params (not yet in a parent) gets new MATCH_PARENT-wide params
        // carrying the height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }
}
