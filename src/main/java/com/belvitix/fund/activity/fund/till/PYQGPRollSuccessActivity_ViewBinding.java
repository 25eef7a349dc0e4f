/*
 * Wires PYQGPRollSuccessActivity's three text views and sends clicks from tv_check_my_till and
 * btn_back to its onClick. unbind clears those fields, detaches both listeners, and throws on a
 * second call.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYQGPRollSuccessActivity_ViewBinding implements Unbinder {
    private PYQGPRollSuccessActivity target;

    /**
     * Kept only so unbind can remove the listeners from tv_check_my_till and btn_back.
     */
    private View view7f090692;
    private View view7f0900c2;

    public PYQGPRollSuccessActivity_ViewBinding(final PYQGPRollSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvRollStr = Utils.findRequiredViewAsType(source, R.id.tv_roll_str, "field 'tvRollStr'", TextView.class);
        // tv_check_my_till is both a field and a click source, so it is fetched untyped and then
        // cast. Either step throws IllegalStateException if the view is missing or is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_check_my_till, "field 'tvCheckMyTill' and method 'onClick'");
        target.tvCheckMyTill = Utils.castView(view, R.id.tv_check_my_till, "field 'tvCheckMyTill'", TextView.class);
        view7f090692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // btn_back has no field on the activity; only its listener is tracked, through
        // view7f0900c2.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view7f0900c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PYQGPRollSuccessActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRollStr = null;
        target.tvCheckMyTill = null;
        target.tvTitle = null;

        // Removing the listeners matters because they captured the activity through the
        // constructor parameter, not through the cleared field.
        view7f090692.setOnClickListener(null);
        view7f090692 = null;
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
    }
}
