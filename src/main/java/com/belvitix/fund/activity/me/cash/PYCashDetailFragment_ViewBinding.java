/*
 * Looks up the refresh frame, the list and the sticky title view in the fragment's root and stores
 * them in PYCashDetailFragment's fields. No click listeners are attached, so unbind only clears
 * the three fields, and it throws if called a second time.
 */
package com.belvitix.fund.activity.me.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYCashDetailFragment_ViewBinding implements Unbinder {
  private PYCashDetailFragment target;

  public PYCashDetailFragment_ViewBinding(PYCashDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type.
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PYCashDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.listView = null;
    target.tvTitle = null;
  }
}
