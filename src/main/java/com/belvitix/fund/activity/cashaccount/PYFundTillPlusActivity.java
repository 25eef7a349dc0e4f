/*
 * Shows a cash-wallet holding screen. About 300 ms after view setup it fires four independent
 * requests: their callbacks fill the header amounts, the yield labels, a trend chart of up to
 * seven points, the three hint blocks and a bulletin bar. Two results are cached in fields: the
 * holding snapshot, reused by the mask toggle and the buy button, and the minimum buy amount, read
 * when the hints are drawn. Six views route clicks through one handler. Buy and redeem first run a
 * chain of account checks and open their screen only from onAllPass. The show-or-mask choice is a
 * persisted setting mirrored in the selected state of the assets label.
 */
package com.belvitix.fund.activity.cashaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollOutActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.FindMessageReminder;
import com.belvitix.fund.model.QGPlusGrowthCurve;
import com.belvitix.fund.model.TillsPlusTotalInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.WalletBuyAmount;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.widget.textview.PYTextView;

import java.util.ArrayList;
import java.util.List;

public class PYFundTillPlusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_assets_text)
    TextView tvTotalAssetsText;
    @BindView(R.id.tv_total_amount)
    PYTextView tvTotalAmount;
    @BindView(R.id.tv_total_yesterday_earnings)
    PYTextView tvTotalYesterdayEarnings;
    @BindView(R.id.tv_total_earnings)
    TextView tvTotalEarnings;
    @BindView(R.id.tv_thousand_income)
    TextView tvThousandIncome;
    @BindView(R.id.tv_seven_days_percent)
    TextView tvSevenDaysPercent;
    @BindView(R.id.ftv_fund)
    TrendView ftvFund;
    @BindView(R.id.tv_intro_desc)
    TextView tvIntroDesc;
    @BindView(R.id.tv_hint_text_1)
    TextView tvHintText1;
    @BindView(R.id.tv_hint_text_2)
    TextView tvHintText2;
    @BindView(R.id.tv_hint_text_3)
    TextView tvHintText3;
    @BindView(R.id.ll_till_tip)
    View llTillTip;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_detail)
    TextView tvTipDetail;
    @BindView(R.id.ll_notice)
    View llNotice;

    /**
     * Latest holding snapshot from the wallet-shares request. It stays null until that request
     * delivers data; meanwhile the amount display falls back to zeros and the buy flow does
     * nothing.
     */
    private TillsPlusTotalInfo mPlusTotalInfo;
    /**
     * Minimum buy amount for the first hint. While null, the hint shows a masked placeholder
     * instead of a number.
     */
    private WalletBuyAmount mWalletBuyAmount;

    /**
     * Starts the screen with no extras; onHandleIntent reads nothing, so no arguments are needed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PYFundTillPlusActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_till;
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig configurator) {
        super.onApplyStatusBarConfig(configurator);
        // Content is drawn under a translucent status bar rather than being inset below it.
        configurator.setFitsSystemWindows(false);
        configurator.setTranslucentStatus(true);
        configurator.setDarkMode(false);
    }

    @Override
    protected void onInitView(View rootView) {
        // Logs the detail view with the same product code used by the buy and redeem button
        // events.
        SensorsTracker.productHoldDetailView("000509");
        tvTitle.setText(R.string.qg_plus);
        tvIntroDesc.setText("为什么选择e钱包？");
        ftvFund.setLeftLabelFormat(4);
        // Restores the show-or-mask choice before any data arrives. qgPlusMoneySee later reads
        // this selected state, not the setting, to decide masking.
        tvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());
        // Requests are posted on the title view to start 300 ms after setup, by which time every
        // bound view has been assigned.
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    /**
     * Fires four requests with no ordering between them, then starts the notice lookup. Each
     * callback updates only its own part of the screen, so any of them may finish first.
     */
    private void loadData() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletShares()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TillsPlusTotalInfo>>(this, true, true) {
                    @Override
                    public void onNext(ObjectData<TillsPlusTotalInfo> data) {
                        // onNext only stores the snapshot; the header is drawn in onComplete.
                        mPlusTotalInfo = data.getData();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The activity may have been destroyed while the request was in flight,
                        // and the display writes to bound views, so drawing stops here in that
                        // case.
                        if (!isActivityAlive()) {
                            return;
                        }
                        qgPlusMoneySee();
                    }

                    @Override
                    public void onFailure(ApiException e, int responseCode, String message) {

                    }
                });
        RetrofitClient.getRestful().create(TillPlusApi.class).getFundNavSeries()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<QGPlusGrowthCurve>>() {
                    @Override
                    public void onNext(ObjectData<QGPlusGrowthCurve> growthCurveObjectData) {
                        // One response feeds both the yield labels and the chart. A null body
                        // hides the labels and passes null to the chart method, which then leaves
                        // the chart untouched.
                        QGPlusGrowthCurve growthCurve = growthCurveObjectData.getData();
                        onLoadFundTillPlusIncomeCompleted(growthCurve);
                        onLoadTillPlusHistoryMapCompleted(growthCurve != null ? growthCurve.rows : null);
                    }
                });
        RetrofitClient.getRestful().create(TillPlusApi.class).getWalletBuyAmount()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<WalletBuyAmount>>() {

                    @Override
                    public void onNext(ObjectData<WalletBuyAmount> walletBuyAmountObjectData) {
                        // A null wrapper leaves the field as it was, so setHintText falls back to
                        // the placeholder.
                        if (walletBuyAmountObjectData != null) {
                            mWalletBuyAmount = walletBuyAmountObjectData.getData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The hints are drawn on completion whether or not an amount arrived.
                        setHintText();
                    }

                });
        RetrofitClient.getRestful().create(TillPlusApi.class).findMessageReminder()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FindMessageReminder>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<FindMessageReminder> o) {
                        FindMessageReminder reminder = null;
                        if (o != null) {
                            reminder = o.getData();
                        }
                        // Called even when there is no body, so that the tip bar gets hidden.
                        onLoadReminder(reminder);
                    }
                }.showToast(false));
        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJCY", "2",
                FundConstant.CODE_TILL_PLUS);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    /**
     * Single handler for the six bound click sources. Only btn_zc and btn_zr go through
     * FundCheckManager; the others act at once.
     */
    @OnClick({R.id.btn_back, R.id.tv_history, R.id.btn_zc, R.id.btn_zr, R.id.tv_total_assets_text, R.id.ll_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_history:
                RnRouter.gotoAllTradeRecordList(this, 1, 0);
                break;
            case R.id.btn_zc:
                SensorsTracker.fundRedeemButton("000509");
                // Redeem adds login, account-open, profile-update and compliance checks for
                // TradeType.REDEEM. The roll-out screen opens only when all of them pass.
                FundCheckManager.with(this)
                        .addLoginChecker(null)
                        .addFundOpenChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .addComplianceChecker(null, TradeType.REDEEM, true)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                PYQGPRollOutActivity.start(PYFundTillPlusActivity.this);
                            }
                        });
                break;
            case R.id.btn_zr:
                SensorsTracker.buyButtonHoldDetail("000509");
                // Purchase adds the same checks plus risk-test and risk-test-expiry checks, with
                // compliance run for TradeType.PURCHASE.
                FundCheckManager.with(this)
                        .addLoginChecker(null)
                        .addFundOpenChecker(null)
                        .addRiskTestChecker(null)
                        .addRiskTestOutDateChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .addComplianceChecker(null, TradeType.PURCHASE, true)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                // The fund code comes from the shares snapshot. If buy is tapped
                                // before that request has delivered data, nothing opens even after
                                // every check passes.
                                if (mPlusTotalInfo == null) {
                                    return;
                                }
                                PYQGPRollInActivity.start(PYFundTillPlusActivity.this, mPlusTotalInfo.fundCode);
                            }
                        });
                break;
            case R.id.tv_total_assets_text:
                // Flips the persisted flag, then reads it back to set the label state.
                SettingUtil.setCashManageShowStatus(!SettingUtil.getCashManageShowStatus());
                tvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());
                // Redraws the amounts at once, using the cached snapshot, with no new request.
                qgPlusMoneySee();
                break;
            case R.id.ll_intro:
                PYWebViewLauncher.getRouter(getContext())
                        .setUrl(HttpUrlUtil.URL_H5_QIAN_GUI_PLUS_INTRO())
                        .start();
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo profileInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    /**
     * The first ratio is formatted as given. ymbIncomeRatio is multiplied by 100 first, so 0.0235
     * reaches formatNetValue as 2.35. Both strings are placed into string resources that are
     * parsed as HTML.
     */
    private void onLoadFundTillPlusIncomeCompleted(QGPlusGrowthCurve growthCurve) {
        if (growthCurve != null) {
            tvThousandIncome.setText(Html.fromHtml(getString(R.string.thousand_income, DecimalUtil.formatNetValue(growthCurve.ymbWfIncomeRatio))));
            tvSevenDaysPercent.setText(Html.fromHtml(getString(R.string.seven_day_percent, DecimalUtil.formatNetValue(growthCurve.ymbIncomeRatio * 100))));
        } else {
            // With no data both labels are hidden rather than left showing their layout text.
            tvSevenDaysPercent.setVisibility(View.GONE);
            tvThousandIncome.setVisibility(View.GONE);
        }
    }

    /**
     * Takes at most seven entries from the end of the list, treating the tail as newest. Each one
     * is prepended, so the chart runs oldest to newest. The entries are removed from the passed
     * list, so growthCurve.rows shrinks by the same count. Example: with ten rows r0 to r9, the
     * loop removes r9 down to r3, and data ends as r3 through r9.
     */
    private void onLoadTillPlusHistoryMapCompleted(List<QGPlusGrowthCurve.GrowthCurveItem> historyMap) {
        if (historyMap != null && historyMap.size() > 0) {
            ArrayList<TrendView.Item> data = new ArrayList<>();
            TrendView.Item last = null;
            int num = Math.min(7, historyMap.size());
            for (int i = 0; i < num; i++) {
                QGPlusGrowthCurve.GrowthCurveItem item = historyMap.remove(historyMap.size() - 1);
                // substring(5) drops the first five characters of the date, so a yyyy-MM-dd string
                // keeps MM-dd. yearlyRoe is scaled by 100 into a percent.
                last = new TrendView.Item(item.date.substring(5), item.yearlyRoe * 100);
                data.add(0, last);
            }
            // A single point is added twice, so the chart always receives at least two items: one
            // entry p becomes [p, p].
            if (last != null && data.size() == 1) {
                data.add(last);
            }
            ftvFund.setItems(data);
        }
    }

    // 现金理财金额、收益的显示
    private void qgPlusMoneySee() {
        // Defaults of zero and no date apply while no snapshot has arrived.
        double totalMoney = 0, yesterdayEarnings = 0, totalEarnings = 0;
        String profitDate = null;
        if (mPlusTotalInfo != null) {
            // 总资产
            totalMoney = mPlusTotalInfo.ymbTotalAmount;
            //昨日收益
            yesterdayEarnings = mPlusTotalInfo.ymbYestIncome;
            // 累计收益
            totalEarnings = mPlusTotalInfo.ymbTotalIncome;
            profitDate = mPlusTotalInfo.profitDate;
        }
        // 总资产
        tvTotalAmount.setText(tvTotalAssetsText.isSelected() ? DecimalUtil.format(totalMoney) : "****");
        // 昨日收益
        tvTotalYesterdayEarnings.setText(getString(R.string.latest_income, formatProfitDate(profitDate), tvTotalAssetsText.isSelected()
                ? DecimalUtil.format(yesterdayEarnings) : "****"));
        // 累计收益
        tvTotalEarnings.setText(Html.fromHtml(getString(R.string.total_earn, tvTotalAssetsText.isSelected()
                ? DecimalUtil.format(totalEarnings) : "****")));
    }

    /**
     * Returns the second and third dash-separated parts in parentheses, so yyyy-MM-dd gives
     * (MM-dd). Null, empty or dashless input gives an empty string, and the label then shows no
     * date.
     */
    private String formatProfitDate(String profitDate) {
        if (TextUtils.isEmpty(profitDate) || !profitDate.contains("-")) {
            return "";
        }
        String[] split = profitDate.split("-");
        return "(" + split[1] + "-" + split[2] + ")";
    }

    private void setHintText(){
        // setCompoundDrawables draws with the bounds it is given, so each icon's bounds are set to
        // its intrinsic size first. The third hint gets no icon here.
        Drawable drawableTime = getResources().getDrawable(R.mipmap.ic_qg_time);
        drawableTime.setBounds(0, 0, drawableTime.getIntrinsicWidth(), drawableTime.getIntrinsicHeight());
        tvHintText1.setCompoundDrawables(drawableTime, null, null, null);
        Drawable drawableIncome = getResources().getDrawable(R.mipmap.ic_qg_income);
        drawableIncome.setBounds(0, 0, drawableIncome.getIntrinsicWidth(), drawableIncome.getIntrinsicHeight());
        tvHintText2.setCompoundDrawables(drawableIncome, null, null, null);
        // Each hint is one two-line string. append restyles its headline, the first line, at size
        // 18 in common_black. The amount goes through formatYHQ, or is replaced by the placeholder
        // when none has arrived.
        MultiSpanUtil.create("灵活存取\n" +
                (mWalletBuyAmount != null ? DecimalUtil.formatYHQ(mWalletBuyAmount.getWalletBuy()) : "****")
                + "元起投，提现T+0快速到账")
                .append("灵活存取")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText1);
        MultiSpanUtil.create("日日计息\n天天分红且免税，每日结转收益")
                .append("日日计息")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText2);
        MultiSpanUtil.create("即充即用\n实时到账，支持申购及定投策略组合")
                .append("即充即用")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText3);
    }

    /**
     * 基金公告
     *
     * @param reminder 公告信息
     */
    private void onLoadReminder(final FindMessageReminder reminder) {
        // A null reminder hides the tip bar. Otherwise the bar shows the bulletin title, and
        // tapping the detail view opens the news body in a web view.
        if (reminder == null) {
            llTillTip.setVisibility(View.GONE);
        } else {
            llTillTip.setVisibility(View.VISIBLE);
            tvTipTitle.setText(reminder.getBULLETIN_TITLE());
            tvTipDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when the reminder carries no news body, even though the bar
                    // stays visible.
                    if (reminder.getCm_news() == null) {
                        return;
                    }
                    PYWebViewLauncher.getRouter(getContext())
                            .setTitle(getString(R.string.detail))
                            .setHtmlSource(reminder.getCm_news().getTitle(), reminder.getCm_news().getPubdate(), "", reminder.getCm_news().getContent())
                            .start();
                }
            });
        }
    }

}
