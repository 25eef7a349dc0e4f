/*
 * Attaches views found by id under the given root to the activity's annotated fields, with each
 * lookup requiring the view to be present and of the stated type. Clicks on the income tips view
 * are routed to onIncomeTipsClicked through a DebouncingOnClickListener. unbind reverses both
 * steps and may run only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundCombManagerActivity_ViewBinding implements Unbinder {
  private PYFundCombManagerActivity target;

  /**
   * Kept so that unbind can detach the click listener from the tips view.
   */
  private View view7f0908fa;

  public PYFundCombManagerActivity_ViewBinding(final PYFundCombManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", PYPullRecyclerView.class);
    target.mTvGoToBuy = Utils.findRequiredViewAsType(source, R.id.tv_go_to_buy, "field 'mTvGoToBuy'", PYTextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", PYTextView.class);
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'mTvTotalIncome'", PYTextView.class);
    target.mLlHoldInfo = Utils.findRequiredViewAsType(source, R.id.fl_hold_hint_text, "field 'mLlHoldInfo'", FrameLayout.class);
    target.mTvIncomeUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_income_update_date, "field 'mTvIncomeUpdateDate'", PYTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total_income_tips, "method 'onIncomeTipsClicked'");
    view7f0908fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncomeTipsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundCombManagerActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same activity fields the constructor set.
    target.mRvList = null;
    target.mTvGoToBuy = null;
    target.mTvTotalAmount = null;
    target.mTvTotalIncome = null;
    target.mLlHoldInfo = null;
    target.mTvIncomeUpdateDate = null;

    view7f0908fa.setOnClickListener(null);
    view7f0908fa = null;
  }
}
