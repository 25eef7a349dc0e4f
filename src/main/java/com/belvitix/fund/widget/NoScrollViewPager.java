/*
 * A ViewPager whose touch handling can be switched off, so that only code such as setCurrentItem
 * changes pages while swiping is disabled.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, so only code moves between pages.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off this returns false without calling super, so the pager never
        // starts a drag and its children still get the touches.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same switch applies to the pager's own touches; the short circuit skips super
        // entirely.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
