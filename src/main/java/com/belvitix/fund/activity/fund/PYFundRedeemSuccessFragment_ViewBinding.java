/*
 * Connects the redeem-success fragment to its inflated layout and disconnects it again. The
 * constructor looks up three text views and two buttons by id, failing if any is missing. It sends
 * clicks on both buttons through a debouncing listener to the fragment's single onClick. unbind
 * nulls the fragment's fields and detaches the listeners, and because the target is cleared, a
 * second call throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundRedeemSuccessFragment_ViewBinding implements Unbinder {
  private PYFundRedeemSuccessFragment target;

  /**
   * Button references are kept only so unbind can remove their click listeners.
   */
  private View btnBackView;

  private View btnCheckView;

  @UiThread
  public PYFundRedeemSuccessFragment_ViewBinding(final PYFundRedeemSuccessFragment target,
      View source) {
    this.target = target;

    target.tvFundNameCode = Utils.findRequiredViewAsType(source, R.id.tv_fund_name_code, "field 'tvFundNameCode'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.tvRedeemShare = Utils.findRequiredViewAsType(source, R.id.tv_redeem_share, "field 'tvRedeemShare'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onClick'");
    btnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundRedeemSuccessFragment target = this.target;
    // The target reference is nulled just below, so this check turns a repeated unbind into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundNameCode = null;
    target.tvChargeType = null;
    target.tvRedeemShare = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
