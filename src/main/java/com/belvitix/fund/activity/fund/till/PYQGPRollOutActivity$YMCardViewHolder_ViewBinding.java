/*
 * Binds and releases the five view fields of PYQGPRollOutActivity.YMCardViewHolder. The
 * constructor fills every field from the item view, and unbind nulls them all. unbind may run only
 * once per binding.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYQGPRollOutActivity$YMCardViewHolder_ViewBinding implements Unbinder {
  private PYQGPRollOutActivity.YMCardViewHolder target;
  /**
   * Each lookup is required: a missing id, or a view of another type, fails here, and the quoted
   * field name appears in the error message.
   */
  public PYQGPRollOutActivity$YMCardViewHolder_ViewBinding(PYQGPRollOutActivity.YMCardViewHolder target,
      View source) {
    this.target = target;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mIvNotSupportFundgroup = Utils.findRequiredViewAsType(source, R.id.iv_not_support_fundgroup, "field 'mIvNotSupportFundgroup'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  /**
   * A second call throws, because target is cleared before the fields are nulled.
   */
  @Override
  public void unbind() {
    PYQGPRollOutActivity.YMCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mIvLogo = null;
    target.mTvCard = null;
    target.mIvNotSupportFundgroup = null;
    target.mTvCardLimit = null;
    target.mIvCheck = null;
  }
}
