/*
 * Connects PYFundPurchaseCheckActivity's annotated fields to views found under a given root, and
 * routes the cancel and buy buttons to the activity's cancel() and buy() methods. The constructor
 * does all lookups and listener setup. unbind reverses that work and may be called only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundPurchaseCheckActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PYFundPurchaseCheckActivity target;

  /**
   * Kept so that unbind can remove the click listener installed below.
   */
  private View viewCancel;

  private View viewBuy;

  public PYFundPurchaseCheckActivity_ViewBinding(final PYFundPurchaseCheckActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has the wrong type.
    target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", TextView.class);
    target.mTvFundType = Utils.findRequiredViewAsType(source, R.id.tv_fund_type, "field 'mTvFundType'", TextView.class);
    target.mTvFundRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_fund_risk_level, "field 'mTvFundRiskLevel'", TextView.class);
    target.mTvFundInvestorRisk = Utils.findRequiredViewAsType(source, R.id.tv_fund_investor_risk, "field 'mTvFundInvestorRisk'", TextView.class);
    target.mTvEstimatedFees = Utils.findRequiredViewAsType(source, R.id.tv_estimated_fees, "field 'mTvEstimatedFees'", TextView.class);
    target.mTvChargeMethod = Utils.findRequiredViewAsType(source, R.id.tv_charge_method, "field 'mTvChargeMethod'", TextView.class);
    target.mTvFundInvestTotal = Utils.findRequiredViewAsType(source, R.id.tv_fund_invest_total, "field 'mTvFundInvestTotal'", TextView.class);
    target.mTvFundAmountWords = Utils.findRequiredViewAsType(source, R.id.tv_fund_amount_words, "field 'mTvFundAmountWords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'cancel'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'buy'");
    target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundPurchaseCheckActivity target = this.target;
    // Checking and then clearing target first makes a second unbind call throw instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFundName = null;
    target.mTvFundType = null;
    target.mTvFundRiskLevel = null;
    target.mTvFundInvestorRisk = null;
    target.mTvEstimatedFees = null;
    target.mTvChargeMethod = null;
    target.mTvFundInvestTotal = null;
    target.mTvFundAmountWords = null;
    target.mBtnCancel = null;
    target.mBtnBuy = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
