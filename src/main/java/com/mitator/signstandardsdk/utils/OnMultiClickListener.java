/*
 * Subclasses implement onMultiClick. Timing state is per listener instance, so each view needs its
 * own listener.
 */
package com.mitator.signstandardsdk.utils;

import android.view.View;

/**
 * 防止重复点击：两次点击间隔小于 1 秒时忽略后一次
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Clicks at 5000, 5600 and
        // 6000 ms are forwarded, ignored and forwarded; ignored clicks do not reset the timer.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
