/*
 * Pull-to-refresh layout that remembers where each gesture started and, once a move goes past the
 * touch slop more sideways than down, flags the whole gesture as horizontal and stops intercepting
 * it. Its children then get the drag and a refresh never starts. Any other gesture goes to
 * SwipeRefreshLayout's own interception. The flag is reset on down, up and cancel, so each gesture
 * is judged on its own.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvitix.fund.R;

/**
 * Pull-to-refresh in the app's colour that leaves sideways drags to its children (pagers, charts),
 * starting a refresh only on a mostly vertical pull.
 */
public class PYSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * True from the moment a gesture is judged sideways until it ends.
     */
    private boolean mHorizontalDrag;

    public PYSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public PYSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is sideways it stays so, even if it later turns vertical.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 8, dx 12 and dy 5 is a sideways drag. dx 12 and dy 20 goes to
                // super, which may start the pull.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        // The down event also reaches super, so SwipeRefreshLayout records its own starting point.
        return super.onInterceptTouchEvent(ev);
    }
}
