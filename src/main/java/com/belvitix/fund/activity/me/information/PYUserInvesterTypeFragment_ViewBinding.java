/*
 * ButterKnife binding for PYUserInvesterTypeFragment. It fills the fragment's two TextViews and
 * two Buttons, and attaches debounced click listeners that call fin and toImprove. unbind reverses
 * all of this.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUserInvesterTypeFragment_ViewBinding implements Unbinder {
  private PYUserInvesterTypeFragment target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the fragment's own
   * fields are nulled.
   */
  private View view7f0900c3;

  private View view7f0900c1;

  public PYUserInvesterTypeFragment_ViewBinding(final PYUserInvesterTypeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvInvesterCertify = Utils.findRequiredViewAsType(source, R.id.tv_invester_certify, "field 'mTvInvesterCertify'", TextView.class);
    target.mInvestDesc = Utils.findRequiredViewAsType(source, R.id.invest_desc, "field 'mInvestDesc'", TextView.class);
    // One lookup serves both the mBtnBackToFund field and the fin click handler, so the view is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_back_to_fund, "field 'mBtnBackToFund' and method 'fin'");
    target.mBtnBackToFund = Utils.castView(view, R.id.btn_back_to_fund, "field 'mBtnBackToFund'", Button.class);
    view7f0900c3 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so fin does not launch the main activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_to_improve, "field 'mBtnImprove' and method 'toImprove'");
    target.mBtnImprove = Utils.castView(view, R.id.btn_apply_to_improve, "field 'mBtnImprove'", Button.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toImprove();
      }
    });
  }

  @Override
  public void unbind() {
    PYUserInvesterTypeFragment target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvesterCertify = null;
    target.mInvestDesc = null;
    target.mBtnBackToFund = null;
    target.mBtnImprove = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // fragment.
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
