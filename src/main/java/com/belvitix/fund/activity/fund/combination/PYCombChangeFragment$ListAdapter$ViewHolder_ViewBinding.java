/*
 * Binds the three TextViews of a change-list row holder to views found in the row layout, and
 * clears them again on unbind. The constructor fills the holder's fields. unbind may run only
 * once, because it nulls the target and a second call throws.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYCombChangeFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYCombChangeFragment.ListAdapter.ViewHolder target;

  public PYCombChangeFragment$ListAdapter$ViewHolder_ViewBinding(
      PYCombChangeFragment.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCombinationBefore = Utils.findRequiredViewAsType(source, R.id.tv_combination_before, "field 'tvCombinationBefore'", TextView.class);
    target.tvCombinationAfter = Utils.findRequiredViewAsType(source, R.id.tv_combination_after, "field 'tvCombinationAfter'", TextView.class);
    target.getTvCombinationBeforeAmount = Utils.findRequiredViewAsType(source, R.id.tv_combination_before_amount, "field 'getTvCombinationBeforeAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PYCombChangeFragment.ListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so throwing here makes a double unbind fail loudly
    // instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCombinationBefore = null;
    target.tvCombinationAfter = null;
    target.getTvCombinationBeforeAmount = null;
  }
}
