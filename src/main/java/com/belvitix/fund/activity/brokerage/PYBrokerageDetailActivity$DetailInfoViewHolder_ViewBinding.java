/*
 * Connects the product summary holder's date, rate and two description text views to the views in
 * its item layout, and releases them on unbind. onBindData fills all four fields with formatted
 * text, so the layout must provide every id looked up here.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageDetailActivity$DetailInfoViewHolder_ViewBinding implements Unbinder {
    private PYBrokerageDetailActivity.DetailInfoViewHolder target;

    public PYBrokerageDetailActivity$DetailInfoViewHolder_ViewBinding(PYBrokerageDetailActivity.DetailInfoViewHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des_1, "field 'tvDes1'", TextView.class);
        target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des_2, "field 'tvDes2'", TextView.class);
    }

    @Override
    public void unbind() {
        PYBrokerageDetailActivity.DetailInfoViewHolder target = this.target;
        // Unbinding twice throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvRate = null;
        target.tvDes1 = null;
        target.tvDes2 = null;
    }
}
