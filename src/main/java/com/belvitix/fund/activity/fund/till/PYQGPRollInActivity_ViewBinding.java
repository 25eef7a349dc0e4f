/*
 * Assigns PYQGPRollInActivity's twelve view fields from source and hooks two clicks: the
 * selected-card row calls selectCard and the no-card row calls bindNewCard. Every field except
 * llNotice is checked against a concrete widget class; llNotice is taken as a plain View. The two
 * clickable rows are also kept in viewSelectedCard and viewNoCard, so unbind can remove their
 * listeners after clearing the target's fields.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYQGPRollInActivity_ViewBinding implements Unbinder {
  private PYQGPRollInActivity target;

  private View viewSelectedCard;

  private View viewNoCard;

  public PYQGPRollInActivity_ViewBinding(final PYQGPRollInActivity target, View source) {
    this.target = target;

    View view;
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", PYTextView.class);
    target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", PYTextView.class);
    // The description names both the field and the method, and it appears in the exception thrown
    // when ll_selected_card is absent.
    view = Utils.findRequiredView(source, R.id.ll_selected_card, "field 'llSelectedCard' and method 'selectCard'");
    target.llSelectedCard = Utils.castView(view, R.id.ll_selected_card, "field 'llSelectedCard'", LinearLayout.class);
    viewSelectedCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because selectCard is called without arguments; the
        // same holds for bindNewCard below.
        target.selectCard();
      }
    });
    target.tvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'tvNocardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_card, "field 'llNoCard' and method 'bindNewCard'");
    target.llNoCard = Utils.castView(view, R.id.ll_no_card, "field 'llNoCard'", LinearLayout.class);
    viewNoCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindNewCard();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    // The cast fails with IllegalStateException if the layout's et_amount is not a PYEditText; the
    // same applies to btn_submit and PYButton.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", PYEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", PYButton.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", PYTextView.class);
    // No type check is made here, so any view class with this id is accepted.
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    PYQGPRollInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBank = null;
    target.tvBank = null;
    target.tvCardLimit = null;
    target.llSelectedCard = null;
    target.tvNocardTips = null;
    target.llNoCard = null;
    target.tvTip = null;
    target.tvWarn = null;
    target.etAmount = null;
    target.btnSubmit = null;
    target.mTvAgreement = null;
    target.llNotice = null;

    viewSelectedCard.setOnClickListener(null);
    viewSelectedCard = null;
    viewNoCard.setOnClickListener(null);
    viewNoCard = null;
  }
}
