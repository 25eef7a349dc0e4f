/*
 * Connects the dates section holder's text views and its two optional rows to the views of its
 * item layout, and unbind clears those fields again. The holder's onBindData writes through these
 * fields, so it may run only after this constructor and before unbind.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageDetailActivity$DetailDateViewHolder_ViewBinding implements Unbinder {
    private PYBrokerageDetailActivity.DetailDateViewHolder target;

    public PYBrokerageDetailActivity$DetailDateViewHolder_ViewBinding(PYBrokerageDetailActivity.DetailDateViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with its quoted field description when the id is absent or the view
        // has another type, so the date layout must contain all seven ids.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'tvOpenDate'", TextView.class);
        target.tvProfitDate = Utils.findRequiredViewAsType(source, R.id.tv_profit_date, "field 'tvProfitDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.llContinue = Utils.findRequiredViewAsType(source, R.id.ll_continue, "field 'llContinue'", LinearLayout.class);
        target.llSubScribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'llSubScribe'", LinearLayout.class);
        target.tvSubScribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubScribe'", TextView.class);
    }

    @Override
    public void unbind() {
        PYBrokerageDetailActivity.DetailDateViewHolder target = this.target;
        // Setting the target to null first makes a repeated call throw here rather than null the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.tvOpenDate = null;
        target.tvProfitDate = null;
        target.tvEndDate = null;
        target.llContinue = null;
        target.llSubScribe = null;
        target.tvSubScribe = null;
    }
}
