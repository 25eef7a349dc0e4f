/*
 * Binds the views of the second registration screen into the fields of PYRegisterNextActivity and
 * routes two clicks to its methods. The constructor looks up each required view in the given
 * source view and assigns it to the activity. It also attaches debounced click listeners: the
 * countdown text calls getSmsCode and the register button calls onRegisterBtnClick. unbind
 * reverses this by clearing every field and detaching both listeners, and it may run only once per
 * binding.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYRegisterNextActivity_ViewBinding implements Unbinder {
  private PYRegisterNextActivity target;

  /**
   * Kept so unbind can detach the listener from the countdown text view.
   */
  private View view7f090916;

  /**
   * Kept so unbind can detach the listener from the register button.
   */
  private View view7f0900fa;

  /**
   * A missing view or one of the wrong type makes the Utils lookups throw, so construction fails
   * unless the layout holds every bound id.
   */
  public PYRegisterNextActivity_ViewBinding(final PYRegisterNextActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.view_get_phone_code, "field 'mPhoneCodeView'", GetPhoneCodeView.class);
    target.mEdSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mEdSmsCode'", TextInputLayout.class);
    // The untyped view is held on to because it serves both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown' and method 'getSmsCode'");
    target.mTvVerifycodeCountdown = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown'", TextView.class);
    view7f090916 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one is
    // handled, so a fast double tap sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mEdPassword'", TextInputLayout.class);
    target.mIvPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_password_toggle, "field 'mIvPasswordToggle'", ImageView.class);
    target.mEdRecommendPhone = Utils.findRequiredViewAsType(source, R.id.ed_recommend_phone, "field 'mEdRecommendPhone'", TextInputLayout.class);
    // The view with id btn_to_register is stored in the field mBtnFetchVerifyCode, and its click
    // runs onRegisterBtnClick.
    view = Utils.findRequiredView(source, R.id.btn_to_register, "field 'mBtnFetchVerifyCode' and method 'onRegisterBtnClick'");
    target.mBtnFetchVerifyCode = Utils.castView(view, R.id.btn_to_register, "field 'mBtnFetchVerifyCode'", PYButton.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterBtnClick();
      }
    });
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", AppCompatCheckBox.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    PYRegisterNextActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields of an
    // activity that is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneCodeView = null;
    target.mEdSmsCode = null;
    target.mTvVerifycodeCountdown = null;
    target.mEdPassword = null;
    target.mIvPasswordToggle = null;
    target.mEdRecommendPhone = null;
    target.mBtnFetchVerifyCode = null;
    target.mCbAgreement = null;
    target.mTvAgreement = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view7f090916.setOnClickListener(null);
    view7f090916 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
  }
}
