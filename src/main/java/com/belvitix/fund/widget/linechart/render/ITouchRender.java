/*
 * Lets a renderer handle touch events and abort a touch in progress.
 */
package com.belvitix.fund.widget.linechart.render;

import android.view.MotionEvent;

public interface ITouchRender {

    boolean onTouchEvent(MotionEvent event);

    void forceAbortTouch();
}
