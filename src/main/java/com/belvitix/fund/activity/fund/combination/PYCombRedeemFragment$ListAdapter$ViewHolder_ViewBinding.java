/*
 * Binds the fund-name and amount TextViews of a redeem-list row holder to its row views, and nulls
 * them on unbind. Both lookups are required, so a row layout missing either id fails when the
 * holder is built.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYCombRedeemFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYCombRedeemFragment.ListAdapter.ViewHolder target;

  public PYCombRedeemFragment$ListAdapter$ViewHolder_ViewBinding(
      PYCombRedeemFragment.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PYCombRedeemFragment.ListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise clear a holder that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundName = null;
    target.tvAmount = null;
  }
}
