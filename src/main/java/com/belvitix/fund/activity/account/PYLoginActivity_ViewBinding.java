/*
 * Connects PYLoginActivity's views to its fields and its click methods in one constructor pass
 * over the layout. Fields are filled from required lookups and typed casts. Six clickable views
 * get debouncing listeners that call back into the activity, and each view is also stored in a
 * field. unbind nulls the activity's fields, then detaches and forgets each listener, leaving the
 * binding unusable afterwards.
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
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * Binds the views and click handlers of PYLoginActivity; unbind() reverses every step, so any
 * view added here also needs clearing there.
 */
public class PYLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; the listeners capture the constructor's final target
   * parameter instead, so nulling this field alone would not release them.
   */
  private PYLoginActivity target;

  /**
   * Each clickable view is kept in a field only so unbind() can detach its listener; the names
   * follow the resource id values.
   */
  private View view7f090784;

  /**
   * Login button.
   */
  private View view7f090780;

  /**
   * Forgot-password text.
   */
  private View view7f0908b8;

  /**
   * Quick-register text.
   */
  private View view7f0908ba;

  /**
   * SMS-login text.
   */
  private View view7f0908b9;

  /**
   * WeChat login area.
   */
  private View view7f0900a4;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw
   * instead of leaving a null field.
   */
  public PYLoginActivity_ViewBinding(final PYLoginActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups also throw when the view found is not of the given class, not only when it is
    // missing.
    target.mEdUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'mEdUsername'", TextInputLayout.class);
    target.mEdVerificationCode = Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'mEdVerificationCode'", TextInputLayout.class);
    // The description string names both the field and the method so a missing-view error points at
    // both.
    view = Utils.findRequiredView(source, R.id.iv_verification_code, "field 'mIvVerificationCode' and method 'reloadVerificationCode'");
    // castView reuses the view found just above instead of searching the tree again, so one lookup
    // serves both the field and the listener.
    target.mIvVerificationCode = Utils.castView(view, R.id.iv_verification_code, "field 'mIvVerificationCode'", ImageView.class);
    view7f090784 = view;
    // Debounced so one burst of taps on the code image reloads it only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadVerificationCode();
      }
    });
    target.mLayoutVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_verify_code, "field 'mLayoutVerifyCode'", RelativeLayout.class);
    target.mIvPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_password_toggle, "field 'mIvPasswordToggle'", ImageView.class);
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", PYButton.class);
    view7f090780 = view;
    // Debounced so a double tap does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Each clickable view with a field repeats the same three steps: find it once, cast it into
    // the field, and keep it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'forgetPass'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    view7f0908b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPass();
      }
    });
    // The method name reister is spelled this way on the activity and must match it exactly.
    view = Utils.findRequiredView(source, R.id.tv_quick_register, "field 'mTvQuickRegister' and method 'reister'");
    target.mTvQuickRegister = Utils.castView(view, R.id.tv_quick_register, "field 'mTvQuickRegister'", TextView.class);
    view7f0908ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reister();
      }
    });
    target.mTvZCYHL = Utils.findRequiredViewAsType(source, R.id.tv_zcyhl, "field 'mTvZCYHL'", TextView.class);
    target.mLlUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'mLlUserName'", LinearLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", PYTextView.class);
    // The field is named mSmsLogin while the id is tv_log_by_sms; each name must stay as it is on
    // the activity and in the layout.
    view = Utils.findRequiredView(source, R.id.tv_log_by_sms, "field 'mSmsLogin' and method 'smsLogin'");
    target.mSmsLogin = Utils.castView(view, R.id.tv_log_by_sms, "field 'mSmsLogin'", TextView.class);
    view7f0908b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsLogin();
      }
    });
    // This view binds only a click handler with no field, so the activity cannot reach it except
    // through this listener.
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'weChatLogin'");
    view7f0900a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weChatLogin();
      }
    });
  }

  @Override
  public void unbind() {
    PYLoginActivity target = this.target;
    // A second unbind() call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the thirteen fields set in the constructor are cleared here.
    target.mEdUsername = null;
    target.mEdVerificationCode = null;
    target.mIvVerificationCode = null;
    target.mLayoutVerifyCode = null;
    target.mIvPasswordToggle = null;
    target.mEdPassword = null;
    target.mBtnLogin = null;
    target.mTvForgetPassword = null;
    target.mTvQuickRegister = null;
    target.mTvZCYHL = null;
    target.mLlUserName = null;
    target.mTvUserName = null;
    target.mSmsLogin = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // classes after unbinding.
    view7f090784.setOnClickListener(null);
    // Nulling the stored view also drops the binding's own reference to it.
    view7f090784 = null;
    view7f090780.setOnClickListener(null);
    view7f090780 = null;
    view7f0908b8.setOnClickListener(null);
    view7f0908b8 = null;
    view7f0908ba.setOnClickListener(null);
    view7f0908ba = null;
    view7f0908b9.setOnClickListener(null);
    view7f0908b9 = null;
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
