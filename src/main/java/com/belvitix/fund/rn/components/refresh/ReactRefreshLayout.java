/*
 * Adapts the smart refresh layout for React Native in two ways. First, a refreshing state set
 * before the first layout is held and only applied once layout has happened. Second, the layout
 * takes a touch gesture only while it is being pulled and the finger has not moved sideways beyond
 * the touch slop. When it takes over a gesture, it tells React Native that a native gesture began
 * and stops its parents from intercepting.
 */
package com.belvitix.fund.rn.components.refresh;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReactRefreshLayout extends SmartRefreshLayout {
    /**
     * Until the first layout, setRefreshing only records the value. onLayout then replays it
     * through autoRefresh or finishRefresh.
     */
    private boolean mDidLayout = false;
    private boolean mRefreshing = false;
    private float mProgressViewOffset = 0.f;
    private final int mTouchSlop;
    private boolean mIntercepted;
    private float mPrevTouchX;

    public ReactRefreshLayout(ReactContext context) {
        super(context);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshing(boolean refreshing) {
        this.mRefreshing = refreshing;
        if (mDidLayout) {
            if (refreshing) {
                super.autoRefresh();
            } else {
                super.finishRefresh();
            }
        }
    }

    /**
     * Only stores the offset; the shown code does not apply it anywhere.
     */
    public void setProgressViewOffset(float offset) {
        mProgressViewOffset = offset;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, on the first layout, to push the stored values that arrived before the view
        // was laid out.
        if (!mDidLayout) {
            mDidLayout = true;
            setProgressViewOffset(mProgressViewOffset);
            setRefreshing(mRefreshing);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disableIntercept) {
        // Forwards the request to the parent without calling super. Because of that, a child's
        // request does not switch off this layout's own onInterceptTouchEvent.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disableIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both checks must pass: the gesture is not yet a sideways swipe, and the library reports
        // an active drag. Notifying React Native lets JavaScript touch handlers drop the gesture,
        // now that this native view owns it.
        if (shouldInterceptTouchEvent(ev) && superShouldInterceptTouchEventByState()) {
            NativeGestureUtil.notifyNativeGestureStarted(this, ev);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private boolean shouldInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mPrevTouchX = ev.getX();
                // Each new gesture clears the sideways latch and records the starting x position.
                mIntercepted = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getX() - this.mPrevTouchX);
                // Once horizontal travel exceeds the touch slop, the latch stays set for the rest
                // of the gesture and interception is refused. For example, with a 16 px slop, a 20
                // px sideways move leaves the gesture to the child views even if the finger later
                // moves vertically.
                if (mIntercepted || deltaX > mTouchSlop) {
                    mIntercepted = true;
                    return false;
                } else {
                    return true;
                }
            default:
                return true;
        }
    }

    private boolean superShouldInterceptTouchEventByState() {
        // Reads the drag flag kept by the base SmartRefreshLayout, so interception follows the
        // library's own drag detection.
        return mIsBeingDragged;
    }
}
