/*
 * List row built on a HorizontalScrollView whose scroll range is the width of the tv_delete child.
 * The delete view is found at first measure and its width is read after layout. When the finger
 * lifts, changeScrollX snaps the row fully open or back shut. mOpen holds the intended state, set
 * at once even while the smooth scroll is still running. The listener gets onDownOrMove on every
 * down and move, and onMenuIsOpen on every openMenu call.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.belvitix.fund.R;

/**
 * A list row that slides left to uncover its delete button (the child with id tv_delete). Letting go
 * past half the button's width opens it fully, otherwise it slides back. The listener hears every
 * touch (so the list can close another open row) and when this row opens.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private View mDeleteView;
    /**
     * Zero until a layout has sized the delete view.
     */
    private int mScrollWidth;
    private boolean mOpen;
    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No overscroll glow or scrollbar, so only the row content and the button move.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.mIonSlidingButtonListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDeleteView == null) {
            // Looked up only until found. If the layout has no tv_delete child, the row snaps shut
            // every time.
            mDeleteView = findViewById(R.id.tv_delete);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Widths are only known after layout, so the range is refreshed whenever the size
            // changes.
            mScrollWidth = mDeleteView != null ? mDeleteView.getWidth() : 0;
            if (!mOpen) {
                // A closed row is put back at the start after a size change. An open one keeps its
                // offset.
                scrollTo(0, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollX();
                // Returning without calling super skips the scroll view's own release handling, so
                // only changeScrollX decides where the row comes to rest.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opens when slid past half of the button, otherwise closes.
     */
    public void changeScrollX() {
        // Reads the width again if the last layout ran before the delete view had a size.
        if (mScrollWidth <= 0 && mDeleteView != null) {
            mScrollWidth = mDeleteView.getWidth();
        }
        // With a 160px button, a scroll of 80 opens it and 79 closes it. A width of 0 always
        // closes.
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        if (mScrollWidth <= 0 && mDeleteView != null) {
            mScrollWidth = mDeleteView.getWidth();
        }
        smoothScrollTo(mScrollWidth, 0);
        // Set before the animation ends, so isOpen already reports true while the row slides.
        mOpen = true;
        if (mIonSlidingButtonListener != null) {
            // Called even when the row was already open.
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        // A row already closed and at rest is left alone. An open flag or a non-zero offset still
        // triggers the slide back.
        if (!mOpen && getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
        mOpen = false;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
