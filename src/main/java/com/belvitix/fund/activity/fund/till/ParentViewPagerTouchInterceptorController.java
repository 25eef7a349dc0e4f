/*
 * Callback through which a caller sets whether touch interception is disallowed.
 */
package com.belvitix.fund.activity.fund.till;

/**
 * 滑动冲突-使父控件对touch进行拦截
 */
public interface ParentViewPagerTouchInterceptorController {

    void disallowTouch(boolean disallow);

}
