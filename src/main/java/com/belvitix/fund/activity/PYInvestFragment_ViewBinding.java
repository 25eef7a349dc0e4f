/*
 * Binds the fragment's refresh frame and load-more list from the inflated view and fails if either
 * id is missing or has the wrong type. unbind clears both fields.
 */
package com.belvitix.fund.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYInvestFragment_ViewBinding implements Unbinder {
    private PYInvestFragment target;

    public PYInvestFragment_ViewBinding(PYInvestFragment target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
    }

    @Override
    public void unbind() {
        PYInvestFragment target = this.target;
        // A second unbind throws, because the first unbind cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.listView = null;
    }
}
