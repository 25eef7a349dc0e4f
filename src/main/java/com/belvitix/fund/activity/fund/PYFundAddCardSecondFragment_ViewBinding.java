/*
 * Binds the views of PYFundAddCardSecondFragment's layout to its fields and hooks three of them to
 * its click handlers. The countdown text calls initEtCode. The submit button and the id-card
 * upload row both call target.onClick with the clicked view, so onClick has to tell them apart by
 * that view. Each clickable view is also stored here so unbind can remove its listener after
 * nulling the fragment's nineteen fields.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYFundAddCardSecondFragment_ViewBinding implements Unbinder {
  private PYFundAddCardSecondFragment target;

  /**
   * Each of these three fields keeps one view that received a listener, only so unbind can detach
   * it.
   */
  private View view7f090916;

  private View view7f0900f0;

  private View view7f0903dd;

  public PYFundAddCardSecondFragment_ViewBinding(final PYFundAddCardSecondFragment target,
      View source) {
    this.target = target;

    // Shared scratch reference for the three views that need both a field and a click listener.
    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    target.mLLAuthenticated = Utils.findRequiredViewAsType(source, R.id.ll_authenticated, "field 'mLLAuthenticated'", LinearLayout.class);
    // The four input fields are bound as TextInputLayout wrappers, so reading their text goes
    // through each layout's inner edit text.
    target.mEdUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'mEdUsername'", TextInputLayout.class);
    target.mEdId = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'mEdId'", TextInputLayout.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", TextInputLayout.class);
    target.mEdSmsCode = Utils.findRequiredViewAsType(source, R.id.ed_sms_code, "field 'mEdSmsCode'", TextInputLayout.class);
    // The countdown text is itself the clickable view; tapping it calls initEtCode, and debouncing
    // drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_verifycode_countdown, "field 'tvSecond' and method 'initEtCode'");
    target.tvSecond = Utils.castView(view, R.id.tv_verifycode_countdown, "field 'tvSecond'", TextView.class);
    view7f090916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initEtCode();
      }
    });
    // Submit routes to the shared onClick with the button as argument.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", PYButton.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mTvXieyi'", TextView.class);
    target.mLLUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'mLLUserName'", LinearLayout.class);
    target.mLLUserCardID = Utils.findRequiredViewAsType(source, R.id.ll_user_card_id, "field 'mLLUserCardID'", LinearLayout.class);
    // The upload row also routes to the shared onClick, so onClick must check which view was
    // passed in.
    view = Utils.findRequiredView(source, R.id.ll_upload_id_card, "field 'mLLUploadIdCard' and method 'onClick'");
    target.mLLUploadIdCard = Utils.castView(view, R.id.ll_upload_id_card, "field 'mLLUploadIdCard'", LinearLayout.class);
    view7f0903dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMustUpload = Utils.findRequiredViewAsType(source, R.id.tv_must_upload, "field 'mTvMustUpload'", TextView.class);
    target.mTvUploadState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'mTvUploadState'", TextView.class);
    target.mTvUploadLabel = Utils.findRequiredViewAsType(source, R.id.tv_upload_label, "field 'mTvUploadLabel'", TextView.class);
    target.mTvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'mTvIdNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundAddCardSecondFragment target = this.target;
    // Guards against a second unbind; target is cleared just after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvCardNumber = null;
    target.mUserName = null;
    target.mUserId = null;
    target.mLLAuthenticated = null;
    target.mEdUsername = null;
    target.mEdId = null;
    target.mEdPhone = null;
    target.mEdSmsCode = null;
    target.tvSecond = null;
    target.mBtnSubmit = null;
    target.mTvXieyi = null;
    target.mLLUserName = null;
    target.mLLUserCardID = null;
    target.mLLUploadIdCard = null;
    target.mTvMustUpload = null;
    target.mTvUploadState = null;
    target.mTvUploadLabel = null;
    target.mTvIdNumber = null;

    // Listeners are removed last, after the fragment's fields are nulled, so the views stop
    // holding the fragment through the anonymous listeners.
    view7f090916.setOnClickListener(null);
    view7f090916 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f0903dd.setOnClickListener(null);
    view7f0903dd = null;
  }
}
