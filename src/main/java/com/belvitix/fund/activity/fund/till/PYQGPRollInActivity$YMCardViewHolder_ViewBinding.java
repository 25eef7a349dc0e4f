/*
 * Wires the card-row views of the activity's card view holder to their ids in the row layout, and
 * undoes that wiring on unbind so the holder no longer refers to those views.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYQGPRollInActivity$YMCardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound, kept until unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private PYQGPRollInActivity.YMCardViewHolder target;

  public PYQGPRollInActivity$YMCardViewHolder_ViewBinding(PYQGPRollInActivity.YMCardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here, naming the
    // quoted field in the error.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvNotSupportFundgroup = Utils.findRequiredViewAsType(source, R.id.iv_not_support_fundgroup, "field 'mIvNotSupportFundgroup'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYQGPRollInActivity.YMCardViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvCard = null;
    target.mIvNotSupportFundgroup = null;
    target.mTvCardLimit = null;
    target.mIvCheck = null;
  }
}
