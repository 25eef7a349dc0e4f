/*
 * ButterKnife-style binding that assigns PYBrandNewsFragment.listView from the inflated view and
 * clears it again on unbind.
 */
package com.belvitix.fund.activity.services;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

/**
 * ButterKnife binding that assigns listView from the inflated view.
 */
public class PYBrandNewsFragment_ViewBinding implements Unbinder {
  private PYBrandNewsFragment target;

  @UiThread
  public PYBrandNewsFragment_ViewBinding(PYBrandNewsFragment target, View source) {
    this.target = target;

    // Throws if lrv_list is missing or is not a PYPullRecyclerView, so a layout mismatch fails at
    // bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'listView'", PYPullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PYBrandNewsFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment does not keep the old view after its views are destroyed.
    target.listView = null;
  }
}
