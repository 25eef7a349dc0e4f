/*
 * Binds the five views of a YMCardViewHolder row and releases them again, as a ButterKnife
 * Unbinder. The constructor looks up each view by id inside the row's source view and stores it on
 * the holder. unbind() is allowed once and nulls the same fields.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYSaveMoneyAddPlanActivity$YMCardViewHolder_ViewBinding implements Unbinder {
  private PYSaveMoneyAddPlanActivity.YMCardViewHolder target;

  /**
   * Each lookup is required: if an id is missing or the view has another type, Utils reports it,
   * using the quoted field name.
   */
  public PYSaveMoneyAddPlanActivity$YMCardViewHolder_ViewBinding(PYSaveMoneyAddPlanActivity.YMCardViewHolder target,
      View source) {
    this.target = target;

    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvNotSupportFundgroup = Utils.findRequiredViewAsType(source, R.id.iv_not_support_fundgroup, "field 'mIvNotSupportFundgroup'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYSaveMoneyAddPlanActivity.YMCardViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mTvCard = null;
    target.mIvNotSupportFundgroup = null;
    target.mTvCardLimit = null;
    target.mIvCheck = null;
  }
}
