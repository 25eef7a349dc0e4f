/*
 * Connects the SMS login layout's views to the activity's fields and routes taps to its methods,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view in source
 * and casts it to its field's type. For tappable views it also keeps the view and attaches a
 * debouncing listener that calls one method on the activity. unbind undoes all of this and may run
 * only once per binding.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYSmsLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so a null value means the bindings are already
   * released.
   */
  private PYSmsLoginActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other view-holding fields below
   * play the same role.
   */
  private View view7f0804a0;

  private View view7f080129;

  private View view7f080334;

  private View view7f0802c4;

  private View view7f080497;

  private View view7f0801a8;

  public PYSmsLoginActivity_ViewBinding(final PYSmsLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // is not a PYTextView; the quoted text names the field in that error.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", PYTextView.class);
    target.mLlUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'mLlUserName'", LinearLayout.class);
    target.mEdUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'mEdUsername'", TextInputLayout.class);
    target.mEdVerificationCode = Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'mEdVerificationCode'", TextInputLayout.class);
    // The view is fetched once as a plain View so the same reference serves both the field cast
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_verification_code, "field 'mIvVerificationCode' and method 'reloadVerificationCode'");
    target.mIvVerificationCode = Utils.castView(view, R.id.iv_verification_code, "field 'mIvVerificationCode'", ImageView.class);
    view7f0804a0 = view;
    // ButterKnife's debouncing listener ignores a tap that follows another too closely, so a quick
    // double tap does not reload the verification code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadVerificationCode();
      }
    });
    target.mLayoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutVerifyCode'", RelativeLayout.class);
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'mTvGetSms' and method 'getSmsCode'");
    target.mTvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'mTvGetSms'", TextView.class);
    view7f080334 = view;
    // Debouncing here keeps a double tap from requesting two SMS codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    // Tapping this text only finishes the activity and returns to whatever screen lies beneath it.
    view = Utils.findRequiredView(source, R.id.tv_log_by_pass, "field 'mTvLogByPass' and method 'finish'");
    target.mTvLogByPass = Utils.castView(view, R.id.tv_log_by_pass, "field 'mTvLogByPass'", TextView.class);
    view7f0802c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", PYButton.class);
    view7f080129 = view;
    // A double tap on the login button triggers login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_register, "field 'mTvQuickRegister' and method 'reister'");
    target.mTvQuickRegister = Utils.castView(view, R.id.tv_quick_register, "field 'mTvQuickRegister'", TextView.class);
    view7f080497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reister();
      }
    });
    target.mPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.view_get_phone_code, "field 'mPhoneCodeView'", GetPhoneCodeView.class);
    // This view has no field on the activity; it is held here solely so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.rl_we_chat_login, "method 'onWeChatLoginClick'");
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChatLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    PYSmsLoginActivity target = this.target;
    // A second unbind hits this check and throws instead of failing silently on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as released before the teardown below.
    this.target = null;

    target.mTvUserName = null;
    target.mLlUserName = null;
    target.mEdUsername = null;
    target.mEdVerificationCode = null;
    target.mIvVerificationCode = null;
    target.mLayoutVerifyCode = null;
    target.mEdPassword = null;
    target.mTvGetSms = null;
    target.mTvLogByPass = null;
    target.mBtnLogin = null;
    target.mTvQuickRegister = null;
    target.mPhoneCodeView = null;

    // Removing each listener drops the anonymous class and its hold on target, so the views stop
    // keeping the activity reachable.
    view7f0804a0.setOnClickListener(null);
    view7f0804a0 = null;
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f0802c4.setOnClickListener(null);
    view7f0802c4 = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f080497.setOnClickListener(null);
    view7f080497 = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
  }
}
