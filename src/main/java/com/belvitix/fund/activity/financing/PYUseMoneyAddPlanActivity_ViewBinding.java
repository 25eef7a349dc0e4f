/*
 * Binds the views of a plan-entry screen to fields of PYUseMoneyAddPlanActivity and sends clicks
 * on five views to its one onViewClicked method. The constructor looks up every view under the
 * given root, stores it on the activity, and attaches debounced click listeners. The views that
 * have listeners are also kept here so that unbind can detach them later. Build this once per
 * activity and root, and call unbind at most once, because a second call throws.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUseMoneyAddPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and a null value marks the bindings as cleared.
   */
  private PYUseMoneyAddPlanActivity target;

  /**
   * These are kept only for views that have click listeners, so that unbind can remove each
   * listener.
   */
  private View tvEditView;
  private View ivCleanView;
  private View llSelectDateView;
  private View llSelectCardView;
  private View llSelectEndDateView;

  /**
   * Every id looked up must exist under source, and a required lookup that fails throws, using the
   * quoted description to name the field or method.
   */
  public PYUseMoneyAddPlanActivity_ViewBinding(final PYUseMoneyAddPlanActivity target,
      View source) {
    this.target = target;

    target.mEtPlanName = Utils.findRequiredViewAsType(source, R.id.et_plan_name, "field 'mEtPlanName'", EditText.class);
    View view;
    // tv_edit is both a field and a click target, so it is found as a plain View first, then cast
    // to TextView for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.tv_edit, "field 'mIvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same method, so onViewClicked must tell the source apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTotalPerMonthDes = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month_des, "field 'mTvTotalPerMonthDes'", TextView.class);
    target.mEtInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'mEtInputMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClicked'");
    target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    target.mTvSelectBankCard = Utils.findRequiredViewAsType(source, R.id.tv_select_bank_card, "field 'mTvSelectBankCard'", TextView.class);
    target.mLlProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'mLlProduct'", LinearLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvSelectEndDate = Utils.findRequiredViewAsType(source, R.id.tv_select_end_date, "field 'mTvSelectEndDate'", TextView.class);
    target.mTvSelectBankCardMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_bank_card_msg, "field 'mTvSelectBankCardMsg'", TextView.class);
    target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.tv_aip_rule, "field 'mTvAipRule'", TextView.class);
    target.mTvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'mTvDateDes'", TextView.class);
    // The three ll_select views have no activity fields and are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'onViewClicked'");
    llSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_card, "method 'onViewClicked'");
    llSelectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_end_date, "method 'onViewClicked'");
    llSelectEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PYUseMoneyAddPlanActivity target = this.target;
    // Reading target into a local and checking it for null makes a second unbind fail instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references so they do not outlive the layout.
    target.mEtPlanName = null;
    target.mIvEdit = null;
    target.mTvTotalPerMonthDes = null;
    target.mEtInputMoney = null;
    target.mIvClean = null;
    target.mTvSelectDate = null;
    target.mTvSelectBankCard = null;
    target.mLlProduct = null;
    target.mTvAdd = null;
    target.mTvSelectEndDate = null;
    target.mTvSelectBankCardMsg = null;
    target.mTvAipRule = null;
    target.mTvDateDes = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    llSelectDateView.setOnClickListener(null);
    llSelectDateView = null;
    llSelectCardView.setOnClickListener(null);
    llSelectCardView = null;
    llSelectEndDateView.setOnClickListener(null);
    llSelectEndDateView = null;
  }
}
