/*
 * Assigns PYFundCombBuyFragment's annotated view fields from the given root view and routes clicks
 * on the bank row and the confirm button to selectCard and checkAmount through debouncing
 * listeners. unbind reverses this: it nulls every bound field and removes both click listeners,
 * and a second call throws because the target has already been cleared.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClearableEditText;

public class PYFundCombBuyFragment_ViewBinding implements Unbinder {
  private PYFundCombBuyFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View bankClickView;
  private View confirmClickView;

  public PYFundCombBuyFragment_ViewBinding(final PYFundCombBuyFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail when an id is missing or has another view type, and the quoted
    // text names the field in that failure.
    target.llSelectedCard = Utils.findRequiredViewAsType(source, R.id.ll_selected_card, "field 'llSelectedCard'", LinearLayout.class);
    target.llNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card, "field 'llNoCard'", LinearLayout.class);
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'mTvCardLimit'", TextView.class);
    // The bank row is looked up once and used both as the mLlBank field and as the click source
    // for selectCard.
    view = Utils.findRequiredView(source, R.id.ll_bank, "field 'mLlBank' and method 'selectCard'");
    target.mLlBank = Utils.castView(view, R.id.ll_bank, "field 'mLlBank'", RelativeLayout.class);
    bankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCard();
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mEdAmount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'mEdAmount'", ClearableEditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    // The confirm button likewise serves as the mBtnConfirm field and as the trigger for
    // checkAmount.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'checkAmount'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAmount();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PYFundCombBuyFragment target = this.target;
    // target doubles as the bound flag: once cleared, a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectedCard = null;
    target.llNoCard = null;
    target.mIvBank = null;
    target.mTvBank = null;
    target.mTvCardLimit = null;
    target.mLlBank = null;
    target.mTvAmount = null;
    target.mEdAmount = null;
    target.mTvTip = null;
    target.mTvErrorTip = null;
    target.mBtnConfirm = null;
    target.mProgressBar = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // on to it.
    bankClickView.setOnClickListener(null);
    bankClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
