/*
 * Connects a PYFundDetailActivity.ViewHolder to the views of an inflated layout, and later
 * detaches it. The constructor looks up each view by its resource id inside the given root and
 * writes it into the matching holder field. unbind() reverses this by nulling the same fields. The
 * two halves must stay in step: each field assigned in the constructor has a matching null
 * assignment in unbind(). The call order is: construct once, then unbind at most once. Any change
 * to the holder's annotated views needs the same change on both sides here.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * Implements ButterKnife's Unbinder, so a caller that keeps this object can release every view
 * reference through unbind().
 */
public class PYFundDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled. It is set in the constructor and cleared in unbind(),
   * and its null value also marks the binding as already released.
   */
  private PYFundDetailActivity.ViewHolder target;

  /**
   * Every lookup here is required. ButterKnife's Utils throws an IllegalStateException quoting the
   * description string, such as field 'progressView', when an id is absent from source. So the
   * layout passed in must contain all of these ids.
   */
  public PYFundDetailActivity$ViewHolder_ViewBinding(PYFundDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Views stored as plain View go through findRequiredView, which does no cast; only the id has
    // to exist.
    target.progressView = Utils.findRequiredView(source, R.id.layout_loading, "field 'progressView'");
    // findRequiredViewAsType also casts the found view to the given class and throws when the
    // layout holds a different widget type under that id, so an XML widget change surfaces here at
    // bind time rather than at first use.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIbShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'mIbShare'", ImageButton.class);
    target.mTvFundDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_fund_desc_1, "field 'mTvFundDesc1'", TextView.class);
    target.mTvFundDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_fund_desc_2, "field 'mTvFundDesc2'", TextView.class);
    target.mTvFundType = Utils.findRequiredViewAsType(source, R.id.tv_fund_type, "field 'mTvFundType'", TextView.class);
    target.mTvFundRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_fund_risk_level, "field 'mTvFundRiskLevel'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mTvFundNews = Utils.findRequiredViewAsType(source, R.id.tv_fund_news, "field 'mTvFundNews'", TextView.class);
    target.mLlFundNews = Utils.findRequiredViewAsType(source, R.id.ll_fund_news, "field 'mLlFundNews'", LinearLayout.class);
    target.mTvChart1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_1, "field 'mTvChart1'", TextView.class);
    // The chart tab indicators are plain Views; the activity only toggles their visibility, so no
    // cast is needed.
    target.mViewChart1 = Utils.findRequiredView(source, R.id.view_chart_1, "field 'mViewChart1'");
    target.mLlChart1 = Utils.findRequiredViewAsType(source, R.id.ll_chart_1, "field 'mLlChart1'", LinearLayout.class);
    target.mTvChart2 = Utils.findRequiredViewAsType(source, R.id.tv_chart_2, "field 'mTvChart2'", TextView.class);
    target.mViewChart2 = Utils.findRequiredView(source, R.id.view_chart_2, "field 'mViewChart2'");
    target.mLlChart2 = Utils.findRequiredViewAsType(source, R.id.ll_chart_2, "field 'mLlChart2'", LinearLayout.class);
    target.mTvChartDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_1, "field 'mTvChartDesc1'", TextView.class);
    target.mTvChartDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_2, "field 'mTvChartDesc2'", TextView.class);
    target.mTvChartDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_3, "field 'mTvChartDesc3'", TextView.class);
    // The chart id must resolve to the custom LineChartView widget, since the activity calls
    // start(config) on it.
    target.mLinechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLinechart'", LineChartView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mTbTab1Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_month, "field 'mTbTab1Month'", RadioButton.class);
    target.mTbTab3Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_3_month, "field 'mTbTab3Month'", RadioButton.class);
    target.mTbTabHalfYear = Utils.findRequiredViewAsType(source, R.id.tb_tab_half_year, "field 'mTbTabHalfYear'", RadioButton.class);
    target.mTbTab1Year = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_year, "field 'mTbTab1Year'", RadioButton.class);
    target.mTbTabFromStart = Utils.findRequiredViewAsType(source, R.id.tb_tab_from_start, "field 'mTbTabFromStart'", RadioButton.class);
    target.mRadioGroupTab = Utils.findRequiredViewAsType(source, R.id.radio_group_tab, "field 'mRadioGroupTab'", RadioGroup.class);
    // Each class literal mirrors the holder field's declared type, here PYTextView rather than
    // TextView, so the two must be changed together.
    target.mBtnToHistoryProfit = Utils.findRequiredViewAsType(source, R.id.btn_to_history_profit, "field 'mBtnToHistoryProfit'", PYTextView.class);
    target.mLlCharts = Utils.findRequiredViewAsType(source, R.id.ll_charts, "field 'mLlCharts'", LinearLayout.class);
    target.mTvPerformanceLoading = Utils.findRequiredViewAsType(source, R.id.tv_performance_loading, "field 'mTvPerformanceLoading'", PYTextView.class);
    target.mPerformanceTitleLayout = Utils.findRequiredView(source, R.id.layout_performance_title, "field 'mPerformanceTitleLayout'");
    target.mLlFundPerformanceContent = Utils.findRequiredViewAsType(source, R.id.ll_fund_performance_content, "field 'mLlFundPerformanceContent'", LinearLayout.class);
    target.mBtnToNetworth = Utils.findRequiredViewAsType(source, R.id.btn_to_networth, "field 'mBtnToNetworth'", PYTextView.class);
    target.mLlPerformance = Utils.findRequiredViewAsType(source, R.id.ll_performance, "field 'mLlPerformance'", LinearLayout.class);
    target.mLlFundSitutation = Utils.findRequiredViewAsType(source, R.id.ll_fund_situtation, "field 'mLlFundSitutation'", LinearLayout.class);
    target.mTvFundManager = Utils.findRequiredViewAsType(source, R.id.tv_fund_manager, "field 'mTvFundManager'", TextView.class);
    target.mLlFundManager = Utils.findRequiredViewAsType(source, R.id.ll_fund_manager, "field 'mLlFundManager'", LinearLayout.class);
    target.mLlFundDistribution = Utils.findRequiredViewAsType(source, R.id.ll_fund_distribution, "field 'mLlFundDistribution'", LinearLayout.class);
    target.mLlFundHoldComb = Utils.findRequiredViewAsType(source, R.id.ll_fund_hold_comb, "field 'mLlFundHoldComb'", LinearLayout.class);
    target.mLlFundNotice = Utils.findRequiredViewAsType(source, R.id.ll_fund_notice, "field 'mLlFundNotice'", LinearLayout.class);
    target.mLlFundArchives = Utils.findRequiredViewAsType(source, R.id.ll_fund_archives, "field 'mLlFundArchives'", LinearLayout.class);
    target.mTvFundState = Utils.findRequiredViewAsType(source, R.id.tv_fund_state, "field 'mTvFundState'", TextView.class);
    target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mTvSubmitTime'", TextView.class);
    target.mLlSubmitTime = Utils.findRequiredViewAsType(source, R.id.ll_submit_time, "field 'mLlSubmitTime'", LinearLayout.class);
    target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    target.mLlConfirmTime = Utils.findRequiredViewAsType(source, R.id.ll_confirm_time, "field 'mLlConfirmTime'", LinearLayout.class);
    target.mTvCheckProfit = Utils.findRequiredViewAsType(source, R.id.tv_check_profit, "field 'mTvCheckProfit'", TextView.class);
    target.mLlCheckProfit = Utils.findRequiredViewAsType(source, R.id.ll_check_profit, "field 'mLlCheckProfit'", LinearLayout.class);
    target.mBtnToTradeRules = Utils.findRequiredViewAsType(source, R.id.btn_to_trade_rules, "field 'mBtnToTradeRules'", PYTextView.class);
    target.mLlTradeRules = Utils.findRequiredViewAsType(source, R.id.ll_trade_rules, "field 'mLlTradeRules'", LinearLayout.class);
    target.mTvFundNotice = Utils.findRequiredViewAsType(source, R.id.tv_fund_notice, "field 'mTvFundNotice'", TextView.class);
    // The notice container is typed as the AndroidX CardView, so the layout has to use that widget
    // for this id.
    target.mLayoutTvFundNotice = Utils.findRequiredViewAsType(source, R.id.layout_tv_fund_notice, "field 'mLayoutTvFundNotice'", CardView.class);
    target.mTvFundRatio = Utils.findRequiredViewAsType(source, R.id.tv_fund_ratio, "field 'mTvFundRatio'", PYTextView.class);
    // The favourite button is a plain Button, while mBtnAip and mBtnBuy below are PYButton; each
    // literal matches its holder field.
    target.mBtnFav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'mBtnFav'", Button.class);
    target.mBtnAip = Utils.findRequiredViewAsType(source, R.id.btn_aip, "field 'mBtnAip'", PYButton.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", PYButton.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'mTvDisable'", PYButton.class);
    // Field name and id differ here: mLayoutChartDesc is found under ll_chart_desc, so renaming
    // either side needs both places checked.
    target.mLayoutChartDesc = Utils.findRequiredViewAsType(source, R.id.ll_chart_desc, "field 'mLayoutChartDesc'", LinearLayout.class);
    target.mTvEstimatedDayRatio = Utils.findRequiredViewAsType(source, R.id.tv_estimated_day_ratio, "field 'mTvEstimatedDayRatio'", PYTextView.class);
    target.mTvEstimatedNetworth = Utils.findRequiredViewAsType(source, R.id.tv_estimated_networth, "field 'mTvEstimatedNetworth'", PYTextView.class);
    target.mTvEstimatedDate = Utils.findRequiredViewAsType(source, R.id.tv_estimated_date, "field 'mTvEstimatedDate'", PYTextView.class);
    target.mLlEstimate = Utils.findRequiredViewAsType(source, R.id.ll_estimate, "field 'mLlEstimate'", LinearLayout.class);
    // The two dividers and llNotice are plain Views looked up under ids whose names differ from
    // the field names.
    target.divider = Utils.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'divider2'");
    target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
    // expandTextView is found under the id ept_tv. A new holder field needs both a lookup in this
    // constructor and a null assignment in unbind().
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.ept_tv, "field 'expandTextView'", TextView.class);
  }

  /**
   * Releases the holder's view references. A second call throws IllegalStateException, because
   * target is already null after the first.
   */
  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // holder.
    PYFundDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails fast at the check above
    // instead of running again.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so the holder no longer
    // references the layout's views. Code that reads the holder after this sees null.
    target.progressView = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mIbShare = null;
    target.mTvFundDesc1 = null;
    target.mTvFundDesc2 = null;
    target.mTvFundType = null;
    target.mTvFundRiskLevel = null;
    target.mRatingBar = null;
    target.mTvFundNews = null;
    target.mLlFundNews = null;
    target.mTvChart1 = null;
    target.mViewChart1 = null;
    target.mLlChart1 = null;
    target.mTvChart2 = null;
    target.mViewChart2 = null;
    target.mLlChart2 = null;
    target.mTvChartDesc1 = null;
    target.mTvChartDesc2 = null;
    target.mTvChartDesc3 = null;
    target.mLinechart = null;
    target.mProgress = null;
    target.mTbTab1Month = null;
    target.mTbTab3Month = null;
    target.mTbTabHalfYear = null;
    target.mTbTab1Year = null;
    target.mTbTabFromStart = null;
    target.mRadioGroupTab = null;
    target.mBtnToHistoryProfit = null;
    target.mLlCharts = null;
    target.mTvPerformanceLoading = null;
    target.mPerformanceTitleLayout = null;
    target.mLlFundPerformanceContent = null;
    target.mBtnToNetworth = null;
    target.mLlPerformance = null;
    target.mLlFundSitutation = null;
    target.mTvFundManager = null;
    target.mLlFundManager = null;
    target.mLlFundDistribution = null;
    target.mLlFundHoldComb = null;
    target.mLlFundNotice = null;
    target.mLlFundArchives = null;
    target.mTvFundState = null;
    target.mTvSubmitTime = null;
    target.mLlSubmitTime = null;
    target.mTvConfirmTime = null;
    target.mLlConfirmTime = null;
    target.mTvCheckProfit = null;
    target.mLlCheckProfit = null;
    target.mBtnToTradeRules = null;
    target.mLlTradeRules = null;
    target.mTvFundNotice = null;
    target.mLayoutTvFundNotice = null;
    target.mTvFundRatio = null;
    target.mBtnFav = null;
    target.mBtnAip = null;
    target.mBtnBuy = null;
    target.mLlContent = null;
    target.mTvDisable = null;
    target.mLayoutChartDesc = null;
    target.mTvEstimatedDayRatio = null;
    target.mTvEstimatedNetworth = null;
    target.mTvEstimatedDate = null;
    target.mLlEstimate = null;
    target.divider = null;
    target.divider2 = null;
    target.llNotice = null;
    target.expandTextView = null;
  }
}
