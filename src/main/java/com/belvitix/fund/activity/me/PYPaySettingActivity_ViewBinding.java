/*
 * Attaches click listeners to the edit and find entries of PYPaySettingActivity that forward to
 * its onViewClicked handler. No view is stored in the activity's fields. The two views are kept
 * here only so unbind can detach their listeners, and unbind throws if called twice.
 */
package com.belvitix.fund.activity.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYPaySettingActivity_ViewBinding implements Unbinder {
  private PYPaySettingActivity target;

  private View tvEditView;

  private View tvFindView;

  public PYPaySettingActivity_ViewBinding(final PYPaySettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_edit is absent from the layout; the message names the handler that needed it.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view variable is reused, so tvEditView has to be saved before this lookup
    // overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    tvFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYPaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaches each listener before its reference is dropped, so the view no longer calls back
    // into the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvFindView.setOnClickListener(null);
    tvFindView = null;
  }
}
