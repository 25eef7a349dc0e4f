/*
 * Assigns PYQGPRollFailActivity's five text fields and attaches click listeners to try-again,
 * back-to-till and back, all forwarding the clicked view to onViewClicked. Each listener is a
 * DebouncingOnClickListener, which ignores repeat clicks arriving in quick succession. The three
 * clickable views are kept in fields of their own so that unbind can detach their listeners,
 * including btn_back, which has no field on the target.
 */
package com.belvitix.fund.activity.fund.till;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYQGPRollFailActivity_ViewBinding implements Unbinder {
  private PYQGPRollFailActivity target;

  private View viewTryAgain;

  private View viewBackToTill;

  private View viewBack;

  public PYQGPRollFailActivity_ViewBinding(final PYQGPRollFailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFundRollState = Utils.findRequiredViewAsType(source, R.id.tv_fund_roll_state, "field 'tvFundRollState'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    // The view is looked up once and then cast, because it serves both as the typed field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'onViewClicked'");
    target.tvTryAgain = Utils.castView(view, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    viewTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_till, "field 'tvBackToTill' and method 'onViewClicked'");
    target.tvBackToTill = Utils.castView(view, R.id.tv_back_to_till, "field 'tvBackToTill'", TextView.class);
    viewBackToTill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_back is bound only for its click, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target first so that a repeated call throws. It then clears the fields and removes the
   * three listeners, which stops those views from holding the activity through their listeners.
   */
  @Override
  public void unbind() {
    PYQGPRollFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFundRollState = null;
    target.tvErrorMsg = null;
    target.tvTryAgain = null;
    target.tvBackToTill = null;

    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewBackToTill.setOnClickListener(null);
    viewBackToTill = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
