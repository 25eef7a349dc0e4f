/*
 * Binds the four text views of one trade-record row to the fields of the row holder, and clears
 * those fields again on unbind. The constructor looks up each view by id inside the row view and
 * fails with the field name in the message if the id is missing or has the wrong view type.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundTradeRecordFragment$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundTradeRecordFragment.ListAdapter.ListViewHolder target;

  public PYFundTradeRecordFragment$ListAdapter$ListViewHolder_ViewBinding(PYFundTradeRecordFragment.ListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundTradeRecordFragment.ListAdapter.ListViewHolder target = this.target;
    // Unbinding is allowed only once, because the target is nulled right after this check and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvState = null;
  }
}
