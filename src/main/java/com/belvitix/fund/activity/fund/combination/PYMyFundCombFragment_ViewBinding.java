/*
 * Connects the fragment's fields to views in its layout and routes five clickable views to its
 * single click handler, which switches on the view id. The constructor looks up each required view
 * by id and casts it to the field's type. It fails with the quoted field name if an id is absent
 * or the type does not match. The clickable views get a debouncing listener that forwards the view
 * to onViewClicked, and their references are kept so unbind can detach those listeners. unbind
 * clears the target first, then every field, then the listeners, and it throws if called a second
 * time.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYMyFundCombFragment_ViewBinding implements Unbinder {
  private PYMyFundCombFragment target;

  /**
   * These references are kept only so unbind can remove the listener from each clickable view.
   */
  private View btnCloseView;
  private View tvDetailView;
  private View tvTradeRecordView;
  private View btnPurchaseView;
  private View btnRedeemView;

  public PYMyFundCombFragment_ViewBinding(final PYMyFundCombFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    btnCloseView = view;
    // The debouncing wrapper suppresses repeated taps that come in quick succession before it
    // forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'", TextView.class);
    target.mTvTillAmount = Utils.findRequiredViewAsType(source, R.id.tv_till_amount, "field 'mTvTillAmount'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_trade_record, "field 'mTvTradeRecord' and method 'onViewClicked'");
    target.mTvTradeRecord = Utils.castView(view, R.id.tv_trade_record, "field 'mTvTradeRecord'", TextView.class);
    tvTradeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'mBtnPurchase' and method 'onViewClicked'");
    target.mBtnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'mBtnPurchase'", Button.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem' and method 'onViewClicked'");
    target.mBtnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'mBtnRedeem'", Button.class);
    btnRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Looked up as a plain View, with no cast, because the field's type is View.
    target.mLlOperate = Utils.findRequiredView(source, R.id.ll_operate, "field 'mLlOperate'");
  }

  @Override
  public void unbind() {
    PYMyFundCombFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind fail at the check above.
    this.target = null;

    target.mBtnClose = null;
    target.mTvTitle = null;
    target.mTvDetail = null;
    target.mTvYesterdayIncome = null;
    target.mTvTillAmount = null;
    target.mTvAmount = null;
    target.mTvBuy = null;
    target.mRcvList = null;
    target.mEmpty = null;
    target.mTvTradeRecord = null;
    target.mBtnPurchase = null;
    target.mBtnRedeem = null;
    target.mTvWarn = null;
    target.mTvTip = null;
    target.mLlOperate = null;

    // The listeners are detached so these views no longer hold closures that refer to the
    // fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvTradeRecordView.setOnClickListener(null);
    tvTradeRecordView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
  }
}
