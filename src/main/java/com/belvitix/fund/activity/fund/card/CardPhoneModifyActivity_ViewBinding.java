/*
 * Connects CardPhoneModifyActivity to its layout. The constructor finds the two input layouts, the
 * countdown label and the confirm button by id and puts them in the activity's fields. Clicks on
 * the label are routed to getSmsCode and clicks on the button to confirm. unbind clears those
 * fields and listeners, and it may run only once.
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

public class CardPhoneModifyActivity_ViewBinding implements Unbinder {
  private CardPhoneModifyActivity target;

  private View tvVerifycodeCountdownView;

  private View btnConfirmView;

  public CardPhoneModifyActivity_ViewBinding(final CardPhoneModifyActivity target, View source) {
    this.target = target;

    View view;
    // The lookups throw when a view is missing or has the wrong type, so a broken layout fails
    // during binding.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", TextInputLayout.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'edSmsCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvGetSms' and method 'getSmsCode'");
    target.mTvGetSms = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvGetSms'", PYTextView.class);
    tvVerifycodeCountdownView = view;
    // Clicks on the countdown label pass through a debouncing listener to getSmsCode; the confirm
    // button is wired the same way to confirm.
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
    CardPhoneModifyActivity target = this.target;
    // target is set to null here, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edSmsCode = null;
    target.mTvGetSms = null;
    target.mBtnConfirm = null;

    // Clearing the listeners removes the views' references to the activity.
    tvVerifycodeCountdownView.setOnClickListener(null);
    tvVerifycodeCountdownView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
