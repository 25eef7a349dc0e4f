/*
 * Binds the three text views of one record row (date, amount and status) from the row's view into
 * the holder's fields, and unbind clears them again. The holder reaches this binding when its
 * constructor calls ButterKnife.bind.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYYMFundAipDetailFragment$RecycleListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYYMFundAipDetailFragment.RecycleListAdapter.ListViewHolder target;

  public PYYMFundAipDetailFragment$RecycleListAdapter$ListViewHolder_ViewBinding(PYYMFundAipDetailFragment.RecycleListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    PYYMFundAipDetailFragment.RecycleListAdapter.ListViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAmount = null;
    target.tvState = null;
  }
}
