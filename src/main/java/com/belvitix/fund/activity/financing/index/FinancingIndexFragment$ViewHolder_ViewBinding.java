/*
 * Fills the view fields of FinancingIndexFragment.ViewHolder from an inflated view tree, and later
 * clears them. The constructor runs when ButterKnife.bind is called with a holder and its root
 * view. It resolves each field by resource id and checks its type. unbind reverses this: it nulls
 * every field the constructor set and drops the holder, so the views can be released. unbind may
 * run only once per binding.
 */
package com.belvitix.fund.activity.financing.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.lib.widget.imageview.RoundedImageView;
import com.belvitix.ui.widget.textview.button.PYButton;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release the view references. It keeps the
 * bound holder until unbind clears it.
 */
public class FinancingIndexFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and a null value marks
   * the binding as already cleared.
   */
  private FinancingIndexFragment.ViewHolder target;

  /**
   * Every lookup here is required. If a view with the given id is missing from source, or has
   * another type, ButterKnife throws rather than leaving the field null, and the quoted field name
   * appears in that error. So the layout behind source must contain all 25 ids.
   */
  public FinancingIndexFragment$ViewHolder_ViewBinding(FinancingIndexFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup reads from the same source tree on its own, so the order of these assignments
    // does not affect the result.
    target.mFunctionsLayout = Utils.findRequiredViewAsType(source, R.id.layout_functions_list, "field 'mFunctionsLayout'", FrameLayout.class);
    target.mLayoutHotActivitiesList = Utils.findRequiredViewAsType(source, R.id.layout_hot_activities_list, "field 'mLayoutHotActivitiesList'", LinearLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", RoundedImageView.class);
    target.mTvFundGroupName = Utils.findRequiredViewAsType(source, R.id.tv_fund_group_name, "field 'mTvFundGroupName'", TextView.class);
    target.mTvFundGroupDesc = Utils.findRequiredViewAsType(source, R.id.tv_fund_group_desc, "field 'mTvFundGroupDesc'", TextView.class);
    target.mTvFundGroupYield = Utils.findRequiredViewAsType(source, R.id.tv_fund_group_yield, "field 'mTvFundGroupYield'", TextView.class);
    target.mTvFundGroupYieldDesc = Utils.findRequiredViewAsType(source, R.id.tv_fund_group_yield_desc, "field 'mTvFundGroupYieldDesc'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", PYButton.class);
    target.mRootProduct = Utils.findRequiredViewAsType(source, R.id.root_product, "field 'mRootProduct'", FrameLayout.class);
    target.mLayoutHotActivities = Utils.findRequiredViewAsType(source, R.id.layout_hot_activities, "field 'mLayoutHotActivities'", LinearLayout.class);
    target.mTvHotFundMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_fund_more, "field 'mTvHotFundMore'", TextView.class);
    target.mLayoutHotFundList = Utils.findRequiredViewAsType(source, R.id.layout_hot_fund_list, "field 'mLayoutHotFundList'", LinearLayout.class);
    target.mLayoutHotFund = Utils.findRequiredViewAsType(source, R.id.layout_hot_fund, "field 'mLayoutHotFund'", LinearLayout.class);
    target.mTvBrokerageMore = Utils.findRequiredViewAsType(source, R.id.tv_brokerage_more, "field 'mTvBrokerageMore'", TextView.class);
    target.mLayoutBrokerage = Utils.findRequiredViewAsType(source, R.id.layout_brokerage, "field 'mLayoutBrokerage'", LinearLayout.class);
    target.mLayoutBrokerageList = Utils.findRequiredViewAsType(source, R.id.layout_brokerage_list, "field 'mLayoutBrokerageList'", LinearLayout.class);
    target.mTvHotRegularMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_regular_more, "field 'mTvHotRegularMore'", TextView.class);
    target.mLayoutHotRegularlist = Utils.findRequiredViewAsType(source, R.id.layout_hot_regularlist, "field 'mLayoutHotRegularlist'", LinearLayout.class);
    target.mLayoutHotRegular = Utils.findRequiredViewAsType(source, R.id.layout_hot_regular, "field 'mLayoutHotRegular'", LinearLayout.class);
    target.mTvFundExpertsSelectedMore = Utils.findRequiredViewAsType(source, R.id.tv_fund_experts_selected_more, "field 'mTvFundExpertsSelectedMore'", TextView.class);
    target.mLayoutFinancingNewsList = Utils.findRequiredViewAsType(source, R.id.layout_financing_news_list, "field 'mLayoutFinancingNewsList'", LinearLayout.class);
    target.mLayoutFinancingNews = Utils.findRequiredViewAsType(source, R.id.layout_financing_news, "field 'mLayoutFinancingNews'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'mRvTab'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder into a local first, so the field can be cleared before the holder's views
    // are nulled.
    FinancingIndexFragment.ViewHolder target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the 25 fields the constructor filled. The holder then no longer keeps the old
    // view tree alive through them.
    target.mFunctionsLayout = null;
    target.mLayoutHotActivitiesList = null;
    target.mIvCover = null;
    target.mTvFundGroupName = null;
    target.mTvFundGroupDesc = null;
    target.mTvFundGroupYield = null;
    target.mTvFundGroupYieldDesc = null;
    target.mBtnBuy = null;
    target.mRootProduct = null;
    target.mLayoutHotActivities = null;
    target.mTvHotFundMore = null;
    target.mLayoutHotFundList = null;
    target.mLayoutHotFund = null;
    target.mTvBrokerageMore = null;
    target.mLayoutBrokerage = null;
    target.mLayoutBrokerageList = null;
    target.mTvHotRegularMore = null;
    target.mLayoutHotRegularlist = null;
    target.mLayoutHotRegular = null;
    target.mTvFundExpertsSelectedMore = null;
    target.mLayoutFinancingNewsList = null;
    target.mLayoutFinancingNews = null;
    target.mScrollView = null;
    target.mPtrLayout = null;
    target.mRvTab = null;
  }
}
