/*
 * Connects PYSaveMoneyPlanListActivity's @BindView fields to views found under source, and routes
 * taps on tv_add to onViewClicked, following ButterKnife's Unbinder contract. The constructor
 * fills every field. unbind nulls the fields, removes the click listener and may run only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYSaveMoneyPlanListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind.
   */
  private PYSaveMoneyPlanListActivity target;

  /**
   * The tv_add view, kept only so unbind can detach its click listener.
   */
  private View mTvAddView;

  public PYSaveMoneyPlanListActivity_ViewBinding(final PYSaveMoneyPlanListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // message names the quoted field.
    target.mTvTotalPerMonth = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month, "field 'mTvTotalPerMonth'", TextView.class);
    target.mLoadMoreRv = Utils.findRequiredViewAsType(source, R.id.load_more_rv, "field 'mLoadMoreRv'", LoadMoreRecycleView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
    target.mLlContentLv = Utils.findRequiredViewAsType(source, R.id.ll_content_lv, "field 'mLlContentLv'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // tv_add is found once, then cast for mTvAdd and reused for the listener, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", PYTextView.class);
    mTvAddView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a double tap
    // starts the fund checks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    target.mTvTotalPerMonthDes = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month_des, "field 'mTvTotalPerMonthDes'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PYSaveMoneyPlanListActivity target = this.target;
    // A second call to unbind throws instead of quietly passing over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalPerMonth = null;
    target.mLoadMoreRv = null;
    target.mEmpty = null;
    target.mLlContentLv = null;
    target.mLlContent = null;
    target.mTvAdd = null;
    target.mLlAdd = null;
    target.mTvTotalPerMonthDes = null;
    target.mRefreshLayout = null;

    // Removing the listener drops its reference to target before the view itself is released.
    mTvAddView.setOnClickListener(null);
    mTvAddView = null;
  }
}
