/*
 * Lets the fund subscription screen's ViewHolder receive its widgets and release them later. The
 * constructor copies views from a root layout into the holder's fields, one lookup per view id.
 * unbind() clears the same fields. The holder's own constructor calls ButterKnife.bind(this, v),
 * and Butter Knife resolves that call to this class by the holder's class name. The constructor
 * and unbind() must therefore list the same set of fields.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * Serves one ViewHolder instance for its whole life: bound once in the constructor and released
 * once in unbind().
 */
public class PYFundSubscribeActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being served. It is set to null by unbind(), which makes a second unbind() call
   * fail rather than clear fields twice.
   */
  private PYFundSubscribeActivity.ViewHolder target;

  public PYFundSubscribeActivity$ViewHolder_ViewBinding(PYFundSubscribeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // The third argument only feeds that error message. For example, a layout without btn_back
    // yields a failure mentioning "field 'mBtnBack'".
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIbShare = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'mIbShare'", ImageButton.class);
    // The requested class here is PYTextView, so a plain TextView under this id would fail the
    // type check, even though the screen only sets text on it.
    target.mTvCountdownDay = Utils.findRequiredViewAsType(source, R.id.tv_countdown_day, "field 'mTvCountdownDay'", PYTextView.class);
    target.mTvCountdownHour = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hour, "field 'mTvCountdownHour'", PYTextView.class);
    target.mTvCountdownMinute = Utils.findRequiredViewAsType(source, R.id.tv_countdown_minute, "field 'mTvCountdownMinute'", PYTextView.class);
    target.mTvCountdownSecond = Utils.findRequiredViewAsType(source, R.id.tv_countdown_second, "field 'mTvCountdownSecond'", PYTextView.class);
    target.mTvFundType = Utils.findRequiredViewAsType(source, R.id.tv_fund_type, "field 'mTvFundType'", TextView.class);
    target.mTvFundSubscribeDate = Utils.findRequiredViewAsType(source, R.id.tv_fund_subscribe_date, "field 'mTvFundSubscribeDate'", TextView.class);
    target.mTvFundNews = Utils.findRequiredViewAsType(source, R.id.tv_fund_news, "field 'mTvFundNews'", TextView.class);
    target.mLlFundNews = Utils.findRequiredViewAsType(source, R.id.ll_fund_news, "field 'mLlFundNews'", LinearLayout.class);
    target.mLlSubscribeProcess = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_process, "field 'mLlSubscribeProcess'", LinearLayout.class);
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
    target.mBtnToTradeRules = Utils.findRequiredViewAsType(source, R.id.btn_to_trade_rules, "field 'mBtnToTradeRules'", PYButton.class);
    target.mLlTradeRules = Utils.findRequiredViewAsType(source, R.id.ll_trade_rules, "field 'mLlTradeRules'", LinearLayout.class);
    target.mTvFundNotice = Utils.findRequiredViewAsType(source, R.id.tv_fund_notice, "field 'mTvFundNotice'", TextView.class);
    // The notice area is looked up as an androidx CardView, matching the import in the holder. A
    // support-library CardView at this id would not match.
    target.mLayoutTvFundNotice = Utils.findRequiredViewAsType(source, R.id.layout_tv_fund_notice, "field 'mLayoutTvFundNotice'", CardView.class);
    target.mTvFundRatio = Utils.findRequiredViewAsType(source, R.id.tv_fund_ratio, "field 'mTvFundRatio'", PYTextView.class);
    target.mBtnFav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'mBtnFav'", Button.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", PYButton.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'mTvDisable'", TextView.class);
  }

  @Override
  public void unbind() {
    PYFundSubscribeActivity.ViewHolder target = this.target;
    // Guards against a repeated unbind(). The check happens before any field is touched, so a
    // second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the link to the holder before clearing fields. Even if clearing were interrupted, the
    // guard above would still reject later calls.
    this.target = null;

    // Nulls every field assigned in the constructor, in the same order. A view added to the holder
    // needs a line both here and in the constructor.
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mIbShare = null;
    target.mTvCountdownDay = null;
    target.mTvCountdownHour = null;
    target.mTvCountdownMinute = null;
    target.mTvCountdownSecond = null;
    target.mTvFundType = null;
    target.mTvFundSubscribeDate = null;
    target.mTvFundNews = null;
    target.mLlFundNews = null;
    target.mLlSubscribeProcess = null;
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
    target.mBtnBuy = null;
    target.mLlContent = null;
    target.mTvDisable = null;
  }
}
