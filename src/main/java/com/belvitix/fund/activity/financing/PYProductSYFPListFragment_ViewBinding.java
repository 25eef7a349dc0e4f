/*
 * Binds only PYProductSYFPListFragment's pull-to-refresh frame, because that fragment looks up its
 * list view itself. unbind clears the field and may run only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYProductSYFPListFragment_ViewBinding implements Unbinder {
  private PYProductSYFPListFragment target;

  public PYProductSYFPListFragment_ViewBinding(PYProductSYFPListFragment target, View source) {
    this.target = target;

    // This fails with the quoted field name if the id is missing or the view is not a
    // PtrClassicFrameLayout.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    PYProductSYFPListFragment target = this.target;
    // Clearing target on the first call makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
  }
}
