/*
 * Connects a fund combination detail ViewHolder to its layout. The constructor looks up every
 * required view under a source view by resource id, checks its class and stores it in the matching
 * holder field. unbind later sets all of those fields back to null. The constructor must run
 * before the holder's views are used, and unbind may run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.belvitix.fund.activity.fund.combination;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.linechart.LineChartView;

/**
 * Implements Butter Knife's Unbinder so the caller can release the bound views later; one instance
 * serves the single holder passed to its constructor.
 */
public class PYFundCombDetailFragment$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; unbind sets it to null, so it also records whether the
     * bindings are still live.
     */
    private PYFundCombDetailFragment.ViewHolder target;

    /**
     * The holder's fields are package-private, which lets this class in the same package assign
     * them directly. Every lookup searches within source, so source must be the inflated layout
     * root that contains all of these ids.
     */
    public PYFundCombDetailFragment$ViewHolder_ViewBinding(PYFundCombDetailFragment.ViewHolder target,
                                                            View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws an IllegalStateException when the id is
        // absent or the view has another class. The quoted field name only builds that error
        // message, so a layout missing any one of these ids fails the whole binding.
        target.mTvHalfYearEarn = Utils.findRequiredViewAsType(source, R.id.tv_half_year_earn, "field 'mTvHalfYearEarn'", TextView.class);
        target.mTvDayGains = Utils.findRequiredViewAsType(source, R.id.tv_day_gains, "field 'mTvDayGains'", TextView.class);
        target.mTvGroupWorth = Utils.findRequiredViewAsType(source, R.id.tv_group_worth, "field 'mTvGroupWorth'", TextView.class);
        target.mTvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'mTvRiskLevel'", TextView.class);
        target.mLlInvestGroup = Utils.findRequiredViewAsType(source, R.id.ll_invest_group, "field 'mLlInvestGroup'", LinearLayout.class);
        target.mLlInvestContent = Utils.findRequiredViewAsType(source, R.id.ll_invest_content, "field 'mLlInvestContent'", LinearLayout.class);
        target.mTvHistoryWorth = Utils.findRequiredViewAsType(source, R.id.tv_history_worth, "field 'mTvHistoryWorth'", TextView.class);
        target.mLlChatDesc = Utils.findRequiredViewAsType(source, R.id.ll_chat_desc, "field 'mLlChatDesc'", LinearLayout.class);
        // The id and field names are spelled differently here; renaming the field means changing
        // this line, the matching unbind line and every use in the fragment together.
        target.mLlChatouchDesc = Utils.findRequiredViewAsType(source, R.id.ll_chat_touch_desc, "field 'mLlChatouchDesc'", LinearLayout.class);
        // Declared as LineChartView, so the view at this id must be that chart class or a subclass
        // for the type check to pass.
        target.mLinechat = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'mLinechat'", LineChartView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        // The five period tabs are bound one by one as well as through their RadioGroup, because
        // the fragment checks the first tab directly and listens on the group.
        target.mTbTab1Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_month, "field 'mTbTab1Month'", RadioButton.class);
        target.mTbTab3Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_3_month, "field 'mTbTab3Month'", RadioButton.class);
        target.mTbTabHalfYear = Utils.findRequiredViewAsType(source, R.id.tb_tab_half_year, "field 'mTbTabHalfYear'", RadioButton.class);
        target.mTbTab1Year = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_year, "field 'mTbTab1Year'", RadioButton.class);
        target.mTbTabFromStart = Utils.findRequiredViewAsType(source, R.id.tb_tab_from_start, "field 'mTbTabFromStart'", RadioButton.class);
        target.mRadioGroupTab = Utils.findRequiredViewAsType(source, R.id.radio_group_tab, "field 'mRadioGroupTab'", RadioGroup.class);
        target.mLlChatContents = Utils.findRequiredViewAsType(source, R.id.ll_chat_contents, "field 'mLlChatContents'", LinearLayout.class);
        target.mTvFundPerfomance = Utils.findRequiredViewAsType(source, R.id.tv_fund_perfomance, "field 'mTvFundPerfomance'", TextView.class);
        target.mTvFundPerfomanceOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_fund_perfomance_one_month, "field 'mTvFundPerfomanceOneMonth'", TextView.class);
        target.mTvFundPerfomanceThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_fund_perfomance_three_month, "field 'mTvFundPerfomanceThreeMonth'", TextView.class);
        target.mTvFundPerfomanceSixMonth = Utils.findRequiredViewAsType(source, R.id.tv_fund_perfomance_six_month, "field 'mTvFundPerfomanceSixMonth'", TextView.class);
        target.mTvFundPerfomanceAYear = Utils.findRequiredViewAsType(source, R.id.tv_fund_perfomance_a_year, "field 'mTvFundPerfomanceAYear'", TextView.class);
        target.mEarnLineChat = Utils.findRequiredViewAsType(source, R.id.earn_line_chat, "field 'mEarnLineChat'", LinearLayout.class);
        target.mTvFundStrategy = Utils.findRequiredViewAsType(source, R.id.tv_fund_strategy, "field 'mTvFundStrategy'", TextView.class);
        target.mInvestStrategy = Utils.findRequiredViewAsType(source, R.id.invest_strategy, "field 'mInvestStrategy'", LinearLayout.class);
        target.mTvFundSuitble = Utils.findRequiredViewAsType(source, R.id.tv_fund_suitble, "field 'mTvFundSuitble'", TextView.class);
        target.mFundPlanSuitable = Utils.findRequiredViewAsType(source, R.id.fund_plan_suitable, "field 'mFundPlanSuitable'", LinearLayout.class);
        target.mTvWarehouseDate = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_date, "field 'mTvWarehouseDate'", TextView.class);
        target.mTvHistoryWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_history_warehouse, "field 'mTvHistoryWarehouse'", TextView.class);
        target.mTvWarehouseDesc = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_desc, "field 'mTvWarehouseDesc'", TextView.class);
        target.mLlWarehouseRecord = Utils.findRequiredViewAsType(source, R.id.ll_warehouse_record, "field 'mLlWarehouseRecord'", LinearLayout.class);
        target.mBtnPurchase = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'mBtnPurchase'", Button.class);
        target.mTvTouchDate = Utils.findRequiredViewAsType(source, R.id.tv_touch_date, "field 'mTvTouchDate'", TextView.class);
        target.mmTvTouchProfit = Utils.findRequiredViewAsType(source, R.id.tv_touch_profit, "field 'mmTvTouchProfit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the lines below still reach the
        // holder.
        PYFundCombDetailFragment.ViewHolder target = this.target;
        // A repeated unbind is reported as an error rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the views, so a holder that
        // outlives its layout no longer keeps them reachable. This list must cover the same fields
        // the constructor set.
        target.mTvHalfYearEarn = null;
        target.mTvDayGains = null;
        target.mTvGroupWorth = null;
        target.mTvRiskLevel = null;
        target.mLlInvestGroup = null;
        target.mLlInvestContent = null;
        target.mTvHistoryWorth = null;
        target.mLlChatDesc = null;
        target.mLlChatouchDesc = null;
        target.mLinechat = null;
        target.mProgress = null;
        target.mTbTab1Month = null;
        target.mTbTab3Month = null;
        target.mTbTabHalfYear = null;
        target.mTbTab1Year = null;
        target.mTbTabFromStart = null;
        target.mRadioGroupTab = null;
        target.mLlChatContents = null;
        target.mTvFundPerfomance = null;
        target.mTvFundPerfomanceOneMonth = null;
        target.mTvFundPerfomanceThreeMonth = null;
        target.mTvFundPerfomanceSixMonth = null;
        target.mTvFundPerfomanceAYear = null;
        target.mEarnLineChat = null;
        target.mTvFundStrategy = null;
        target.mInvestStrategy = null;
        target.mTvFundSuitble = null;
        target.mFundPlanSuitable = null;
        target.mTvWarehouseDate = null;
        target.mTvHistoryWarehouse = null;
        target.mTvWarehouseDesc = null;
        target.mLlWarehouseRecord = null;
        target.mBtnPurchase = null;
        target.mTvTouchDate = null;
        target.mmTvTouchProfit = null;
    }
}
