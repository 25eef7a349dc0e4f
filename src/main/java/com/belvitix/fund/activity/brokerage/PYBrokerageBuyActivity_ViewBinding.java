/*
 * Binds PYBrokerageBuyActivity's 17 view fields and four click handlers to the inflated layout.
 * The constructor looks up each required view in source, casts it to the field's type and assigns
 * it. The bank row, renew-way text, contract text and tv_notillcard_tips each get a debounced
 * listener that calls goToSelectCard, selectRenewPopup, showContract and shoRules. unbind runs
 * once: it clears every field, detaches the four listeners and marks the binding spent by nulling
 * target. Any required id missing from the layout makes the constructor throw.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYBrokerageBuyActivity_ViewBinding implements Unbinder {
  private PYBrokerageBuyActivity target;

  /**
   * One reference per view that has a listener, kept so that unbind can detach it.
   */
  private View llBankView;
  private View tvRenewWayView;
  private View tvContractView;
  private View tvNotillcardTipsView;

  public PYBrokerageBuyActivity_ViewBinding(final PYBrokerageBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the view is absent or of
    // another type.
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", PYTextView.class);
    target.mTvPerformanaceBase = Utils.findRequiredViewAsType(source, R.id.tv_performanace_base, "field 'mTvPerformanaceBase'", PYTextView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", PYTextView.class);
    target.mEdAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'mEdAmount'", ClearableEditText.class);
    target.mTvExpectedEarn = Utils.findRequiredViewAsType(source, R.id.tv_expected_earn, "field 'mTvExpectedEarn'", PYTextView.class);
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", PYTextView.class);
    // findRequiredView and castView are split here because the same view both fills mLlBank and
    // takes the click listener.
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'mLlBank' and method 'goToSelectCard'");
    target.mLlBank = Utils.castView(view, R.id.ll_bank, "field 'mLlBank'", LinearLayout.class);
    llBankView = view;
    // Debounced, so a burst of taps on the bank row opens card selection only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_renew_way, "field 'mTvRenewWay' and method 'selectRenewPopup'");
    target.mTvRenewWay = Utils.castView(view, R.id.tv_renew_way, "field 'mTvRenewWay'", PYTextView.class);
    tvRenewWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRenewPopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'mTvContract' and method 'showContract'");
    target.mTvContract = Utils.castView(view, R.id.tv_contract, "field 'mTvContract'", PYTextView.class);
    tvContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showContract();
      }
    });
    // mBtnBuy is only looked up here. No click handler for it is attached by this binding.
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", PYButton.class);
    target.mSettingEndDate = Utils.findRequiredViewAsType(source, R.id.layout_setting_end_date, "field 'mSettingEndDate'", LinearLayout.class);
    target.mLlSelectedCard = Utils.findRequiredViewAsType(source, R.id.ll_selected_card, "field 'mLlSelectedCard'", LinearLayout.class);
    target.tvCardTips = Utils.findRequiredViewAsType(source, R.id.tv_cardtips, "field 'tvCardTips'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The view with id tv_notillcard_tips is stored in the field tvSubscribeRule, and its clicks
    // go to shoRules.
    view = Utils.findRequiredView(source, R.id.tv_notillcard_tips, "field 'tvSubscribeRule' and method 'shoRules'");
    target.tvSubscribeRule = Utils.castView(view, R.id.tv_notillcard_tips, "field 'tvSubscribeRule'", TextView.class);
    tvNotillcardTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoRules();
      }
    });
  }

  @Override
  public void unbind() {
    PYBrokerageBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.mTvProductName = null;
    target.mTvPerformanaceBase = null;
    target.mTvDeadline = null;
    target.mEdAmount = null;
    target.mTvExpectedEarn = null;
    target.mIvBank = null;
    target.mTvBank = null;
    target.mTvCardLimit = null;
    target.mLlBank = null;
    target.mTvRenewWay = null;
    target.mTvContract = null;
    target.mBtnBuy = null;
    target.mSettingEndDate = null;
    target.mLlSelectedCard = null;
    target.tvCardTips = null;
    target.ivArrow = null;
    target.tvSubscribeRule = null;

    // Detaching the four listeners drops the anonymous classes' hold on the activity.
    llBankView.setOnClickListener(null);
    llBankView = null;
    tvRenewWayView.setOnClickListener(null);
    tvRenewWayView = null;
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvNotillcardTipsView.setOnClickListener(null);
    tvNotillcardTipsView = null;
  }
}
