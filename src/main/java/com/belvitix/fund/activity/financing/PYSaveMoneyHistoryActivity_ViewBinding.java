/*
 * Wires the four views of PYSaveMoneyHistoryActivity from the inflated layout into its fields and
 * clears them again in unbind. There are no click bindings. The target activity is held from the
 * constructor until unbind, which may run only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;

public class PYSaveMoneyHistoryActivity_ViewBinding implements Unbinder {
    private PYSaveMoneyHistoryActivity target;

    /**
     * A view that is missing from the layout, or has a different class, makes its lookup fail with
     * an exception, so layout changes surface at bind time.
     */
    public PYSaveMoneyHistoryActivity_ViewBinding(PYSaveMoneyHistoryActivity target, View source) {
        this.target = target;

        target.mLoadMoreRv = Utils.findRequiredViewAsType(source, R.id.load_more_rv, "field 'mLoadMoreRv'", LoadMoreRecycleView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PYSaveMoneyHistoryActivity target = this.target;
        // A repeated unbind throws rather than clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadMoreRv = null;
        target.mEmpty = null;
        target.mLlContent = null;
        target.mRefreshLayout = null;
    }
}
