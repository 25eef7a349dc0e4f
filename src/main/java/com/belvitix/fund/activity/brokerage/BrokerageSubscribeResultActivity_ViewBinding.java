/*
 * Binds BrokerageSubscribeResultActivity's four view fields and two click handlers to the inflated
 * layout. The constructor looks up each required view, assigns it to the activity, and routes
 * debounced clicks to action and continuePurchase. unbind clears the fields and listeners exactly
 * once. tv_wechat_service gets no listener here, even though the layout is shared with the buy
 * result page.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.button.PYButton;

public class BrokerageSubscribeResultActivity_ViewBinding implements Unbinder {
  private BrokerageSubscribeResultActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View btnActionView;
  private View tvContinuePurchaseView;

  public BrokerageSubscribeResultActivity_ViewBinding(final BrokerageSubscribeResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or is not a TextView. The quoted text names the field in the
    // message.
    target.mTvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'mTvResultTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnAction' and method 'action'");
    target.mBtnAction = Utils.castView(view, R.id.btn_action, "field 'mBtnAction'", PYButton.class);
    btnActionView = view;
    // The debounced listener ignores rapid repeat taps, so action() is not run twice for one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_purchase, "field 'mTvContinuePurchase' and method 'continuePurchase'");
    target.mTvContinuePurchase = Utils.castView(view, R.id.tv_continue_purchase, "field 'mTvContinuePurchase'", TextView.class);
    tvContinuePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continuePurchase();
      }
    });
    target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'mTvIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    BrokerageSubscribeResultActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResultTips = null;
    target.mBtnAction = null;
    target.mTvContinuePurchase = null;
    target.mTvIcon = null;

    // Removing the listeners releases their captured reference to the activity.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    tvContinuePurchaseView.setOnClickListener(null);
    tvContinuePurchaseView = null;
  }
}
