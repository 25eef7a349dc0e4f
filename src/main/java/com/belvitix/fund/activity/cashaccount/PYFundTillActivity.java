/*
 * Shows a cash account screen: once the view is set up it waits 300 ms, then fires four separate
 * requests. Each callback fills its own part of the screen: balances, income ratios, a trend chart
 * of recent history and a pending-notice banner. Every balance is masked as "****" unless
 * tvTotalAssetsText is selected, and that selection mirrors a stored setting that a tap toggles.
 * qgMoneySee redraws from the cached mFundMyTillData, so toggling needs no new request. The btn_zr
 * and btn_zc taps run a chain of checks for PURCHASE or REDEEM trades before opening a screen, and
 * other taps open record lists or a web page.
 */
package com.belvitix.fund.activity.cashaccount;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.FundMyTillMapItem;
import com.belvitix.fund.model.TillNoticeInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.util.NoticeUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;

import java.util.ArrayList;
import java.util.List;

public class PYFundTillActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total_assets_text)
    TextView tvTotalAssetsText;
    @BindView(R.id.tv_freeze_amount)
    PYTextView tvFreezeAmount;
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
    @BindView(R.id.tv_warn)
    PYTextView tvWarn;
    @BindView(R.id.ll_notice)
    View llNotice;

    /**
     * Adds no extras, since onHandleIntent reads nothing from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PYFundTillActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig statusBarConfig) {
        super.onApplyStatusBarConfig(statusBarConfig);
        // Lets the layout extend under a translucent status bar instead of being inset below it.
        statusBarConfig.setFitsSystemWindows(false);
        statusBarConfig.setTranslucentStatus(true);
        statusBarConfig.setDarkMode(false);
    }
    /**
     * Latest snapshot from getFundMyTillData; it stays null until that request succeeds, and
     * qgMoneySee then shows zero for every amount.
     */
    private FundMyTillData mFundMyTillData;

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_till;
    }

    @Override
    protected void onInitView(View contentLayout) {

        tvTitle.setText(R.string.qiangui);
        tvIntroDesc.setText("为什么选择钱柜？");
        ftvFund.setLeftLabelFormat(4);
        // Each hint is one two-line string, and the text passed to append is the part given size
        // 18 and the black colour.
        MultiSpanUtil
                .create("灵活存取\n1元起投，提现T+1到账")
                .append("灵活存取")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText1);
        MultiSpanUtil
                .create("稳健收益\n日日计息，按月结转")
                .append("稳健收益")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText2);
        MultiSpanUtil
                .create("灵活理财\n支持预约申购券商理财等多种产品")
                .append("灵活理财")
                .setTextSize(18)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .into(tvHintText3);

        // Restores the show/hide choice before any data arrives, because qgMoneySee reads
        // isSelected() to choose between real figures and "****".
        tvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());

        // Posting through the title view's queue delays loadData by 300 ms and runs it on the main
        // thread after onInitView has returned.
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
    }

    /**
     * The four requests do not depend on each other, so their callbacks may arrive in any order;
     * each touches only its own views. The notice block is handed to NoticeUtil separately.
     */
    private void loadData() {

        // Both success and error end in qgMoneySee, so a failed load still fills the balance views
        // with zeros (or "****") and hides the frozen line.
        addRequest(RequestManager.get().getFundMyTillData(new SimpleResponseResultListener<FundMyTillData>() {
            @Override
            public void onSuccess(FundMyTillData data) {
                mFundMyTillData = data;
                qgMoneySee();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                qgMoneySee();
            }
        }), true);

        addRequest(RequestManager.get().getFundMyTillMapIncome(new OnHttpResultHandler<FundMyTillMapItem>() {

            @Override
            public void onSuccess(FundMyTillMapItem mapItem) {
                // Skips view updates and toasts once the activity is no longer alive.
                if (isActivityAlive()) {
                    onLoadFundTillIncomeCompleted(mapItem);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (isActivityAlive()) {
                    UIHelper.toast(errMsg);
                }
            }

            @Override
            public void onFinish() {
            }
        }));

        // History is requested from getFetureDate(-30) onward; onLoadTillHistoryMapCompleted then
        // keeps at most the last seven entries.
        addRequest(RequestManager.get().getFundMyTillHistoryMap(TimeUtil.getFetureDate(-30), new OnHttpResultHandler<List<FundMyTillMapItem>>() {
            @Override
            public void onSuccess(List<FundMyTillMapItem> result) {
                onLoadTillHistoryMapCompleted(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (isActivityAlive()) {
                    UIHelper.toast(errMsg);
                }
            }

            @Override
            public void onFinish() {
            }
        }));

        addRequest(RequestManager.get().getTillNoticeRequest(null, new SimpleResponseResultListener<TillNoticeInfo>() {
            @Override
            public void onSuccess(TillNoticeInfo tillNoticeInfo) {
                // A null body and a count of zero both hide the banner; a count of 3, for example,
                // fills to_till_notice with "3" and shows it.
                boolean hasNotice = tillNoticeInfo != null && tillNoticeInfo.getCount() > 0;
                if (hasNotice) {
                    tvWarn.setText(StringUtil.getString(R.string.to_till_notice, String.valueOf(tillNoticeInfo.getCount())));
                }
                ViewUtil.setViewsVisible(hasNotice ? View.VISIBLE : View.GONE, tvWarn);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                ViewUtil.setViewsVisible(View.GONE, tvWarn);
            }
        }));

        NoticeUtil.handleNotice(this, llNotice, "JJGG-JJCY", "2", FundConstant.CODE_TILL);
    }

    /**
     * Each amount falls back to 0 when mFundMyTillData is null, and every figure is masked while
     * tvTotalAssetsText is not selected.
     */
    private void qgMoneySee() {
        double totalAmount = 0;
        double yesterdayIncome = 0;
        double totalIncome = 0;
        if (mFundMyTillData != null) {
            totalAmount = mFundMyTillData.getTOTAL_AMOUNT();
            yesterdayIncome = mFundMyTillData.getYESTODAY_INCOME();
            totalIncome = mFundMyTillData.getTOTAL_INCOME();
        }

        tvTotalAmount.setText(tvTotalAssetsText.isSelected() ? DecimalUtil.format(totalAmount) : "****");
        // The date suffix appears only for a positive INCOME_DATE, formatted as (MM-dd); otherwise
        // an empty string fills that slot of latest_income.
        tvTotalYesterdayEarnings.setText(getString(R.string.latest_income,
                mFundMyTillData == null || mFundMyTillData.getINCOME_DATE() <= 0 ? "" :
                        TimeUtil.longToTimeStr(mFundMyTillData.getINCOME_DATE(), "(MM-dd)"), tvTotalAssetsText.isSelected() ? DecimalUtil.format(yesterdayIncome) : "****"));
        tvTotalEarnings.setText(Html.fromHtml(getString(R.string.total_earn, tvTotalAssetsText.isSelected() ? DecimalUtil.format(totalIncome) : "****")));

        // The frozen line is shown only for a positive frozen amount; zero, a negative value or
        // missing data hides it.
        if (mFundMyTillData != null && mFundMyTillData.getFREEZE_AMOUNT() > 0) {
            String freezeAmount = DecimalUtil.format(mFundMyTillData.getFREEZE_AMOUNT());
            tvFreezeAmount.setText(getString(R.string.freeze_amount, tvTotalAssetsText.isSelected() ? freezeAmount : "****"));
            tvFreezeAmount.setVisibility(View.VISIBLE);
        } else {
            tvFreezeAmount.setVisibility(View.GONE);
        }
    }

    /**
     * A null item hides both ratio rows; otherwise each ratio is formatted with formatNetValue and
     * its string resource is parsed as HTML.
     */
    private void onLoadFundTillIncomeCompleted(FundMyTillMapItem mapItem) {
        if (mapItem != null) {
            tvThousandIncome.setText(Html.fromHtml(getString(R.string.thousand_income, DecimalUtil.formatNetValue(mapItem.getWF_INCOME_RATIO()))));
            tvSevenDaysPercent.setText(Html.fromHtml(getString(R.string.seven_day_percent, DecimalUtil.formatNetValue(mapItem.getINCOME_RATIO()))));
        } else {
            tvSevenDaysPercent.setVisibility(View.GONE);
            tvThousandIncome.setVisibility(View.GONE);
        }
    }

    /**
     * Takes up to seven points from the tail of historyList, removing each from the caller's list.
     * Inserting at index 0 restores the list's original order. For 10 entries, the chart gets
     * entries 3 to 9 in order; for 2 entries it gets both. A null or empty list leaves the chart
     * unchanged.
     */
    private void onLoadTillHistoryMapCompleted(List<FundMyTillMapItem> historyList) {
        if (historyList != null && historyList.size() > 0) {
            ArrayList<TrendView.Item> items = new ArrayList<>();
            TrendView.Item item = null;

            int historySize = Math.min(7, historyList.size());
            for (int i = 0; i < historySize; i++) {
                FundMyTillMapItem last = historyList.remove(historyList.size() - 1);
                item = new TrendView.Item(last.getNavDate(), last.getINCOME_RATIO());
                items.add(0, item);
            }

            // a single point is duplicated so the trend line can be drawn
            if (item != null && items.size() == 1) {
                items.add(item);
            }

            ftvFund.setItems(items);
        }
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * One handler serves all seven bound click targets, and the switch chooses the action by view
     * id.
     */
    @OnClick({R.id.btn_back, R.id.tv_total_assets_text, R.id.tv_warn, R.id.btn_zr, R.id.btn_zc, R.id.tv_history, R.id.ll_intro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_total_assets_text:
                // Flips the stored flag and then reads it back into the view, so the setting and
                // the selected state stay in step. qgMoneySee then redraws from the cached data.
                SettingUtil.setCashManageShowStatus(!SettingUtil.getCashManageShowStatus());
                tvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());

                qgMoneySee();
                break;
            case R.id.tv_warn:
                RnRouter.gotoAllTradeRecordList(getContext(), 3, 1);
                break;
            case R.id.btn_zr:
                // Checks run in the order they are added, and startToFragment is reached only
                // through onAllPass. This PURCHASE path adds the risk-test and risk-test-expiry
                // checks, which the btn_zc path leaves out.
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
                                ActivityLauncher.startToFragment(PYFundTillActivity.this, 257, null);
                            }
                        });
                break;
            case R.id.btn_zc:
                // The REDEEM path runs only the login, fund-open, user-info and compliance checks
                // before opening its screen.
                FundCheckManager.with(this)
                        .addLoginChecker(null)
                        .addFundOpenChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .addComplianceChecker(null, TradeType.REDEEM, true)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                ActivityLauncher.startToFragment(PYFundTillActivity.this, 258, null);
                            }
                        });
                break;
            case R.id.tv_history:
                RnRouter.gotoAllTradeRecordList(this, 3, 0);
                break;
            case R.id.ll_intro:
                PYWebViewLauncher.getRouter(getContext()).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO()).setRequestCode(-1).start();
                break;
            default:
                break;
        }
    }
}
