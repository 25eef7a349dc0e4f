/*
 * Connects PYIdentityVerifyFragment to its layout: the constructor looks up each annotated view by
 * id and stores it in the matching fragment field, and unbind later releases them. Only two views
 * get click handlers here, the countdown text, which calls fetchSmsCode, and the back button,
 * which calls onClick. Both handlers go through debounced listeners, and the views are kept so
 * their listeners can be removed when unbinding.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.GetPhoneCodeView;
import com.belvitix.ui.widget.edit.PYEditText;

public class PYIdentityVerifyFragment_ViewBinding implements Unbinder {
  private PYIdentityVerifyFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View verifycodeCountdownView;

  private View backView;

  /**
   * Each findRequired lookup throws if the id is missing from the inflated layout or the view has
   * the wrong type, so binding fails at once instead of leaving a null field.
   */
  public PYIdentityVerifyFragment_ViewBinding(final PYIdentityVerifyFragment target,
      View source) {
    this.target = target;

    View view;
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_tab_phone, "field 'btnPhone'", Button.class);
    target.btnCard = Utils.findRequiredViewAsType(source, R.id.btn_tab_card, "field 'btnCard'", Button.class);
    target.viewPhone = Utils.findRequiredView(source, R.id.ll_verify_phone, "field 'viewPhone'");
    target.viewCard = Utils.findRequiredView(source, R.id.ll_verify_card, "field 'viewCard'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown' and method 'fetchSmsCode'");
    target.mTvVerifycodeCountdown = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'mTvVerifycodeCountdown'", TextView.class);
    verifycodeCountdownView = view;
    // The debouncing listener ignores rapid repeat taps, so fast double taps do not trigger two
    // SMS code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchSmsCode();
      }
    });
    target.mIvPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_password_toggle, "field 'mIvPasswordToggle'", ImageView.class);
    target.mIvPassword2Toggle = Utils.findRequiredViewAsType(source, R.id.iv_password2_toggle, "field 'mIvPassword2Toggle'", ImageView.class);
    target.getPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCodeView'", GetPhoneCodeView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSmsCoe = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'mTvSmsCoe'", TextView.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'mTvIdCard'", TextView.class);
    target.mTvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_2, "field 'mTvPwd2'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", PYEditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", PYEditText.class);
    target.mEtPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd_1, "field 'mEtPwd1'", PYEditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", PYEditText.class);
    target.mEtPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd_2, "field 'mEtPwd2'", PYEditText.class);
    // Only the back button's click is wired here; the tab and submit buttons get the fragment as
    // their listener in initViews.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    PYIdentityVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from keeping the old view hierarchy alive after its
    // views are destroyed.
    target.btnPhone = null;
    target.btnCard = null;
    target.viewPhone = null;
    target.viewCard = null;
    target.mTvVerifycodeCountdown = null;
    target.mIvPasswordToggle = null;
    target.mIvPassword2Toggle = null;
    target.getPhoneCodeView = null;
    target.btnSubmit = null;
    target.mTvPhone = null;
    target.mTvSmsCoe = null;
    target.mTvPwd = null;
    target.mTvIdCard = null;
    target.mTvPwd2 = null;
    target.mEtPhone = null;
    target.mEtSmsCode = null;
    target.mEtPwd1 = null;
    target.mEtIdCard = null;
    target.mEtPwd2 = null;

    // Removing the listeners drops the anonymous handlers that still refer to the fragment.
    verifycodeCountdownView.setOnClickListener(null);
    verifycodeCountdownView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
