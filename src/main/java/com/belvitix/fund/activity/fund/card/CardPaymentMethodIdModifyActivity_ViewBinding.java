/*
 * Connects CardPaymentMethodIdModifyActivity to its layout. The constructor finds the two input
 * layouts, the countdown label and the confirm button by id, stores them in the activity's fields,
 * and routes clicks on the label to getSmsCode and on the button to confirm. unbind undoes both by
 * clearing the activity fields and the listeners, and it may run only once.
 */
package com.belvitix.fund.activity.fund.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class CardPaymentMethodIdModifyActivity_ViewBinding implements Unbinder {
  private CardPaymentMethodIdModifyActivity target;

  private View tvVerifycodeCountdownView;

  private View btnConfirmView;

  public CardPaymentMethodIdModifyActivity_ViewBinding(
      final CardPaymentMethodIdModifyActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has the wrong type, so a layout without
    // these ids fails at bind time rather than later.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", TextInputLayout.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'edSmsCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvGetSms' and method 'getSmsCode'");
    target.mTvGetSms = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvGetSms'", PYTextView.class);
    tvVerifycodeCountdownView = view;
    // A debouncing listener filters rapid repeat clicks before it calls getSmsCode; the confirm
    // button below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", PYButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentMethodIdModifyActivity target = this.target;
    // target is set to null by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edSmsCode = null;
    target.mTvGetSms = null;
    target.mBtnConfirm = null;

    // Removing the listeners means the views no longer reach the activity through them.
    tvVerifycodeCountdownView.setOnClickListener(null);
    tvVerifycodeCountdownView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
