/*
 * Connects PYYMFundAipActivity's fields to views in its layout and attaches click handlers for
 * three rows. Those rows call selectCard, bindNewCard and showSelectCycle on the activity. unbind
 * reverses this: it nulls every bound field and detaches the three listeners, and it may run only
 * once.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYYMFundAipActivity_ViewBinding implements Unbinder {
  private PYYMFundAipActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener. The same holds for the next two
   * fields.
   */
  private View selectCardView;

  private View bindNewCardView;

  private View selectCycleView;

  public PYYMFundAipActivity_ViewBinding(final PYYMFundAipActivity target, View source) {
    this.target = target;

    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", PYTextView.class);
    // A required lookup throws if the id is missing from the layout. The description string,
    // naming both the field and the method, exists only for that error message.
    View view = Utils.findRequiredView(source, R.id.ll_selected_card, "field 'mLlSelectedCard' and method 'selectCard'");
    // The view has already been found, so this only checks its type and casts it.
    target.mLlSelectedCard = Utils.castView(view, R.id.ll_selected_card, "field 'mLlSelectedCard'", LinearLayout.class);
    selectCardView = view;
    // The debouncing listener drops rapid repeated taps, so selectCard is not started twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCard();
      }
    });
    target.mTvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'mTvNocardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_card, "field 'mLlNoCard' and method 'bindNewCard'");
    target.mLlNoCard = Utils.castView(view, R.id.ll_no_card, "field 'mLlNoCard'", LinearLayout.class);
    bindNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindNewCard();
      }
    });
    target.mTvAipAmount = Utils.findRequiredViewAsType(source, R.id.tv_aip_amount, "field 'mTvAipAmount'", TextView.class);
    target.mEdFundAipAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_aip_amount, "field 'mEdFundAipAmount'", PYEditText.class);
    target.mTvAipTips = Utils.findRequiredViewAsType(source, R.id.tv_aip_tips, "field 'mTvAipTips'", TextView.class);
    target.mTvAipCircle = Utils.findRequiredViewAsType(source, R.id.tv_aip_circle, "field 'mTvAipCircle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_aip_circle, "field 'mLlSelectAipCircle' and method 'showSelectCycle'");
    target.mLlSelectAipCircle = Utils.castView(view, R.id.ll_select_aip_circle, "field 'mLlSelectAipCircle'", LinearLayout.class);
    selectCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSelectCycle();
      }
    });
    target.mTvFirstAipDate = Utils.findRequiredViewAsType(source, R.id.tv_first_aip_date, "field 'mTvFirstAipDate'", PYTextView.class);
    target.mBtnAip = Utils.findRequiredViewAsType(source, R.id.btn_aip, "field 'mBtnAip'", PYButton.class);
    // The mTvAipRule field is bound to the agreement checkbox, so its type is AppCompatCheckBox
    // despite the field's prefix.
    target.mTvAipRule = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mTvAipRule'", AppCompatCheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    // This field and several below are bound as plain View without a cast, so the activity can
    // only use them through the View API.
    target.divider1 = Utils.findRequiredView(source, R.id.divider_1, "field 'divider1'");
    target.llBuy = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.scBuy = Utils.findRequiredViewAsType(source, R.id.sc_buy, "field 'scBuy'", SwitchCompat.class);
    target.tvTillPlusTips = Utils.findRequiredView(source, R.id.tv_till_plus_tips, "field 'tvTillPlusTips'");
    target.lineBuy = Utils.findRequiredView(source, R.id.line_buy, "field 'lineBuy'");
    target.tvBuyTip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'tvBuyTip'", TextView.class);
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
  }

  @Override
  public void unbind() {
    PYYMFundAipActivity target = this.target;
    // Clearing target first makes any later call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBank = null;
    target.mTvBank = null;
    target.mTvCardLimit = null;
    target.mLlSelectedCard = null;
    target.mTvNocardTips = null;
    target.mLlNoCard = null;
    target.mTvAipAmount = null;
    target.mEdFundAipAmount = null;
    target.mTvAipTips = null;
    target.mTvAipCircle = null;
    target.mLlSelectAipCircle = null;
    target.mTvFirstAipDate = null;
    target.mBtnAip = null;
    target.mTvAipRule = null;
    target.mTvAgreement = null;
    target.divider1 = null;
    target.llBuy = null;
    target.scBuy = null;
    target.tvTillPlusTips = null;
    target.lineBuy = null;
    target.tvBuyTip = null;
    target.llNotice = null;

    // Detaching the listeners stops the views from keeping the activity reachable through target
    // after unbind.
    selectCardView.setOnClickListener(null);
    selectCardView = null;
    bindNewCardView.setOnClickListener(null);
    bindNewCardView = null;
    selectCycleView.setOnClickListener(null);
    selectCycleView = null;
  }
}
