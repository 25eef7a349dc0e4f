/*
 * Binds the left and right fund TextViews of a success-list row holder to the row's views, and
 * nulls them on unbind. Each lookup fails with an exception if the row layout lacks that id or if
 * the view found is not a TextView.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYCombChangeSuccessFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYCombChangeSuccessFragment.ListAdapter.ViewHolder target;

  public PYCombChangeSuccessFragment$ListAdapter$ViewHolder_ViewBinding(
      PYCombChangeSuccessFragment.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFundLeft = Utils.findRequiredViewAsType(source, R.id.tv_fund_left, "field 'tvFundLeft'", TextView.class);
    target.tvFundRight = Utils.findRequiredViewAsType(source, R.id.tv_fund_right, "field 'tvFundRight'", TextView.class);
  }

  @Override
  public void unbind() {
    PYCombChangeSuccessFragment.ListAdapter.ViewHolder target = this.target;
    // Nulling target first makes a second unbind call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundLeft = null;
    target.tvFundRight = null;
  }
}
