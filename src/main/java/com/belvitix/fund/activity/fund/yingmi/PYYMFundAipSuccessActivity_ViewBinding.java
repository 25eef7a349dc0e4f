/*
 * Connects PYYMFundAipSuccessActivity's @BindView fields and its onViewClicked handler to the
 * views under the given root, looking each one up by id. The constructor must run before the
 * activity touches any of those fields; unbind reverses it by nulling the fields and removing the
 * two click listeners. rl_finish and tv_btn_2 are also kept in fields of their own, only so that
 * unbind can detach their listeners.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYYMFundAipSuccessActivity_ViewBinding implements Unbinder {
  private PYYMFundAipSuccessActivity target;

  private View rlFinishView;
  private View tvBtn2View;

  public PYYMFundAipSuccessActivity_ViewBinding(final PYYMFundAipSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'ivCourse'", ImageView.class);
    target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
    target.tvTradeResult = Utils.findRequiredViewAsType(source, R.id.tv_trade_result, "field 'tvTradeResult'", TextView.class);
    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", PYTextView.class);
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tvPeriod'", TextView.class);
    target.tvPurchaseResult = Utils.findRequiredViewAsType(source, R.id.tv_purchase_result, "field 'tvPurchaseResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    rlFinishView = view;
    // DebouncingOnClickListener drops repeat clicks until the first one has been handled; both
    // bound views call onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no listener is set, since its click is handled through rl_finish.
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn_1, "field 'tvBtn1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_2, "field 'tvBtn2' and method 'onViewClicked'");
    target.tvBtn2 = Utils.castView(view, R.id.tv_btn_2, "field 'tvBtn2'", TextView.class);
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PYYMFundAipSuccessActivity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of touching the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourse = null;
    target.lav = null;
    target.tvTradeResult = null;
    target.tvFundName = null;
    target.tvAmount = null;
    target.tvBankInfo = null;
    target.tvPeriod = null;
    target.tvPurchaseResult = null;
    target.rlFinish = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.llContent = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through
    // target.
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
  }
}
