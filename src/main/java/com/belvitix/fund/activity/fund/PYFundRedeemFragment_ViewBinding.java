/*
 * Binds PYFundRedeemFragment's fields to views found under a root view, and wires five clickable
 * views to the fragment. Four of them (the keep-redeem choice, the bank info row, the redeem
 * button and the all label) call the same onClick(View) with the tapped view, so the fragment must
 * branch on which view it receives. The redeem detail view calls showRedeemRateDetail() instead.
 * unbind releases the fields and listeners and may run only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClearableEditText;

public class PYFundRedeemFragment_ViewBinding implements Unbinder {
  private PYFundRedeemFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener.
   */
  private View viewKeepRedeemChoice;

  private View viewBankInfo;

  private View viewRedeem;

  private View viewRedeemDetail;

  private View viewAll;

  public PYFundRedeemFragment_ViewBinding(final PYFundRedeemFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in the message, when the id is missing from source or
    // the view is not of the requested type.
    target.cetAmount = Utils.findRequiredViewAsType(source, R.id.cet_amount, "field 'cetAmount'", ClearableEditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_keep_redeem_choice, "field 'tvKeepRedeemChoice' and method 'onClick'");
    target.tvKeepRedeemChoice = Utils.castView(view, R.id.tv_keep_redeem_choice, "field 'tvKeepRedeemChoice'", TextView.class);
    viewKeepRedeemChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through; this is how the shared onClick tells its four callers
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_info, "field 'llBankInfo' and method 'onClick'");
    target.llBankInfo = Utils.castView(view, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    viewBankInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDepositBank = Utils.findRequiredViewAsType(source, R.id.tv_deposit_bank, "field 'tvDepositBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btnRedeem' and method 'onClick'");
    target.btnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'btnRedeem'", Button.class);
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'errorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_redeem_detail, "field 'tvRedeemDetail' and method 'showRedeemRateDetail'");
    // Stored as a plain View with no cast, so the fragment field only needs to be a View.
    target.tvRedeemDetail = view;
    viewRedeemDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRedeemRateDetail();
      }
    });
    target.tvRedeemTip = Utils.findRequiredViewAsType(source, R.id.tv_redeem_tip, "field 'tvRedeemTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llNotice gets no listener and is looked up without a type check.
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    target.tvPunitiveDesc = Utils.findRequiredViewAsType(source, R.id.tv_punitive_desc, "field 'tvPunitiveDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundRedeemFragment target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetAmount = null;
    target.tvTip = null;
    target.tvKeepRedeemChoice = null;
    target.llBankInfo = null;
    target.tvDepositBank = null;
    target.btnRedeem = null;
    target.errorTips = null;
    target.tvRedeemDetail = null;
    target.tvRedeemTip = null;
    target.tvAll = null;
    target.llNotice = null;
    target.tvPunitiveDesc = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewKeepRedeemChoice.setOnClickListener(null);
    viewKeepRedeemChoice = null;
    viewBankInfo.setOnClickListener(null);
    viewBankInfo = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
    viewRedeemDetail.setOnClickListener(null);
    viewRedeemDetail = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
