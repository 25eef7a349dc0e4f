/*
 * Links PYMyMsgListFragment's pull-to-refresh frame and message list fields to the views with ids
 * ptr_my_msg and rv_my_msg inside the given root view, and clears them again on unbind.
 */
package com.belvitix.fund.activity.me.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYMyMsgListFragment_ViewBinding implements Unbinder {
    private PYMyMsgListFragment target;

    public PYMyMsgListFragment_ViewBinding(PYMyMsgListFragment target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_my_msg, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_msg, "field 'mRecyclerView'", LoadMoreRecycleView.class);
    }

    @Override
    public void unbind() {
        PYMyMsgListFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrFrame = null;
        target.mRecyclerView = null;
    }
}
