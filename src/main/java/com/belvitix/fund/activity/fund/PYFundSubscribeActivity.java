/*
 * Shows a fund during its subscription period and lets the user subscribe, favourite, share, or
 * open related pages. A FundDetailInfo arrives through FundSubscribeOption. onHandleIntent stores
 * it, and onInitView fills the views through bindViewDetail. bindViewDetail also starts a
 * one-second countdown to the subscription end and records the fund kind in fundTypeInt.
 * onInitView then requests performance data in the background, which only share() reads later.
 * Click handlers depend on mDetailInfo and fundDetail being set, and onDestroy stops the countdown
 * so it no longer writes to the views.
 */
package com.belvitix.fund.activity.fund;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.model.FundDetailPerformanceListInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.share.ShareFactory;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The screen cannot work without fund details. Both onHandleIntent and onInitView finish the
 * activity when none were passed.
 */
public class PYFundSubscribeActivity extends BaseActivity {

    /**
     * Set in bindViewDetail to the same object as fundDetail. buy, share and collect check it
     * before acting, and collect updates its save flag in place.
     */
    private FundDetailInfo mDetailInfo;
    private ViewHolder vh;
    /**
     * Taken from the launch option in onHandleIntent. The click handlers read the fund code from
     * it without a null check, relying on onInitView having finished the screen when it is null.
     */
    private FundDetailInfo fundDetail;
    private ShareFactory shareFactory;
    /**
     * One of the FundType constants, chosen in bindViewDetail from the fund's numeric type.
     * share() uses it to pick the text format; it stays NORMAL until bindViewDetail runs.
     */
    private int fundTypeInt = FundType.NORMAL;
    /**
     * Stays null until loadPerformanceList's response arrives. share() treats null or an empty
     * list as a ratio of 0.
     */
    private FundDetailPerformanceListInfo mPerformanceListInfo;
    /**
     * At most one timer runs at a time: startCountDown cancels any previous one, and onDestroy
     * cancels the last one.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Holds the screen's widgets. The field set must match the binding class exactly, since every
     * id there is looked up as required.
     */
    static class ViewHolder {
        @BindView(R.id.btn_back)
        ImageButton mBtnBack;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ib_share)
        ImageButton mIbShare;
        @BindView(R.id.tv_countdown_day)
        PYTextView mTvCountdownDay;
        @BindView(R.id.tv_countdown_hour)
        PYTextView mTvCountdownHour;
        @BindView(R.id.tv_countdown_minute)
        PYTextView mTvCountdownMinute;
        @BindView(R.id.tv_countdown_second)
        PYTextView mTvCountdownSecond;
        @BindView(R.id.tv_fund_type)
        TextView mTvFundType;
        @BindView(R.id.tv_fund_subscribe_date)
        TextView mTvFundSubscribeDate;
        @BindView(R.id.tv_fund_news)
        TextView mTvFundNews;
        @BindView(R.id.ll_fund_news)
        LinearLayout mLlFundNews;
        @BindView(R.id.ll_subscribe_process)
        LinearLayout mLlSubscribeProcess;
        @BindView(R.id.ll_fund_situtation)
        LinearLayout mLlFundSitutation;
        @BindView(R.id.tv_fund_manager)
        TextView mTvFundManager;
        @BindView(R.id.ll_fund_manager)
        LinearLayout mLlFundManager;
        @BindView(R.id.ll_fund_distribution)
        LinearLayout mLlFundDistribution;
        @BindView(R.id.ll_fund_hold_comb)
        LinearLayout mLlFundHoldComb;
        @BindView(R.id.ll_fund_notice)
        LinearLayout mLlFundNotice;
        @BindView(R.id.ll_fund_archives)
        LinearLayout mLlFundArchives;
        @BindView(R.id.tv_fund_state)
        TextView mTvFundState;
        @BindView(R.id.tv_submit_time)
        TextView mTvSubmitTime;
        @BindView(R.id.ll_submit_time)
        LinearLayout mLlSubmitTime;
        @BindView(R.id.tv_confirm_time)
        TextView mTvConfirmTime;
        @BindView(R.id.ll_confirm_time)
        LinearLayout mLlConfirmTime;
        @BindView(R.id.tv_check_profit)
        TextView mTvCheckProfit;
        @BindView(R.id.ll_check_profit)
        LinearLayout mLlCheckProfit;
        @BindView(R.id.btn_to_trade_rules)
        PYButton mBtnToTradeRules;
        @BindView(R.id.ll_trade_rules)
        LinearLayout mLlTradeRules;
        @BindView(R.id.tv_fund_notice)
        TextView mTvFundNotice;
        @BindView(R.id.layout_tv_fund_notice)
        CardView mLayoutTvFundNotice;
        @BindView(R.id.tv_fund_ratio)
        PYTextView mTvFundRatio;
        @BindView(R.id.btn_fav)
        Button mBtnFav;
        @BindView(R.id.btn_buy)
        PYButton mBtnBuy;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.tv_disable)
        TextView mTvDisable;

        /**
         * Binds against the root view passed in, not the activity. onInitView creates the holder
         * only once, on its first call.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Carries the fund details into the screen. onHandleIntent reads info back from it through
     * getActivityOption.
     */
    public static class FundSubscribeOption extends BaseActivityOption<FundSubscribeOption> {
        FundDetailInfo info;

        /**
         * Returns this so it can be chained with other option setters from the shared option base.
         */
        public FundSubscribeOption setFundDetail(FundDetailInfo info) {
            this.info = info;
            return this;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_subscribe;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Missing option and missing info both lead to finish(). When the option is absent, the
        // null check on the next statement keeps the info read from throwing.
        if (getActivityOption(FundSubscribeOption.class) == null) {
            finish();
        }
        if (getActivityOption(FundSubscribeOption.class) != null)
            fundDetail = getActivityOption(FundSubscribeOption.class).info;

        if (fundDetail == null) {
            finish();
        }
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @Override
    protected void onInitView(View rootView) {
        // The holder is built only on the first call, so a repeated call reuses the same bindings.
        if (vh == null) {
            vh = new ViewHolder(rootView);
        }
        // Stops here when no fund was passed, before the share helper, the views or the network
        // request touch fundDetail.
        if (fundDetail == null) {
            finish();
            return;
        }
        shareFactory = new ShareFactory(getContext());
        // Must run before the first click can arrive, because it sets mDetailInfo, fundTypeInt and
        // the countdown that buy, share and collect rely on.
        bindViewDetail(fundDetail);
        // Runs in the background. Its result only affects the text that share() builds for NORMAL
        // funds.
        loadPerformanceList(fundDetail);
    }


    /**
     * Fills every section from one detail object. It picks the fund kind, builds the title, dates
     * and manager text, starts the countdown, shows or hides the notice, news and fee rows, adds
     * the process steps, and sets the favourite state.
     */
    private void bindViewDetail(FundDetailInfo data) {
        // With no data, the buy button is disabled and the favourite shows as not saved.
        // mDetailInfo stays null, so the buy, share and favourite handlers do nothing.
        if (data == null) {
            ViewUtil.setViewsEnable(false, vh.mBtnBuy);
            vh.mBtnFav.setSelected(false);
            return;
        }
        mDetailInfo = data;
        // Maps the fund's numeric type onto FundType. For example, 5 gives FINANCIAL (18), 4 gives
        // CURRENCY (17), and any other value, such as 1, gives NORMAL (16).
        if (data.getShengshiFundTypeInt() == 5) {
            fundTypeInt = FundType.FINANCIAL;
        } else if (data.getShengshiFundTypeInt() == 4) {
            fundTypeInt = FundType.CURRENCY;
        } else {
            fundTypeInt = FundType.NORMAL;
        }
        vh.mTvFundState.setText(String.format("交易状态：%1$s", "认购期"));
        // Builds "name(code)" and a second line holding the period label. The appended label is a
        // phrase already in the text, styled at text size 12.
        MultiSpanUtil.create(String.format("%1$s(%2$s)\n%3$s", data.getFUNDNAME(), data.getFUNDCODE(), "认购期"))
                .append("认购期").setTextSize(12)
                .into(vh.mTvTitle);
        vh.mTvFundType.setText(String.format("%1$s | %2$s", FundUtil.getFundTypeName(data.getShengshiFundTypeInt()), FundUtil.getFundRiskLevel(data.getRISKLEVEL())));

        // Both the start and end dates are formatted as month and day only, so the year does not
        // appear.
        vh.mTvFundSubscribeDate.setText(String.format("认购期：%1$s~%2$s", TimeUtil.longToTimeStr(data.getIpoStartDate(), "MM月dd日"),
                TimeUtil.longToTimeStr(data.getIpoEndDate(), "MM月dd日")));
        vh.mTvFundManager.setText(data.getMANAGERNAME());
        // The end instant comes from getIpoEndCountTime and is compared with
        // System.currentTimeMillis(), so it is read as epoch milliseconds.
        startCountDown(data.getIpoEndCountTime());
        // The notice card is shown only when a notice object exists. Its title and click handler
        // are set only in that case.
        ViewUtil.setViewsVisible(data.getNotice() != null ? View.VISIBLE : View.GONE, vh.mLayoutTvFundNotice);
        if (data.getNotice() != null) {
            vh.mTvFundNotice.setText(data.getNotice().getNewsTitle());
            // The listener reads the notice again when tapped and opens the web page only when the
            // notice has non-empty content. The click is reported to the analytics helper either
            // way.
            vh.mTvFundNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.noEmpty(data.getNotice().getNewsContent())) {
                        PYWebViewLauncher.getRouter(getContext()).setHtmlSource(
                                data.getNotice().getNewsTitle(),
                                TimeUtil.longToTimeStr(data.getNotice().getUpdateTime(), "yyyy-MM-dd"),
                                "", data.getNotice().getNewsContent())
                                .start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        ViewUtil.setViewsVisible(data.getNewsInfo() != null ? View.VISIBLE : View.GONE, vh.mLlFundNews);
        if (data.getNewsInfo() != null) {
            vh.mTvFundNews.setText(data.getNewsInfo().getNewsTitle());
            // The news row opens the news URL when one is present. Otherwise it renders the title,
            // the update date and the stored content as an HTML page.
            vh.mLlFundNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.noEmpty(data.getNewsInfo().getNewsUrl())) {
                        PYWebViewLauncher.getRouter(getContext()).setUrl(data.getNewsInfo().getNewsUrl()).start();
                    } else {
                        PYWebViewLauncher.getRouter(getContext()).setHtmlSource(
                                data.getNewsInfo().getNewsTitle(),
                                TimeUtil.longToTimeStr(data.getNewsInfo().getNewsUpdateDate(), "yyyy-MM-dd"),
                                "", data.getNewsInfo().getNewsContent())
                                .start();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Appends step rows to mLlSubscribeProcess without clearing it first, so each call adds
        // four more rows.
        addProcess(data);
        SpannableStringBuilder builder = null;
        // The fee line needs all three values above zero. If any is zero or negative, builder
        // stays null and the row is hidden.
        if (data.getSubscribeDiscount() > 0 && data.getSubscribeOriginalRate() > 0 && data.getSubscribeExeRate() > 0) {
            // The discount is scaled by 10 and the rates by 100. For example, discount 0.5,
            // original 0.02 and executed 0.01 show as 5.0 off, 2.0% and 1.0%. The appended texts
            // repeat those rate strings, so the original rate is struck through and the executed
            // rate is coloured. matchLast(true) is applied to the executed-rate text, which
            // matters when both rates print the same.
            builder =
                    MultiSpanUtil.create(String.format("认购费率%1$s折 %2$s%% %3$s%%",
                            String.valueOf(data.getSubscribeDiscount()*10),
                            String.valueOf(data.getSubscribeOriginalRate()*100),
                            String.valueOf(data.getSubscribeExeRate()*100))
                    ).append(data.getSubscribeOriginalRate() * 100+"%")
                            .setDeleteLine(true)
                            .append(data.getSubscribeExeRate() * 100 +"%")
                            .setTextColorFromRes(R.color.common_warn)
                            .matchLast(true).getSpannableStringBuilder();
        }
        // Visibility follows builder, so setting null text on a hidden view has no visible effect.
        ViewUtil.setViewsVisible(builder != null ? View.VISIBLE : View.GONE, vh.mTvFundRatio);
        vh.mTvFundRatio.setText(builder);
        // A save flag of exactly 1 means saved. collect() reads the same flag to decide between
        // saving and removing.
        vh.mBtnFav.setSelected(data.getFUNDSAVEFLAG() == 1);
    }


    /**
     * 开始计时
     */
    private void startCountDown(final long endTime) {
        // Cancels any running timer first so two timers never write to the same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        final long curTime = System.currentTimeMillis();

        // An end time already in the past shows zeros and disables the buy button without starting
        // a timer. An end equal to now still starts a timer of length 0, which finishes at once.
        if (endTime < curTime) {
            // 结束了
            updateCountDownUI(0, 0, true);
            return;
        }
        // Draws the remaining time immediately instead of waiting for the first tick.
        updateCountDownUI(curTime, endTime, false);
        // Ticks about once per second for the full remaining time and passes millisUntilFinished
        // to each update.
        mCountDownTimer = new CountDownTimer(endTime - curTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Passing 0 as the start makes the difference equal the milliseconds left.
                updateCountDownUI(0, millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                // On expiry, shows zeros, disables buying and relabels the button.
                updateCountDownUI(0, 0, true);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 更新计时UI
     *
     * @param befTime      起算时间
     * @param curtTime     截止时间
     * @param stopCountDay 是否已停止倒计时
     */
    private void updateCountDownUI(long befTime, long curtTime, boolean stopCountDay) {
        if (stopCountDay) {
            vh.mTvCountdownDay.setText("00");
            vh.mTvCountdownHour.setText("00");
            vh.mTvCountdownMinute.setText("00");
            vh.mTvCountdownSecond.setText("00");
            vh.mBtnBuy.setEnabled(false);
            vh.mBtnBuy.setText("暂停认购");
            return;
        }
        // The time is split into whole days, hours, minutes and seconds. For example, 90 061 000
        // ms gives 90 061 s, which becomes 1 day, 1 hour (3 661 / 3 600), 1 minute (61 / 60) and 1
        // second.
        long diff = (curtTime - befTime) / 1000; // ms 转换成 s
        long day = diff / (3600 * 24);
        long hour = (diff % (3600 * 24)) / 3600;
        long minute = (diff % 3600) / 60;
        long second = diff % 3600 % 60;
        // Running values are shown without padding, such as "1", while the stopped state uses
        // "00".
        vh.mTvCountdownDay.setText(String.valueOf(day).intern());
        vh.mTvCountdownHour.setText(String.valueOf(hour).intern());
        vh.mTvCountdownMinute.setText(String.valueOf(minute).intern());
        vh.mTvCountdownSecond.setText(String.valueOf(second).intern());
    }


    /**
     * 流程信息
     */
    private void addProcess(FundDetailInfo info) {
        // The appended phrase repeats part of the sentence and is drawn bold in the title colour.
        // Step 1 states that subscribed money earns current-account interest until the fund is set
        // up.
        vh.mLlSubscribeProcess.addView(createView(1, "认购募集期", MultiSpanUtil.create("认购期投资者提交认购申请，至基金成立期间，认购金额享受活期收益。").append("享受活期收益").setTextType(Typeface.DEFAULT_BOLD).setTextColorFromRes(R.color.common_title_text_color).getSpannableStringBuilder(), false));
        vh.mLlSubscribeProcess.addView(createView(2, "基金成立", "基金一般会在募集期结束后一周成立，成立后下一工作日可在基金持有列表中查询到对应的基金份额。", false));
        // The lock-period text is appended to itself, so the whole string is coloured red.
        vh.mLlSubscribeProcess.addView(createView(3, "锁定期", MultiSpanUtil.create(getString(R.string.fund_lock_time)).append(getString(R.string.fund_lock_time)).setTextColorFromRes(R.color.common_red).getSpannableStringBuilder(), false));
        // Only the last step passes true, which shows its tips view and hides its divider.
        vh.mLlSubscribeProcess.addView(createView(4, "开放申购赎回", "以基金公司公告为准。", true));
    }

    /**
     * Inflates one step row with no parent, so its size comes from the container it is later added
     * to. The number, title and body come from the arguments.
     */
    private View createView(int index, CharSequence title, CharSequence content, boolean showTips) {

        View v = View.inflate(this, R.layout.item_purchase_process, null);
        TextView tv_index = v.findViewById(R.id.tv_index);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_content = v.findViewById(R.id.tv_content);
        View divider = v.findViewById(R.id.divider);
        View tv_tips = v.findViewById(R.id.tv_tips);
        tv_index.setText(String.valueOf(index));
        tv_title.setText(title);
        tv_content.setText(content);
        // Tips and divider are opposites: a row shows exactly one of them.
        ViewUtil.setViewsVisible(showTips ? View.VISIBLE : View.GONE, tv_tips);
        ViewUtil.setViewsVisible(showTips ? View.GONE : View.VISIBLE, divider);
        return v;
    }

    /**
     * The request uses the fund code and type string. Only a successful response is stored.
     * Otherwise the field stays null and share() falls back to 0.
     */
    private void loadPerformanceList(FundDetailInfo info) {
        RetrofitClient.getRestful().create(FundDetailApi.class)
                .getFundPerformanceList(info.getFUNDCODE(), info.getShengshiFundType())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<FundDetailPerformanceListInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<FundDetailPerformanceListInfo> data) {
                        // Replaces any earlier result, which could happen if the list were loaded
                        // again.
                        mPerformanceListInfo = data.getData();
                    }
                });
    }


    @Override
    @OnClick(R.id.btn_back)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the views go away, so no tick or finish callback updates a
        // destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_to_trade_rules, R.id.ll_fund_situtation, R.id.ll_fund_manager, R.id.ll_fund_distribution, R.id.ll_fund_hold_comb, R.id.ll_fund_notice})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_to_trade_rules: {
                // Opens the trade rules in "subscribe" mode with the fund code, "1" or "0" from
                // the IPO flag, and the fund type.
                RnRouter.gotoTradeRulePage(this, "subscribe", fundDetail.getFUNDCODE(), fundDetail.getIsIpo() ? "1" : "0", fundDetail.getShengshiFundType());
                break;
            }
            case R.id.ll_fund_situtation: {
                gotoFundRecordPage(0);
                break;
            }
            case R.id.ll_fund_manager: {
                gotoFundRecordPage(1);
                break;
            }
            case R.id.ll_fund_distribution: {
                gotoFundRecordPage(2);
                break;
            }
            case R.id.ll_fund_hold_comb: {
                gotoFundRecordPage(3);
                break;
            }
            case R.id.ll_fund_notice: {
                gotoFundRecordPage(4);
                break;
            }
        }
    }

    private void gotoFundRecordPage(int index) {
        // The last argument is passed as false for every row.
        RnRouter.pushFundRecord(getContext(), index, fundDetail.getFUNDCODE(), false);
    }

    @OnClick(R.id.btn_buy)
    void buy() {
        // Does nothing until bindViewDetail has received data.
        if (mDetailInfo == null)
            return;
        UserInfo info = UserInfoManager.get().getUserInfo();
        // A user who is not logged in, or whose user info is missing, is sent to login, and no
        // checks are run.
        if (info == null || !UserInfoManager.get().isLogin()) {
            ActivityLauncher.startToLoginActivity(getContext());
            return;
        }
        // The risk level string is converted with StringUtil.toInt before the purchase checks are
        // run.
        FundCheckManager.with(getContext()).defaultFundCheck(mDetailInfo.getFUNDNAME(),
                StringUtil.toInt(mDetailInfo.getRISKLEVEL()),
                TradeType.PURCHASE,
                new FundCheckManager.OnCheckListener() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onAllPass() {
                        // The purchase page opens only after every check passes.
                        RnRouter.pushFundPurchase(getContext(), mDetailInfo);
                    }
                });
    }

    @Override
    public void onLoginSuccess(UserInfo info) {
    }

    @Override
    public void onLoginOut() {

    }

    /**
     * 分享
     */
    @OnClick(R.id.ib_share)
    void share() {
        if (mDetailInfo != null) {
            String fundTypeName = FundUtil.getFundTypeName(mDetailInfo.getShengshiFundTypeInt());
            String shareTitle = getString(R.string.fund_share_title);

            String shareContent = null;
            // The share text depends on the fund kind. NORMAL uses the last performance ratio and
            // the NAV, CURRENCY uses the growth rate, and FINANCIAL uses the income ratio and the
            // growth rate.
            switch (fundTypeInt) {
                case FundType.NORMAL:
                    double value = 0;
                    // Takes the last entry of the performance list. Without data, or with an empty
                    // list, the ratio stays 0 and prints through DecimalUtil.format.
                    if (mPerformanceListInfo != null && !ToolUtil.isListEmpty(mPerformanceListInfo.getACHPERFORMLIST()))
                        value = mPerformanceListInfo.getACHPERFORMLIST().get(mPerformanceListInfo.getACHPERFORMLIST().size() - 1).getRATIO();
                    shareContent = shareTitle + "  " + fundDetail.getFUNDCODE() + "  " + DecimalUtil.format(value) + "%  "
                            + DecimalUtil.format4(mDetailInfo.getNAV());
                    break;
                case FundType.CURRENCY:
                    shareContent = shareTitle + "  " + fundDetail.getFUNDCODE() + "  " + DecimalUtil.format4(mDetailInfo.getGROWTHRATE()) + "%";
                    break;
                case FundType.FINANCIAL:
                    shareContent = shareTitle + "  " + fundDetail.getFUNDCODE() + "  "
                            + DecimalUtil.formatNetValue(mDetailInfo.getWFINCOMERATIO()) + "  "
                            + DecimalUtil.formatNetValue(mDetailInfo.getGROWTHRATE()) + "%";
                    break;
            }

            // The referral code is empty when no user info exists, so sharing still works for
            // guests.
            String code = UserInfoManager.get().getUserInfo() == null ? "" : UserInfoManager.get().getUserInfo().getUserRcode();
            String url = HttpUrlUtil.URL_H5_SHARE_FUND_DETAIL(fundDetail.getFUNDCODE(), mDetailInfo.getShengshiFundType(), code, fundTypeName, mDetailInfo.getFUNDNAME());

            shareFactory.showSelectDlg(
                    getContext(),
                    getString(R.string.share),
                    fundDetail.getFUNDCODE(),
                    url, shareTitle, shareContent, null
            );
        }
    }

    /**
     * 收藏或取消收藏
     */
    @OnClick(R.id.btn_fav)
    void collect() {
        if (mDetailInfo == null)
            return;
        // The current save flag picks the request: any flag other than 1 saves, and 1 removes.
        // Each success handler flips the flag and the button state, so the next tap sends the
        // opposite request.
        addRequest(mDetailInfo.getFUNDSAVEFLAG() != 1 ?
                RequestManager.get().collectFund(fundDetail.getFUNDCODE(), new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        UIHelper.toast(data);
                        vh.mBtnFav.setSelected(true);
                        if (mDetailInfo != null) {
                            // The flag is updated only after the server confirms, so a failed
                            // request leaves the old state in place.
                            mDetailInfo.setFUNDSAVEFLAG(1);
                        }
                    }
                }) :
                RequestManager.get().cancelFundMyCollection(fundDetail.getFUNDCODE(), new SimpleResponseResultListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        UIHelper.toast(data);
                        vh.mBtnFav.setSelected(false);
                        if (mDetailInfo != null) {
                            mDetailInfo.setFUNDSAVEFLAG(0);
                        }
                    }
                })
                , true
        );
    }

    /**
     * Lint checks fundTypeInt against these values at compile time. SOURCE retention keeps the
     * annotation out of the compiled class.
     */
    @IntDef({
            FundType.NORMAL,
            FundType.CURRENCY,
            FundType.FINANCIAL,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface FundType {
        // The values 16, 17 and 18 are used only inside this screen. The server's type numbers are
        // mapped onto them in bindViewDetail.
        int NORMAL = 16;
        int CURRENCY = 17;
        int FINANCIAL = 18;
    }
}
