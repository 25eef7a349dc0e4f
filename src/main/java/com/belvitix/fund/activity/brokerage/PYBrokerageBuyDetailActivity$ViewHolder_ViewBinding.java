/*
 * Connects the buy-detail screen's view holder to its layout views and detaches them again. The
 * constructor looks up each view in the inflated layout by its resource id and stores it, cast to
 * the declared type, in the matching holder field. unbind() clears those same fields. The binding
 * can be undone only once, and the object keeps its target only until then.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYBrokerageBuyDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. It stays non-null from construction until unbind(),
   * and unbind() uses a null value to detect a second call.
   */
  private PYBrokerageBuyDetailActivity.ViewHolder target;

  public PYBrokerageBuyDetailActivity$ViewHolder_ViewBinding(
      PYBrokerageBuyDetailActivity.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: if a view with the given id is missing, or is not of the requested
    // class, Butter Knife throws and names the field in its message.
    target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", PYTextView.class);
    target.mTvProductState = Utils.findRequiredViewAsType(source, R.id.tv_product_state, "field 'mTvProductState'", PYTextView.class);
    target.mTvPurchaseAmount = Utils.findRequiredViewAsType(source, R.id.tv_purchase_amount, "field 'mTvPurchaseAmount'", PYTextView.class);
    target.mTvPurchaseExpectEarn = Utils.findRequiredViewAsType(source, R.id.tv_purchase_expect_earn, "field 'mTvPurchaseExpectEarn'", PYTextView.class);
    target.mTvWarnTips = Utils.findRequiredViewAsType(source, R.id.tv_warn_tips, "field 'mTvWarnTips'", TextView.class);
    target.mTvYearPerformanceBase = Utils.findRequiredViewAsType(source, R.id.tv_year_performance_base, "field 'mTvYearPerformanceBase'", PYTextView.class);
    target.mTvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'mTvPurchaseTime'", PYTextView.class);
    target.mTvInterestStartTime = Utils.findRequiredViewAsType(source, R.id.tv_interest_start_time, "field 'mTvInterestStartTime'", PYTextView.class);
    target.mTvInterestEndTime = Utils.findRequiredViewAsType(source, R.id.tv_interest_end_time, "field 'mTvInterestEndTime'", PYTextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", PYTextView.class);
    target.mTvArriveWay = Utils.findRequiredViewAsType(source, R.id.tv_arrive_way, "field 'mTvArriveWay'", PYTextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", PYTextView.class);
    target.mTvRenewWay = Utils.findRequiredViewAsType(source, R.id.tv_renew_way, "field 'mTvRenewWay'", PYTextView.class);
    target.mTvCheckContract = Utils.findRequiredViewAsType(source, R.id.tv_check_contract, "field 'mTvCheckContract'", PYTextView.class);
    target.mTvCheckProductDetail = Utils.findRequiredViewAsType(source, R.id.tv_check_product_detail, "field 'mTvCheckProductDetail'", PYTextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", PYButton.class);
    target.mllRenewWay = Utils.findRequiredViewAsType(source, R.id.ll_renewway, "field 'mllRenewWay'", LinearLayout.class);
    target.tvPurchaseDesc = Utils.findRequiredViewAsType(source, R.id.tv_purchase_desc, "field 'tvPurchaseDesc'", TextView.class);
    target.tvRenewWayDesc = Utils.findRequiredViewAsType(source, R.id.tv_renew_way_desc, "field 'tvRenewWayDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and clears the field before resetting the views. A second
    // unbind() then fails fast instead of running on a cleared holder.
    PYBrokerageBuyDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field the constructor set, so the holder no longer keeps references to views of
    // a layout that is being torn down.
    target.mTvProductName = null;
    target.mTvProductState = null;
    target.mTvPurchaseAmount = null;
    target.mTvPurchaseExpectEarn = null;
    target.mTvWarnTips = null;
    target.mTvYearPerformanceBase = null;
    target.mTvPurchaseTime = null;
    target.mTvInterestStartTime = null;
    target.mTvInterestEndTime = null;
    target.mTvArriveTime = null;
    target.mTvArriveWay = null;
    target.mTvPayWay = null;
    target.mTvRenewWay = null;
    target.mTvCheckContract = null;
    target.mTvCheckProductDetail = null;
    target.mBtnBuy = null;
    target.mllRenewWay = null;
    target.tvPurchaseDesc = null;
    target.tvRenewWayDesc = null;
  }
}
