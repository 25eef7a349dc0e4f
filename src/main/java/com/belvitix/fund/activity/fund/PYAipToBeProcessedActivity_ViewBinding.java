/*
 * Connects the activity's layout to its fields and sends taps on two views to the activity's
 * single click handler. The constructor finds five required views by id in the source view and
 * casts each one to its field's type. For the go-to-plan text and the risk-test button, it also
 * keeps the view and installs a debouncing click listener that calls onViewClicked. unbind nulls
 * the five fields, then removes those two listeners and drops the kept views. A second call
 * throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.ui.widget.textview.PYTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PYAipToBeProcessedActivity_ViewBinding implements Unbinder {
  private PYAipToBeProcessedActivity target;

  /**
   * These views are kept only so unbind can remove the listeners it installed, since the
   * activity's fields are already nulled by then.
   */
  private View tvGoToAipView;
  private View btnRiskTestView;

  public PYAipToBeProcessedActivity_ViewBinding(final PYAipToBeProcessedActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_to_aip, "field 'tvGoToAip' and method 'onViewClicked'");
    target.tvGoToAip = Utils.castView(view, R.id.tv_go_to_aip, "field 'tvGoToAip'", PYTextView.class);
    tvGoToAipView = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
    target.mRotateHeaderWebViewFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mRotateHeaderWebViewFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_risk_test, "field 'btnRiskTest' and method 'onViewClicked'");
    target.btnRiskTest = Utils.castView(view, R.id.btn_risk_test, "field 'btnRiskTest'", TextView.class);
    btnRiskTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYAipToBeProcessedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvGoToAip = null;
    target.llEmpty = null;
    target.mRotateHeaderWebViewFrame = null;
    target.btnRiskTest = null;

    tvGoToAipView.setOnClickListener(null);
    tvGoToAipView = null;
    btnRiskTestView.setOnClickListener(null);
    btnRiskTestView = null;
  }
}
