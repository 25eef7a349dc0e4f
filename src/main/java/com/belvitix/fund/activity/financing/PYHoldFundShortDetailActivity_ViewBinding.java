/*
 * Connects the views of the held-fund detail screen to the activity's fields and sends taps on
 * eight of those views to the activity's single onViewClicked method. The constructor looks each
 * view up by id under the source root, casts it to its declared type and stores it in the target's
 * field. Each clickable view is also kept in a private field of this binder. unbind can then
 * detach its listener after the target's fields have been cleared. Construct the binder once, then
 * call unbind exactly once; a second call throws.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ChartsLayout;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYExpandLayout;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;
import com.belvitix.ui.widget.textview.button.PYButton;

public class PYHoldFundShortDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private PYHoldFundShortDetailActivity target;

  /**
   * This field and the seven like it below hold the clickable views independently of the
   * activity's fields, so unbind can still reach them to remove listeners.
   */
  private View tvMoreView;

  private View tvTradeRecordView;

  private View llIncomeBreakdownView;

  private View llFenhongWayView;

  private View btnPurchaseView;

  private View btnRedeemView;

  private View tvDetailView;

  private View btnCloseView;

  /**
   * source is the root that every id is searched under; with ButterKnife this is usually the
   * activity's decor view, but any ancestor of all these ids works.
   */
  public PYHoldFundShortDetailActivity_ViewBinding(PYHoldFundShortDetailActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which has to be looked up untyped first so
    // the same instance can be both cast into a field and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // requested class; the quoted description is only used to build that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvBoundsTips = Utils.findRequiredViewAsType(source, R.id.tv_bounds_tips, "field 'mTvBoundsTips'", TextView.class);
    target.mTvHoldIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_hold_income_title, "field 'mTvHoldIncomeTitle'", TextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvRecentRedeem = Utils.findRequiredViewAsType(source, R.id.tv_recent_redeem, "field 'mTvRecentRedeem'", TextView.class);
    target.mTvDueIn = Utils.findRequiredViewAsType(source, R.id.tv_due_in, "field 'mTvDueIn'", TextView.class);
    target.mTvSevenDaysPercent = Utils.findRequiredViewAsType(source, R.id.tv_seven_days_percent, "field 'mTvSevenDaysPercent'", TextView.class);
    target.mTvHold = Utils.findRequiredViewAsType(source, R.id.tv_hold, "field 'mTvHold'", TextView.class);
    target.mTvThousandIncome = Utils.findRequiredViewAsType(source, R.id.tv_thousand_income, "field 'mTvThousandIncome'", TextView.class);
    target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
    target.mEl = Utils.findRequiredViewAsType(source, R.id.el, "field 'mEl'", PYExpandLayout.class);
    // Bound as a plain View with no cast, so any widget type at this id is accepted.
    target.mVDiver = Utils.findRequiredView(source, R.id.v_diver, "field 'mVDiver'");
    // The description names both the field and the handler, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    tvMoreView = view;
    // Every listener here forwards to the same onViewClicked with the tapped view, so the activity
    // must branch on the view's id. The debouncing listener drops a second tap that arrives before
    // the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_record, "field 'mTvTradeRecord' and method 'onViewClicked'");
    // Bound as LinearLayout despite its prefix, so the layout must put a LinearLayout, or a
    // subclass, at this id or the cast fails.
    target.mTvTradeRecord = Utils.castView(view, R.id.tv_trade_record, "field 'mTvTradeRecord'", LinearLayout.class);
    tvTradeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income_breakdown, "field 'mLlIncomeBreakdown' and method 'onViewClicked'");
    target.mLlIncomeBreakdown = Utils.castView(view, R.id.ll_income_breakdown, "field 'mLlIncomeBreakdown'", LinearLayout.class);
    llIncomeBreakdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_title, "field 'mTvChartTitle'", TextView.class);
    target.mChartsLayout = Utils.findRequiredViewAsType(source, R.id.charts_layout, "field 'mChartsLayout'", ChartsLayout.class);
    target.mTvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_distribute, "field 'mTvDistribute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fenhong_way, "field 'mLlFenhongWay' and method 'onViewClicked'");
    target.mLlFenhongWay = Utils.castView(view, R.id.ll_fenhong_way, "field 'mLlFenhongWay'", LinearLayout.class);
    llFenhongWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase, "field 'mBtnPurchase' and method 'onViewClicked'");
    target.mBtnPurchase = Utils.castView(view, R.id.btn_purchase, "field 'mBtnPurchase'", PYButton.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'mBtnRedeem' and method 'onViewClicked'");
    target.mBtnRedeem = Utils.castView(view, R.id.btn_redeem, "field 'mBtnRedeem'", PYButton.class);
    btnRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDueInTitle = Utils.findRequiredViewAsType(source, R.id.tv_due_in_title, "field 'mTvDueInTitle'", TextView.class);
    target.mTvSevenDaysPercentTitle = Utils.findRequiredViewAsType(source, R.id.tv_seven_days_percent_title, "field 'mTvSevenDaysPercentTitle'", TextView.class);
    target.mLLSevenDay = Utils.findRequiredViewAsType(source, R.id.ll_seven_day, "field 'mLLSevenDay'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty'", PYDrawableTextView.class);
    // tv_detail and btn_close have no field on the activity; the view is looked up only to attach
    // the click handler and is kept here only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases all view references so the activity no longer holds views after they are torn down.
   */
  @Override
  public void unbind() {
    PYHoldFundShortDetailActivity target = this.target;
    // The local copy is checked rather than the field, so a second unbind fails fast instead of
    // dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, this binder is already
    // marked as unbound.
    this.target = null;

    target.tvTitle = null;
    target.mTvBoundsTips = null;
    target.mTvHoldIncomeTitle = null;
    target.mTvTotalAmount = null;
    target.mTvRecentRedeem = null;
    target.mTvDueIn = null;
    target.mTvSevenDaysPercent = null;
    target.mTvHold = null;
    target.mTvThousandIncome = null;
    target.mTvChannel = null;
    target.mEl = null;
    target.mVDiver = null;
    target.mTvMore = null;
    target.mTvTradeRecord = null;
    target.mLlIncomeBreakdown = null;
    target.mTvChartTitle = null;
    target.mChartsLayout = null;
    target.mTvDistribute = null;
    target.mLlFenhongWay = null;
    target.mBtnPurchase = null;
    target.mBtnRedeem = null;
    target.mTvDueInTitle = null;
    target.mTvSevenDaysPercentTitle = null;
    target.mLLSevenDay = null;
    target.mRefreshLayout = null;
    target.mLayoutContent = null;
    target.mEmpty = null;

    // Removing each listener drops the anonymous listener object, which captures the activity,
    // from views that may outlive it.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvTradeRecordView.setOnClickListener(null);
    tvTradeRecordView = null;
    llIncomeBreakdownView.setOnClickListener(null);
    llIncomeBreakdownView = null;
    llFenhongWayView.setOnClickListener(null);
    llFenhongWayView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
