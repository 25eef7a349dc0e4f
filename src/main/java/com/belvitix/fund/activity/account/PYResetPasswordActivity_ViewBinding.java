/*
 * Binds the four views of the set-password screen into PYResetPasswordActivity and links the
 * confirm button's click to resetPassword. The constructor looks up each view by id and fails if
 * one is missing. unbind clears the fields and the listener, and it may run only once.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYResetPasswordActivity_ViewBinding implements Unbinder {
  private PYResetPasswordActivity target;

  /**
   * Holds the confirm button so unbind can remove its click listener.
   */
  private View view2131296462;

  public PYResetPasswordActivity_ViewBinding(final PYResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", PYEditText.class);
    target.mTvPwdWarn = Utils.findRequiredViewAsType(source, R.id.tv_pwd_warn, "field 'mTvPwdWarn'", TextView.class);
    target.mEdConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'mEdConfirmPassword'", PYEditText.class);
    // The button is both stored in mBtnConfirm and given the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'resetPassword'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", PYButton.class);
    view2131296462 = view;
    // The debouncing listener ignores quick repeat taps, so one tap sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    PYResetPasswordActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdPassword = null;
    target.mTvPwdWarn = null;
    target.mEdConfirmPassword = null;
    target.mBtnConfirm = null;

    // Removing the listener drops the activity reference that the anonymous class holds.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
