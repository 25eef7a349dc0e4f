/*
 * Connects PYSaveMoneyTradeDetailActivity's ten @BindView fields to views found under source,
 * following ButterKnife's Unbinder contract; no click handlers are attached.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYSaveMoneyTradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private PYSaveMoneyTradeDetailActivity target;

  public PYSaveMoneyTradeDetailActivity_ViewBinding(PYSaveMoneyTradeDetailActivity target,
      View source) {
    this.target = target;

    // Every view is required. A missing id or a mismatched view type throws with the field named,
    // so the layout and the field types must change together.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", PYTextView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvCreateAmount = Utils.findRequiredViewAsType(source, R.id.tv_create_amount, "field 'mTvCreateAmount'", TextView.class);
    target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    PYSaveMoneyTradeDetailActivity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views after unbind.
    target.mTvTitle = null;
    target.mTvAmount = null;
    target.mTvErrorMsg = null;
    target.mTvStatus = null;
    target.mIvTips = null;
    target.mTvCreateTime = null;
    target.mTvCreateAmount = null;
    target.mTvConfirmTime = null;
    target.mTvBank = null;
    target.mTvOrder = null;
  }
}
