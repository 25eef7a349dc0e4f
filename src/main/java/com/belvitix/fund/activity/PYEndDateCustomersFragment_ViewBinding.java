/*
 * Binds the fragment's views and click handlers in the manner of ButterKnife generated bindings.
 * The constructor looks up each required view in the given root, casts it and stores it in the
 * fragment's fields, then wires both tab views to the fragment's onClick through debouncing
 * listeners. unbind() reverses this by nulling the fields and removing the listeners. It may be
 * called only once, and a second call throws.
 */
package com.belvitix.fund.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYEndDateCustomersFragment_ViewBinding implements Unbinder {
    private PYEndDateCustomersFragment target;
    private View viewComing;
    private View viewPast;

    public PYEndDateCustomersFragment_ViewBinding(final PYEndDateCustomersFragment target, View view) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, using the description
        // string in its message.
        View comingView = Utils.findRequiredView(view, R.id.tv_coming, "field 'tvTabComing' and method 'onClick'");
        target.tvTabComing = Utils.castView(comingView, R.id.tv_coming, "field 'tvTabComing'", TextView.class);
        this.viewComing = comingView;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        comingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View pastView = Utils.findRequiredView(view, R.id.tv_past, "field 'tvTabPast' and method 'onClick'");
        target.tvTabPast = Utils.castView(pastView, R.id.tv_past, "field 'tvTabPast'", TextView.class);
        this.viewPast = pastView;
        pastView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mPtrFrame = Utils.findRequiredViewAsType(view, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(view, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first marks the binding as used, so a second call takes the throw path
        // below.
        PYEndDateCustomersFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.tvTabComing = null;
            target.tvTabPast = null;
            target.mPtrFrame = null;
            target.listView = null;
            // Listeners are removed so the tab views stop referring to the fragment after
            // unbinding.
            this.viewComing.setOnClickListener(null);
            this.viewComing = null;
            this.viewPast.setOnClickListener(null);
            this.viewPast = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
