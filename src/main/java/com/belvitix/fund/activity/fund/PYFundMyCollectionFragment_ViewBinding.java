/*
 * Binds the collection fragment's list, its empty view, a column title row and a market-index
 * panel from its layout. It also wires two views to toggleStockDetail. The panel holds four rows
 * of index, price and ratio text, plus a simple row, a detail row, three market texts and an
 * arrow. Unbind nulls every bound field and detaches both listeners, and it may run only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundMyCollectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind throws.
   */
  private PYFundMyCollectionFragment target;

  /**
   * Kept only so unbind can remove its click listener; llStockMarketSimpleView below is kept for
   * the same reason.
   */
  private View stockMaskView;

  private View llStockMarketSimpleView;

  public PYFundMyCollectionFragment_ViewBinding(PYFundMyCollectionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when its id is missing, or, for AsType
    // lookups, when the view has a different class.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'mListView'", LoadMoreRecycleView.class);
    // The empty view uses the platform id android.R.id.empty, not an app id.
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
    target.vTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'vTitle'");
    target.tvTitleFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvTitleFundName'", TextView.class);
    target.tvTitleItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item_1, "field 'tvTitleItem1'", TextView.class);
    target.tvTitleItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item_2, "field 'tvTitleItem2'", TextView.class);
    // This view is both a field and a click source, so it is stored on the target and also kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.stock_mask, "field 'mStockMask' and method 'toggleStockDetail'");
    target.mStockMask = view;
    stockMaskView = view;
    // Both this view and the simple market row call the same toggleStockDetail; debouncing ignores
    // repeat clicks until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleStockDetail();
      }
    });
    // Four groups of three views, one each for index, price and ratio, with one group per id
    // prefix.
    target.mTvShzIndex = Utils.findRequiredViewAsType(source, R.id.tv_shz_index, "field 'mTvShzIndex'", PYTextView.class);
    target.mTvShzPrice = Utils.findRequiredViewAsType(source, R.id.tv_shz_price, "field 'mTvShzPrice'", PYTextView.class);
    target.mTvShzRatio = Utils.findRequiredViewAsType(source, R.id.tv_shz_ratio, "field 'mTvShzRatio'", PYTextView.class);
    target.mTvSzIndex = Utils.findRequiredViewAsType(source, R.id.tv_sz_index, "field 'mTvSzIndex'", PYTextView.class);
    target.mTvSzPrice = Utils.findRequiredViewAsType(source, R.id.tv_sz_price, "field 'mTvSzPrice'", PYTextView.class);
    target.mTvSzRatio = Utils.findRequiredViewAsType(source, R.id.tv_sz_ratio, "field 'mTvSzRatio'", PYTextView.class);
    target.mTvHsIndex = Utils.findRequiredViewAsType(source, R.id.tv_hs_index, "field 'mTvHsIndex'", PYTextView.class);
    target.mTvHsPrice = Utils.findRequiredViewAsType(source, R.id.tv_hs_price, "field 'mTvHsPrice'", PYTextView.class);
    target.mTvHsRatio = Utils.findRequiredViewAsType(source, R.id.tv_hs_ratio, "field 'mTvHsRatio'", PYTextView.class);
    target.mTvDqsIndex = Utils.findRequiredViewAsType(source, R.id.tv_dqs_index, "field 'mTvDqsIndex'", PYTextView.class);
    target.mTvDqsPrice = Utils.findRequiredViewAsType(source, R.id.tv_dqs_price, "field 'mTvDqsPrice'", PYTextView.class);
    target.mTvDqsRatio = Utils.findRequiredViewAsType(source, R.id.tv_dqs_ratio, "field 'mTvDqsRatio'", PYTextView.class);
    target.mStockDivider = Utils.findRequiredView(source, R.id.stock_divider, "field 'mStockDivider'");
    // Looked up as a plain View first because the listener is set on the view before it is cast.
    view = Utils.findRequiredView(source, R.id.ll_stock_market_simple, "field 'mLlStockMarketSimple' and method 'toggleStockDetail'");
    // castView checks the class and throws with the field name when the view is not a
    // LinearLayout.
    target.mLlStockMarketSimple = Utils.castView(view, R.id.ll_stock_market_simple, "field 'mLlStockMarketSimple'", LinearLayout.class);
    llStockMarketSimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleStockDetail();
      }
    });
    // The remaining fields have no click handling.
    target.mLayoutStockMarket = Utils.findRequiredViewAsType(source, R.id.layout_stock_market, "field 'mLayoutStockMarket'", FrameLayout.class);
    target.mLlStockMarketDetail = Utils.findRequiredViewAsType(source, R.id.ll_stock_market_detail, "field 'mLlStockMarketDetail'", LinearLayout.class);
    target.mTvStockMarketRefreshTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_refresh_time_title, "field 'mTvStockMarketRefreshTimeTitle'", PYTextView.class);
    target.mTvStockMarket1 = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_1, "field 'mTvStockMarket1'", PYTextView.class);
    target.mTvStockMarket2 = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_2, "field 'mTvStockMarket2'", PYTextView.class);
    target.mTvStockMarket3 = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_3, "field 'mTvStockMarket3'", PYTextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYFundMyCollectionFragment target = this.target;
    // The target is cleared first, so the bindings cannot be released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmpty = null;
    target.vTitle = null;
    target.tvTitleFundName = null;
    target.tvTitleItem1 = null;
    target.tvTitleItem2 = null;
    target.mStockMask = null;
    target.mTvShzIndex = null;
    target.mTvShzPrice = null;
    target.mTvShzRatio = null;
    target.mTvSzIndex = null;
    target.mTvSzPrice = null;
    target.mTvSzRatio = null;
    target.mTvHsIndex = null;
    target.mTvHsPrice = null;
    target.mTvHsRatio = null;
    target.mTvDqsIndex = null;
    target.mTvDqsPrice = null;
    target.mTvDqsRatio = null;
    target.mStockDivider = null;
    target.mLlStockMarketSimple = null;
    target.mLayoutStockMarket = null;
    target.mLlStockMarketDetail = null;
    target.mTvStockMarketRefreshTimeTitle = null;
    target.mTvStockMarket1 = null;
    target.mTvStockMarket2 = null;
    target.mTvStockMarket3 = null;
    target.mIvArrow = null;

    // Both listeners are removed so the views stop calling into the fragment after unbind.
    stockMaskView.setOnClickListener(null);
    stockMaskView = null;
    llStockMarketSimpleView.setOnClickListener(null);
    llStockMarketSimpleView = null;
  }
}
