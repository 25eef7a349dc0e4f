/*
 * Binds the seven views of one pending-plan list row to the fields of a ListViewHolder, and clears
 * them again. The constructor uses ButterKnife's Utils to look up each view by id inside the row's
 * source view and cast it to the field's type; a missing id or wrong type fails at that point.
 * unbind nulls the same seven fields.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYAipToBeProcessedActivity$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYAipToBeProcessedActivity.ListAdapter.ListViewHolder target;

  public PYAipToBeProcessedActivity$ListAdapter$ListViewHolder_ViewBinding(
      PYAipToBeProcessedActivity.ListAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvAip = Utils.findRequiredViewAsType(source, R.id.tv_aip, "field 'tvAip'", TextView.class);
    target.tvTagSmartAip = Utils.findRequiredViewAsType(source, R.id.tv_tag_smart, "field 'tvTagSmartAip'", PYTextView.class);
  }

  @Override
  public void unbind() {
    PYAipToBeProcessedActivity.ListAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be unbound
    // exactly once after it is built.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCard = null;
    target.tvAmount = null;
    target.tvDate = null;
    target.tvEnd = null;
    target.tvAip = null;
    target.tvTagSmartAip = null;
  }
}
