/*
 * Connects the fund detail screen's tappable views to PYFundDetailActivity methods through Butter
 * Knife, and removes those connections on unbind. The constructor finds each required view in the
 * source view, stores it in a field, and attaches a DebouncingOnClickListener that forwards the
 * tap to the target. unbind detaches every listener and clears every field in the same sequence.
 * Construction has to happen first, and unbind can run only once: a second call finds target null
 * and throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the forwarded clicks. The constructor sets it and unbind nulls it, and
   * that null is what marks the bindings as cleared.
   */
  private PYFundDetailActivity target;

  /**
   * Each of these view fields holds one bound view, so that unbind can still reach it after the
   * constructor's source view has gone out of scope.
   */
  private View view2131296494;

  private View view2131296562;

  private View view2131296595;

  private View view2131296597;

  private View view2131296600;

  private View view2131296556;

  private View view2131296541;

  private View view2131296664;

  private View view2131296663;

  private View view2131296566;

  private View view2131296508;

  private View view2131296510;

  private View view2131296511;

  private View view2131296592;

  private View view2131296470;

  public PYFundDetailActivity_ViewBinding(PYFundDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The quoted text names the
    // handler in that error message, so a missing id fails at bind time rather than on the first
    // tap.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'finish'");
    view2131296494 = view;
    // Every listener here is a DebouncingOnClickListener, which ignores a tap that arrives before
    // the previous one has been handled. A fast double tap therefore calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_networth, "method 'toNetWorth'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNetWorth();
      }
    });
    // This view and the next five all forward to click(View). Passing v is the only way the
    // activity can tell which of the six was tapped.
    view = Utils.findRequiredView(source, R.id.ll_fund_situtation, "method 'click'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fund_manager, "method 'click'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fund_distribution, "method 'click'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fund_hold_comb, "method 'click'");
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fund_notice, "method 'click'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_trade_rules, "method 'click'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The two chart selectors call separate no-argument methods, so the activity does not need the
    // tapped view for them.
    view = Utils.findRequiredView(source, R.id.ll_chart_2, "method 'selectChart2'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectChart2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chart_1, "method 'selectChart1'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectChart1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_history_profit, "method 'toHistoryProfit'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHistoryProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'buy'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aip, "method 'aip'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'share'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fav, "method 'collect'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous listener's reference to the activity. Nulling the
    // field then drops this binding's own reference to the view.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
