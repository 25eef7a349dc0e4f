/*
 * Connects the seven view fields of PYShortFinancingManagerActivity to their views in the given
 * source and makes the income caption call onIncomeTipsClicked when tapped. unbind later clears
 * those fields and removes the listener.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYShortFinancingManagerActivity_ViewBinding implements Unbinder {
  private PYShortFinancingManagerActivity target;

  /**
   * Kept so unbind can remove the click listener from the caption view after the activity field
   * itself is cleared.
   */
  private View tvTotalIncomeTipsView;

  public PYShortFinancingManagerActivity_ViewBinding(final PYShortFinancingManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", PYPullRecyclerView.class);
    target.mTvGoToBuy = Utils.findRequiredViewAsType(source, R.id.tv_go_to_buy, "field 'mTvGoToBuy'", PYTextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", PYTextView.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", PYTextView.class);
    // This view is both the mTvTotalIncomeTips field and the click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_total_income_tips, "field 'mTvTotalIncomeTips' and method 'onIncomeTipsClicked'");
    target.mTvTotalIncomeTips = Utils.castView(view, R.id.tv_total_income_tips, "field 'mTvTotalIncomeTips'", TextView.class);
    tvTotalIncomeTipsView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the click to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncomeTipsClicked();
      }
    });
    target.mLlHoldInfo = Utils.findRequiredViewAsType(source, R.id.fl_hold_hint_text, "field 'mLlHoldInfo'", FrameLayout.class);
    target.mTvIncomeUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_income_update_date, "field 'mTvIncomeUpdateDate'", PYTextView.class);
  }

  @Override
  public void unbind() {
    PYShortFinancingManagerActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvGoToBuy = null;
    target.mTvTotalAmount = null;
    target.mTvTotalIncome = null;
    target.mTvTotalIncomeTips = null;
    target.mLlHoldInfo = null;
    target.mTvIncomeUpdateDate = null;

    // Removing the listener stops the caption from still calling into the activity after unbind.
    tvTotalIncomeTipsView.setOnClickListener(null);
    tvTotalIncomeTipsView = null;
  }
}
