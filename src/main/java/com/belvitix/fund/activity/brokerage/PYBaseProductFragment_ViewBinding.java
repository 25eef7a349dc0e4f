/*
 * Binds PYBaseProductFragment's refresh frame, list and empty view to the inflated layout. The
 * constructor looks up each required view and assigns it, and unbind clears them once. No click
 * listeners are attached.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYBaseProductFragment_ViewBinding implements Unbinder {
  private PYBaseProductFragment target;

  public PYBaseProductFragment_ViewBinding(PYBaseProductFragment target, View source) {
    this.target = target;

    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
    // Bound as a plain View, so no type check is done, only a presence check.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    PYBaseProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw instead of running again.
    this.target = null;

    target.mPtrFrame = null;
    target.listView = null;
    target.emptyView = null;
  }
}
