/*
 * Routes a string key and a parameter map to one annotated public method, which opens a native
 * screen. call() makes a fresh instance by reflection, scans the public methods for an
 * RnNavigatorMethod annotation whose methodKey equals the key, and invokes that method with the
 * context and the parameters. A blank key is only logged; an unknown key or any thrown exception
 * ends in an upgrade toast posted to the main looper. Each handler reads string parameters, parses
 * numbers or JSON where needed, and then does one of three things: starts an activity directly,
 * goes through login first, or runs a FundCheckManager chain whose onAllPass callback does the
 * launch. The portfolio handlers first fetch group details over Retrofit behind a loading dialog,
 * and collect the values for RnRouterMain in a HashMap that the check callbacks also write into.
 */
package com.belvitix.fund.rn.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.account.PYRegisterActivity;
import com.belvitix.fund.activity.account.PYTradePwdEditActivity;
import com.belvitix.fund.activity.account.PYTradeSetPwdActivity;
import com.belvitix.fund.activity.brokerage.PYBrokerageBuyDetailActivity;
import com.belvitix.fund.activity.cashaccount.PYFundTillActivity;
import com.belvitix.fund.activity.cashaccount.PYFundTillPlusActivity;
import com.belvitix.fund.activity.financing.PYHoldFundDetailActivityNew;
import com.belvitix.fund.activity.financing.PYHoldFundPensionDetailActivityNew;
import com.belvitix.fund.activity.financing.PYHoldFundShortDetailActivity;
import com.belvitix.fund.activity.fund.PYFundDetailActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemGrayActivity;
import com.belvitix.fund.activity.me.PYLoginSettingActivity;
import com.belvitix.fund.activity.me.PYMyIDCardActivity;
import com.belvitix.fund.activity.me.PYMyMsgActivity;
import com.belvitix.fund.activity.me.PYPayInfoSettingActivity;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.activity.traderecord.PYFinancialAccountActivity;
import com.belvitix.fund.activity.traderecord.PYYLAccountActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.model.MyIncome;
import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipDetail;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.model.ymmodel.YMFundGroupHoldDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.rn.manager.RnActivityResultManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.dialog.PYLoadingDialog;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state. call() builds a throwaway instance for every dispatch, so this class must
 * keep its implicit public no-argument constructor, and no handler can keep fields from one call
 * to the next.
 */
public class RnNavigatorMethodManager {
    public static final String TAG = "RnNavigatorMethodManager";

