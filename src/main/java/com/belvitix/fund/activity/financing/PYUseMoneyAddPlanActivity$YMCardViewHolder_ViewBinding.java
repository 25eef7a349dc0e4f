/*
 * Connects a YMCardViewHolder to its item view. The constructor looks up five child views by id
 * and stores each one, cast to its expected type, in the holder's fields. unbind clears those
 * fields again. It works only once: the stored target is set to null first, so a second call
 * throws IllegalStateException.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYUseMoneyAddPlanActivity$YMCardViewHolder_ViewBinding implements Unbinder {
  private PYUseMoneyAddPlanActivity.YMCardViewHolder target;

  public PYUseMoneyAddPlanActivity$YMCardViewHolder_ViewBinding(PYUseMoneyAddPlanActivity.YMCardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the view is missing or has
    // another type.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvNotSupportFundgroup = Utils.findRequiredViewAsType(source, R.id.iv_not_support_fundgroup, "field 'mIvNotSupportFundgroup'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYUseMoneyAddPlanActivity.YMCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvCard = null;
    target.mIvNotSupportFundgroup = null;
    target.mTvCardLimit = null;
    target.mIvCheck = null;
  }
}
