/*
 * A view that draws nothing and measures itself full width by the status bar's height, read from
 * the platform dimension resource; when it is GONE its height is 0.
 */
package com.belvitix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty view as tall as the status bar, placed at the top of screens drawn under a translucent
 * status bar.
 */
public class StatusBarViewPlaceHolder extends View {

    public StatusBarViewPlaceHolder(Context context) {
        this(context, null);
    }

    public StatusBarViewPlaceHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarViewPlaceHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; if the resource is missing the id is 0 and the
        // height falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec and any padding are ignored, so a layout_height from XML has no effect;
        // the width is just the size in the spec.
        setMeasuredDimension(width, getVisibility() == GONE ? 0 : getStatusBarHeight(getContext()));
    }
}
