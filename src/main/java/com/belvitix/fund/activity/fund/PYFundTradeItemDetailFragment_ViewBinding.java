/*
 * Binds the fragment's annotated view fields to views in the inflated layout and wires the
 * withdraw button to showCancelTradeDlg. The constructor finds each view by id and fails if a
 * required view is missing or has the wrong type. It also keeps the button so that unbind can
 * later remove its listener. unbind nulls every view field and the button reference, and it can
 * succeed only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYFundTradeItemDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the bindings as cleared.
   */
  private PYFundTradeItemDetailFragment target;

  /**
   * The same view as target.btnNext, kept here so unbind can still reach it after the fragment's
   * field is nulled.
   */
  private View btnNext;

  public PYFundTradeItemDetailFragment_ViewBinding(final PYFundTradeItemDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvConfirmAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_amount_title, "field 'tvConfirmAmountTitle'", TextView.class);
    target.tvConfirmAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_amount, "field 'tvConfirmAmount'", TextView.class);
    target.tvConfirmShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_share_title, "field 'tvConfirmShareTitle'", TextView.class);
    target.tvConfirmShare = Utils.findRequiredViewAsType(source, R.id.tv_confirm_share, "field 'tvConfirmShare'", TextView.class);
    target.llConfirmNetValue = Utils.findRequiredViewAsType(source, R.id.ll_confirm_net_value, "field 'llConfirmNetValue'", LinearLayout.class);
    target.TvConfirmNetValueTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_net_value_title, "field 'TvConfirmNetValueTitle'", TextView.class);
    target.tvConfirmNetValue = Utils.findRequiredViewAsType(source, R.id.tv_confirm_net_value, "field 'tvConfirmNetValue'", TextView.class);
    target.vConfirmNetValue = Utils.findRequiredView(source, R.id.v_confirm_net_value, "field 'vConfirmNetValue'");
    target.tvProcedure = Utils.findRequiredViewAsType(source, R.id.tv_procedure, "field 'tvProcedure'", TextView.class);
    // The button is found once as a plain View, cast for the field and given a debouncing
    // listener, so a quick double tap calls showCancelTradeDlg once.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'showCancelTradeDlg'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", PYButton.class);
    btnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCancelTradeDlg();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTipJdx = Utils.findRequiredViewAsType(source, R.id.tv_tip_jdx, "field 'tvTipJdx'", TextView.class);
    target.mLLConfirmAmount = Utils.findRequiredViewAsType(source, R.id.ll_confirm_amount, "field 'mLLConfirmAmount'", LinearLayout.class);
    target.mViewConfirmAmountDivider = Utils.findRequiredView(source, R.id.v_confirm_amount_divider, "field 'mViewConfirmAmountDivider'");
    target.mLLConfirmShare = Utils.findRequiredViewAsType(source, R.id.ll_confirm_share, "field 'mLLConfirmShare'", LinearLayout.class);
    target.mViewConfirmShareDivider = Utils.findRequiredView(source, R.id.v_confirm_share_divider, "field 'mViewConfirmShareDivider'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.mLLCancelOrder = Utils.findRequiredViewAsType(source, R.id.ll_cancel_order, "field 'mLLCancelOrder'", LinearLayout.class);
    target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundTradeItemDetailFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views.
    target.tvName = null;
    target.tvCard = null;
    target.tvConfirmAmountTitle = null;
    target.tvConfirmAmount = null;
    target.tvConfirmShareTitle = null;
    target.tvConfirmShare = null;
    target.llConfirmNetValue = null;
    target.TvConfirmNetValueTitle = null;
    target.tvConfirmNetValue = null;
    target.vConfirmNetValue = null;
    target.tvProcedure = null;
    target.btnNext = null;
    target.tvTip = null;
    target.tvTipJdx = null;
    target.mLLConfirmAmount = null;
    target.mViewConfirmAmountDivider = null;
    target.mLLConfirmShare = null;
    target.mViewConfirmShareDivider = null;
    target.llBottom = null;
    target.mLLCancelOrder = null;
    target.mTvCancelOrder = null;

    // Uses the stored view, since target.btnNext was already nulled above.
    btnNext.setOnClickListener(null);
    btnNext = null;
  }
}
