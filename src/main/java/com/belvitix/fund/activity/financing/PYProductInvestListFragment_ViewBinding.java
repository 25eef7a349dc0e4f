/*
 * Connects PYProductInvestListFragment's pull-to-refresh frame and list view to the views with
 * matching ids in the source layout, and clears both fields on unbind. unbind may run only once
 * per binding.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYProductInvestListFragment_ViewBinding implements Unbinder {
  private PYProductInvestListFragment target;

  public PYProductInvestListFragment_ViewBinding(PYProductInvestListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
  }

  @Override
  public void unbind() {
    PYProductInvestListFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.listView = null;
  }
}
