/*
 * Shows the result screen after a fund-group purchase succeeds. The activity reads a
 * FundGroupBuySuccessOption built by the caller, fills the fund name, amount, card and dates into
 * bound views, and picks one of three layouts from the option's isShow flag. When the
 * success-animation handler reports completion, it either requests a banner list to show in a
 * dialog or goes straight to the password-upgrade dialog, depending on the group code. The buttons
 * lead to the group's auto-invest setup (fetched from the server first), to home with an account
 * page pushed, or to the trade record list. Back and the auto-invest path both close the earlier
 * buy and confirm activities.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.constants.Account;
import com.belvitix.fund.eventbus.RefreshCardEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.manager.PublicWelfareDialogManager;
import com.belvitix.fund.manager.TradeSucceedLottieViewManager;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PYYMFundGroupBuySuccess extends BaseActivity {

    @BindView(R.id.tv_trade_result)
    TextView mTvTradeResult;
    @BindView(R.id.tv_amount)
    PYTextView mTvAmount;
    @BindView(R.id.tv_bank_info)
    TextView mTvName;
    @BindView(R.id.tv_confirm_date)
    TextView mTvConfirm;
    @BindView(R.id.tv_check_earn)
    TextView mTvCheckEarn;
    @BindView(R.id.layout_blackboard)
    View mBlackboard;
    @BindView(R.id.iv_xb_kc)
    ImageView mIvCourse;
    @BindView(R.id.tv_fund_name)
    TextView mTvFundName;
    @BindView(R.id.rl_finish)
    RelativeLayout mRLFinish;
    @BindView(R.id.tv_btn_1)
    TextView mTvTradeRecord;
    @BindView(R.id.lav)
    LottieAnimationView mLav;
    @BindView(R.id.ll_content)
    LinearLayout mLLContent;
    @BindView(R.id.ll_button)
    LinearLayout mLLButton;

    /**
     * Set once in onHandleIntent and read by every later step; a null value means the screen
     * closes without showing anything.
     */
    private FundGroupBuySuccessOption mFundGroupBuySuccessOption;

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs before onInitView, so the option is in place when the views are filled.
        mFundGroupBuySuccessOption = getActivityOption(FundGroupBuySuccessOption.class);
        if (mFundGroupBuySuccessOption == null) {
            finish();
        }
    }

    @Override
    protected void onInitView(View savedInstanceState) {
        // finish() only schedules the close and does not stop this method, so the check is
        // repeated here and returns early to keep the code below from reading a null option.
        if (mFundGroupBuySuccessOption == null) {
            finish();
            return;
        }

        //刷新卡片
        EventBusUtil.post(new RefreshCardEvent());

        ViewGroup.LayoutParams layoutParams = mIvCourse.getLayoutParams();
        // Keeps the course image at a 416:129 aspect over the screen width minus 16dp margins on
        // each side; for example, width 1080px with 16dp = 48px gives (1080 - 96) * 129 / 416 =
        // 305px after integer division.
        layoutParams.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(16.0F) * 2) * 129 / 416;
        mIvCourse.setLayoutParams(layoutParams);

        // The follow-up dialog is chosen only when the manager calls this listener: group code
        // ZH000030 skips the banner request and shows the password-upgrade dialog at once, and
        // every other code (null included) loads banners first.
        TradeSucceedLottieViewManager.handler(this, mLav, mLLContent, new TradeSucceedLottieViewManager.OnHandlerListener() {

            @Override
            public void onHandlerFinish() {
                if (!"ZH000030".equals(mFundGroupBuySuccessOption.poCode)) {
                    loadBanner();
                }else{
                    PasswordUpgradePopManager.showDialog(PYYMFundGroupBuySuccess.this);
                }
            }

        });

        mTvTradeResult.setText("申购成功");

        mTvFundName.setText(mFundGroupBuySuccessOption.fundName);

        // The amount string is formatted by DecimalUtil and then placed into the money_tag string
        // resource as its argument.
        mTvAmount.setText(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mFundGroupBuySuccessOption.amount)));

        // The card label gets an extra prefix when the card reports isTillPlus; the %1$s format
        // only passes the joined text through. Card info must be set on the option, since it is
        // read here without a check.
        mTvName.setText(String.format("%1$s", (mFundGroupBuySuccessOption.mCardInfo.isTillPlus() ? "e钱包-" : "")
                + BankUtil.concatBankNameAndCardNew(mFundGroupBuySuccessOption.mCardInfo.getBankName(), mFundGroupBuySuccessOption.mCardInfo.getBankCardNo())));

        mTvConfirm.setText(mFundGroupBuySuccessOption.confirmDate);

        // Appends a fixed 15:00 cutoff after the earnings-check date supplied by the caller.
        mTvCheckEarn.setText(String.format("%s 15:00之前", mFundGroupBuySuccessOption.checkEarnDate));

        // isShow "2" shows only the blackboard and hides the buttons; "1" shows the course image
        // together with the buttons; any other value, including null, shows the buttons with
        // neither panel.
        if(mFundGroupBuySuccessOption.showBlackboard()){
            mIvCourse.setVisibility(View.GONE);
            mBlackboard.setVisibility(View.VISIBLE);
            mLLButton.setVisibility(View.GONE);
        } else if(mFundGroupBuySuccessOption.showCourse()){
            mLLButton.setVisibility(View.VISIBLE);

            // The image URL is the file server base path joined with the option's banner value,
            // with a local drawable passed as the default image.
            ImageLoaderManager.INSTANCE.loadImage(mIvCourse, HttpUrlUtil.getFilePath() + mFundGroupBuySuccessOption.banner, R.mipmap.ic_xiao_bai_ke_cheng);
            mIvCourse.setVisibility(View.VISIBLE);
            mBlackboard.setVisibility(View.GONE);

            mIvCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the option's link in the in-app web view under the option's title.
                    PYWebViewLauncher.getRouter(PYYMFundGroupBuySuccess.this).setUrl(mFundGroupBuySuccessOption.link).setTitle(mFundGroupBuySuccessOption.title).start();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            mLLButton.setVisibility(View.VISIBLE);
            mIvCourse.setVisibility(View.GONE);
            mBlackboard.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the banners for the ZHSG_SUCCESS position and shows either the first banner's dialog
     * or the password-upgrade dialog, so one of the two appears whether the request succeeds,
     * returns nothing or fails.
     */
    private void loadBanner() {
        addRequest(RequestManager.get().getBannerList("ZHSG_SUCCESS", new SimpleResponseResultListener<ArrayList<Banner>>() {
            @Override
            public void onSuccess(ArrayList<Banner> banners) {
                // The response can arrive after the activity is gone, and a dialog must not be
                // shown on a dead activity.
                if (!isActivityAlive()) return;
                if (banners == null || banners.isEmpty()) {
                    PasswordUpgradePopManager.showDialog(getContext());
                    return;
                }
                // Only the first banner in the list is shown; any others are ignored.
                PublicWelfareDialogManager.showDialog(PYYMFundGroupBuySuccess.this, banners.get(0));
            }

            @Override
            public void onError(int respCode, String errorMsg) {
                super.onError(respCode, errorMsg);
                if (!isActivityAlive()) return;
                // A failed request falls back to the same dialog as an empty list.
                PasswordUpgradePopManager.showDialog(getContext());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_buy_success;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    @OnClick(R.id.tv_goto_aip)
    void toAip(){
        // Loads the group detail for the current code and, on success, hands the fetched fields to
        // the auto-invest activity; nothing happens if the request fails.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
            .getGroupDetail(mFundGroupBuySuccessOption.poCode)
            .compose(normalNetworkTrans())
            .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(getLoadingDialogHandler()) {
                @Override
                public void onNext(ObjectData<YMFundGroupDetail> data) {
                    // Closes the buy and confirm activities before launching the next one so the
                    // finished purchase flow is not left on the back stack.
                    callCloseEvent(PYFundGroupBuyActivity.class, PYFundGroupBuyConfirmActivity.class);

                    PYYMFundAipActivity.FundGroupAipOption option = new PYYMFundAipActivity.FundGroupAipOption();
                    option.setPoCode(data.getData().getPoCode());
                    option.setPoName(data.getData().getPoName());
                    option.setFixAmount(data.getData().getFixAmount());
                    // Both risk flags map true to "1" and false to "0"; they come from the option,
                    // not from the fetched detail.
                    option.setIsRiskConfirmAgain(mFundGroupBuySuccessOption.needRiskCheck ? "1" : "0");
                    option.setIsRiskConfirmHigh(!mFundGroupBuySuccessOption.needHightRiskCheck ? "0" : "1");
                    option.setNeedBuy(false);
                    // A group style of 2 hides the rate; every other style shows it.
                    option.setShowRate(data.getData().getGroupStyle() != 2);
                    option.setSubAccountCode(data.getData().getSubAccountCode());
                    ActivityLauncher.startToGroupAipActivity(getContext(), option);

                    finish();
                }
            });
    }

    /**
     * 完成
     */
    @OnClick({R.id.tv_finish, R.id.rl_finish})
    void onFinishClick() {
        // The two listed group codes go home with the cash account page pushed; every other code,
        // null included, gets the financial account page.
        if ("ZH000030".equals(mFundGroupBuySuccessOption.poCode) || "ZH012636".equals(mFundGroupBuySuccessOption.poCode)) {
            RnRouterMain.pushCashAccountAfterBackHome(this);
        } else {
            RnRouterMain.pushFinancialAccountAfterBackHome(this);
        }
    }

    /**
     * 查看交易记录
     */
    @OnClick(R.id.tv_btn_2)
    void gotoTradeRecord() {
        // Any of the two group codes, or a fund account matching the CASH_ACCOUNT constant's
        // string form, passes 2 as the first argument instead of 0.
        if ("ZH000030".equals(mFundGroupBuySuccessOption.poCode) || "ZH012636".equals(mFundGroupBuySuccessOption.poCode) || Account.CASH_ACCOUNT.toString().equals(mFundGroupBuySuccessOption.fundAccount)) {
            RnRouter.gotoAllTradeRecordList(getContext(), 2,0);
        } else {
            RnRouter.gotoAllTradeRecordList(getContext(), 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the earlier buy and confirm activities so back does not return into the completed
        // purchase flow.
        callCloseEvent(PYFundGroupBuyActivity.class, PYFundGroupBuyConfirmActivity.class);
        super.onBackPressed();
    }

    /**
     * Fluent builder for this screen's input; each setter stores one value and returns the same
     * instance so calls can be chained before launch.
     */
    public static class FundGroupBuySuccessOption extends BaseActivityOption<FundGroupBuySuccessOption> {
        private String fundName;
        private String amount;
        private String confirmDate;
        private String checkEarnDate;
        private String poCode;
        private boolean needRiskCheck;
        private boolean showAip = false;
        private boolean needHightRiskCheck;
        private YMCardInfo mCardInfo;
        /**
         * Display mode string stored by setShowTip and read only through showBlackboard and
         * showCourse.
         */
        private String isShow;
        private String banner;
        private String title;
        private String link;
        private String fundAccount;

        public FundGroupBuySuccessOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public FundGroupBuySuccessOption setCardInfo(YMCardInfo cardInfo) {
            this.mCardInfo = cardInfo;
            return this;
        }

        public FundGroupBuySuccessOption setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public FundGroupBuySuccessOption setConfirmDate(String confirmDate) {
            this.confirmDate = confirmDate;
            return this;
        }

        public FundGroupBuySuccessOption setCheckEarnDate(String checkEarnDate) {
            this.checkEarnDate = checkEarnDate;
            return this;
        }

        public FundGroupBuySuccessOption setPoCode(String poCode) {
            this.poCode = poCode;
            return this;
        }

        public FundGroupBuySuccessOption setNeedHightRiskCheck(boolean needHightRiskCheck) {
            this.needHightRiskCheck = needHightRiskCheck;
            return this;
        }

        public FundGroupBuySuccessOption setNeedRiskCheck(boolean needRiskCheck) {
            this.needRiskCheck = needRiskCheck;
            return this;
        }

        public FundGroupBuySuccessOption setShowAip(boolean showAip) {
            this.showAip = showAip;
            return this;
        }

        public FundGroupBuySuccessOption setShowTip(String isShow){
            this.isShow = isShow;
            return this;
        }

        public FundGroupBuySuccessOption setBanner(String banner) {
            this.banner = banner;
            return this;
        }

        public FundGroupBuySuccessOption setTitle(String title) {
            this.title = title;
            return this;
        }

        public FundGroupBuySuccessOption setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * The constant is on the left of equals, so a null isShow gives false instead of throwing.
         */
        public boolean showBlackboard(){
            return "2".equals(isShow);
        }

        public boolean showCourse(){
            return "1".equals(isShow);
        }

        public FundGroupBuySuccessOption setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
            return this;
        }
    }
}
