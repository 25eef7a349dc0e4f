/*
 * Limits a ScrollView to at most one third of the screen height, so longer content scrolls inside
 * that box; the width is measured as the parent asked.
 */
package com.belvitix.fund.vcs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.belvitix.ui.utils.DisplayUtils;

public class VscScrollView extends ScrollView {
    public VscScrollView(Context context) {
        super(context);
    }

    public VscScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VscScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int deviceHeight = DisplayUtils.getScreenHeight();
            // A non-positive reported height falls back to 1920, which gives a 640 px cap.
            deviceHeight = deviceHeight <= 0 ? 1920 : deviceHeight;
            int maxHeight = deviceHeight / 3;
            // AT_MOST replaces whatever height spec the parent passed, even EXACTLY, so shorter
            // content can still shrink to fit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // On failure the parent's original height spec is passed on unchanged.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
