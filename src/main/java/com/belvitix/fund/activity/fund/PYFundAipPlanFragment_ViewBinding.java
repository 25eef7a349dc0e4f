/*
 * Connects PYFundAipPlanFragment's fields and click handler to its layout. The constructor finds
 * the pull-to-refresh frame, the list, the empty and loading views, the add-plan row and the
 * failure warning. Clicks on the add-plan row and on the failure warning both go to the fragment's
 * onClick through debouncing listeners, so onClick must tell them apart by view id. unbind clears
 * every field and both listeners and throws if called a second time.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYFundAipPlanFragment_ViewBinding implements Unbinder {
  private PYFundAipPlanFragment target;

  private View addAipClickView;
  private View tvAipFailWarnClickView;

  public PYFundAipPlanFragment_ViewBinding(final PYFundAipPlanFragment target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    // The add-plan row is both a field and a click source, so the single lookup is cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.add_aip, "field 'llAddAip' and method 'onClick'");
    target.llAddAip = Utils.castView(view, R.id.add_aip, "field 'llAddAip'", LinearLayout.class);
    addAipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aip_fail_warn, "field 'tvAipFailWarn' and method 'onClick'");
    // The failure warning is stored as a plain View, so no cast is needed.
    target.tvAipFailWarn = view;
    tvAipFailWarnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundAipPlanFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.listView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.tvLoading = null;
    target.llAddAip = null;
    target.tvAipFailWarn = null;

    // Removing the listeners stops the click views from keeping a reference to the fragment.
    addAipClickView.setOnClickListener(null);
    addAipClickView = null;
    tvAipFailWarnClickView.setOnClickListener(null);
    tvAipFailWarnClickView = null;
  }
}
