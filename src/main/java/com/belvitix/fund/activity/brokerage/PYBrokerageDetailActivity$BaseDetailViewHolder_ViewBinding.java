/*
 * Looks up the title text and the row container of a detail section holder inside its item view,
 * and stores them in the holder's fields; unbind clears both fields again.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageDetailActivity$BaseDetailViewHolder_ViewBinding implements Unbinder {
    private PYBrokerageDetailActivity.BaseDetailViewHolder target;

    public PYBrokerageDetailActivity$BaseDetailViewHolder_ViewBinding(PYBrokerageDetailActivity.BaseDetailViewHolder target, View source) {
        this.target = target;

        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PYBrokerageDetailActivity.BaseDetailViewHolder target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvTitle = null;
    }
}
