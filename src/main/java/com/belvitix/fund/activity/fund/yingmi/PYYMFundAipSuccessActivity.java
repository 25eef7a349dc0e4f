/*
 * Shows the result screen after a fixed-investment plan is created or changed, filled entirely
 * from the FundAipOption passed in the intent. onHandleIntent stores that option, and onInitView
 * copies its values into the bound views. onInitView also picks the wording and button labels from
 * hadPurchase, buySucceed, errorCode and helperId, then starts the Lottie success view; when that
 * finishes, a banner request or the password-upgrade dialog follows. onViewClicked routes the two
 * buttons by the same flags, so labels and actions must be changed together.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.constants.Account;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.manager.PublicWelfareDialogManager;
import com.belvitix.fund.manager.TradeSucceedLottieViewManager;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 基金定投交易结果
 */
public class PYYMFundAipSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_course)
    ImageView ivCourse;
    @BindView(R.id.lav)
    LottieAnimationView lav;
    @BindView(R.id.tv_trade_result)
    TextView tvTradeResult;
    @BindView(R.id.tv_fund_name)
    TextView tvFundName;
    @BindView(R.id.tv_amount)
    PYTextView tvAmount;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.tv_purchase_result)
    TextView tvPurchaseResult;

    /**
     * Only the label is bound here; no click handler is attached to this view, and the first
     * button's action runs from the rl_finish click instead.
     */
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;

    @BindView(R.id.tv_btn_2)
    TextView tvBtn2;

    /**
     * The shared state every method reads; it is set once in onHandleIntent and null only when the
     * intent carried no option.
     */
    private FundAipOption fundAipOption;
    /**
     * The clickable container whose click performs whatever action tvBtn1's label currently
     * describes.
     */
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and wires the @OnClick handler through
        // PYYMFundAipSuccessActivity_ViewBinding, looking each view up by id.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_aip_success;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        fundAipOption = getActivityOption(FundAipOption.class);
        // finish() does not stop this method or later callbacks, so the field can still be null
        // afterwards and onInitView has to check again.
        if (fundAipOption == null) finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onInitView(View view) {
        // Guards every field read below; without it a missing option would throw on
        // fundAipOption.isEdit.
        if (fundAipOption == null) {
            finish();
            return;
        }
        // isEdit picks the "plan changed" title over the "plan created" one.
        if (fundAipOption.isEdit)
            tvTradeResult.setText(getResources().getString(R.string.fund_aip_change_success));
        else
            tvTradeResult.setText(getResources().getString(R.string.ym_fund_aip_success));
        tvFundName.setText(fundAipOption.fundName);
        // The amount goes through DecimalUtil.format and then gets the currency unit 元 appended.
        StringBuilder sb = new StringBuilder(DecimalUtil.format(fundAipOption.amount)).append("元");
        tvAmount.setText(sb.toString());
        tvBankInfo.setText(fundAipOption.bankInfo);
        tvPeriod.setText(fundAipOption.periodInfo);
        // These labels, "done" and "view my fixed investments", cover the no-purchase and
        // successful-purchase cases; a failed purchase overwrites them below.
        tvBtn1.setText("完成");
        tvBtn2.setText("查看我的定投");

        // hadPurchase means a one-off immediate purchase was requested together with the plan;
        // without one, the result box is set to GONE and takes no space.
        if (fundAipOption.hadPurchase) {
            tvPurchaseResult.setVisibility(View.VISIBLE);
            if (fundAipOption.buySucceed) {
                tvPurchaseResult.setBackgroundResource(R.drawable.shape_trade_result_succeed);
                // On success, buyResult is the date text placed into "expected to confirm shares
                // on …", and the two appended phrases get bold type and the success colour.
                MultiSpanUtil.create("“立即申购一笔”申请已提交\n预计于 " + fundAipOption.buyResult + " 确认份额")
                        .append("“立即申购一笔”").setTextType(Typeface.DEFAULT_BOLD).setTextColorFromRes(R.color.trade_result_succeed)
                        .append("申请已提交").setTextColorFromRes(R.color.trade_result_succeed)
                        .into(tvPurchaseResult);
            } else {
                tvPurchaseResult.setBackgroundResource(R.drawable.shape_trade_result_failed);
                // Error code 1129 gets its own background, which replaces the failed one set just
                // above, and shows buyResult as plain text with no styled prefix.
                if (1129 != fundAipOption.errorCode) {
                    MultiSpanUtil.create("“立即申购”失败\n" + fundAipOption.buyResult)
                            .append("“立即申购”").setTextType(Typeface.DEFAULT_BOLD).setTextColorFromRes(R.color.trade_result_failed)
                            .append("失败").setTextColorFromRes(R.color.trade_result_failed)
                            .into(tvPurchaseResult);
                } else {
                    tvPurchaseResult.setBackgroundResource(R.drawable.shape_trade_result_failed_1129);
                    tvPurchaseResult.setText(fundAipOption.buyResult);
                }
                // With a helperId, button 1 becomes "view solution" and button 2 "done"; without
                // one, only "done" remains and button 2 turns INVISIBLE, still keeping its space
                // in the layout.
                if (!TextUtils.isEmpty(fundAipOption.helperId)) {
                    tvBtn1.setText("查看解决方法");
                    tvBtn2.setText("完成");
                } else {
                    tvBtn1.setText("完成");
                    tvBtn2.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            tvPurchaseResult.setVisibility(View.GONE);
        }

        // Fixes the banner's aspect ratio to 416:129 across the screen width minus 16dp on each
        // side. For a 1080px screen at density 3, (1080 − 48·2)·129/416 = 126936/416 = 305px after
        // integer division.
        ViewGroup.LayoutParams param = ivCourse.getLayoutParams();
        param.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(16.0F) * 2) * 129 / 416;
        ivCourse.setLayoutParams(param);

        // showCourse is true only when isShow is exactly "1"; otherwise the image keeps whatever
        // visibility the layout gives it and has no click listener.
        if (fundAipOption.showCourse()) {
            ImageLoaderManager.INSTANCE.loadImage(ivCourse, HttpUrlUtil.getFilePath() + fundAipOption.banner, R.mipmap.ic_xiao_bai_ke_cheng);
            ivCourse.setVisibility(View.VISIBLE);
            ivCourse.setOnClickListener(v -> {
                PYWebViewLauncher.getRouter(this)
                        .setUrl(fundAipOption.link)
                        .setTitle(fundAipOption.title)
                        .start();
                // Records the click for Sensors Data analytics after the web page has been
                // launched.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The popup logic below waits for this callback, so a dialog only appears once the success
        // animation handling is done.
        TradeSucceedLottieViewManager.handler(this, lav, llContent, new TradeSucceedLottieViewManager.OnHandlerListener() {
            @Override
            public void onHandlerFinish() {
                // Fund code ZH000030 skips the banner request and goes straight to the
                // password-upgrade dialog. A successful immediate purchase asks for banner type
                // ZHDS_SUCCESS, and every other case asks for ZHDT_SUCCESS.
                if (!"ZH000030".equals(fundAipOption.fundCode)) {
                    if (fundAipOption.hadPurchase) {
                        if (fundAipOption.buySucceed)
                            loadBanner("ZHDS_SUCCESS");
                        else
                            loadBanner("ZHDT_SUCCESS");
                    } else
                        loadBanner("ZHDT_SUCCESS");
                } else
                    PasswordUpgradePopManager.showDialog(getContext());
            }
        });
    }

    /**
     * Requests banners of the given type and shows exactly one dialog: the public-welfare dialog
     * for a non-empty list, the password-upgrade dialog otherwise.
     */
    private void loadBanner(String type) {
        addRequest(RequestManager.get().getBannerList(type, new SimpleResponseResultListener<ArrayList<Banner>>() {
            @Override
            public void onSuccess(ArrayList<Banner> banners) {
                // The response can arrive after the activity has closed, and showing a dialog then
                // would need a window that no longer exists.
                if (!isActivityAlive()) return;
                if (banners == null || banners.isEmpty()) {
                    PasswordUpgradePopManager.showDialog(getContext());
                } else {
                    // Only the first banner is used; any others in the list are ignored.
                    PublicWelfareDialogManager.showDialog(PYYMFundAipSuccessActivity.this, banners.get(0));
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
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

    /**
     * Each branch here mirrors the labels set in onInitView. For example, a failed purchase with
     * helperId set labels button 1 "view solution", so rl_finish opens the help-center solution,
     * and labels button 2 "done", so tv_btn_2 runs onFinishClick.
     */
    @OnClick({R.id.rl_finish, R.id.tv_btn_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                // Only a failed purchase that carries a helperId leaves the finish path; all other
                // combinations call onFinishClick.
                if (fundAipOption.hadPurchase) {
                    if (fundAipOption.buySucceed)
                        onFinishClick();
                    else
                        if (TextUtils.isEmpty(fundAipOption.helperId))
                            onFinishClick();
                        else
                            RnRouterMain.pushHelpCenterSolution(this, fundAipOption.helperId);
                } else
                    onFinishClick();
                break;
            case R.id.tv_btn_2:
                // Opens the fixed-investment list in every case except a failed purchase with a
                // helperId, where this button reads "done" and finishes instead.
                if (fundAipOption.hadPurchase) {
                    if (fundAipOption.buySucceed)
                        RnRouter.gotoFundFixedInvest(this, null, null, null);
                    else {
                        if (TextUtils.isEmpty(fundAipOption.helperId))
                            RnRouter.gotoFundFixedInvest(this, null, null, null);
                        else
                            onFinishClick();
                    }
                } else
                    RnRouter.gotoFundFixedInvest(this, null, null, null);
                break;
        }
    }

    /**
     * Returns to the cash account page only when subAccountCode equals Account.CASH_ACCOUNT's
     * string form; a null, empty or any other code goes to the financial account page.
     */
    private void onFinishClick() {
        if (!TextUtils.isEmpty(fundAipOption.subAccountCode) && Account.CASH_ACCOUNT.toString().equals(fundAipOption.subAccountCode))
            RnRouterMain.pushCashAccountAfterBackHome(this);
        else
            RnRouterMain.pushFinancialAccountAfterBackHome(this);
    }

    /**
     * Builder-style options passed to this activity; each setter returns this for chaining, and
     * the outer class reads the private fields directly.
     */
    public static class FundAipOption extends BaseActivityOption<FundAipOption> {
        private double amount;//定投金额
        private String tip;
        private String buyResult;

        private String warm;
        private String helperId;
        private String isShow;
        private boolean buySucceed;
        private String banner;
        private String title;
        private String link;
        private boolean hadPurchase;
        private String fundCode;
        private String fundName;
        private String bankInfo;
        private String periodInfo;
        private String subAccountCode;
        /**
         * Only compared with 1129 in onInitView; the default 0 takes the normal failure path.
         */
        private int errorCode;//购买时产生的错误码
        private boolean isAipTillPlus = false;

        private boolean isEdit = false;
        private String firstAipDate;

        public FundAipOption setSubAccountCode(String subAccountCode) {
            this.subAccountCode = subAccountCode;
            return this;
        }

        public FundAipOption setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public FundAipOption setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public FundAipOption setBuyResult(String buyResult) {
            this.buyResult = buyResult;
            return this;
        }

        public FundAipOption setAipTillPlus(boolean aipTillPlus) {
            isAipTillPlus = aipTillPlus;
            return this;
        }

        public FundAipOption setWarm(String warm) {
            this.warm = warm;
            return this;
        }

        public FundAipOption setHelperId(String helperId) {
            this.helperId = helperId;
            return this;
        }

        public FundAipOption setBuySucceed(boolean buySucceed) {
            this.buySucceed = buySucceed;
            return this;
        }

        public FundAipOption setBanner(String banner) {
            this.banner = banner;
            return this;
        }

        public FundAipOption setIsShow(String isShow) {
            this.isShow = isShow;
            return this;
        }

        public FundAipOption setHadPurchase(boolean hadPurchase) {
            this.hadPurchase = hadPurchase;
            return this;
        }

        public FundAipOption setTitle(String title) {
            this.title = title;
            return this;
        }

        public FundAipOption setFundCode(String fundCode) {
            this.fundCode = fundCode;
            return this;
        }

        public FundAipOption setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * A null isShow gives false, because the comparison starts from the literal.
         */
        public boolean showCourse() {
            return "1".equals(isShow);
        }

        public FundAipOption setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public FundAipOption setFundName(String fundName) {
            this.fundName = fundName;
            return this;
        }

        public FundAipOption setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
            return this;
        }

        public FundAipOption setPeriodInfo(String periodInfo) {
            this.periodInfo = periodInfo;
            return this;
        }

        public FundAipOption setFirstAipDate(String firstAipDate) {
            this.firstAipDate = firstAipDate;
            return this;
        }

        public FundAipOption setEdit(boolean edit) {
            isEdit = edit;
            return this;
        }
    }
}
