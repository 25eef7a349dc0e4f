/*
 * Connects TradeRecordActivity's close button, tab bar and pager to their layout views, and later
 * releases them. The constructor fills the activity's fields and routes clicks on the close view
 * to back(). unbind() clears those fields and removes the listener.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.fund.R;

public class TradeRecordActivity_ViewBinding implements Unbinder {
    private TradeRecordActivity target;

    /**
     * Kept so that unbind() can remove the click listener it set.
     */
    private View view7f090275;

    public TradeRecordActivity_ViewBinding(final TradeRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'back'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        view7f090275 = view;
        // The debouncing listener drops rapid repeat clicks, so back() does not run twice for one
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mVpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mVpTab'", TabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TradeRecordActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mVpTab = null;
        target.mVpContent = null;

        view7f090275.setOnClickListener(null);
        view7f090275 = null;
    }
}
