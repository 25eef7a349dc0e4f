/*
 * Binds BrokerageBuyResultActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view in source, stores it in the activity's field, and
 * attaches debouncing listeners that forward clicks to action, continuePurchase and toGoWechat.
 * unbind undoes this once: it clears the fields and listeners and marks the binding as spent.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.button.PYButton;

public class BrokerageBuyResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null doubles as the "already unbound" marker.
   */
  private BrokerageBuyResultActivity target;

  /**
   * These views are kept here only so that unbind can detach their listeners. tv_wechat_service
   * has no activity field, so this is its only reference.
   */
  private View btnActionView;
  private View tvContinuePurchaseView;
  private View tvWechatServiceView;

  public BrokerageBuyResultActivity_ViewBinding(final BrokerageBuyResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mTvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'mTvResultTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'mBtnAction' and method 'action'");
    target.mBtnAction = Utils.castView(view, R.id.btn_action, "field 'mBtnAction'", PYButton.class);
    btnActionView = view;
    // The debouncing listener drops repeat taps that come in quick succession, so one burst of
    // taps runs action() only once.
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
    view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'toGoWechat'");
    tvWechatServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoWechat();
      }
    });
  }

  @Override
  public void unbind() {
    BrokerageBuyResultActivity target = this.target;
    // A second unbind call fails here instead of running into already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResultTips = null;
    target.mBtnAction = null;
    target.mTvContinuePurchase = null;
    target.mTvIcon = null;

    // Detaching the listeners frees the anonymous classes that hold the activity as target.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    tvContinuePurchaseView.setOnClickListener(null);
    tvContinuePurchaseView = null;
    tvWechatServiceView.setOnClickListener(null);
    tvWechatServiceView = null;
  }
}
