/*
 * Connects a PYOptionalFragment's view fields and click handlers to the views under a root view,
 * and later disconnects them. The constructor looks up each required view by id, casts it to the
 * field's type and writes it straight into the fragment's fields. Four clickable views are also
 * kept in this class's own fields so that unbind can detach their listeners. Taps on the title row
 * and on the background mask both go to target.onViewClicked with the tapped view. Taps on the
 * stock mask and on the simple stock-market row both call target.toggleStockDetail. unbind works
 * once after construction, and a second call throws IllegalStateException.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYOptionalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what unbind checks to reject a second call.
   */
  private PYOptionalFragment target;

  /**
   * Each of the four View fields keeps one clickable view (rl_title_year_up, bg_mask,
   * ll_stock_market_simple, stock_mask) so that unbind can remove the listener it was given.
   */
  private View view7f09050b;

  private View view7f0900ab;

  private View view7f0903cb;

  private View view7f090595;

  /**
   * The description string passed to each lookup names the field and method, and Butter Knife
   * reports that string if a required view is missing.
   */
  public PYOptionalFragment_ViewBinding(final PYOptionalFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because the raw View is needed for the field, for the
    // listener and for the unbind reference.
    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'mListView'", LoadMoreRecycleView.class);
    target.mTvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'mTvFundName'", TextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item_1, "field 'mTvItem1'", TextView.class);
    target.mTvTitleYearUp = Utils.findRequiredViewAsType(source, R.id.tv_title_year_up, "field 'mTvTitleYearUp'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // Looking up and casting in two steps keeps the uncast View for setOnClickListener, while the
    // fragment field gets the RelativeLayout type.
    view = Utils.findRequiredView(source, R.id.rl_title_year_up, "field 'mRlTitleYearUp' and method 'onViewClicked'");
    target.mRlTitleYearUp = Utils.castView(view, R.id.rl_title_year_up, "field 'mRlTitleYearUp'", RelativeLayout.class);
    view7f09050b = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables clicks, so
    // fast double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the platform's android.R.id.empty, not an id from the app's R class.
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_mask, "field 'mBgMask' and method 'onViewClicked'");
    // Stored as a plain View with no cast, so any view type in the layout is accepted here.
    target.mBgMask = view;
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListType = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'mListType'", LoadMoreRecycleView.class);
    // This listener and the one on ll_stock_market_simple both call toggleStockDetail with no
    // argument, so the fragment cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.stock_mask, "field 'mStockMask' and method 'toggleStockDetail'");
    target.mStockMask = view;
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleStockDetail();
      }
    });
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
    // Kept as an untyped View, like mBgMask and mStockMask.
    target.mStockDivider = Utils.findRequiredView(source, R.id.stock_divider, "field 'mStockDivider'");
    target.mTvStockMarketRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_stock_market_refresh_time, "field 'mTvStockMarketRefreshTime'", PYTextView.class);
    target.mIvArrowStock = Utils.findRequiredViewAsType(source, R.id.iv_arrow_stock, "field 'mIvArrowStock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_stock_market_simple, "field 'mLlStockMarketSimple' and method 'toggleStockDetail'");
    target.mLlStockMarketSimple = Utils.castView(view, R.id.ll_stock_market_simple, "field 'mLlStockMarketSimple'", LinearLayout.class);
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleStockDetail();
      }
    });
    target.mLayoutStockMarket = Utils.findRequiredViewAsType(source, R.id.layout_stock_market, "field 'mLayoutStockMarket'", FrameLayout.class);
    target.mLlStockMarketDetail = Utils.findRequiredViewAsType(source, R.id.ll_stock_market_detail, "field 'mLlStockMarketDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the remaining statements can still reach the fragment after the field
    // is set to null.
    PYOptionalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment no longer holds views from the destroyed
    // hierarchy.
    target.mListView = null;
    target.mTvFundName = null;
    target.mTvItem1 = null;
    target.mTvTitleYearUp = null;
    target.mIvArrow = null;
    target.mRlTitleYearUp = null;
    target.mEmpty = null;
    target.mBgMask = null;
    target.mListType = null;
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
    target.mTvStockMarketRefreshTime = null;
    target.mIvArrowStock = null;
    target.mLlStockMarketSimple = null;
    target.mLayoutStockMarket = null;
    target.mLlStockMarketDetail = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the fragment.
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
