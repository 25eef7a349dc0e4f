/*
 * Opens screens that live inside the single main React Native module rather than in modules of
 * their own. Every route goes through pushMainModule, which names the target screen under
 * initialRouteName and asks RnRouter to open the PYFund module, so each call starts a new
 * PYRNActivity whose launch options select the screen. The public methods differ mainly in the
 * screen name and the string parameters they put in the map; a few also fall back to another
 * screen, skip empty values, or return to home first.
 */
package com.belvitix.fund.rn;

import android.content.Context;
import android.text.TextUtils;

import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

public class RnRouterMain {

    private static void pushMainModule(Context context, String module, HashMap<String, String> param) {
        // A null map is replaced so the route key can be added. A caller's own map is changed in
        // place, and any initialRouteName already in it is overwritten. Example:
        // pushAllTradeRecordList(ctx, 2, 1) ends with tradeType 2, subTitleIndex 1 and
        // initialRouteName AllTradeRecordList, opened as module PYFund.
        if (param == null) param = new HashMap<>();
        param.put("initialRouteName", module);
        RnRouter.pushModule(context, "PYFund", param);
    }

    /** 跳转到静能广告页面 */
    public static void pushSpecialSubjectJNGG(Context context, String poCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        pushMainModule(context, "SpecialSubjectJNGG", param);
    }

    /** 跳转到静能普惠页面 */
    public static void pushSpecialSubjectJNPH(Context context, String poCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        pushMainModule(context, "SpecialSubjectJNPH", param);
    }

    /** 跳转到静能强稳页面 */
    public static void pushSpecialSubjectJNQG(Context context, String poCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        pushMainModule(context, "SpecialSubjectJNQG", param);
    }

    /** 跳转到普适安心页面 */
    public static void pushSpecialSubjectPSAX(Context context, String poCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        pushMainModule(context, "SpecialSubjectPSAX", param);
    }

    /** 跳转到普适养分页面 */
    public static void pushSpecialSubjectPSYF(Context context, String poCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        pushMainModule(context, "SpecialSubjectPSYF", param);
    }

    /** 跳转到顾问专题页面 */
    public static void pushSpecialSubjectDynamic(Context context, String poCode, String name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        // The name argument is sent under the key url.
        param.put("url", name);
        pushMainModule(context, "SpecialSubjectDynamic", param);
    }

    /** 跳转到现金资产页面 */
    public static void pushCashAccount(Context context) {
        pushMainModule(context, "CashAccount", null);
    }

    /** 返回首页跳转现金账户*/
    public static void pushCashAccountAfterBackHome(Context context) {
        // The app first goes back to home and posts the main-assets navigation event, and only
        // then starts the new screen.
        ActivityManager.backToHome();
        RnEventManager.postMainNavigateActionOfMainAssets();
        pushMainModule(context, "CashAccount", null);
    }

    /** 跳转到理财资产页面 */
    public static void pushFinancialAccount(Context context) {
        pushMainModule(context, "FinancialAccount", null);
    }

    /** 返回首页跳转理财资产*/
    public static void pushFinancialAccountAfterBackHome(Context context) {
        // Same sequence as pushCashAccountAfterBackHome, ending on FinancialAccount.
        ActivityManager.backToHome();
        RnEventManager.postMainNavigateActionOfMainAssets();
        pushMainModule(context, "FinancialAccount", null);
    }

    /** 跳转到市场动态详情页面 */
    public static void pushMarketDetail(Context context, String newsId, String productCode) {
        HashMap<String, String> param = new HashMap<>();
        // newsId is sent under the key newId; pushFinanceNewsDetail reaches the same WebPage
        // screen with articleid and channelid instead.
        param.put("newId", newsId);
        param.put("productCode", productCode);
        pushMainModule(context, "WebPage", param);
    }

    /** 跳转到 WebPage 页面*/
    public static void pushFinanceNewsDetail(Context context, String id, String channelId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("articleid", id);
        param.put("channelid", channelId);
        pushMainModule(context, "WebPage", param);
    }

    /** 跳转到RN的风险评估结果页面 */
    public static void pushRiskAssessResult(Context context) {
        pushMainModule(context, "RiskAssessResult", null);
    }

    /** 跳转到推荐注册好友主页面 */
    public static void pushFriendInviteMain(Context context) {
        pushMainModule(context, "FriendInviteMain", null);
    }

    /** 个人信息完善*/
    public static void pushPersonalProfile(Context context) {
        pushMainModule(context, "PersonalProfile", null);
    }

    /** 跳转至财经资讯页面*/
    public static void pushFinanceNews(Context context) {
        pushMainModule(context, "FinanceNews", null);
    }

    /** 跳转至组合持有详情页面*/
    public static void pushPortfolioHoldDetail(Context context, String poCode, String paymentId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("poCode", poCode);
        param.put("paymentMethodId", paymentId);
        // isFirst is added only while the setting reports a first entry; otherwise the key is
        // absent, not 0.
        if (SettingUtil.getFirstEnterFGDetail()) param.put("isFirst", "1");
        pushMainModule(context, "PortfolioHoldDetail", param);
    }

    /** 百问百答主页面 */
    public static void pushHelpCenter(Context context) {
        pushMainModule(context, "HelpCenterMain", null);
    }

