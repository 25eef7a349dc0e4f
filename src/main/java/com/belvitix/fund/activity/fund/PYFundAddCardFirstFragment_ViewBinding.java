/*
 * Binds the views of PYFundAddCardFirstFragment's layout to its fields and hooks six of them to
 * its click handlers. Four clickable views, including tv_scan_bank, route to target.onClick with
 * the clicked view, so onClick must tell them apart by that view. The empty view calls emptyClick
 * and ll_id_type calls onIdTypeClick. Each clickable view is also kept in its own field here, so
 * unbind can detach its listener after clearing the fragment's fields.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.fund.widget.PYDrawableTextView;

public class PYFundAddCardFirstFragment_ViewBinding implements Unbinder {
  private PYFundAddCardFirstFragment target;

  /**
   * Each of the six view fields holds one view that received a listener, kept only so unbind can
   * set that listener back to null.
   */
  private View view7f0900e1;

  private View view7f0900c4;

  private View view7f0908bd;

  private View view7f0901bd;

  private View view7f090360;

  private View view7f090889;

  public PYFundAddCardFirstFragment_ViewBinding(final PYFundAddCardFirstFragment target,
      View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: findRequiredView fetches it
    // once, and castView checks the type for the field while the same view object gets the
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_next, "field 'btnSubmit'", Button.class);
    view7f0900e1 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // quick double tap on the next button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank_name, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.btn_bank_name, "field 'tvBankName'", TextView.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTradePwd = Utils.findRequiredViewAsType(source, R.id.rl_trade_pwd, "field 'rlTradePwd'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mCardIdInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_car_id, "field 'mCardIdInputLayout'", TextInputLayout.class);
    target.mPwdInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_pwd, "field 'mPwdInputLayout'", TextInputLayout.class);
    target.mPwdInputLayout2 = Utils.findRequiredViewAsType(source, R.id.input_layout_pwd_2, "field 'mPwdInputLayout2'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_support_bank_more, "field 'mTvSupportCard' and method 'onClick'");
    target.mTvSupportCard = Utils.castView(view, R.id.tv_support_bank_more, "field 'mTvSupportCard'", TextView.class);
    view7f0908bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mTvConfirmPwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pwd, "field 'mTvConfirmPwd'", TextView.class);
    target.mPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd_toggle, "field 'mPasswordToggle'", ImageView.class);
    target.mConfirmPasswordToggle = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd_toggle, "field 'mConfirmPasswordToggle'", ImageView.class);
    target.mSVContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSVContent'", ScrollView.class);
    // This view's click goes to emptyClick, which takes no argument, unlike the views routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'emptyClick'");
    target.mEmpty = Utils.castView(view, R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id_type, "field 'mLLIdType' and method 'onIdTypeClick'");
    target.mLLIdType = Utils.castView(view, R.id.ll_id_type, "field 'mLLIdType'", LinearLayout.class);
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdTypeClick();
      }
    });
    target.mTvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'mTvIdType'", TextView.class);
    // mDivider is a plain View field, so the required lookup needs no type cast.
    target.mDivider = Utils.findRequiredView(source, R.id.v_id_type_divider, "field 'mDivider'");
    // tv_scan_bank only gets a click listener, with no field on the fragment; onClick still
    // receives it as p0.
    view = Utils.findRequiredView(source, R.id.tv_scan_bank, "method 'onClick'");
    view7f090889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundAddCardFirstFragment target = this.target;
    // Guards against unbinding twice; target is cleared right after, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.tvBankName = null;
    target.rlTradePwd = null;
    target.tvTip = null;
    target.mCardIdInputLayout = null;
    target.mPwdInputLayout = null;
    target.mPwdInputLayout2 = null;
    target.mTvSupportCard = null;
    target.mTvPwd = null;
    target.mTvConfirmPwd = null;
    target.mPasswordToggle = null;
    target.mConfirmPasswordToggle = null;
    target.mSVContent = null;
    target.mEmpty = null;
    target.mLLIdType = null;
    target.mTvIdType = null;
    target.mDivider = null;

    // Detaching the listeners drops the anonymous listeners' hold on the fragment; this comes
    // after the fields are cleared, and each view field is nulled too.
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0908bd.setOnClickListener(null);
    view7f0908bd = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f090889.setOnClickListener(null);
    view7f090889 = null;
  }
}
