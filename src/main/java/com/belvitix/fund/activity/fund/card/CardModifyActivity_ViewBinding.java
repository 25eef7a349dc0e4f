/*
 * ButterKnife view binding for CardModifyActivity. The constructor looks up each required view in
 * the source layout and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward to the activity's handler methods. Views that carry a listener are also
 * kept here so unbind can detach them. unbind may run only once; afterwards the activity's view
 * fields are null and any second call throws.
 */
package com.belvitix.fund.activity.fund.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class CardModifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CardModifyActivity target;

  /**
   * Views that got click listeners, kept only so unbind can clear those listeners; the last three
   * have no matching activity field.
   */
  private View mSalesAccountView;
  private View mOpenGroupView;
  private View mChangeCardClickView;
  private View mBankInfoView;
  private View mSigningView;
  private View mSigningPayIdView;

  public CardModifyActivity_ViewBinding(final CardModifyActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws an exception naming the quoted field if the id is missing
    // from the layout or the view is not of the given class. A layout change therefore fails at
    // bind time rather than as a later null.
    target.mBgWhite = Utils.findRequiredViewAsType(source, R.id.bg_white, "field 'mBgWhite'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mLlBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'mLlBank'", RelativeLayout.class);
    target.mTvCardNumberPart1 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_1, "field 'mTvCardNumberPart1'", TextView.class);
    target.mTvCardNumberPart2 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_2, "field 'mTvCardNumberPart2'", TextView.class);
    target.mTvCardNumberPart3 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_3, "field 'mTvCardNumberPart3'", TextView.class);
    target.mTvCardNumberPart4 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_4, "field 'mTvCardNumberPart4'", TextView.class);
    target.mTvDepositBank = Utils.findRequiredViewAsType(source, R.id.tv_deposit_bank, "field 'mTvDepositBank'", TextView.class);
    target.mRlBankBg = Utils.findRequiredViewAsType(source, R.id.rl_bank_bg, "field 'mRlBankBg'", RelativeLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast into the field, then
    // given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_fund_sales_account, "field 'mRlFundSalesAccount' and method 'salesAccount'");
    target.mRlFundSalesAccount = Utils.castView(view, R.id.rl_fund_sales_account, "field 'mRlFundSalesAccount'", RelativeLayout.class);
    mSalesAccountView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a fast
    // double tap calls salesAccount only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salesAccount();
      }
    });
    target.mTvFundSalesAccountState = Utils.findRequiredViewAsType(source, R.id.tv_fund_sales_account_state, "field 'mTvFundSalesAccountState'", TextView.class);
    target.mTvFundSalesMessage = Utils.findRequiredViewAsType(source, R.id.tv_fund_sales_message, "field 'mTvFundSalesMessage'", TextView.class);
    target.mTvFundSalesMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_sales_more_info, "field 'mTvFundSalesMoreInfo'", TextView.class);
    target.tvGroupOpenState = Utils.findRequiredViewAsType(source, R.id.id_open_group_right, "field 'tvGroupOpenState'", TextView.class);
    target.mSignPayIdLayout = Utils.findRequiredViewAsType(source, R.id.ll_sign_pay_id_layout, "field 'mSignPayIdLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_open_group, "field 'mRlOpenGroup' and method 'openGroupService'");
    target.mRlOpenGroup = Utils.castView(view, R.id.ll_open_group, "field 'mRlOpenGroup'", RelativeLayout.class);
    mOpenGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGroupService();
      }
    });
    target.tvChangeCardState = Utils.findRequiredViewAsType(source, R.id.tv_fund_change_card_state, "field 'tvChangeCardState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fund_change_card, "field 'mChangeCardView' and method 'peerExchange'");
    target.mChangeCardView = Utils.castView(view, R.id.rl_fund_change_card, "field 'mChangeCardView'", RelativeLayout.class);
    mChangeCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.peerExchange();
      }
    });
    // This row and the two signing rows are bound only for clicks; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.rl_bank_info, "method 'chooseDepositInfo'");
    mBankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDepositInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signing, "method 'modifyPhone'");
    mSigningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signing_pay_id, "method 'modifyPayId'");
    mSigningPayIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPayId();
      }
    });
  }

  @Override
  public void unbind() {
    CardModifyActivity target = this.target;
    // A second unbind fails this check because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields first, so after unbind the activity must not touch its bound
    // views.
    target.mBgWhite = null;
    target.mIvIcon = null;
    target.mTvBankName = null;
    target.mLlBank = null;
    target.mTvCardNumberPart1 = null;
    target.mTvCardNumberPart2 = null;
    target.mTvCardNumberPart3 = null;
    target.mTvCardNumberPart4 = null;
    target.mTvDepositBank = null;
    target.mRlBankBg = null;
    target.mRlFundSalesAccount = null;
    target.mTvFundSalesAccountState = null;
    target.mTvFundSalesMessage = null;
    target.mTvFundSalesMoreInfo = null;
    target.tvGroupOpenState = null;
    target.mSignPayIdLayout = null;
    target.mRlOpenGroup = null;
    target.tvChangeCardState = null;
    target.mChangeCardView = null;

    // Detaching the listeners drops the anonymous listener objects, which hold the activity, from
    // views that may outlive it.
    mSalesAccountView.setOnClickListener(null);
    mSalesAccountView = null;
    mOpenGroupView.setOnClickListener(null);
    mOpenGroupView = null;
    mChangeCardClickView.setOnClickListener(null);
    mChangeCardClickView = null;
    mBankInfoView.setOnClickListener(null);
    mBankInfoView = null;
    mSigningView.setOnClickListener(null);
    mSigningView = null;
    mSigningPayIdView.setOnClickListener(null);
    mSigningPayIdView = null;
  }
}
