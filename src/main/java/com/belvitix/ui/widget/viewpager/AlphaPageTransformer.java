/*
 * Fades ViewPager pages by their distance from the centre: a page at offset ±0.5 gets alpha 0.5,
 * and pages a full width or more away become fully transparent.
 */
package com.belvitix.ui.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {


    private float mMinAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position <= -1f || position >= 1f) {
            view.setAlpha(0f);
        } else if (position == 0f) {
            view.setAlpha(1f);
        } else {
            // For example, at position -0.25 the alpha is 1 - 0.25 = 0.75.
            view.setAlpha(1f - Math.abs(position));
        }
    }
}
