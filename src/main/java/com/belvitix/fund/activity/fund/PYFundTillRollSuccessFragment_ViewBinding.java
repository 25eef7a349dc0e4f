/*
 * Binds the result fragment's two text fields and sends its two buttons to the fragment's
 * onClick(View). That method tells the buttons apart by id, which is why the debounced listeners
 * pass the clicked view on. unbind() clears the fields and listeners once, and a second call
 * throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundTillRollSuccessFragment_ViewBinding implements Unbinder {
    private PYFundTillRollSuccessFragment target;
    private View btnBackView;
    private View tvCheckMyTillView;

    public PYFundTillRollSuccessFragment_ViewBinding(final PYFundTillRollSuccessFragment target, View source) {
        this.target = target;
        View view;
        target.mTvRoll = Utils.findRequiredViewAsType(source, R.id.tv_roll_str, "field 'mTvRoll'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_back and tv_check_my_till are listener-only, so the fragment holds no fields for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_my_till, "method 'onClick'");
        tvCheckMyTillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYFundTillRollSuccessFragment target = this.target;
        // The target check stops a repeated unbind() from dereferencing the already-nulled button
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvRoll = null;
        target.mTvTitle = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvCheckMyTillView.setOnClickListener(null);
        tvCheckMyTillView = null;
    }
}
