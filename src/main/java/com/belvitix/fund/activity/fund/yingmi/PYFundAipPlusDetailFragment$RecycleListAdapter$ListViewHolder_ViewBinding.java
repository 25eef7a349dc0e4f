/*
 * Binds the three text views of one plan record row (date, amount, state) onto a ListViewHolder
 * and later clears them. The constructor finds each view by id in the row view and fails if one is
 * missing or has the wrong type. unbind nulls the holder's fields, and only the first call
 * succeeds.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundAipPlusDetailFragment$RecycleListAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private PYFundAipPlusDetailFragment.RecycleListAdapter.ListViewHolder target;

    public PYFundAipPlusDetailFragment$RecycleListAdapter$ListViewHolder_ViewBinding(PYFundAipPlusDetailFragment.RecycleListAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    public void unbind() {
        PYFundAipPlusDetailFragment.RecycleListAdapter.ListViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;
        target.tvState = null;
    }
}
