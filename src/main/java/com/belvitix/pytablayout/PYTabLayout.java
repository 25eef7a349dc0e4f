package com.belvitix.pytablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip for a ViewPager: one fixed-width tab per page titled with the adapter's page titles,
 * the selected tab underlined; tapping a tab switches the page and swiping moves the selection.
 */
public class PYTabLayout extends TabLayout {

    public PYTabLayout(Context context) {
        this(context, null);
    }

    public PYTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.belvitix.fund.R.attr.tabStyle);
    }

    public PYTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || (attrs.getAttributeValue(null, "tabMode") == null
                && attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "tabMode") == null)) {
            setTabMode(MODE_FIXED);
            setTabGravity(GRAVITY_FILL);
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager, true);
    }
}
