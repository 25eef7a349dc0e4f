/*
 * Wires the change fragment's list, tip text and confirm button to views in its layout, and routes
 * confirm-button clicks to onViewClicked. unbind reverses every step: it nulls the fields,
 * detaches the listener and drops the kept button view.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYCombChangeFragment_ViewBinding implements Unbinder {
  private PYCombChangeFragment target;

  /**
   * Keeps the confirm button view so that unbind can remove its click listener after the
   * fragment's fields are cleared.
   */
  private View view7f090683;

  public PYCombChangeFragment_ViewBinding(final PYCombChangeFragment target, View source) {
    this.target = target;

    View view;
    target.mRcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_confirm, "field 'mTvChangeConfirm' and method 'onViewClicked'");
    target.mTvChangeConfirm = Utils.castView(view, R.id.tv_change_confirm, "field 'mTvChangeConfirm'", Button.class);
    view7f090683 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PYCombChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvList = null;
    target.mTvTip = null;
    target.mTvChangeConfirm = null;

    view7f090683.setOnClickListener(null);
    view7f090683 = null;
  }
}
