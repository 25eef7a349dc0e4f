/*
 * Binds the list screen's views to the activity's fields and later releases them: the
 * pull-to-refresh frame, the scroll view, the three plan lists with their titles, the empty view
 * and the notice area. Each view is found by its id within the given source view. The eight typed
 * lookups also check the view's class, while emptyView and llNotice are taken as plain View.
 * unbind clears every field and forgets the target, so a second call throws IllegalStateException.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYMyAipListActivity_ViewBinding implements Unbinder {
    private PYMyAipListActivity target;

    public PYMyAipListActivity_ViewBinding(PYMyAipListActivity target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.listCash = Utils.findRequiredViewAsType(source, R.id.list_cash, "field 'listCash'", LoadMoreRecycleView.class);
        target.listFinancial = Utils.findRequiredViewAsType(source, R.id.list_financial, "field 'listFinancial'", LoadMoreRecycleView.class);
        target.listYl = Utils.findRequiredViewAsType(source, R.id.list_yl, "field 'listYl'", LoadMoreRecycleView.class);
        target.tvTitleCash = Utils.findRequiredViewAsType(source, R.id.tv_title_cash, "field 'tvTitleCash'", TextView.class);
        target.tvTitleFinancial = Utils.findRequiredViewAsType(source, R.id.tv_title_financial, "field 'tvTitleFinancial'", TextView.class);
        target.tvTitleYl = Utils.findRequiredViewAsType(source, R.id.tv_title_yl, "field 'tvTitleYl'", TextView.class);
        // The empty view uses the platform id android.R.id.empty rather than an app id, so the
        // layout must declare that id.
        target.emptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    }

    @Override
    public void unbind() {
        PYMyAipListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the guard above fire on any later call.
        this.target = null;

        target.mPtrFrame = null;
        target.scrollView = null;
        target.listCash = null;
        target.listFinancial = null;
        target.listYl = null;
        target.tvTitleCash = null;
        target.tvTitleFinancial = null;
        target.tvTitleYl = null;
        target.emptyView = null;
        target.llNotice = null;
    }
}
