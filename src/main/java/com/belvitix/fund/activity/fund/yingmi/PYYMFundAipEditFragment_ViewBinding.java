/*
 * ButterKnife binder for the plan-edit fragment. The constructor looks up the four required views
 * into the fragment's fields. It also routes clicks on the cycle row to onClick through a
 * DebouncingOnClickListener, and keeps that view so unbind can detach the listener. unbind nulls
 * every field and may run only once.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;

public class PYYMFundAipEditFragment_ViewBinding implements Unbinder {
    private PYYMFundAipEditFragment target;

    private View llCycleView;

    public PYYMFundAipEditFragment_ViewBinding(final PYYMFundAipEditFragment target, View source) {
        this.target = target;

        target.cetAmount = Utils.findRequiredViewAsType(source, R.id.cet_amount, "field 'cetAmount'", PYEditText.class);
        target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        View view;
        // The cycle row has no field; it is held only in llCycleView for unbinding.
        view = Utils.findRequiredView(source, R.id.ll_cycle, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        llCycleView = view;
    }

    @Override
    public void unbind() {
        PYYMFundAipEditFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetAmount = null;
        target.tvCycle = null;
        target.tvError = null;
        target.btnConfirm = null;

        llCycleView.setOnClickListener(null);
        llCycleView = null;
    }
}
