/*
 * Drives a screen that shows two savings-style accounts as tabs, each backed by its own fragment
 * in the container, above a shared header of combined totals and a shared row of action buttons.
 * On creation, and again on each return after a pause, initData sends independent network
 * requests. Their callbacks store results in the activity fields and repaint only the views that
 * belong to the tab named in mCurTab. A persisted show/hide setting, mirrored in the selected
 * state of mTvTotalAssetsText, makes the amounts this activity draws appear either as formatted
 * numbers or as four asterisks. Tab switches go through changeTab, and button clicks run
 * FundCheckManager checks before the next screen opens.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.cashaccount.PYFundTillActivity;
import com.belvitix.fund.activity.cashaccount.PYFundTillPlusActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollOutActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.model.FindMessageReminder;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.TillNoticeInfo;
import com.belvitix.fund.model.TillsPlusTotalInfo;
import com.belvitix.fund.model.TillsTotalInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 钱罐子、钱罐子PLUS 合并入口页面
 */
public class PYFundMyTillActivity extends BaseActivity {


    /**
     * Opens PYFundTillPlusActivity directly rather than this activity, and passes only the
     * context.
     */
    public static void start(Context context) {
        PYFundTillPlusActivity.start(context);
    }

    /**
     * Maps the tab index to a separate activity: 0 opens PYFundTillActivity, 1 opens
     * PYFundTillPlusActivity, and any other value, such as 2, starts nothing.
     */
    public static void start(Context context, @InitSelectedTab int selectedTab) {
        if (selectedTab == 0) {
            PYFundTillActivity.start(context);
        } else if (selectedTab == 1) {
            PYFundTillPlusActivity.start(context);
        }
    }

    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.ll_qg_tab)
    RelativeLayout mLlQGTab;
    @BindView(R.id.tv_qiangui)
    TextView mTvQiangui;
    @BindView(R.id.tv_qg_hint)
    TextView mTvQGHint;
    @BindView(R.id.ll_qg_plus_tab)
    RelativeLayout mLlQGPlusTab;
    @BindView(R.id.tv_qiangui_plus)
    TextView mTvQianguiPlus;
    @BindView(R.id.tv_qg_plus_hint)
    TextView mTvQGPlusHint;
    @BindView(R.id.tv_total_amount)
    PYTextView mTvTotalAmount;
    @BindView(R.id.tv_total_yesterday_earnings)
    PYTextView mTvTotalYesterdayEarnings;
    @BindView(R.id.tv_yesterday_earnings)
    PYTextView mTvYesterdayEarnings;
    @BindView(R.id.tv_freeze_amount)
    PYTextView mTvFreezeAmount;
    @BindView(R.id.tv_cumulative_income)
    PYTextView mTvCumulativeIncome;

    @BindView(R.id.fl_see_more)
    FrameLayout mFlSeeMore;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.btn_zc)
    Button mBtnZc;
    @BindView(R.id.btn_zr)
    Button mBtnZr;
    @BindView(R.id.btn_dt)
    Button mBtnDt;
    @BindView(R.id.iv_info)
    ImageView mIvInfo;
    @BindView(R.id.tv_total_assets_text)
    TextView mTvTotalAssetsText;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tv_transfer_immediately)
    TextView mTvTransferImmediately;
    @BindView(R.id.ll_qg_operating)
    LinearLayout mLlQgOperating;

    @BindView(R.id.tv_warn)
    PYTextView tvWarn;

    @BindView(R.id.tv_order)
    PYTextView tvOrder;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_detail)
    TextView tvTipDetail;
    @BindView(R.id.ll_till_tip)
    View llTillTip;

    /**
     * Set in onPause and cleared in onResume. The first resume after onInitView therefore does not
     * load a second time, while each later return re-selects the tab and reloads all data.
     */
    private boolean mNeedRefreshPage;
    /**
     * Combined totals for both accounts, shown in the header; while it is null, displayIncomeInfo
     * writes 0.00 there.
     */
    private TillsTotalInfo mTillsTotalInfo;
    /**
     * Data for the 钱罐子 tab, null until loadQGTillAmount succeeds; the amount, income and button
     * logic treat null as a zero balance.
     */
    private FundMyTillData mFundMyTillData;
    /**
     * Data for the PLUS tab from getWalletShares. It also supplies fundCode and perMin39 to the
     * roll-in and AIP buttons, which open nothing while it is null.
     */
    private TillsPlusTotalInfo mTillsPlusTotalInfo;
    /**
     * Last pending-notice result, kept so changeTab can show tvWarn again when the user returns to
     * the 钱罐子 tab.
     */
    private TillNoticeInfo mTillNoticeInfo;
    /**
     * Either qian_gui_frag or qian_gui_plus_frag. The same strings serve as fragment tags and as
     * the test that decides which tab each callback may repaint.
     */
    private String mCurTab;

    /**
     * Carries no members; the values acted on are the two handled by start.
     */
    public @interface InitSelectedTab {
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        // Content is laid out under a translucent status bar instead of being inset below it, with
        // the status-bar dark mode turned off.
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_my_till;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the original launch intent.
        setIntent(intent);
        // Only records the tab. The platform pauses the activity before delivering a new intent,
        // so mNeedRefreshPage is true and onResume then swaps the fragment and reloads. A missing
        // extra or 0 picks qian_gui_frag; any other value picks the PLUS tab.
        mCurTab = getIntent().getIntExtra("extra_data_selected_tab", 0) == 0 ? "qian_gui_frag" : "qian_gui_plus_frag";
    }

    @Override
    protected void onInitView(View contentView) {
        FontManager.get().setCustomFont(mTvQianguiPlus);
        FontManager.get().setCustomFont(mTvQiangui);
        // Restores the persisted show/hide choice; the render methods read this selected state
        // rather than the setting.
        mTvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());
        // Placeholder tab amounts shown until the requests return.
        MultiSpanUtil.create("0.00").append("0.00").setTextSize(18).into(mTvQianguiPlus);
        MultiSpanUtil.create("0.00").append("0.00").setTextSize(18).into(mTvQiangui);
        // The tab is chosen before initData so mCurTab is non-null when callbacks call equals on
        // it. checkLoginInfo is false because no account data exists yet; the callbacks set up the
        // buttons later.
        changeTab(getIntent().getIntExtra("extra_data_selected_tab", 0) == 0 ? "qian_gui_frag" : "qian_gui_plus_frag", false);
        initData();
    }

    /**
     * Latest message reminder, or null when none came back; changeTab reads it to decide whether
     * the tip banner may show.
     */
    private FindMessageReminder reminder;

    /**
     * The requests run independently and can finish in any order. Each callback draws from
     * whichever fields are filled at that moment and uses zero for the missing data objects.
     */
    private void initData() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getTillAllShares()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TillsTotalInfo>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<TillsTotalInfo> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        mTillsTotalInfo = data.getData();
                        // Header shows combined totals, or asterisks on both lines when amounts
                        // are hidden.
                        if (mTvTotalAssetsText.isSelected()) {
                            mTvTotalAmount.setText(DecimalUtil.format(data.getData().tillsTotalAmount));
                            mTvTotalYesterdayEarnings.setText("最新收益：" + StringUtil.formatPercent(data.getData().tillsYestIncome, false));
                        } else {
                            mTvTotalAmount.setText("****");
                            mTvTotalYesterdayEarnings.setText("最新收益：****");
                        }
                    }
                }.showToast(false));
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getWalletShares()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<TillsPlusTotalInfo>>() {

                    @Override
                    public void onNext(ObjectData<TillsPlusTotalInfo> data) {
                        mTillsPlusTotalInfo = data.getData();
                        qgPlusMoneySee();
                    }

                    @Override
                    public void onFailure(ApiException e, int code, String message) {
                        // A failed request still repaints, so the PLUS tab shows a zero amount or
                        // asterisks, and its buttons reflect an empty balance.
                        qgPlusMoneySee();
                    }
                });
        loadQGTillAmount();
        loadQGInTransaction();
        // The reminder response controls the order label and the tip banner; a null body is passed
        // on as null, which hides both.
        RetrofitClient.getRestful()
                .create(TillPlusApi.class)
                .findMessageReminder()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FindMessageReminder>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<FindMessageReminder> data) {
                        FindMessageReminder reminders = null;
                        if (data != null) {
                            reminders = data.getData();
                        }
                        onLoadReminder(reminders);
                    }
                }.showToast(false));
    }

    /**
     * Stores the reminder, then shows or hides the order label and tip banner. The banner appears
     * only while the 钱罐子 tab is selected, the same rule changeTab applies.
     */
    private void onLoadReminder(FindMessageReminder reminders) {
        this.reminder = reminders;
        if (reminder == null) {
            tvOrder.setVisibility(View.GONE);
            llTillTip.setVisibility(View.GONE);
        } else {
            tvOrder.setVisibility(View.VISIBLE);
            if ("qian_gui_frag".equals(mCurTab)) {
                llTillTip.setVisibility(View.VISIBLE);
            }
            tvTipTitle.setText(reminder.getBULLETIN_TITLE());
            tvTipDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without news content the tap is only tracked and no page opens; the
                    // analytics call runs on both paths.
                    if (reminders.getCm_news() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Builds the web page from the news title, publish date and content instead of
                    // loading a URL.
                    PYWebViewLauncher.getRouter(getContext())
                            .setTitle(getString(R.string.detail))
                            .setHtmlSource(reminders.getCm_news().getTitle(), reminders.getCm_news().getPubdate(), "", reminders.getCm_news().getContent())
                            .start();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void loadQGInTransaction() {
        // Fetches the count of pending 钱罐子 transactions. With a count of 3, the warning text is
        // built from R.string.to_till_notice and "3".
        addRequest(RequestManager.get().getTillNoticeRequest(null, new SimpleResponseResultListener<TillNoticeInfo>() {
            @Override
            public void onSuccess(TillNoticeInfo obj) {
                mTillNoticeInfo = obj;
                boolean hasNotice = obj != null && obj.getCount() > 0;
                if (hasNotice) {
                    tvWarn.setText(StringUtil.getString(R.string.to_till_notice, String.valueOf(obj.getCount())));
                }
                // Visibility changes only on the 钱罐子 tab; on the PLUS tab the result waits in
                // mTillNoticeInfo until changeTab uses it.
                if ("qian_gui_frag".equals(mCurTab)) {
                    ViewUtil.setViewsVisible(hasNotice ? View.VISIBLE : View.GONE, tvWarn);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // An error hides the warning on either tab but keeps the previous mTillNoticeInfo.
                ViewUtil.setViewsVisible(View.GONE, tvWarn);
            }
        }));
    }

    private void loadQGTillAmount() {
        // Success and error both call qgMoneySee, so the tab amount and buttons are redrawn even
        // when loading fails, using a zero balance if no data was ever stored.
        addRequest(RequestManager.get().getFundMyTillData(new SimpleResponseResultListener<FundMyTillData>() {
            @Override
            public void onSuccess(FundMyTillData obj) {
                mFundMyTillData = obj;
                qgMoneySee();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                qgMoneySee();
            }
        }), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedRefreshPage) {
            // The flag is cleared before reloading; onPause sets it again the next time the
            // activity leaves the foreground.
            mNeedRefreshPage = false;
            // Applies a tab possibly changed by onNewIntent; an empty name falls back to the PLUS
            // tab.
            changeTab(TextUtils.isEmpty(mCurTab) ? "qian_gui_plus_frag" : mCurTab, false);
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNeedRefreshPage = true;
    }

    /**
     * Paints the 钱罐子 tab amount: asterisks when hidden, and 0.00 formatted when data is missing.
     * The income area and buttons are redrawn only while this tab is selected, so a response for
     * the other tab leaves them alone.
     */
    private void qgMoneySee() {
        mTvQiangui.setText(mTvTotalAssetsText.isSelected() ? DecimalUtil.format(mFundMyTillData != null ? mFundMyTillData.getTOTAL_AMOUNT() : 0.00) : "****");
        if (mCurTab.equals("qian_gui_frag")) {
            displayIncomeInfo();
            switchQianGuiBottomButton();
        }
    }


    /**
     * Same as qgMoneySee, for the PLUS tab amount and the PLUS buttons.
     */
    private void qgPlusMoneySee() {
        mTvQianguiPlus.setText(mTvTotalAssetsText.isSelected() ? DecimalUtil.format(mTillsPlusTotalInfo != null ? mTillsPlusTotalInfo.ymbTotalAmount : 0.00) : "****");
        if (mCurTab.equals("qian_gui_plus_frag")) {
            displayIncomeInfo();
            switchQianGuiPlusBottomButton();
        }
    }

    /**
     * Income lines show only when the selected tab's balance is above zero, and a null data object
     * counts as zero. Because of that check, reaching the title code on the 钱罐子 tab means
     * mFundMyTillData is non-null.
     */
    private void showIncomeInfo(String yestOdayStr, String totalIncomeStr) {
        int visibility = View.GONE;
        if ("qian_gui_plus_frag".equals(mCurTab)) {
            if (mTillsPlusTotalInfo != null && mTillsPlusTotalInfo.ymbTotalAmount > 0) {
                visibility = View.VISIBLE;
            }
        } else {
            if (mFundMyTillData != null && mFundMyTillData.getTOTAL_AMOUNT() > 0) {
                visibility = View.VISIBLE;
            }
        }
        mTvYesterdayEarnings.setVisibility(visibility);
        mTvCumulativeIncome.setVisibility(visibility);
        if (visibility == View.GONE) {
            return;
        }
        // On the 钱罐子 tab, the title names the income date in MM月dd日 form, or 昨日 when INCOME_DATE
        // is 0 or negative; the PLUS tab uses the fixed title 最新收益.
        String yestOdayTitle = mCurTab.equals("qian_gui_plus_frag") ? "最新收益" : getString(R.string.qian_gui_yesterday_income,
                mFundMyTillData.getINCOME_DATE() <= 0 ? "昨日" : TimeUtil.longToTimeStr(mFundMyTillData.getINCOME_DATE(), "MM月dd日"));
        // Two-line label; the value on the second line is styled black at size 16.
        MultiSpanUtil
                .create(yestOdayTitle + "(元)\n" + yestOdayStr)
                .append(yestOdayStr)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .setTextSize(16)
                .into(mTvYesterdayEarnings);
        MultiSpanUtil
                .create("累计收益(元)\n" + totalIncomeStr)
                .append(totalIncomeStr)
                .setTextColor(UIHelper.getColor(R.color.common_black))
                .setTextSize(16)
                .into(mTvCumulativeIncome);
    }

    /**
     * These hooks are empty, so intent, logout and login events trigger nothing on this screen.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @OnClick({R.id.btn_back, R.id.ll_qg_tab, R.id.ll_qg_plus_tab, R.id.tv_history, R.id.btn_zc
            , R.id.btn_zr, R.id.tv_transfer_immediately, R.id.tv_warn, R.id.iv_info, R.id.tv_total_assets_text, R.id.btn_dt
            , R.id.fl_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;
            case R.id.tv_history: {
                ActivityLauncher.startToTradeRecordActivity(view.getContext());
            }
            break;
            case R.id.tv_total_assets_text: {
                // Flips the persisted setting and mirrors it on the toggle. Both tab amounts are
                // then redrawn, and each call also repaints the shared income area if its tab is
                // selected.
                SettingUtil.setCashManageShowStatus(!SettingUtil.getCashManageShowStatus());
                mTvTotalAssetsText.setSelected(SettingUtil.getCashManageShowStatus());
                qgPlusMoneySee();
                qgMoneySee();
            }
            break;
            case R.id.btn_zc: {
                // The next screen opens from onAllPass after the login, fund-open and user-info
                // checks. The 钱罐子 tab passes code 258 to startToFragment, while the PLUS tab opens
                // the roll-out activity.
                if (mCurTab.equals("qian_gui_frag")) {
                    FundCheckManager.with(this)
                            .addLoginChecker(null)
                            .addFundOpenChecker(null)
                            .addUserInfoUpdateChecker(null)
                            .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                @Override
                                public void onAllPass() {
                                    ActivityLauncher.startToFragment(PYFundMyTillActivity.this, 258, null);
                                }
                            });
                } else {
                    FundCheckManager.with(this)
                            .addLoginChecker(null)
                            .addFundOpenChecker(null)
                            .addUserInfoUpdateChecker(null)
                            .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                @Override
                                public void onAllPass() {
                                    PYQGPRollOutActivity.start(PYFundMyTillActivity.this);
                                }
                            });
                }
            }
            break;
            case R.id.btn_zr:
            // The inline transfer link shares this handler with btn_zr. These checks add the
            // risk-test and risk-test expiry checkers to the ones used for btn_zc.
            case R.id.tv_transfer_immediately: {
                if (mCurTab.equals("qian_gui_frag")) {
                    FundCheckManager.with(this)
                            .addLoginChecker(null)
                            .addFundOpenChecker(null)
                            .addRiskTestChecker(null)
                            .addRiskTestOutDateChecker(null)
                            .addUserInfoUpdateChecker(null)
                            .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                @Override
                                public void onAllPass() {
                                    // On the 钱罐子 tab, code 257 is passed to startToFragment as-is.
                                    ActivityLauncher.startToFragment(view.getContext(), 257, null);
                                }
                            });
                } else {
                    FundCheckManager.with(this)
                            .addLoginChecker(null)
                            .addFundOpenChecker(null)
                            .addRiskTestChecker(null)
                            .addRiskTestOutDateChecker(null)
                            .addUserInfoUpdateChecker(null)
                            .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                @Override
                                public void onAllPass() {
                                    // Without PLUS data there is no fund code to pass, so nothing
                                    // opens.
                                    if (mTillsPlusTotalInfo == null) {
                                        return;
                                    }
                                    PYQGPRollInActivity.start(PYFundMyTillActivity.this, mTillsPlusTotalInfo.fundCode);
                                }
                            });
                }
            }
            break;
            case R.id.tv_warn: {
                // Opens the screen for code 256 with the trade-record bundle from getBundle(1).
                ActivityLauncher.startToFragment(this, 256, PYFundTillTradeRecordFragment.getBundle(1));
            }
            break;
            case R.id.ll_qg_tab: {
                changeTab("qian_gui_frag", true);
            }
            break;
            case R.id.ll_qg_plus_tab: {
                changeTab("qian_gui_plus_frag", true);
            }
            break;
            case R.id.iv_info: {
                PYAlertDialog.create(view.getContext(), 0, R.string.cash_manage_total_amount_desc, 16, null)
                        .setPositiveText("我知道了")
                        .show();
            }
            break;
            case R.id.fl_see_more: {
                PYWebViewLauncher.getRouter(view.getContext()).setUrl(HttpUrlUtil.URL_H5_QG_AND_QG_PLUS_INTRO()).start();
            }
            break;
            case R.id.btn_dt: {
                // Tested here and again inside onAllPass, which runs only after the checks finish,
                // by which time a reload may have replaced the field.
                if (mTillsPlusTotalInfo == null) return;
                FundCheckManager.with(this)
                        .addLoginChecker(null)
                        .addFundOpenChecker(null)
                        .addRiskTestChecker(null)
                        .addRiskTestOutDateChecker(null)
                        .addUserInfoUpdateChecker(null)
                        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                            @Override
                            public void onAllPass() {
                                if (mTillsPlusTotalInfo == null) return;
                                // The AIP screen receives the PLUS fund code, with perMin39 as the
                                // fixed amount, and has buying and rate display turned off.
                                ActivityLauncher.startToGroupAipActivity(view.getContext(), new PYYMFundAipActivity.FundGroupAipOption()
                                        .setPoName("定投e钱包")
                                        .setPoCode(mTillsPlusTotalInfo.fundCode)
                                        .setFixAmount(mTillsPlusTotalInfo.perMin39)
                                        .setAipTillPlus(true)
                                        .setNeedBuy(false)
                                        .setShowRate(false));
                            }
                        });
            }
            break;
        }
    }

    /**
     * Redraws the header totals, income lines and frozen amount for the selected tab. The frozen
     * line is hidden first and shown again only on the 钱罐子 tab when FREEZE_AMOUNT is above zero; a
     * value of 0 keeps it hidden.
     */
    private void displayIncomeInfo() {
        mTvFreezeAmount.setVisibility(View.GONE);
        if (mTvTotalAssetsText.isSelected()) {
            if (mTillsTotalInfo != null) {
                showTotalAssert(DecimalUtil.format(mTillsTotalInfo.tillsTotalAmount), StringUtil.formatPercent(mTillsTotalInfo.tillsYestIncome, false));
            } else {
                // Header falls back to 0.00 for both values until the combined totals load.
                showTotalAssert("0.00", "0.00");
            }
            if (mCurTab.equals("qian_gui_frag")) {
                if (mFundMyTillData != null) {
                    // Yesterday and total income are formatted with StringUtil.formatPercent
                    // before being passed to showIncomeInfo.
                    showIncomeInfo(StringUtil.formatPercent(mFundMyTillData.getYESTODAY_INCOME(), false), StringUtil.formatPercent(mFundMyTillData.getTOTAL_INCOME(), false));
                    if (mFundMyTillData.getFREEZE_AMOUNT() > 0) {
                        String freezeAmount = DecimalUtil.format(mFundMyTillData.getFREEZE_AMOUNT());
                        MultiSpanUtil
                                .create("冻结金额（元）\n" + freezeAmount)
                                .append(freezeAmount)
                                .setTextColor(UIHelper.getColor(R.color.common_black))
                                .setTextSize(16)
                                .into(mTvFreezeAmount);
                        mTvFreezeAmount.setVisibility(View.VISIBLE);
                    }
                }
            } else if (mCurTab.equals("qian_gui_plus_frag")) {
                if (mTillsPlusTotalInfo != null) {
                    showIncomeInfo(StringUtil.formatPercent(mTillsPlusTotalInfo.ymbYestIncome, false), StringUtil.formatPercent(mTillsPlusTotalInfo.ymbTotalIncome, false));
                }
            }
        } else {
            if (mCurTab.equals("qian_gui_frag")) {
                if (mFundMyTillData != null) {
                    if (mFundMyTillData.getFREEZE_AMOUNT() > 0) {
                        MultiSpanUtil
                                .create("冻结资金（元）\n" + "****")
                                .append("****")
                                .setTextColor(UIHelper.getColor(R.color.common_black))
                                .setTextSize(16)
                                .into(mTvFreezeAmount);
                        mTvFreezeAmount.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Masked values still pass through showIncomeInfo, so the income lines stay hidden
            // when the balance is zero.
            showIncomeInfo("****", "****");
            showTotalAssert("****", "****");
        }
    }

    /**
     * Writes both header lines; the income value is prefixed with the 最新收益 label.
     */
    private void showTotalAssert(String totalAssert, String yestOdayIncome) {
        mTvTotalAmount.setText(totalAssert);
        mTvTotalYesterdayEarnings.setText("最新收益：" + yestOdayIncome);
    }

    private void changeTab(String selectedTag, boolean checkLoginInfo) {
        // Set first so that everything after it, including the button switches and their
        // displayIncomeInfo calls, reads the new tab.
        mCurTab = selectedTag;
        // With a reminder, the tip banner shows only on the 钱罐子 tab; without one, the order label
        // and banner are both hidden.
        if (reminder != null) {
            if ("qian_gui_frag".equals(selectedTag)) {
                llTillTip.setVisibility(View.VISIBLE);
            } else {
                llTillTip.setVisibility(View.GONE);
            }
        } else {
            tvOrder.setVisibility(View.GONE);
            llTillTip.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment selectedFragment = fragmentManager.findFragmentByTag(selectedTag);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A fragment is created once per tag and re-attached later. The fragment in the container
        // is detached rather than removed, so it stays in the manager for reuse.
        if (selectedFragment == null) {
            switch (selectedTag) {
                case "qian_gui_frag":
                    selectedFragment = PYFundMyTillFragment.newInstance();
                    break;
                case "qian_gui_plus_frag":
                    selectedFragment = PYFundMyTillPlusFragment.newInstance();
                    break;
            }
            Fragment lastFragment = fragmentManager.findFragmentById(R.id.container);
            if (lastFragment != null) {
                ft.detach(lastFragment);
            }
            ft.add(R.id.container, selectedFragment, selectedTag);
        } else {
            Fragment presentFragment = fragmentManager.findFragmentById(R.id.container);
            ft.detach(presentFragment).attach(selectedFragment);
        }
        // Lets the swap run even after the activity state is saved, for example during a resume;
        // in that case the change may be lost if that saved state is later restored.
        ft.commitAllowingStateLoss();
        // update the tab styles for the selected tab
        GradientDrawable gradientDrawable1 = (GradientDrawable) mLlQGTab.getBackground();
        // The casts require both tab backgrounds to be GradientDrawable. Recoloring them in place
        // gives the selected tab a white face and the other a light-blue one.
        GradientDrawable gradientDrawable2 = (GradientDrawable) mLlQGPlusTab.getBackground();
        switch (selectedTag) {
            case "qian_gui_frag":
                mTvQiangui.setTextColor(Color.parseColor("#3356d9"));
                mTvQGHint.setTextColor(Color.parseColor("#3356d9"));
                gradientDrawable1.setColor(Color.WHITE);
                mLlQGTab.setBackground(gradientDrawable1);
                mTvQianguiPlus.setTextColor(Color.parseColor("#4388e3"));
                mTvQGPlusHint.setTextColor(Color.parseColor("#4388e3"));
                gradientDrawable2.setColor(Color.parseColor("#e6ebff"));
                mLlQGPlusTab.setBackground(gradientDrawable2);
                // Shows the warning again from the stored notice count, because the PLUS branch
                // hides it.
                if (mTillNoticeInfo != null && mTillNoticeInfo.getCount() > 0) {
                    tvWarn.setVisibility(View.VISIBLE);
                }
                // Only tab clicks pass true; on first load the buttons are set by the data
                // callbacks instead.
                if (checkLoginInfo) {
                    switchQianGuiBottomButton();
                }
                break;
            case "qian_gui_plus_frag":
                mTvQianguiPlus.setTextColor(Color.parseColor("#3356d9"));
                mTvQGPlusHint.setTextColor(Color.parseColor("#3356d9"));
                gradientDrawable2.setColor(Color.WHITE);
                mLlQGPlusTab.setBackground(gradientDrawable2);
                mTvQiangui.setTextColor(Color.parseColor("#4388e3"));
                mTvQGHint.setTextColor(Color.parseColor("#4388e3"));
                gradientDrawable1.setColor(Color.parseColor("#e6ebff"));
                mLlQGTab.setBackground(gradientDrawable1);
                if (tvWarn.isShown()) {
                    tvWarn.setVisibility(View.GONE);
                }
                if (checkLoginInfo) {
                    switchQianGuiPlusBottomButton();
                }
                break;
            default:
        }
    }

    // shows the bottom buttons and income views for the 钱罐子 tab
    private void switchQianGuiBottomButton() {
        // Any nonzero balance, positive or negative, counts as holding funds, and null data counts
        // as empty. In that case the transfer link gives way to the operating row.
        if (mFundMyTillData != null && mFundMyTillData.getTOTAL_AMOUNT() != 0) {
            mTvTransferImmediately.setVisibility(View.GONE);
            if (!mBtnZc.isShown()) {
                mBtnZc.setVisibility(View.VISIBLE);
            }
            mLlQgOperating.setVisibility(View.VISIBLE);
            mTvYesterdayEarnings.setVisibility(View.VISIBLE);
            mTvCumulativeIncome.setVisibility(View.VISIBLE);
            displayIncomeInfo();
        } else {
            mTvTransferImmediately.setVisibility(View.VISIBLE);
            mLlQgOperating.setVisibility(View.GONE);
            mTvYesterdayEarnings.setVisibility(View.GONE);
            mTvCumulativeIncome.setVisibility(View.GONE);
        }
        // isShown also requires every ancestor to be visible, so btn_dt is hidden only when the
        // operating row is actually on screen.
        if (mLlQgOperating.isShown()) {
            mBtnDt.setVisibility(View.GONE);
        }
    }

    // shows the bottom buttons and income views for the 钱罐子PLUS tab
    private void switchQianGuiPlusBottomButton() {
        // With no PLUS balance only btn_zc and the income lines are hidden. The operating row
        // stays visible on this tab, so btn_dt can still show.
        if (mTillsPlusTotalInfo != null && mTillsPlusTotalInfo.ymbTotalAmount != 0) {
            mBtnZc.setVisibility(View.VISIBLE);
            mTvYesterdayEarnings.setVisibility(View.VISIBLE);
            mTvCumulativeIncome.setVisibility(View.VISIBLE);
            displayIncomeInfo();
        } else {
            mBtnZc.setVisibility(View.GONE);
            mTvYesterdayEarnings.setVisibility(View.GONE);
            mTvCumulativeIncome.setVisibility(View.GONE);
        }
        mLlQgOperating.setVisibility(View.VISIBLE);
        if (mLlQgOperating.isShown()) {
            mBtnDt.setVisibility(View.VISIBLE);
        }
    }

}
