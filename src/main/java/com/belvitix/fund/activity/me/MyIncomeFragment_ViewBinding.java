/*
 * Binds the fragment's annotated fields to views in the given root by id, and routes taps on the
 * open button to onOpenClicked through a debouncing listener. The findRequired calls fail when an
 * id is missing, so the layout must contain every bound id. unbind reverses the binding once: it
 * nulls the fields and removes the click listener, and a second call throws IllegalStateException.
 */
package com.belvitix.fund.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyIncomeFragment_ViewBinding implements Unbinder {
  private MyIncomeFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f0907fa;

  public MyIncomeFragment_ViewBinding(final MyIncomeFragment target, View source) {
    this.target = target;

    View view;
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", LoadMoreRecycleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvTitle'", TextView.class);
    target.tvAgreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_agree_title, "field 'tvAgreeTitle'", TextView.class);
    target.tvAgreeContent = Utils.findRequiredViewAsType(source, R.id.tv_agree_content, "field 'tvAgreeContent'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llAgree = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree'");
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onOpenClicked'");
    view7f0907fa = view;
    // Debouncing ignores rapid repeated taps, so one burst of taps calls onOpenClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyIncomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrFrame = null;
    target.listView = null;
    target.tvTitle = null;
    target.tvAgreeTitle = null;
    target.tvAgreeContent = null;
    target.tvAgreement = null;
    target.llAgree = null;

    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
  }
}
