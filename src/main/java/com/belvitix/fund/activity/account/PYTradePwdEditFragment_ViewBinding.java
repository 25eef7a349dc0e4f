/*
 * Wires a PYTradePwdEditFragment to its layout. The constructor looks up each view by id, stores
 * it in a field of the fragment, and routes clicks on the back button to the fragment's onClick.
 * The binding keeps the fragment and the back button so that unbind can later null those fields
 * and detach the click listener. The constructor needs a source view that already holds the whole
 * layout, and unbind may run only once.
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
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYTradePwdEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PYTradePwdEditFragment target;

  /**
   * The back button is kept only here, not in the fragment, so that unbind can remove its click
   * listener.
   */
  private View view7f0900c2;

  /**
   * Every lookup below uses ButterKnife's required-view helpers, which throw if the id is absent
   * from source or the view has another type, so the layout must contain all of these ids.
   */
  public PYTradePwdEditFragment_ViewBinding(final PYTradePwdEditFragment target, View source) {
    this.target = target;

    target.mTvOldPwd = Utils.findRequiredViewAsType(source, R.id.tv_old_pwd, "field 'mTvOldPwd'", TextView.class);
    target.mTvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'mTvNewPwd'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mTvCetPhone = Utils.findRequiredViewAsType(source, R.id.tv_cet_phone, "field 'mTvCetPhone'", TextView.class);
    target.mTvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'mTvSmsCode'", TextView.class);
    // llTab, viewPwd, viewCard and viewRlCard are taken as plain View with no cast, so any view
    // type with those ids is accepted.
    target.llTab = Utils.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    target.btnPwd = Utils.findRequiredViewAsType(source, R.id.btn_tab_change, "field 'btnPwd'", Button.class);
    target.btnCard = Utils.findRequiredViewAsType(source, R.id.btn_tab_find, "field 'btnCard'", Button.class);
    target.viewPwd = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'viewPwd'");
    target.viewCard = Utils.findRequiredView(source, R.id.ll_verify_card, "field 'viewCard'");
    target.viewRlCard = Utils.findRequiredView(source, R.id.rl_card, "field 'viewRlCard'");
    target.cetTradePwd = Utils.findRequiredViewAsType(source, R.id.cet_old_pwd, "field 'cetTradePwd'", PYEditText.class);
    target.cetNewPwd = Utils.findRequiredViewAsType(source, R.id.cet_new_pwd, "field 'cetNewPwd'", PYEditText.class);
    target.cetConfirm = Utils.findRequiredViewAsType(source, R.id.cet_confirm_pwd, "field 'cetConfirm'", PYEditText.class);
    target.cetCard = Utils.findRequiredViewAsType(source, R.id.cet_card, "field 'cetCard'", PYEditText.class);
    target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone, "field 'cetPhone'", PYEditText.class);
    target.cetSmsCode = Utils.findRequiredViewAsType(source, R.id.cet_sms_code, "field 'cetSmsCode'", PYEditText.class);
    target.getPhoneCodeView = Utils.findRequiredViewAsType(source, R.id.get_phone_code, "field 'getPhoneCodeView'", GetPhoneCodeView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", PYButton.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_verifycode_countdown, "field 'tvSecond'", PYTextView.class);
    target.mivPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_password_toggle, "field 'mivPasswordToggle'", ImageView.class);
    target.mivNewPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd_toggle, "field 'mivNewPasswordToggle'", ImageView.class);
    target.mivConfirmPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd_toggle, "field 'mivConfirmPasswordToggle'", ImageView.class);
    // The description names only the method because the back button has no field in the fragment;
    // it appears in the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0900c2 = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables, so rapid
    // repeated taps do not call onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYTradePwdEditFragment target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOldPwd = null;
    target.mTvNewPwd = null;
    target.mTvConfirm = null;
    target.mTvCard = null;
    target.mTvCetPhone = null;
    target.mTvSmsCode = null;
    target.llTab = null;
    target.tvFind = null;
    target.btnPwd = null;
    target.btnCard = null;
    target.viewPwd = null;
    target.viewCard = null;
    target.viewRlCard = null;
    target.cetTradePwd = null;
    target.cetNewPwd = null;
    target.cetConfirm = null;
    target.cetCard = null;
    target.cetPhone = null;
    target.cetSmsCode = null;
    target.getPhoneCodeView = null;
    target.btnSubmit = null;
    target.tvSecond = null;
    target.mivPasswordToggle = null;
    target.mivNewPasswordToggle = null;
    target.mivConfirmPasswordToggle = null;

    // Removing the listener detaches the anonymous listener, which holds the fragment, from the
    // button.
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
  }
}
