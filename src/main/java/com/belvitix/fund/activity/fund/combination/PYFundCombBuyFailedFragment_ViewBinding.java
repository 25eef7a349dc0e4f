/*
 * Binds PYFundCombBuyFailedFragment's error text and two buttons, routing Try again to back and
 * the my-fund button to goToMyfund. Unbind clears the fields and listeners again, and the two view
 * fields keep the buttons for that step.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundCombBuyFailedFragment_ViewBinding implements Unbinder {
  private PYFundCombBuyFailedFragment target;

  private View view2131296511;

  private View view2131296480;

  public PYFundCombBuyFailedFragment_ViewBinding(final PYFundCombBuyFailedFragment target,
      View source) {
    this.target = target;

    View view;
    // Binding fails at once if tv_error is missing from the layout or is not a TextView.
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'mBtnTryAgain' and method 'back'");
    target.mBtnTryAgain = Utils.castView(view, R.id.btn_try_again, "field 'mBtnTryAgain'", Button.class);
    view2131296511 = view;
    // Debounced, so a quick double tap on Try again goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myfund, "field 'mBtnMyfund' and method 'goToMyfund'");
    target.mBtnMyfund = Utils.castView(view, R.id.btn_myfund, "field 'mBtnMyfund'", Button.class);
    view2131296480 = view;
    // Same debouncing for the my-fund button, so one tap launches the asset screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyfund();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundCombBuyFailedFragment target = this.target;
    // Throws when the bindings were already cleared, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvError = null;
    target.mBtnTryAgain = null;
    target.mBtnMyfund = null;

    // Detaching the listeners means the buttons no longer reach the fragment after unbind.
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
