/*
 * Binds the six text views of one plan row to the row holder's fields and later releases them. The
 * constructor finds each view by its id inside the row's view and assigns it to the matching
 * field, failing with the quoted field description if a view is missing or is not a TextView.
 * unbind clears the same fields and may run only once, because it forgets the target first and a
 * second call then throws IllegalStateException.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYMyAipListActivity$ListAdapter$ListHolder_ViewBinding implements Unbinder {
    private PYMyAipListActivity.ListAdapter.ListHolder target;

    public PYMyAipListActivity$ListAdapter$ListHolder_ViewBinding(PYMyAipListActivity.ListAdapter.ListHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSmart = Utils.findRequiredViewAsType(source, R.id.tv_smart, "field 'tvSmart'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        PYMyAipListActivity.ListAdapter.ListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSmart = null;
        target.tvState = null;
        target.tvBank = null;
        target.tvDate = null;
        target.tvAmount = null;
    }
}
