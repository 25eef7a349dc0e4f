/*
 * Connects PYFundGroupBuyActivity to its layout: each required view is looked up by ID, checked
 * against the expected type and stored in a field of the activity. The selected-card row calls
 * selectCard and the no-card row calls bindNewCard, each through a debounced listener. unbind
 * clears all fourteen view fields and both listeners, and it may run only once.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYFundGroupBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private PYFundGroupBuyActivity target;

  /**
   * Both row views are kept here, apart from the activity's own fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View mLlSelectedCardView;

  private View mLlNoCardView;

  public PYFundGroupBuyActivity_ViewBinding(final PYFundGroupBuyActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw, so the layout must hold every ID
    // listed here.
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", PYTextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", PYTextView.class);
    // The same view is both a field and a click source, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_selected_card, "field 'mLlSelectedCard' and method 'selectCard'");
    target.mLlSelectedCard = Utils.castView(view, R.id.ll_selected_card, "field 'mLlSelectedCard'", LinearLayout.class);
    mLlSelectedCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCard();
      }
    });
    target.mTvNocardTips = Utils.findRequiredViewAsType(source, R.id.tv_nocard_tips, "field 'mTvNocardTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_card, "field 'mLlNoCard' and method 'bindNewCard'");
    target.mLlNoCard = Utils.castView(view, R.id.ll_no_card, "field 'mLlNoCard'", LinearLayout.class);
    mLlNoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindNewCard();
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mEdFundAipAmount = Utils.findRequiredViewAsType(source, R.id.ed_fund_aip_amount, "field 'mEdFundAipAmount'", PYEditText.class);
    target.mBtnPurchase = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'mBtnPurchase'", PYButton.class);
    // The field mTvRule holds the agreement checkbox, typed as AppCompatCheckBox.
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mTvRule'", AppCompatCheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'mScrollView'", NestedScrollView.class);
    // llNotice is stored as a plain View, with no type check.
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundGroupBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBank = null;
    target.mTvBank = null;
    target.mTvCardLimit = null;
    target.mLlSelectedCard = null;
    target.mTvNocardTips = null;
    target.mLlNoCard = null;
    target.mTvAmount = null;
    target.mEdFundAipAmount = null;
    target.mBtnPurchase = null;
    target.mTvRule = null;
    target.mTvAgreement = null;
    target.mScrollView = null;
    target.llNotice = null;
    target.mTvTip = null;

    // The listeners are removed so the row views no longer call into the activity after unbind.
    mLlSelectedCardView.setOnClickListener(null);
    mLlSelectedCardView = null;
    mLlNoCardView.setOnClickListener(null);
    mLlNoCardView = null;
  }
}
