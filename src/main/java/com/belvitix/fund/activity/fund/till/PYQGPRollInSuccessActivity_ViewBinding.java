/*
 * Connects PYQGPRollInSuccessActivity to its inflated layout: the constructor looks up the three
 * TextViews and stores them in the activity's fields, then attaches to each of three views a click
 * listener that forwards to onViewClicked. unbind reverses this, clearing the fields and
 * listeners, and may be called only once per binding.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYQGPRollInSuccessActivity_ViewBinding implements Unbinder {
  private PYQGPRollInSuccessActivity target;

  /**
   * Kept so unbind can remove the listener from the btn_qg_plus view; the next two fields do the
   * same for btn_trade_record and tv_wechat_service.
   */
  private View view7f0900e8;

  private View view7f0900fe;

  private View view7f090920;

  public PYQGPRollInSuccessActivity_ViewBinding(final PYQGPRollInSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or of the wrong type; the quoted text
    // names the field in that error.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_qg_plus, "method 'onViewClicked'");
    view7f0900e8 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trade_record, "method 'onViewClicked'");
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onViewClicked'");
    view7f090920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYQGPRollInSuccessActivity target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvCard = null;
    target.tvMessage = null;

    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090920.setOnClickListener(null);
    view7f090920 = null;
  }
}
