/*
 * Connects PYUseMoneyPlanListActivity to its layout. The constructor finds each bound view in
 * source by id, casts it to the field's type and assigns it to the activity, and it fails if a
 * required view is missing. The tv_add view also gets a debounced click listener that calls
 * onViewClicked. unbind undoes this once by nulling the fields and removing that listener.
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

public class PYUseMoneyPlanListActivity_ViewBinding implements Unbinder {
  private PYUseMoneyPlanListActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's mTvAdd field has been
   * cleared.
   */
  private View tvAddView;

  public PYUseMoneyPlanListActivity_ViewBinding(final PYUseMoneyPlanListActivity target,
      View source) {
    this.target = target;

    target.mTvTotalPerMonth = Utils.findRequiredViewAsType(source, R.id.tv_total_per_month, "field 'mTvTotalPerMonth'", TextView.class);
    target.mLoadMoreRv = Utils.findRequiredViewAsType(source, R.id.load_more_rv, "field 'mLoadMoreRv'", LoadMoreRecycleView.class);
    target.mLlContentLv = Utils.findRequiredViewAsType(source, R.id.ll_content_lv, "field 'mLlContentLv'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    View view;
    // Looked up without a cast first, because the same view is both the mTvAdd field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", PYTextView.class);
    tvAddView = view;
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
    PYUseMoneyPlanListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalPerMonth = null;
    target.mLoadMoreRv = null;
    target.mLlContentLv = null;
    target.mEmpty = null;
    target.mLlContent = null;
    target.mTvAdd = null;
    target.mLlAdd = null;
    target.mTvTotalPerMonthDes = null;
    target.mRefreshLayout = null;

    // The listener holds the activity through target, so removing it ends that reference from the
    // view.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
