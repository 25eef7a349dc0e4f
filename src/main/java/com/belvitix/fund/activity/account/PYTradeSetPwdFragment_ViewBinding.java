/*
 * Wires a PYTradeSetPwdFragment to its layout. It looks up the two password fields, the submit
 * button, the two toggle icons and the two titles by id, stores them in the fragment's fields and
 * routes submit clicks to the fragment's onClick. unbind nulls those fields and detaches the click
 * listener, and it may run only once.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYTradeSetPwdFragment_ViewBinding implements Unbinder {
  private PYTradeSetPwdFragment target;

  /**
   * Kept so that unbind can remove the submit button's click listener.
   */
  private View view7f0900f0;

  public PYTradeSetPwdFragment_ViewBinding(final PYTradeSetPwdFragment target, View source) {
    this.target = target;

    target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'cetPwd'", PYEditText.class);
    target.cetConfirm = Utils.findRequiredViewAsType(source, R.id.cet_confirm_pwd, "field 'cetConfirm'", PYEditText.class);
    // The submit button is found once and used for both the btnSubmit field and the click
    // listener; castView throws if it is not a PYButton.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", PYButton.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mivNewPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd_toggle, "field 'mivNewPasswordToggle'", ImageView.class);
    target.mivConfirmPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd_toggle, "field 'mivConfirmPasswordToggle'", ImageView.class);
    target.mTvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'mTvPwdTitle'", TextView.class);
    target.mTvConfirmTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_title, "field 'mTvConfirmTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PYTradeSetPwdFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetPwd = null;
    target.cetConfirm = null;
    target.btnSubmit = null;
    target.mivNewPasswordToggle = null;
    target.mivConfirmPasswordToggle = null;
    target.mTvPwdTitle = null;
    target.mTvConfirmTitle = null;

    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
  }
}
