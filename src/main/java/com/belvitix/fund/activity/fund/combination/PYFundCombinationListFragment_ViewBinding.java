/*
 * Generated view binding that looks up the fragment's required pull-to-refresh list from
 * `R.id.tv_content` when constructed and nulls it on `unbind`.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundCombinationListFragment_ViewBinding implements Unbinder {
    private PYFundCombinationListFragment target;

    public PYFundCombinationListFragment_ViewBinding(PYFundCombinationListFragment target, View source) {
        this.target = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mRvContent'", PYPullRecyclerView.class);
    }

    @Override
    public void unbind() {
        PYFundCombinationListFragment target = this.target;
        // A second `unbind` throws, because the first call cleared `target`.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
    }
}
