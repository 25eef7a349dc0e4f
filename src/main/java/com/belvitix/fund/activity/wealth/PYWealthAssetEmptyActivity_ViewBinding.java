/*
 * Wires the add button's click to onViewClicked through a debouncing listener and removes that
 * listener on unbind.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthAssetEmptyActivity_ViewBinding implements Unbinder {
  private PYWealthAssetEmptyActivity target;

  /**
   * Holds the button so unbind can clear its listener after the activity reference is dropped.
   */
  private View view7f0900bb;

  public PYWealthAssetEmptyActivity_ViewBinding(final PYWealthAssetEmptyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_asset, "method 'onViewClicked'");
    view7f0900bb = view;
    // The debouncing listener ignores rapid repeat taps, so a burst of taps starts one launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PYWealthAssetEmptyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
