/*
 * ButterKnife binding for CardOpenGroupServiceActivity. It finds the two text-input layouts, the
 * code label and the confirm button. Debounced clicks on the label and button are wired to
 * getSmsCode and confirm. unbind nulls those fields, removes the listeners and throws if called a
 * second time.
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

public class CardOpenGroupServiceActivity_ViewBinding implements Unbinder {
  private CardOpenGroupServiceActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View mTvGetSmsView;
  private View mBtnConfirmView;

  public CardOpenGroupServiceActivity_ViewBinding(final CardOpenGroupServiceActivity target,
      View source) {
    this.target = target;

    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", TextInputLayout.class);
    target.edSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'edSmsCode'", TextInputLayout.class);
    View view;
    // The label is found once, cast into its field and given its listener, so a missing or wrongly
    // typed view fails here with the quoted names.
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvGetSms' and method 'getSmsCode'");
    target.mTvGetSms = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvGetSms'", PYTextView.class);
    mTvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'confirm'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", PYButton.class);
    mBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    CardOpenGroupServiceActivity target = this.target;
    // The first call sets target to null, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edSmsCode = null;
    target.mTvGetSms = null;
    target.mBtnConfirm = null;

    mTvGetSmsView.setOnClickListener(null);
    mTvGetSmsView = null;
    mBtnConfirmView.setOnClickListener(null);
    mBtnConfirmView = null;
  }
}
