/*
 * Assigns PYQGPRollInProcessActivity's message view and routes clicks on my-fund and trade-record
 * to onViewClicked through debouncing listeners. Neither clickable view has a field on the target,
 * so both are kept here for unbind to detach.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYQGPRollInProcessActivity_ViewBinding implements Unbinder {
  private PYQGPRollInProcessActivity target;

  private View viewMyFund;

  private View viewTradeRecord;

  public PYQGPRollInProcessActivity_ViewBinding(final PYQGPRollInProcessActivity target,
      View source) {
    this.target = target;

    View view;
    // The tv_cause view is bound to the field named tvMessage, which onInitView fills from the
    // Option text.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_fund, "method 'onViewClicked'");
    viewMyFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_record, "method 'onViewClicked'");
    viewTradeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target before clearing, so a repeated call throws. The listeners are removed so that the
   * views stop referencing the activity.
   */
  @Override
  public void unbind() {
    PYQGPRollInProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    viewMyFund.setOnClickListener(null);
    viewMyFund = null;
    viewTradeRecord.setOnClickListener(null);
    viewTradeRecord = null;
  }
}
