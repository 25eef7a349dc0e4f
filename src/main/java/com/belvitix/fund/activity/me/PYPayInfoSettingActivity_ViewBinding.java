/*
 * Connects PYPayInfoSettingActivity to its layout. It looks up the password row, the fingerprint
 * switch and the fingerprint row in the given root view, casts them into the activity's fields,
 * and forwards password-row clicks to onViewClicked. unbind reverses this and may run only once.
 */
package com.belvitix.fund.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYPayInfoSettingActivity_ViewBinding implements Unbinder {
  private PYPayInfoSettingActivity target;

  private View tvPwdView;

  public PYPayInfoSettingActivity_ViewBinding(final PYPayInfoSettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout; the message names the field and the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onViewClicked'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    // Kept so that unbind can remove the click listener later.
    tvPwdView = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchUseFingerprintPay = Utils.findRequiredViewAsType(source, R.id.switch_use_fingerprint_pay, "field 'switchUseFingerprintPay'", SwitchCompat.class);
    target.llFingerPay = Utils.findRequiredViewAsType(source, R.id.ll_finger_pay, "field 'llFingerPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PYPayInfoSettingActivity target = this.target;
    // Because target is set to null on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd = null;
    target.switchUseFingerprintPay = null;
    target.llFingerPay = null;

    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
  }
}
