/*
 * Connects the redeem fragment's list, tip text, redeem button and progress bar to views in its
 * layout, and sends redeem-button clicks to onViewClicked. unbind clears those four fields, then
 * removes the click listener from the kept button view, so it may run only once.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYCombRedeemFragment_ViewBinding implements Unbinder {
  private PYCombRedeemFragment target;

  /**
   * Holds the redeem button view so that its listener can be removed in unbind after the
   * fragment's fields are nulled.
   */
  private View view7f0900e9;

  public PYCombRedeemFragment_ViewBinding(final PYCombRedeemFragment target, View source) {
    this.target = target;

    View view;
    target.mRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem' and method 'onViewClicked'");
    target.mBtnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'mBtnRedeem'", Button.class);
    view7f0900e9 = view;
    // The debouncing listener ignores taps that arrive before it is re-enabled on the main thread,
    // so a quick double tap opens one password dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Every lookup here is required, so a layout without the progress id throws while the
    // fragment's views are being bound.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PYCombRedeemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvList = null;
    target.mTvTip = null;
    target.mBtnRedeem = null;
    target.mProgressBar = null;

    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
  }
}
