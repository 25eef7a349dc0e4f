/*
 * Looks up the history screen's four required views and assigns them to the activity's fields, and
 * unbind nulls them again. No view gets a listener, so unbind only needs to clear the fields.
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

public class PYUseMoneyHistoryActivity_ViewBinding implements Unbinder {
    private PYUseMoneyHistoryActivity target;

    public PYUseMoneyHistoryActivity_ViewBinding(PYUseMoneyHistoryActivity target, View source) {
        this.target = target;


        target.mLoadMoreRv = Utils.findRequiredViewAsType(source, R.id.load_more_rv, "field 'mLoadMoreRv'", LoadMoreRecycleView.class);
        // The empty view is cast to PYDrawableTextView, so the layout's android.R.id.empty view
        // must be of that type or binding fails.
        target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled first, so a second unbind call throws.
        PYUseMoneyHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mLoadMoreRv = null;
        target.mEmpty = null;
        target.mLlContent = null;
        target.mRefreshLayout = null;
    }
}
