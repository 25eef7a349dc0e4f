/*
 * Binds the seven views of one card row into a ListViewHolder by looking each id up in the row
 * view, and releases them on unbind. Utils.findRequiredViewAsType fails with an error naming the
 * field when an id is missing or has the wrong type, so the row layout must contain all seven
 * views.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYTillInSelectCardActivity$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYTillInSelectCardActivity.ListAdapter.ListViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor runs this, so the fields are set before the
   * adapter first binds the row.
   */
  public PYTillInSelectCardActivity$ListAdapter$ListViewHolder_ViewBinding(
      PYTillInSelectCardActivity.ListAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvPyt = Utils.findRequiredViewAsType(source, R.id.tv_pyt, "field 'tvPyt'", TextView.class);
    target.tvNotSupportFund = Utils.findRequiredViewAsType(source, R.id.tv_not_support_fund, "field 'tvNotSupportFund'", TextView.class);
    target.ivChannelClose = Utils.findRequiredViewAsType(source, R.id.iv_channel_close, "field 'ivChannelClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYTillInSelectCardActivity.ListAdapter.ListViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvCard = null;
    target.tvCardLimit = null;
    target.ivCheck = null;
    target.tvPyt = null;
    target.tvNotSupportFund = null;
    target.ivChannelClose = null;
  }
}
