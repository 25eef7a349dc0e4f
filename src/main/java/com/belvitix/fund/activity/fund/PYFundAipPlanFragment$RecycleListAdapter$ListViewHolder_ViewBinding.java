/*
 * Connects the row views of a plan list item to the holder's fields. The constructor looks up each
 * required view by id in the item view and stores it in the holder. unbind clears every field and
 * drops the holder, so a binding serves one holder once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundAipPlanFragment$RecycleListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundAipPlanFragment.RecycleListAdapter.ListViewHolder target;

  public PYFundAipPlanFragment$RecycleListAdapter$ListViewHolder_ViewBinding(PYFundAipPlanFragment.RecycleListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredView and findRequiredViewAsType throw when the id is missing from the row
    // layout, and the quoted field name appears in that error message.
    target.root = Utils.findRequiredView(source, R.id.root_view, "field 'root'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTagSmartAip = Utils.findRequiredViewAsType(source, R.id.tv_tag_smart, "field 'tvTagSmartAip'", PYTextView.class);
  }

  @Override
  public void unbind() {
    PYFundAipPlanFragment.RecycleListAdapter.ListViewHolder target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvName = null;
    target.tvCard = null;
    target.tvState = null;
    target.tvDate = null;
    target.tvAmount = null;
    target.tvTagSmartAip = null;
  }
}
