/*
 * Binds the fragment's tab strip and view pager fields to views found by id in the given root,
 * requiring each to exist with the expected type; unbind sets both fields to null again.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.pytablayout.PYTabLayout;

public class TillPlusTradeRecordFragment_ViewBinding implements Unbinder {
    private TillPlusTradeRecordFragment target;

    public TillPlusTradeRecordFragment_ViewBinding(TillPlusTradeRecordFragment target, View source) {
        this.target = target;

        target.mVpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mVpTab'", PYTabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TillPlusTradeRecordFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpTab = null;
        target.mVpContent = null;
    }
}
