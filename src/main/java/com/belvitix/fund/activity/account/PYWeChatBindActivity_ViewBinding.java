/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id from the source view and assigns it to the matching activity field. The three
 * clickable views get click listeners that call the activity's onClick. unbind reverses all of
 * this: it clears the fields, removes the listeners, and refuses a second call.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYWeChatBindActivity_ViewBinding implements Unbinder {
  private PYWeChatBindActivity target;

  /**
   * These references are kept only so that unbind can detach the click listeners.
   */
  private View ivVerificationCodeView;
  private View tvGetSmsView;
  private View btnLoginView;

  public PYWeChatBindActivity_ViewBinding(final PYWeChatBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mEdUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'mEdUsername'", TextInputLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdVerificationCode = Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'mEdVerificationCode'", TextInputLayout.class);
    View view;
    // The lookup and the cast are separate steps because the raw view is also needed to attach and
    // later remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_verification_code, "field 'mIvVerificationCode' and method 'onClick'");
    target.mIvVerificationCode = Utils.castView(view, R.id.iv_verification_code, "field 'mIvVerificationCode'", ImageView.class);
    ivVerificationCodeView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not fire onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutVerifyCode'", RelativeLayout.class);
    target.mEdSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mEdSmsCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'mTvGetSms' and method 'onClick'");
    target.mTvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'mTvGetSms'", PYTextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", PYButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYWeChatBindActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdUsername = null;
    target.mTvPhone = null;
    target.mEdVerificationCode = null;
    target.mIvVerificationCode = null;
    target.mLayoutVerifyCode = null;
    target.mEdSmsCode = null;
    target.mTvGetSms = null;
    target.mBtnLogin = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // hold through the captured target.
    ivVerificationCodeView.setOnClickListener(null);
    ivVerificationCodeView = null;
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
