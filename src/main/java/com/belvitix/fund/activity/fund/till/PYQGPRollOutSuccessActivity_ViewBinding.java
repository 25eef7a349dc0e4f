/*
 * Binds PYQGPRollOutSuccessActivity's two text fields and sends clicks from its two buttons to
 * onViewClicked. unbind clears the fields, detaches both listeners, and throws if called a second
 * time.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYQGPRollOutSuccessActivity_ViewBinding implements Unbinder {
    private PYQGPRollOutSuccessActivity target;

    /**
     * These hold the two buttons only so unbind can detach their listeners; neither button is a
     * field of the activity.
     */
    private View view7f0900e8;
    private View view7f0900fe;

    public PYQGPRollOutSuccessActivity_ViewBinding(final PYQGPRollOutSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_qg_plus, "method 'onViewClicked'");
        view7f0900e8 = view;
        // The listener keeps the constructor's target, so it stays wired to the activity until
        // unbind removes it. Debouncing drops clicks that arrive before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_trade_record, "method 'onViewClicked'");
        view7f0900fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PYQGPRollOutSuccessActivity target = this.target;
        // A null target means unbind already ran. Because target is cleared first, any repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.tvMessage = null;

        view7f0900e8.setOnClickListener(null);
        view7f0900e8 = null;
        view7f0900fe.setOnClickListener(null);
        view7f0900fe = null;
    }
}