    /**
     * Posting to the main looper lets the toast show whichever thread call() runs on. The same
     * message covers both an unknown key and a failed handler.
     */
    private static void toastUpgradeTip() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UIHelper.toast("暂不支持该功能，请升级到最新版本");
            }
        });
    }

    /**
     * Only public methods are scanned, so a handler must be public and take exactly (Context,
     * ReadableMapWrapper), or invoke throws and the toast appears. Dispatch stops at the first
     * match, and getMethods returns methods in no fixed order, so two methods with the same
     * methodKey would make the target unpredictable.
     */
    public static void call(String methodKey, Context context, ReadableMapWrapper paramMap) {
        // A null or empty key is only logged and shows no toast, unlike a key that matches
        // nothing.
        if (TextUtils.isEmpty(methodKey)) {
            LogHelper.trace(TAG, "methodKey 不能为空");
            return;
        }
        try {
            // A new instance is made per dispatch, which is why handlers pass everything they need
            // through parameters and final captures instead of fields.
            RnNavigatorMethodManager manager = RnNavigatorMethodManager.class.newInstance();
            for (Method m : RnNavigatorMethodManager.class.getMethods()) {
                RnNavigatorMethod anno = m.getAnnotation(RnNavigatorMethod.class);
                if (anno != null && methodKey.equals(anno.methodKey())) {
                    // If the handler throws, for example a NumberFormatException from parsing a
                    // parameter, invoke wraps it in InvocationTargetException, and the catch below
                    // turns it into the upgrade toast.
                    m.invoke(manager, context, paramMap);
                    LogHelper.trace(TAG, "通过" + methodKey + "反射调用了 " + m.getName() + "方法");
                    return;
                }
            }
            // Reached only when no annotated public method carries this key.
            LogHelper.trace(TAG, "没有找到" + methodKey + "对应的方法");
            toastUpgradeTip();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace(TAG, "发生异常：" + e.getMessage());
            toastUpgradeTip();
        }
    }

    /**
     * A null userInfo does nothing. An empty trade password opens the set-password screen;
     * otherwise the edit screen opens with the flag true.
     */
    private void onPaySettingClicked(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getTransPassword())) {
            context.startActivity(new Intent(context, PYTradeSetPwdActivity.class));
        } else {
            PYTradePwdEditActivity.start(context, true);
        }
    }

    /**
     * The listener is registered under requestCode before login starts, so it is already in place
     * when a result comes back under that same code. With a null listener, login just starts with
     * the request code and nothing is registered.
     */
    private void gotoLoginWithRequest(Context context, int requestCode, RnActivityResultManager.Listener listener) {
        if (listener != null) {
            RnActivityResultManager.addListener(requestCode, listener);
        }
        ActivityLauncher.startToLoginActivity(context, PYLoginActivity.getOption().setRequestCode(requestCode));
    }

    /**
     * Parses the JSON string into a Banner and opens its link. A null parse result or an empty
     * link does nothing. Exceptions, such as malformed JSON, are printed and swallowed here, so a
     * bad banner never reaches call()'s toast.
     */
    private static void handleOpenBanner(Context context, String bannerItem) {
        try {
            Banner item = GsonUtil.INSTANCE.toObject(bannerItem, Banner.class);
            if (item == null) {
                return;
            }
            // MARK - 处理长江基金的分享特殊字段
            String url = item.getLink();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // A true return means FundUtil has already handled the link, so the web view must not
            // open as well.
            if (FundUtil.handleChangjiangFundAction(context, item.getTitle(), item.getSubTitle(), item.getShareImg(), url)) {
                return;
            }
            // The link is used both as the page URL and as the redirect URL. The subtitle becomes
            // the share content, and the share button is always shown.
            PYWebViewLauncher.getRouter(context).setUrl(url).setTitle(item.getTitle())
                    .setContent(item.getSubTitle()).setShareImgUrl(item.getShareImg()).setRedirectUrl(url)
                    .setShowShareButton(true).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 登录页面
    @RnNavigatorMethod(methodKey = "login")
    public void gotoLogin(Context context, ReadableMapWrapper params) {
        // If the login screen is already on top, this only logs, so a second login screen is not
        // stacked over it.
        if (MainApplication.getInstance().getTopActivity() instanceof PYLoginActivity) {
            LogHelper.trace(TAG, "当前已经是 LoginActivity");
        } else {
            ActivityLauncher.startToLoginActivity(context);
        }
    }

    // 公告详情
    @RnNavigatorMethod(methodKey = "notice_detail")
    public void gotoNoticeDetail(Context context, ReadableMapWrapper params) {
        NoticeDetailModel.RowsEntity entity = new NoticeDetailModel.RowsEntity();
        // Integer.parseInt throws on a missing or non-numeric ID, so "42" gives 42 while null
        // aborts the launch and surfaces as call()'s upgrade toast.
        entity.ID = Integer.parseInt(params.getString("ID"));
        entity.TITLE = params.getString("TITLE");
        entity.PUBDATE4 = params.getString("PUBDATE4");
        entity.CONTENT = params.getString("CONTENT");
        Intent intent = new Intent(context, PYMyMsgNoticeDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    // 客服界面
    @RnNavigatorMethod(methodKey = "customer_service")
    public void gotoCustomerService(Context context, ReadableMapWrapper params) {
        // Both values are forwarded unchanged; compare online_service, which uses a string
        // resource and an empty VIP level instead.
        String fromPage = params.getString("fromPage");
        String vipLevel = params.getString("vipLevel");
        ActivityLauncher.startToCustomerService(context, fromPage, vipLevel);
    }

    // 系统通知界面
    @RnNavigatorMethod(methodKey = "system_notice")
    public void gotoSystemNotice(Context context, ReadableMapWrapper params) {
        PYMyMsgActivity.start(context);
    }

    // 自组合详情
    @RnNavigatorMethod(methodKey = "self_portfolio_detail")
    public void gotoSelfPortfolioDetail(Context context, ReadableMapWrapper params) {
        // Every value arrives as a string; the numeric ones are parsed below before the
        // CombinationItem is built.
        String poCode = params.getString("poCode");
        String poName = params.getString("poName");
        String bankNo = params.getString("bankNo");
        String channelId = params.getString("channelId");
        String bankName = params.getString("bankName");
        String profitDate = params.getString("profitDate");
        String totalAsset = params.getString("totalAsset");
        String previousProfit = params.getString("previousProfit");
        String accumulatedProfit = params.getString("accumulatedProfit");
        String holdGroupBatchCode = params.getString("holdGroupBatchCode");
        String investBatchNo = params.getString("investBatchNo");
        String showDividend = params.getString("showDividend");
        CombinationItem holdItem = new CombinationItem();
        // Double.parseDouble throws on null or non-numeric text, so totalAsset, previousProfit and
        // accumulatedProfit must all be present. For example "1234.56" becomes 1234.56, while a
        // missing value aborts before any screen opens.
        holdItem.setCurVal(Double.parseDouble(totalAsset));
        holdItem.setYesterdayProfit(Double.parseDouble(previousProfit));
        holdItem.setTotalProfit(Double.parseDouble(accumulatedProfit));
        holdItem.setChannel(bankName);
        holdItem.setChannelId(channelId);
        holdItem.setCombinationName(poName);
        holdItem.setDepositAcct(bankNo);
        holdItem.setHoldGroupCode(poCode);
        holdItem.setInvestBatchNo(investBatchNo);
        holdItem.setHoldGroupBatchCode(holdGroupBatchCode);
        holdItem.setIncomeDate(profitDate);
        // showDividend must be an integer string, for example "1" becomes 1. A failure here also
        // throws after the other fields are set, so no screen is started.
        holdItem.setShowDividend(Integer.parseInt(showDividend));
        ActivityLauncher.startToMyFundCombActivity(context, holdItem);
    }

    // 普通基金详情
    @RnNavigatorMethod(methodKey = "my_normal_fund_detail")
    public void gotoMyNormalFundDetail(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        String fundName = params.getString("fundName");
        String fundType = params.getString("fundType");
        String transactionAccountId = params.getString("transactionAccountId");
        LogHelper.trace("RN跳转MY_NORMAL_FUND_DETAIL");
        // Values are passed through unparsed, so no conversion can fail in this handler.
        PYHoldFundDetailActivityNew.start(context, fundCode, fundName, fundType, transactionAccountId);
    }

    // 退休基金详情
    @RnNavigatorMethod(methodKey = "my_pension_fund_detail")
    public void gotoMyPensionFundDetail(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        String fundName = params.getString("fundName");
        String fundType = params.getString("fundType");
        String transactionAccountId = params.getString("transactionAccountId");
        LogHelper.trace("RN跳转MY_PENSION_FUND_DETAIL");
        // Takes the same four keys as my_normal_fund_detail and differs only in the activity it
        // starts.
        PYHoldFundPensionDetailActivityNew.start(context, fundCode, fundName, fundType, transactionAccountId);
    }

    // 短期理财详情
    @RnNavigatorMethod(methodKey = "my_short_term_fund_detail")
    public void gotoMyShortTermFundDetail(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        String fundName = params.getString("fundName");
        String bankName = params.getString("bankName");
        String bankNo = params.getString("bankNo");
        String investId = params.getString("investId");
        String transactionAccountId = params.getString("transactionAccountId");
        String shareRegisterDate = params.getString("shareRegisterDate");
        // This start method takes the name before the code, the reverse of the hold-detail
        // starters above, so the argument order matters when editing.
        PYHoldFundShortDetailActivity.start(context, fundName, fundCode, bankName, bankNo, investId, transactionAccountId, shareRegisterDate);
    }

    // 理财计划详情
    @RnNavigatorMethod(methodKey = "my_dtl_fund_detail")
    public void gotoMyDtlFundDetail(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        String fundName = params.getString("fundName");
        // The parameter key "bankNo" is stored as the deposit account, which start receives
        // second, after holdId.
        String depositAcct = params.getString("bankNo");
        String holdId = params.getString("holdId");
        String holdStatus = params.getString("holdStatus");
        String productPublishId = params.getString("productPublishId");
        // The argument order is holdId, depositAcct, fundCode, holdStatus, productPublishId.
        PYBrokerageBuyDetailActivity.start(context, holdId, depositAcct, fundCode, holdStatus, productPublishId);
    }

    @RnNavigatorMethod(methodKey = "trade_record_financial")
    public void gotoTradeRecordFinancial(Context context, ReadableMapWrapper params) {
        String type = params.getString("type");
        PYFinancialAccountActivity.Option option = new PYFinancialAccountActivity.Option();
        // The literal is compared first, so a null type is safe. "1" selects the fund page, "2"
        // the group page, and anything else leaves the option's default target page.
        if ("1".equals(type)) {
            // 基金
            option.setTargetPage(PYFinancialAccountActivity.Option.Page.PAGE_FUND);
        } else if ("2".equals(type)) {
            // 组合
            option.setTargetPage(PYFinancialAccountActivity.Option.Page.PAGE_FUND_GROUP);
        }
        PYFinancialAccountActivity.start(context, option);
    }

    @RnNavigatorMethod(methodKey = "trade_record_cash")
    public void gotoTradeRecordCash(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        String type = params.getString("type");
        // The type maps to a list index: "4" opens index 1, "3" opens 3 and "2" opens 2. Any other
        // value, including null, starts nothing.
        if ("4".equals(type)) {
            RnRouter.gotoAllTradeRecordList(context, 1, 0);
        } else if ("3".equals(type)){
            RnRouter.gotoAllTradeRecordList(context, 3, 0);
        } else if ("2".equals(type)) {
            RnRouter.gotoAllTradeRecordList(context, 2, 0);
        }
    }

    @RnNavigatorMethod(methodKey = "trade_record_aged")
    public void gotoTradeTecordAged(Context context, ReadableMapWrapper params) {
        PYYLAccountActivity.start(context);
    }

    @RnNavigatorMethod(methodKey = "my_investment_plan")
    public void gotoMyInvestmentPlan(Context context, ReadableMapWrapper params) {
        // All three arguments are null, so the fixed-invest page opens with nothing preset.
        RnRouter.gotoFundFixedInvest(context, null, null, null);
    }

    @RnNavigatorMethod(methodKey = "my_unhandle_investment")
    public void gotoMyUnhandleInvestment(Context context, ReadableMapWrapper params) {
        ActivityLauncher.startToFundAipHandleActivity(context, true);
    }

    @RnNavigatorMethod(methodKey = "save_money")
    public void gotoSaveMoney(Context context, ReadableMapWrapper params) {
        ActivityLauncher.startToSaveMoneyPlanList(context, "");
    }

    @RnNavigatorMethod(methodKey = "spend_money")
    public void gotoSpendMoney(Context context, ReadableMapWrapper params) {
        ActivityLauncher.startToUseMoneyPlanList(context);
    }

    @RnNavigatorMethod(methodKey = "e_wallet_detail")
    public void gotoEWalletDetail(Context context, ReadableMapWrapper params) {
        PYFundTillPlusActivity.start(context);
    }

    @RnNavigatorMethod(methodKey = "till_detail")
    public void gotoTillDetail(Context context, ReadableMapWrapper params) {
        PYFundTillActivity.start(context);
    }

    @RnNavigatorMethod(methodKey = "open_banner")
    public void openBanner(Context context, ReadableMapWrapper params) {
        // bannerItem is a JSON string, not a map. handleOpenBanner swallows its own parse
        // failures, so a bad value fails silently here.
        String banner = params.getString("bannerItem");
        handleOpenBanner(context, banner);
    }

    @RnNavigatorMethod(methodKey = "online_service")
    public void gotoOnlineService(Context context, ReadableMapWrapper params) {
        // The from-page comes from the R.string.me resource and the VIP level is empty, not read
        // from params.
        ActivityLauncher.startToCustomerService(context, context.getString(R.string.me), "");
    }

    @RnNavigatorMethod(methodKey = "login_setting")
    public void gotoLoginSetting(final Context context, ReadableMapWrapper params) {
        // A logged-in user goes straight to the settings screen. Otherwise login runs with request
        // code 3, and the listener opens the settings only after RESULT_OK.
        if (UserInfoManager.get().getUserInfo() != null) {
            PYLoginSettingActivity.start(context);
        } else {
            gotoLoginWithRequest(context, 3, new RnActivityResultManager.Listener() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // The listener returns true for every result code, so cancelling login simply
                    // drops the navigation and does not open the settings.
                    if (resultCode == Activity.RESULT_OK) {
                        PYLoginSettingActivity.start(context);
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    @RnNavigatorMethod(methodKey = "trade_setting")
    public void gotoTradeSetting(Context context, ReadableMapWrapper params) {
        // Users who have a trade password get the pay-info settings. The others are routed to
        // transaction setup with the flag false.
        if(UserInfoManager.get().hasTradePwd()){
            PYPayInfoSettingActivity.start(context);
        }else{
            RnRouter.gotoTransactionSet(context, false);
        }
    }

    @RnNavigatorMethod(methodKey = "bank_card")
    public void gotoBankCard(final Context context, ReadableMapWrapper params) {
        // Same login-then-continue pattern as login_setting, but with request code 5 and the
        // fragment starter.
        if (UserInfoManager.get().getUserInfo() != null) {
            ActivityLauncher.startToFragment(context, 263);
        } else {
            gotoLoginWithRequest(context, 5, new RnActivityResultManager.Listener() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Only RESULT_OK opens the fragment; any other result just returns true.
                    if (resultCode == Activity.RESULT_OK) {
                        ActivityLauncher.startToFragment(context, 263);
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    @RnNavigatorMethod(methodKey = "risk_assessment")
    public void gotoRiskAssessment(final Context context, ReadableMapWrapper params) {
        // Login and fund-account checks must both pass before the risk test opens. Only onAllPass
        // launches anything; failures are left to SimpleCheckListener's defaults.
        FundCheckManager.with(context)
                .addLoginChecker(null)
                .addFundOpenChecker(null, true)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        ActivityLauncher.startToRiskTestActivity(context);
                    }
                });
    }

    @RnNavigatorMethod(methodKey = "brokerage_detail")
    public void gotoBrokerageDetail(final Context context, ReadableMapWrapper params) {
        // When logged out, only the login screen opens. No result listener is registered, so the
        // detail does not open after login, unlike login_setting.
        if(!UserInfoManager.get().isLogin()){
            ActivityLauncher.startToLoginActivity(context);
        }else{
            // productId and productPublishId are forwarded as raw strings.
            ActivityLauncher.startToBrokerageDetailActivity(context, params.getString("productId"),  params.getString("productPublishId"));
        }
    }

    @RnNavigatorMethod(methodKey = "brokerage_list")
    public void gotoBrokerageList(final Context context, ReadableMapWrapper params) {
        if(!UserInfoManager.get().isLogin()){
            ActivityLauncher.startToLoginActivity(context);
        }else{
            ActivityLauncher.startToBrokerageListActivity(context);
        }
    }

    @RnNavigatorMethod(methodKey = "normal_fund_detail")
    public void gotoNormalFundDetail(Context context, ReadableMapWrapper params) {
        String fundCode = params.getString("fundCode");
        // Only the exact string "1" sets fromYingMi; null, "0" or any other value leaves it false.
        String fromYm = params.getString("fromYM");
        boolean fromYingMi = false;
        if ("1".equals(fromYm)) {
            fromYingMi = true;
        }
        ActivityLauncher.startToFundDetailActivity(context,
                new PYFundDetailActivity.FundDetailOption().setFundCode(fundCode).setFromYingMi(fromYingMi));
    }

    @RnNavigatorMethod(methodKey = "normal_fund_list")
    public void gotoNormalFundList(Context context, ReadableMapWrapper params){
        ActivityLauncher.startToFundListActivity(context);
    }

    @RnNavigatorMethod(methodKey = "hot_sale_fund_list")
    public void gotoHotSaleFundList(Context context, ReadableMapWrapper params){
        ActivityLauncher.startToFundListActivity(context, 99);
    }

    @RnNavigatorMethod(methodKey = "my_collection")
    public void gotoMyCollection(Context context, ReadableMapWrapper params){
        // Logged-out users are sent to login with no follow-up to this page afterwards.
        if(UserInfoManager.get().isLogin()){
            ActivityLauncher.startToFragment(context, 262);
        }else{
            ActivityLauncher.startToLoginActivity(context);
        }
    }

    @RnNavigatorMethod(methodKey = "my_income")
    public void gotoMyIncome(Context context, ReadableMapWrapper params) {
        // showIncomeJson is parsed into MyIncome and handed over along with the constant 2.
        String showIncomeJson = params.getString("showIncomeJson");
        ActivityLauncher.startToMyIncome(context, 2,
                GsonUtil.INSTANCE.toObject(showIncomeJson, MyIncome.class));
    }

    @RnNavigatorMethod(methodKey = "short_financing_list")
    public void gotoShortFinancingList(Context context, ReadableMapWrapper params) {
        ActivityLauncher.startToShortFinancingListActivity(context);
    }

    @RnNavigatorMethod(methodKey = "qian_gui")
    public void gotoQianGui(Context context, ReadableMapWrapper params) {
        // Logged-in users get the till screen. Others get the intro web page from HttpUrlUtil,
        // started with request code -1.
        if (UserInfoManager.get().isLogin()) {
            PYFundTillActivity.start(context);
        } else {
            PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO())
                    .setRequestCode(-1).start();
        }
    }

    @RnNavigatorMethod(methodKey = "qian_gui_plus")
    public void gotoQianGuiPlus(Context context, ReadableMapWrapper params) {
        // Same split as qian_gui, using the plus screen and its own intro URL.
        if (UserInfoManager.get().isLogin()) {
            PYFundTillPlusActivity.start(context);
        } else {
            PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_QIAN_GUI_PLUS_INTRO())
                    .setRequestCode(-1).start();
        }
    }

    @RnNavigatorMethod(methodKey = "fund_trade_record_detail")
    public void gotoFundTradeRecordDetail(Context context, ReadableMapWrapper params) {
        // Failures here are caught locally, so call() shows no toast. That covers malformed
        // recordData, a null parsed item and a non-numeric recordType.
        try {
            String item = params.getString("recordData");
            String type = params.getString("recordType");
            FundTradeItem tradeItem = GsonUtil.INSTANCE.toObject(item, FundTradeItem.class);
            // recordType overrides the type parsed from the JSON, for example "2" becomes
            // setType(2).
            tradeItem.setType(Integer.parseInt(type));
            ActivityLauncher.startToFundTradeItemDetailActivity(context, tradeItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RnNavigatorMethod(methodKey = "buy_fund_portfolio")
    public void gotoBuyFundPortfolio(Context context, ReadableMapWrapper params) {
        try {
            String poCode = params.getString("poCode");
            // The delegate's exceptions are printed and swallowed, so call() never shows the
            // upgrade toast for this key.
            RnNavigatorMethodHelper.onBuyFundPortfolio(context, poCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RnNavigatorMethod(methodKey = "fixed_fund_portfolio")
    public void gotoFixedFundPortfolio(final Context context, ReadableMapWrapper params) {
        try {
            // These two flags start at "0" here; the modify path in checkToYMFundAIP sets both to
            // "1".
            final HashMap<String, String> rnParams = new HashMap<>();
            rnParams.put("hidePurchaseFlag", "0");
            rnParams.put("isModifyFixed", "0");
            final String poCode = params.getString("poCode");
            String poName = params.getString("poName");
            // Posting to the main looper ensures the loading dialog and the check chain run on the
            // UI thread, whatever thread dispatched this handler.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final PYLoadingDialog dialog = PYLoadingDialog.create(context);
                    dialog.show();
                    // The dialog is dismissed in both onNext and onError, so it never stays open
                    // after the request ends.
                    RetrofitClient.getRestful().create(YMFundGroupApis.class).getGroupDetail(poCode).compose(RetrofitClient.<ObjectData<YMFundGroupDetail>>transformer()).subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>() {
                        @Override
                        public void onNext(ObjectData<YMFundGroupDetail> detailObjectData) {
                            DialogUtil.dismiss(dialog);
                            // With a null response or null data, the dialog is already closed and
                            // nothing else happens.
                            if (detailObjectData == null || detailObjectData.getData() == null) {
                                return;
                            }
                            // The fetched detail is serialised back to JSON so the target screen
                            // receives it as a string under portfolioDetail.
                            rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(detailObjectData.getData()));
                            // The checks cover login, fund account, risk test and its expiry,
                            // user-info update, group risk level, invest confirmation, double
                            // confirmation and FIXED compliance. Only when every check passes does
                            // onAllPass open the fixed-investment screen with rnParams.
                            FundCheckManager.with(context)
                                    .addLoginChecker(null)
                                    .addFundOpenChecker(null, true)
                                    .addRiskTestChecker(null)
                                    .addRiskTestOutDateChecker(null)
                                    .addUserInfoUpdateChecker(null)
                                    .addYMFundGroupRiskLevelAndHighChecker(detailObjectData.getData(), new FundCheckManager.OnInterceptListenerAdapter() {
                                        @Override
                                        public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> params) {
                                            if(params != null) {
                                                rnParams.put("isRiskConfirmHigh", params.get("isRiskConfirmHigh"));
                                                rnParams.put("isRiskConfirmAgain", params.get("isRiskConfirm"));
                                            }
                                            return true;
                                        }
                                    })
                                    .addInvestConfirmChecker(detailObjectData.getData(), null)
                                    .addInvestDoubleConfirmChecker(detailObjectData.getData(), null)
                                    .addComplianceChecker(null, TradeType.FIXED, true)
                                    .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                        @Override
                                        public void onAllPass() {
                                            RnRouterMain.gotoYMPortfolioFixed(context, rnParams);
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DialogUtil.dismiss(dialog);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RnNavigatorMethod(methodKey = "redeem_fund_portfolio")
    public void gotoRedeemFundPortfolio(final Context context, ReadableMapWrapper params) {
        try {
            // All values are captured as finals because the fetch and the check callbacks run
            // later on the main thread.
            final String poCode = params.getString("poCode");
            final String poName = params.getString("poName");
            final String reasonId = params.getString("reasonId");
            final String paymentMethodId = params.getString("paymentMethodId");
            final String isPunitive = params.getString("isPunitive");
            final String avoidPunitiveOrderDate = params.getString("avoidPunitiveOrderDate");
            final String redeemOption = params.getString("redeemOption");
            // As in fixed_fund_portfolio, the dialog and request are started from the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final PYLoadingDialog dialog = PYLoadingDialog.create(context);
                    dialog.show();
                    // The hold detail is looked up by both the portfolio code and the payment
                    // method.
                    RetrofitClient.getRestful().create(YMFundGroupApis.class)
                            .getYMFundGroupHoldDetail(poCode, paymentMethodId)
                            .compose(RetrofitClient.<ObjectData<YMFundGroupHoldDetail>>transformer())
                            .subscribe(new OnResponseListener<ObjectData<YMFundGroupHoldDetail>>() {
                                @Override
                                public void onNext(ObjectData<YMFundGroupHoldDetail> result) {
                                    DialogUtil.dismiss(dialog);
                                    // The compliance check runs only when hold data came back.
                                    // With no data, the dialog closes and nothing opens.
                                    if (result.getData() != null) {
                                        FundCheckManager.with(context)
                                                .addComplianceChecker(null, TradeType.REDEEM, true)
                                                .startCheck(new FundCheckManager.OnCheckListener() {
                                                    @Override
                                                    public void onAllPass() {
                                                        // The redeem screen receives the reason, the fetched
                                                        // hold detail, the punitive flag and the date for
                                                        // avoiding the penalty.
                                                        ActivityLauncher.startToYMFundGroupRedeemGrayActivity(context,
                                                                new PYYMFundGroupRedeemGrayActivity.FundGroupRedeemOption()
                                                                        .setReasonId(reasonId)
                                                                        .setYMFundGroupHoldDetail(result.getData())
                                                                        .setPunitive(isPunitive)
                                                                        .setAvoidPunitiveOrderDate(avoidPunitiveOrderDate));
                                                    }

                                                    @Override
                                                    public void onError(String errorMessage) {

                                                    }
                                                });
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    DialogUtil.dismiss(dialog);
                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RnNavigatorMethod(methodKey = "register")
    public void gotoRegister(final Context context, ReadableMapWrapper params) {
        // Passes this manager's class into the register option.
        ActivityLauncher.startToRegisterAcitivty(context, PYRegisterActivity.getOption(getClass()));
    }

    @RnNavigatorMethod(methodKey = "group_invest_detail")
    public void gotoYMAipDetail(final Context context, ReadableMapWrapper params) {
        // investPlanId is forwarded unchanged to the detail screen.
        ActivityLauncher.startToYMAipDetailActivity(context, params.getString("investPlanId"));
    }

    @RnNavigatorMethod(methodKey = "modify_group_fixed")
    public void gotoYMAipEdit(final Context context, ReadableMapWrapper params) {
        final String poCode = params.getString("poCode");
        String content = params.getString("fixedDetail");
        LogHelper.trace("fixedDetail:" + content);
        // Gson parses on the dispatching thread, so malformed fixedDetail throws
        // JsonSyntaxException into call()'s catch before any UI work.
        final MyFundGroupAipDetail detail = new Gson().fromJson(content, MyFundGroupAipDetail.class);
        // The checks and the network request are started on the UI thread through RxHelper.
        RxHelper.runOnUiThread(new RxCall<Void>() {
            @Override
            public void onCall(Void params) {
                checkToYMFundAIP(context, poCode, detail);
            }
        });
    }

    @RnNavigatorMethod(methodKey = "modify_fund_fixed")
    public void gotoFundAipEdit(final Context context, ReadableMapWrapper params) {
        String content = params.getString("fixedDetail");
        LogHelper.trace("fixedDetail:" + content);
        // Parsed before the UI hop, so a parse failure ends in the upgrade toast rather than a
        // silent return.
        final FundAipPlan detail = new Gson().fromJson(content, FundAipPlan.class);
        RxHelper.runOnUiThread(new RxCall<Void>() {
            @Override
            public void onCall(Void params) {
                // Only EDIT_FIXED compliance is checked before the edit screen opens with the
                // parsed plan.
                FundCheckManager.with(context)
                        .addComplianceChecker(null, TradeType.EDIT_FIXED, true)
                        .startCheck(new FundCheckManager.OnCheckListener() {
                            @Override
                            public void onAllPass() {
                                ActivityLauncher.startToAipEditActivity(context, detail);
                            }

                            @Override
                            public void onError(String errorMessage) {

                            }
                        });
            }
        });
    }

    /**
     * Needs a live Activity. It returns silently for a null context, a non-Activity context, or an
     * activity that is finishing or destroyed, because the response listener below is bound to
     * that activity.
     */
    private void checkToYMFundAIP(final Context context, final String poCode, final MyFundGroupAipDetail oldAip) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity[] activities = new Activity[]{(Activity) context};
        if (activities[0].isFinishing() || activities[0].isDestroyed()) {
            return;
        }
        final String[] isRiskConfirmHigh = new String[]{"0"};
        final String[] isRiskConfirmAgain = new String[]{"0"};
        final HashMap<String, String> rnParams = new HashMap<>();
        // 定投记录跳转组合不用显示 `认购` 的tab
        rnParams.put("investDetail", GsonUtil.INSTANCE.toString(oldAip));
        rnParams.put("isModifyFixed", "1");
        rnParams.put("hidePurchaseFlag", "1");
        // The request runs on the io scheduler and results arrive on the main thread, so the check
        // chain can show dialogs.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getGroupDetail(poCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>(activities[0], true, true) {
                    @Override
                    public void onNext(ObjectData<YMFundGroupDetail> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        // The fetched group detail joins investDetail and the two "1" flags in the
                        // map sent to the fixed screen.
                        rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(data.getData()));
                        FundCheckManager.with(context)
                                .addLoginChecker(null)
                                .addFundOpenChecker(null, true)
                                .addRiskTestChecker(null)
                                .addRiskTestOutDateChecker(null)
                                .addUserInfoUpdateChecker(null)
                                .addYMFundGroupRiskLevelAndHighChecker(data.getData(), new FundCheckManager.OnInterceptListenerAdapter() {
                                    @Override
                                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> params) {
                                        if(params != null) {
                                            rnParams.put("isRiskConfirmHigh", params.get("isRiskConfirmHigh"));
                                            rnParams.put("isRiskConfirmAgain", params.get("isRiskConfirm"));
                                        }
                                        return true;
                                    }
                                })
                                .addInvestConfirmChecker(data.getData().getComposition(), null)
                                .addInvestDoubleConfirmChecker(data.getData().getComposition(), null)
                                .addComplianceChecker(null, TradeType.EDIT_FIXED, true)
                                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                                    @Override
                                    public void onAllPass() {
                                        RnRouterMain.gotoYMPortfolioFixed(context, rnParams);
                                    }
                                });
                    }
                });
    }

    /**
     * Builds an edit-mode group AIP option from the existing plan. Purchase and the till-plus
     * target are both off, and edit is on. The sub-account code comes from the group detail; every
     * other field comes from aipDetail.
     */
    private void gotoEditAipPlan(Context context, YMFundGroupDetail detail, MyFundGroupAipDetail aipDetail,
                                 String isRiskConfirmAgain, String isRiskConfirmHigh) {
        boolean needBuy = false;
        // groupStyle 为 2 时不显示购买费率
        boolean showRate = aipDetail.getGroupStyle() != 2;
        boolean toAipTillPlus = false;
        ActivityLauncher.startToGroupAipActivity(context,
                new PYYMFundAipActivity.FundGroupAipOption()
                        .setPoCode(aipDetail.getPoCode())
                        .setPoName(aipDetail.getPoName())
                        .setFixAmount(Double.parseDouble(aipDetail.getFixInvestAmount()))
                        .setIsRiskConfirmAgain(isRiskConfirmAgain)
                        .setIsRiskConfirmHigh(isRiskConfirmHigh)
                        .setNeedBuy(needBuy)
                        .setAipTillPlus(toAipTillPlus)
                        .setIncreasAmount(aipDetail.getIncreasAmount())
                        .setShowRate(showRate)
                        .setEdit(true)
                        .setPlanId(aipDetail.getInvestPlanId())
                        .setPaymentMethodId(aipDetail.getPaymentMethodId())
                        .setWalletId(aipDetail.getWalletId())
                        .setInterval(aipDetail.getInterval())
                        .setIntervalTimeUnit(aipDetail.getIntervalTimeUnit())
                        .setSendDay(aipDetail.getSendDay())
                        .setSubAccountCode(detail.getSubAccountCode())
                        .setTradeAmount(aipDetail.getTradeAmount())
        );
    }

    @RnNavigatorMethod(methodKey = "id_card_upload")
    public void gotoIdCardUpload(final Context context, ReadableMapWrapper params) {
        LogHelper.trace(TAG, "身份证上传弹框点上传");
        // Only the fund-account check runs here, and the upload screen opens with 0 once it
        // passes.
        FundCheckManager.with(context)
                .addFundOpenChecker(null)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        ActivityLauncher.startToIdCardUploadActivity(context, 0);
                    }
                });
    }

    @RnNavigatorMethod(methodKey = "my_id_card")
    public void gotoMyIdCardUpload(final Context context, ReadableMapWrapper params) {
        PYMyIDCardActivity.start(context);
    }

    @RnNavigatorMethod(methodKey = "fund_search")
    public void gotoFundSearch(final Context context, ReadableMapWrapper params) {
        ActivityLauncher.startToFragment(context, 153);
    }
}
