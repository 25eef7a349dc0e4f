/*
 * Binds the five child views of a fund-list row into the fields of a ListViewHolder, and later
 * clears them. The constructor looks up each view by id and type. unbind clears the fields and is
 * meant to run once, because a second call finds target already null and throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.RatingBar;

public class PYFundNewProductFragment$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundNewProductFragment.ListAdapter.ListViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the row layout must contain all five views.
   */
  public PYFundNewProductFragment$ListAdapter$ListViewHolder_ViewBinding(PYFundNewProductFragment.ListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSyl = Utils.findRequiredViewAsType(source, R.id.tv_syl, "field 'tvSyl'", TextView.class);
    target.rbRisk = Utils.findRequiredViewAsType(source, R.id.rb_risk, "field 'rbRisk'", RatingBar.class);
    target.rbProfit = Utils.findRequiredViewAsType(source, R.id.rb_profit, "field 'rbProfit'", RatingBar.class);
    target.btnInvest = Utils.findRequiredViewAsType(source, R.id.btn_invest, "field 'btnInvest'", Button.class);
  }

  @Override
  public void unbind() {
    PYFundNewProductFragment.ListAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind hit the check above and
    // throw.
    this.target = null;

    target.tvName = null;
    target.tvSyl = null;
    target.rbRisk = null;
    target.rbProfit = null;
    target.btnInvest = null;
  }
}
