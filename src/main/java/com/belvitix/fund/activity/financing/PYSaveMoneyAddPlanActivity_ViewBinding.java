/*
 * Copies the add-plan screen's views from the inflated layout into the activity's fields, and
 * sends clicks on four of those views to the activity's single onViewClicked handler. The
 * constructor does all the lookups and listener wiring in one pass over the source view. unbind
 * reverses that work: it nulls every field and detaches every listener it set. A binding can be
 * unbound only once.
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

public class PYSaveMoneyAddPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private PYSaveMoneyAddPlanActivity target;

  /**
   * The views that got click listeners are kept here, apart from the activity fields, because two
   * of them (ll_select_in_date and ll_select_pay_card) have no field on the activity, and unbind
   * still needs to reach them to remove their listeners.
   */
  private View tvEditView;

  private View ivCleanView;

  private View llSelectInDateView;

  private View llSelectPayCardView;

  public PYSaveMoneyAddPlanActivity_ViewBinding(PYSaveMoneyAddPlanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type; the
    // quoted description is used in that error message.
    target.mEtPlanName = Utils.findRequiredViewAsType(source, R.id.et_plan_name, "field 'mEtPlanName'", EditText.class);
    View view;
    // The description names both the field and the click method, so a missing tv_edit reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The handler tells the four clickable views apart by the View passed to it, since all of them
    // share onViewClicked.
    target.mTvTotalPerMonthDes = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month_des, "field 'mTvTotalPerMonthDes'", TextView.class);
    target.mEtInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'mEtInputMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClicked'");
    target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIncomeDes = Utils.findRequiredViewAsType(source, R.id.tv_income_des, "field 'mTvIncomeDes'", TextView.class);
    target.mTvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    target.mTvNextDeductionDate = Utils.findRequiredViewAsType(source, R.id.tv_next_deduction_date, "field 'mTvNextDeductionDate'", TextView.class);
    target.mTvSelectBankCard = Utils.findRequiredViewAsType(source, R.id.tv_select_bank_card, "field 'mTvSelectBankCard'", TextView.class);
    target.mLlProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'mLlProduct'", LinearLayout.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.tv_aip_rule, "field 'mTvAipRule'", TextView.class);
    // This view gets only click wiring and no field assignment, so the activity cannot reach it
    // except through the click callback.
    view = Utils.findRequiredView(source, R.id.ll_select_in_date, "method 'onViewClicked'");
    llSelectInDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_pay_card, "method 'onViewClicked'");
    llSelectPayCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYSaveMoneyAddPlanActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that even if a later step throws, the binding counts as
    // cleared.
    this.target = null;

    target.mEtPlanName = null;
    target.mTvEdit = null;
    target.mTvTotalPerMonthDes = null;
    target.mEtInputMoney = null;
    target.mIvClean = null;
    target.mTvIncomeDes = null;
    target.mTvSelectDate = null;
    target.mTvNextDeductionDate = null;
    target.mTvSelectBankCard = null;
    target.mLlProduct = null;
    target.mTvAdd = null;
    target.mTvAipRule = null;

    // Removing the listeners matters because the anonymous listeners capture target; without it,
    // the views would keep the activity reachable after unbind.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    llSelectInDateView.setOnClickListener(null);
    llSelectInDateView = null;
    llSelectPayCardView.setOnClickListener(null);
    llSelectPayCardView = null;
  }
}
