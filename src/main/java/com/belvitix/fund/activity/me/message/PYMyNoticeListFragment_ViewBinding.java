/*
 * Binds the two views of the notice list fragment by id onto its fields, and clears them again on
 * unbind. The constructor fails if either view is missing or has the wrong type.
 */
package com.belvitix.fund.activity.me.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYMyNoticeListFragment_ViewBinding implements Unbinder {
  private PYMyNoticeListFragment target;

  public PYMyNoticeListFragment_ViewBinding(PYMyNoticeListFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_my_msg, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_msg, "field 'mRecyclerView'", LoadMoreRecycleView.class);
  }

  @Override
  public void unbind() {
    PYMyNoticeListFragment target = this.target;
    // A second unbind is an error, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.mRecyclerView = null;
  }
}
