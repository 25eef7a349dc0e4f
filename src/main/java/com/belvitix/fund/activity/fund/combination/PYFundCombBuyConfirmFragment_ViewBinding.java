/*
 * Connects PYFundCombBuyConfirmFragment to its inflated layout. The constructor looks up each
 * annotated view, stores it in the fragment's field, and wires Cancel to back and OK to buy.
 * Unbind later undoes all of it, and the two view fields keep the clicked buttons so their
 * listeners can be removed.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundCombBuyConfirmFragment_ViewBinding implements Unbinder {
  private PYFundCombBuyConfirmFragment target;

  private View view2131296454;

  private View view2131296482;

  public PYFundCombBuyConfirmFragment_ViewBinding(final PYFundCombBuyConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or has
    // another type, and names the field in its message.
    target.mFundCombName = Utils.findRequiredViewAsType(source, R.id.tv_fund_comb_name, "field 'mFundCombName'", TextView.class);
    target.mLlFundPlanGroup = Utils.findRequiredViewAsType(source, R.id.ll_fund_plan_group, "field 'mLlFundPlanGroup'", LinearLayout.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvServiceCharg = Utils.findRequiredViewAsType(source, R.id.tv_service_charg, "field 'mTvServiceCharg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'back'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    view2131296454 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // so a quick double tap runs back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'buy'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    view2131296482 = view;
    // The same debouncing keeps a double tap on OK from opening two password dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PYFundCombBuyConfirmFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFundCombName = null;
    target.mLlFundPlanGroup = null;
    target.mTvAmount = null;
    target.mTvServiceCharg = null;
    target.mBtnCancel = null;
    target.mBtnOk = null;
    target.mProgressBar = null;

    // Removing the listeners stops the buttons from holding on to the fragment after unbind.
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
  }
}
