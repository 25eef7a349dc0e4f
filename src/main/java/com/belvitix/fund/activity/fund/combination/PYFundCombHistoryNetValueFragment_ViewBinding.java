/*
 * Binds the pull-to-refresh list with id rv_content into
 * PYFundCombHistoryNetValueFragment.mRvContent for ButterKnife, failing if the view is absent.
 * unbind clears that field once and throws if called again.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundCombHistoryNetValueFragment_ViewBinding implements Unbinder {
    private PYFundCombHistoryNetValueFragment target;

    public PYFundCombHistoryNetValueFragment_ViewBinding(PYFundCombHistoryNetValueFragment target, View source) {
        this.target = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
    }

    @Override
    public void unbind() {
        PYFundCombHistoryNetValueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
