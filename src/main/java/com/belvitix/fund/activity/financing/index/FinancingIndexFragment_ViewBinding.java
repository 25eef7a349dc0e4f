/*
 * Wires three "more" views in FinancingIndexFragment's layout to its navigation methods through
 * debounced click listeners. tv_hot_fund_more calls gotoFundList, tv_brokerage_more calls
 * gotoBrokerage, and tv_fund_experts_selected_more calls gotoNewsListActivity. No fragment fields
 * are assigned, and the views are kept only so unbind can remove the listeners.
 */
package com.belvitix.fund.activity.financing.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class FinancingIndexFragment_ViewBinding implements Unbinder {
  private FinancingIndexFragment target;

  /**
   * Held only for unbind; each of the three views stays referenced until then.
   */
  private View tvHotFundMoreView;

  private View tvBrokerageMoreView;

  private View tvFundExpertsSelectedMoreView;

  public FinancingIndexFragment_ViewBinding(final FinancingIndexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_hot_fund_more, "method 'gotoFundList'");
    tvHotFundMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFundList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brokerage_more, "method 'gotoBrokerage'");
    tvBrokerageMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBrokerage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund_experts_selected_more, "method 'gotoNewsListActivity'");
    tvFundExpertsSelectedMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNewsListActivity();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvHotFundMoreView.setOnClickListener(null);
    tvHotFundMoreView = null;
    tvBrokerageMoreView.setOnClickListener(null);
    tvBrokerageMoreView = null;
    tvFundExpertsSelectedMoreView.setOnClickListener(null);
    tvFundExpertsSelectedMoreView = null;
  }
}
