/*
 * Wires the four text views of a ProceedViewHolder to their ids when ButterKnife.bind runs in the
 * holder's constructor, and clears them again on unbind.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class FundTradeRecordFragment$ProceedViewHolder_ViewBinding implements Unbinder {
  private FundTradeRecordFragment.ProceedViewHolder target;

  public FundTradeRecordFragment$ProceedViewHolder_ViewBinding(FundTradeRecordFragment.ProceedViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view there is not a TextView, so
    // the item layout must contain all four.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    FundTradeRecordFragment.ProceedViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvState = null;
  }
}
