/*
 * Looks up the date, amount and state TextViews in one record row's view and stores them on that
 * row's holder; unbind nulls them again. Each holder gets its own binding, and a second unbind
 * throws.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYSaveMoneyDetailedActivity$RecycleListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYSaveMoneyDetailedActivity.RecycleListAdapter.ListViewHolder target;

  public PYSaveMoneyDetailedActivity$RecycleListAdapter$ListViewHolder_ViewBinding(PYSaveMoneyDetailedActivity.RecycleListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    PYSaveMoneyDetailedActivity.RecycleListAdapter.ListViewHolder target = this.target;
    // The check relies on target being nulled right after it, so only the first call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAmount = null;
    target.tvState = null;
  }
}