    /** 百问百答详情页面 */
    public static void pushHelpCenterSolution(Context context, String sId) {
        // An empty or null id falls back to the main help screen instead of opening a solution
        // with no id.
        if (TextUtils.isEmpty(sId)) {
            pushHelpCenter(context);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("helperId", sId);
        pushMainModule(context, "HelpCenterSolution", param);
    }

    /** 修改手机号实名认证页面 */
    public static void pushModifyPhoneCheckRealName(Context context) {
        pushMainModule(context, "ModifyPhoneCheckRealName", null);
    }

    /** 全部交易记录页面 */
    public static void pushAllTradeRecordList(Context context, int type, int index) {
        // Both ints are sent as decimal strings.
        HashMap<String, String> param = new HashMap<>();
        param.put("tradeType", String.valueOf(type));
        param.put("subTitleIndex", String.valueOf(index));
        pushMainModule(context, "AllTradeRecordList", param);
    }

    /** 跳转到基金定投动态页面 */
    public static void pushInvestmentDynamic(Context context, String invmntPlanId, String intentType, String fundCode) {
        HashMap<String, String> param = new HashMap<>();
        // Each empty or null argument is left out, so an all-empty call opens the screen with only
        // initialRouteName. intentType goes under planDetail and fundCode under title.
        if (!TextUtils.isEmpty(invmntPlanId)) param.put("investPlanId", invmntPlanId);
        if (!TextUtils.isEmpty(intentType)) param.put("planDetail", intentType);
        if (!TextUtils.isEmpty(fundCode)) param.put("title", fundCode);
        pushMainModule(context, "InvestmentDynamic", param);
    }

    /** 投资者信息 */
    public static void pushInvestorInfoDetail(Context context) {
        pushMainModule(context, "InvestorInfoDetail", null);
    }

    /** 跳转到钱包转入页面，可选择产品 */
    public static void pushToWalletTransferIn(Context context) {
        HashMap<String, String> param = new HashMap<>();
        // Sets isCanSelectProduct to 1 and names no fund, unlike pushToWalletTransferInRN.
        param.put("isCanSelectProduct", "1");
        pushMainModule(context, "WalletTransferIn", param);
    }

    /** 跳转到钱包转入页面，使用固定的货币基金 */
    public static void pushToWalletTransferInRN(Context context) {
        HashMap<String, String> param = new HashMap<>();
        // A fixed fund code and name are sent in place of the isCanSelectProduct flag.
        param.put("fundCode", "000009");
        param.put("fundName", "易基天天理财货币A");
        pushMainModule(context, "WalletTransferIn", param);
    }

    /** 跳转到获取摘要和协议电子文档列表页面 */
    public static void pushToSummaryAndAgreementList(Context context, String fundCode, String type, String title) {
        HashMap<String, String> param = new HashMap<>();
        param.put("FUND_CODE", fundCode);
        param.put("TYPE", type);
        // title is sent under the key STYLE, and all three keys are upper case.
        param.put("STYLE", title);
        pushMainModule(context, "SummaryAndAgreementList", param);
    }

    /** 跳转自定义组合购买 */
    public static void pushToCustomPortfolioPurchase(Context context, HashMap<String, String> param) {
        // The caller's map is passed through and gains initialRouteName; a null map is allowed.
        pushMainModule(context, "CustomPortfolioPurchase", param);
    }

    /** 跳转自定义基金定投 */
    public static void pushToCustomPortfolioAip(Context context, HashMap<String, String> param) {
        pushMainModule(context, "PYPortfolioFixedInvestment", param);
    }

    /** 跳转到单支基金详情页面 */
    public static void gotoSingleFundDetailPage(Context context, String fundName, String fundCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("fundName", fundName);
        param.put("fundCode", fundCode);
        pushMainModule(context, "SingleFundDetail", param);
    }

    /** 跳转到组合定投购买页面 */
    public static void gotoYMPortfolioFixed(Context context, HashMap<String, String> param) {
        pushMainModule(context, "PortfolioFixedInvestment", param);
    }

    /** 跳转到组合全款购买页面 */
    public static void gotoYMPortfolioPurchase(Context context, HashMap<String, String> param) {
        pushMainModule(context, "SpecialSubjectPurchase", param);
    }

    /** 跳转到配置中心-全部配置页面 */
    public static void gotoAllFundRN(Context context) {
        HashMap<String, String> param = new HashMap<>();
        // Same AllFund screen as gotoHotFundRN; only targetIndex differs, 1 here and 0 there.
        param.put("targetIndex", "1");
        pushMainModule(context, "AllFund", param);
    }

    /** 跳转到配置中心-热点配置页面 */
    public static void gotoHotFundRN(Context context) {
        HashMap<String, String> param = new HashMap<>();
        param.put("targetIndex", "0");
        pushMainModule(context, "AllFund", param);
    }

    /** 跳转到单支基金详情页面 */
    public static void gotoSingleFundDetail(Context context, String fundCode) {
        HashMap<String, String> param = new HashMap<>();
        // Same screen as gotoSingleFundDetailPage, but without fundName.
        param.put("fundCode", fundCode);
        pushMainModule(context, "SingleFundDetail", param);
    }

    /** 跳转到bankcardDetail页面*/
    public static void pushToBankcardDetail(Context context, MyCard card) {
        // A null context or card opens nothing. The card is serialized to one string by GsonUtil,
        // since the Bundle carries only strings.
        if (context == null || card == null) return;
        HashMap<String, String> param = new HashMap<>();
        param.put("bankCard", GsonUtil.INSTANCE.toString(card));
        pushMainModule(context, "BankCardDetail", param);
    }
}
