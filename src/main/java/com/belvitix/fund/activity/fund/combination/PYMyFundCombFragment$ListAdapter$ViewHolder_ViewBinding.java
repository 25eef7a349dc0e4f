/*
 * Fills each holding-list row holder's five text fields by looking up views by id in the row's
 * root view, and nulls those fields again on unbind. Each lookup fails with the quoted field name
 * if the id is absent or the view has the wrong type. unbind() may run only once per binding,
 * because a second call finds the target already cleared and throws IllegalStateException.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYMyFundCombFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYMyFundCombFragment.ListAdapter.ViewHolder target;

  public PYMyFundCombFragment$ListAdapter$ViewHolder_ViewBinding(
      PYMyFundCombFragment.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", PYTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", PYTextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", PYTextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", PYTextView.class);
  }

  @Override
  public void unbind() {
    PYMyFundCombFragment.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call stops at the check above.
    this.target = null;

    target.tvFundName = null;
    target.tvNetValue = null;
    target.tvAmount = null;
    target.tvTotalIncome = null;
    target.tvTotalAmount = null;
  }
}
