/*
 * Builds, and never sends, the form-POST requests for the older server endpoints. Each public
 * method packs its arguments into a HashMap through params or pageParams and passes that map, with
 * the caller's handler, to a request class. The named request classes receive no URL here; the
 * anonymous HttpPostRequest subclasses and the SYFP list request take theirs from HttpUrlUtil. The
 * only shared state is the singleton and its Context, and no request method touches that Context.
 * init(context) must run before the first get().
 */
package com.belvitix.fund.net.http;

import android.content.Context;

import com.android.volley.Request;
import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.model.BalanceTillStatus;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.model.BestSaleFund;
import com.belvitix.fund.model.CashDetail;
import com.belvitix.fund.model.EndDateCustomer;
import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.model.FoundData;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipRecord;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.model.FundAllItem;
import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.model.FundCollectionItem;
import com.belvitix.fund.model.FundDeposit;
import com.belvitix.fund.model.FundExpertSelected;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.FundMyTillMapItem;
import com.belvitix.fund.model.FundProvinceCity;
import com.belvitix.fund.model.FundRate;
import com.belvitix.fund.model.FundRedeemRatioInfo;
import com.belvitix.fund.model.FundRollOutBalanceBean;
import com.belvitix.fund.model.FundSearchHotKey;
import com.belvitix.fund.model.FundSearchItem;
import com.belvitix.fund.model.FundSmsResult;
import com.belvitix.fund.model.FundTillTradeRecordWrapper;
import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.model.FundUserTypeInfo;
import com.belvitix.fund.model.HotFundList;
import com.belvitix.fund.model.MainProductInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.MyMessageModel;
import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.model.OldSmsCodeInfo;
import com.belvitix.fund.model.ProductDHT;
import com.belvitix.fund.model.ProductDetailFile;
import com.belvitix.fund.model.ProductInvestItem;
import com.belvitix.fund.model.ProductSYFPB;
import com.belvitix.fund.model.ProductZRZQInvestItem;
import com.belvitix.fund.model.ProductZRZQSYFPB;
import com.belvitix.fund.model.ProvinceDic;
import com.belvitix.fund.model.RedeemResultInfo;
import com.belvitix.fund.model.StatusModel;
import com.belvitix.fund.model.TabItem;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.model.TillNoticeInfo;
import com.belvitix.fund.model.TradeDetailInfo;
import com.belvitix.fund.model.Version;
import com.belvitix.fund.net.http.newrequest.home.HttpBestSaleFundRequest;
import com.belvitix.fund.net.http.newrequest.home.HttpFeatureModuleRequest;
import com.belvitix.fund.net.http.newrequest.home.HttpFinancingNewsRequest;
import com.belvitix.fund.net.http.newrequest.home.HttpFinancingNewsWebSourceRequest;
import com.belvitix.fund.net.http.newrequest.home.HttpMainProductRequest;
import com.belvitix.fund.net.http.request.*;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧接口（HttpPostRequest）的请求工厂。
 * <p>
 * Each method only builds the request with its form fields; the caller adds it to the Volley queue
 * (and may tag it). Passwords arrive already encrypted by the caller (RSAUtil) and are sent as
 * given. Paged lists send PAGE_NO and PAGE_SIZE.
 */
public class RequestManager {
    /**
     * volatile lets the double-checked test in init see an instance fully built by another thread.
     */
    private static volatile RequestManager instance;
    /**
     * Holds the application Context, never an Activity. It is null when the first instance was
     * made through get() or init(null).
     */
    private Context mContext;

    private RequestManager(Context context) {
        // The application Context is kept instead of the one passed in, so the singleton keeps no
        // Activity alive.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later calls, even with another Context, change
        // nothing.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(context);
                }
            }
        }
    }

    public static RequestManager get() {
        // If get() runs before init(context), it builds the instance with a null Context. Because
        // init creates only once, a later init(context) cannot replace that instance, and
        // getContext then stays null.
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    private static HashMap<String, String> params(String... keyValues) {
        // Arguments are read as key/value pairs: a trailing key without a value is dropped, a null
        // value is sent as "", and a repeated key keeps its last value. Example: params("A", "1",
        // "B", null) gives {A=1, B=""}.
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }

    private static HashMap<String, String> pageParams(int page, int pageSize, String... keyValues) {
        // The extra pairs go in first and the page fields after them, so PAGE_NO and PAGE_SIZE
        // override keys of the same name. Example: pageParams(2, 10, "KEYWORD", "x") gives
        // {KEYWORD=x, PAGE_NO=2, PAGE_SIZE=10}. The numbers are not range-checked.
        HashMap<String, String> params = params(keyValues);
        params.put("PAGE_NO", String.valueOf(page));
        params.put("PAGE_SIZE", String.valueOf(pageSize));
        return params;
    }

    private static String flag(boolean value) {
        // Every boolean form field in this class is sent as "1" for true and "0" for false.
        return value ? "1" : "0";
    }

    // <editor-fold desc="账户">

    public Request<String> login(String loginInfo, String password, String checkCode, boolean isUseGesture, OnHttpResultHandler<String> handler) {
        // The password goes out under LOGPWD exactly as the caller passed it, and the gesture
        // choice becomes USE_GESTURE "1" or "0".
        return new HttpLoginRequest(params("LOGIN_INFO", loginInfo, "LOGPWD", password, "CHECKCODE", checkCode,
                "USE_GESTURE", flag(isUseGesture)), handler);
    }

    public Request<Void> logout(OnHttpResultHandler<Void> handler) {
        // Sends no form fields, and the overridden parser below reads nothing from the response,
        // so a successful result value is null.
        return new HttpPostRequest<Void>(HttpUrlUtil.URL_LOGOUT(), params(), handler) {
            @Override
            protected Void getParseResult(JSONObject json) {
                return null;
            }
        };
    }

    /**
     * 用户推荐码
     */
    public Request<String> getUserRcode(OnHttpResultHandler<String> handler) {
        return new HttpPostRequest<String>(HttpUrlUtil.URL_USER_RCODE(), params(), handler) {
            @Override
            protected String getParseResult(JSONObject json) {
                // USER_RCODE is preferred, and DATA is used when USER_RCODE is empty.
                String rcode = getJsonString(json, "USER_RCODE");
                return rcode.isEmpty() ? getJsonString(json, "DATA") : rcode;
            }
        };
    }

    public Request<String> gesturesSetting(boolean isUseGesture, OnHttpResultHandler<String> handler) {
        return new HttpGesturesRequest(params("USE_GESTURE", flag(isUseGesture)), handler);
    }

    public Request<Version> checkVersion(String version, OnHttpResultHandler<Version> handler) {
        // PLATFORM is always "android"; only VERSION comes from the caller.
        return new HttpCheckVersionRequest(params("VERSION", version, "PLATFORM", "android"), handler);
    }

    public Request<String> IDCardVerify(String idCard, String password, OnHttpResultHandler<String> handler) {
        return new HttpIDCardVerifyRequest(params("ID_CARD", idCard, "PASSWORD", password), handler);
    }

    public Request<OldSmsCodeInfo> getOriginalSmsCode(OnHttpResultHandler<OldSmsCodeInfo> handler) {
        return new HttpOriginalSMSCodeRequest(params(), handler);
    }

    public Request<String> changePhoneVerify(String phone, String smsCode, String password, OnHttpResultHandler<String> handler) {
        return new HttpChangePhoneVerifyRequest(params("PHONE", phone, "SMS_CODE", smsCode, "PASSWORD", password), handler);
    }

    public Request<OldSmsCodeInfo> getNewSmsCode(String phone, OnHttpResultHandler<OldSmsCodeInfo> handler) {
        return new HttpNewSMSCodeRequest(params("PHONE", phone), handler);
    }

    public Request<String> changePhone(String phone, String smsCode, String tradePwd, OnHttpResultHandler<String> handler) {
        return new HttpChangePhoneRequest(params("PHONE", phone, "SMS_CODE", smsCode, "TRADE_PWD", tradePwd), handler);
    }
    // </editor-fold>

    // <editor-fold desc="交易密码">

    public Request<String> setTradePwd(String oldPwd, String newPwd, OnHttpResultHandler<String> handler) {
        // The two setTradePwd overloads share one request class and differ only in whether
        // OLD_TRADE_PWD is sent.
        return new HttpSetTradePwdRequest(params("OLD_TRADE_PWD", oldPwd, "TRADE_PWD", newPwd), handler);
    }

    public Request<String> setTradePwd(String newPwd, OnHttpResultHandler<String> handler) {
        return new HttpSetTradePwdRequest(params("TRADE_PWD", newPwd), handler);
    }

    public Request<String> setFundTradePwd(String tradePwd, OnHttpResultHandler<String> handler) {
        return new HttpSetFundTradePwdRequest(params("TRADE_PWD", tradePwd), handler);
    }

    public Request<OldSmsCodeInfo> getFindTradePwdCode(String phone, OnHttpResultHandler<OldSmsCodeInfo> handler) {
        return new HttpFindTradePwdCodeRequest(params("PHONE", phone), handler);
    }

    public Request<String> checkTradePwdCode(String phone, String idCard, String smsCode, OnHttpResultHandler<String> handler) {
        return new HttpTradePwdCheckCodeRequest(params("PHONE", phone, "ID_CARD", idCard, "SMS_CODE", smsCode), handler);
    }

    public Request<String> changeTradePwdByPhone(String tradePwd, String phone, String smsCode, OnHttpResultHandler<String> handler) {
        return new HttpChangeTradePwdByPhoneRequest(params("TRADE_PWD", tradePwd, "PHONE", phone, "SMS_CODE", smsCode), handler);
    }
    // </editor-fold>

    // <editor-fold desc="首页、资讯、消息">

    public Request<ArrayList<Banner>> getBannerList(String type, OnHttpResultHandler<ArrayList<Banner>> handler) {
        return new HttpBannerListRequest(params("TYPE", type), handler);
    }

    public Request<MainProductInfo> getMainProduct(String module, OnHttpResultHandler<MainProductInfo> handler) {
        return new HttpMainProductRequest(params("MODULE", module), handler);
    }

    public Request<List<TabItem>> getFeatureModule(String module, OnHttpResultHandler<List<TabItem>> handler) {
        return new HttpFeatureModuleRequest(params("MODULE", module), handler);
    }

    public Request<List<BestSaleFund>> getBestSaleFund(OnHttpResultHandler<List<BestSaleFund>> handler) {
        return new HttpBestSaleFundRequest(params(), handler);
    }

    public Request<List<FinancingNewsInfo>> getFinancingNews(int page, int pageSize, OnHttpResultHandler<List<FinancingNewsInfo>> handler) {
        return new HttpFinancingNewsRequest(pageParams(page, pageSize), handler);
    }

    /**
     * 第一页的前 count 条
     */
    public Request<List<FinancingNewsInfo>> getFinancingNews(int count, OnHttpResultHandler<List<FinancingNewsInfo>> handler) {
        // Asks for page 1 with count as the page size, so count 3 sends PAGE_NO=1 and PAGE_SIZE=3.
        return getFinancingNews(1, count, handler);
    }

    public Request<FinancingNewsDetailInfo> getFinancingNewsWebSource(String articleId, String channelId, OnHttpResultHandler<FinancingNewsDetailInfo> handler) {
        return new HttpFinancingNewsWebSourceRequest(params("ARTICLEID", articleId, "CHANNELID", channelId), handler);
    }

    public Request<FoundData> getFoundList(int page, int pageSize, OnHttpResultHandler<FoundData> handler) {
        return new HttpFoundListRequest(pageParams(page, pageSize), handler);
    }

    /**
     * 是否有未读消息
     */
    public Request<Boolean> getMessage(OnHttpResultHandler<Boolean> handler) {
        return new HttpMyMessageRequest(params(), handler);
    }

    public Request<MyMessageModel> getMyMessage(int page, OnHttpResultHandler<MyMessageModel> handler) {
        // The page size is fixed at 10; only the page number comes from the caller. getNotice does
        // the same.
        return new HttpMyMsgRequest(pageParams(page, 10), handler);
    }

    /**
     * 消息置为已读，"All" 表示全部
     */
    public Request<StatusModel> changeStatus(String id, OnHttpResultHandler<StatusModel> handler) {
        // The id is sent as given, with no check on its value.
        return new HttpStatusRequest(params("ID", id), handler);
    }

    public Request<NoticeModel> getNotice(int page, OnHttpResultHandler<NoticeModel> handler) {
        return new HttpNoticeRequest(pageParams(page, 10), handler);
    }

    public Request<List<ProvinceDic>> getProCityDic(String parentId, OnHttpResultHandler<List<ProvinceDic>> handler) {
        return new HttpProCityDistDicRequest(params("PARENT_ID", parentId), handler);
    }
    // </editor-fold>

    // <editor-fold desc="基金账户与银行卡">

    /**
     * 是否已开通基金账户（已绑卡）
     */
    public Request<Boolean> checkFundStatus(OnHttpResultHandler<Boolean> handler) {
        return new HttpFundOpenStatusRequest(params(), handler);
    }

    public Request<FundUserTypeInfo> getFundUserTypeRequest(OnHttpResultHandler<FundUserTypeInfo> handler) {
        return new HttpFundUserTypeRequest(params(), handler);
    }

    public Request<List<MyCard>> getFundMyCardList(OnHttpResultHandler<List<MyCard>> handler) {
        return new HttpPostRequest<List<MyCard>>(HttpUrlUtil.URL_FUND_MY_CARDS(), params(), handler) {
            @Override
            protected List<MyCard> getParseResult(JSONObject json) throws JSONException {
                // org.json's isNull is true both when "rows" is missing and when it holds JSON
                // null, so DATA is read in either case; optString gives "" for a missing key.
                String rows = json.isNull("rows") ? json.optString("DATA") : json.optString("rows");
                ArrayList<MyCard> cards = GsonUtil.INSTANCE.toArrayList(rows, MyCard.class);
                // A failed or empty conversion gives an empty list instead of null, so the handler
                // always gets a list.
                return cards == null ? new ArrayList<MyCard>() : cards;
            }
        };
    }

    public Request<FundSmsResult> getFundAddCardSMS(boolean isModifyPhone, String idCard, String bankCardNo, String phone,
                                                    String realName, String channelId, OnHttpResultHandler<FundSmsResult> handler) {
        // IS_MODIFY_PHONE tells the same SMS request whether it is for adding a card or for
        // changing the card's phone number.
        return new HttpFundAddCardSMSRequest(params("IS_MODIFY_PHONE", flag(isModifyPhone), "ID_CARD", idCard,
                "BANK_CARD_NO", bankCardNo, "PHONE", phone, "REAL_NAME", realName, "CHANNEL_ID", channelId), handler);
    }

    public Request<List<FundProvinceCity>> getFundProvinceInfo(OnHttpResultHandler<List<FundProvinceCity>> handler) {
        return new HttpFundCardProvinceRequest(params(), handler);
    }

    public Request<List<FundDeposit>> getFundDepostiInfo(String bankNameId, String city, OnHttpResultHandler<List<FundDeposit>> handler) {
        return new HttpFundDepositInfoRequest(params("BANK_NAME_ID", bankNameId, "CITY", city), handler);
    }

    public Request<String> modifyFundCardDepositInfo(String channelId, String bankCardNo, String depositName, String channelName,
                                                     String type, String province, String city, String bankName,
                                                     OnHttpResultHandler<String> handler) {
        // province and city are sent as DEPOSIT_PROV and DEPOSIT_CITY; the other parameter names
        // map directly to their keys.
        return new HttpFundModifyCardInfoRequest(params("CHANNEL_ID", channelId, "BANK_CARD_NO", bankCardNo,
                "DEPOSIT_NAME", depositName, "CHANNEL_NAME", channelName, "TYPE", type, "DEPOSIT_PROV", province,
                "DEPOSIT_CITY", city, "BANK_NAME", bankName), handler);
    }

    public Request<TillCardsInfo> getTillCards(OnHttpResultHandler<TillCardsInfo> handler) {
        return new HttpTillCardsListRequest(params(), handler);
    }
    // </editor-fold>

    // <editor-fold desc="基金查询">

    public Request<FundAllItem> getFundList(int type, int page, int rows, int showType, OnHttpResultHandler<FundAllItem> handler) {
        // rows is sent as PAGE_SIZE, and type and showType are turned into strings beside the page
        // fields.
        return new HttpFundListRequest(pageParams(page, rows, "TYPE", String.valueOf(type), "SHOW_TYPE", String.valueOf(showType)), handler);
    }

    public Request<HotFundList> getFundSelection(int page, int rows, int showType, OnHttpResultHandler<HotFundList> handler) {
        return new HttpFundSelectionRequest(pageParams(page, rows, "SHOW_TYPE", String.valueOf(showType)), handler);
    }

    public Request<List<FundExpertSelected>> getFundExpertSelect(int page, int pageSize, OnHttpResultHandler<List<FundExpertSelected>> handler) {
        return new HttpFundExpertsSelectedRequest(pageParams(page, pageSize), handler);
    }

    public Request<ArrayList<FundTopic>> getNewFundTopic(int page, int pageSize, OnHttpResultHandler<ArrayList<FundTopic>> handler) {
        return new HttpFundHomeTopicRequest(pageParams(page, pageSize), handler);
    }

    public Request<List<FundSearchItem>> searchFund(int page, int pageSize, String keyword, OnHttpResultHandler<List<FundSearchItem>> handler) {
        return new HttpFundSearchRequest(pageParams(page, pageSize, "KEYWORD", keyword), handler);
    }

    public Request<List<FundSearchHotKey>> getFundSearchHotKey(OnHttpResultHandler<List<FundSearchHotKey>> handler) {
        return new HttpFundSearchHotKeyRequest(params(), handler);
    }

    public Request<String> collectFund(String fundCode, OnHttpResultHandler<String> handler) {
        return new HttpFundCollectRequest(params("FUND_CODE", fundCode), handler);
    }

    public Request<String> cancelFundMyCollection(String fundCode, OnHttpResultHandler<String> handler) {
        return new HttpFundCancelCollectionRequest(params("FUND_CODE", fundCode), handler);
    }

    public Request<FundCollectionItem> getFundMyCollection(int page, int pageSize, OnHttpResultHandler<FundCollectionItem> handler) {
        return new HttpFundMyCollectionRequest(pageParams(page, pageSize), handler);
    }

    public Request<FundRate> getFundBuyRate(String fundCode, String amount, String channelId, String shareType, OnHttpResultHandler<FundRate> handler) {
        // amount is passed as a String, so formatting and any decimal places stay with the caller.
        return new HttpFundRateRequest(params("FUND_CODE", fundCode, "AMOUNT", amount, "CHANNEL_ID", channelId,
                "SHARE_TYPE", shareType), handler);
    }

    public Request<FundRedeemRatioInfo> getFundRedeemRatio(String fundCode, int businessCode, OnHttpResultHandler<FundRedeemRatioInfo> handler) {
        // businessCode is the only integer here and is sent as its decimal string.
        return new HttpFundRedeemRatioRequest(params("FUND_CODE", fundCode, "BUSINESS_CODE", String.valueOf(businessCode)), handler);
    }
    // </editor-fold>

    // <editor-fold desc="基金交易">

    public Request<FundBuySuccess> buyFund(String fundCode, String amount, String tradePwd, String moneyAccount, String channelId,
                                           String taNumber, String bankCardNo, boolean isAgreed, boolean isHighRisk,
                                           OnHttpResultHandler<FundBuySuccess> handler) {
        // The two booleans become RISK_AGREED and HIGH_RISK as "1" or "0"; the trade password is
        // sent as given.
        return new HttpFundBuyRequest(params("FUND_CODE", fundCode, "AMOUNT", amount, "TRADE_PWD", tradePwd,
                "MONEY_ACCOUNT", moneyAccount, "CHANNEL_ID", channelId, "TA_NO", taNumber, "BANK_CARD_NO", bankCardNo,
                "RISK_AGREED", flag(isAgreed), "HIGH_RISK", flag(isHighRisk)), handler);
    }

    public Request<RedeemResultInfo> saleFund(String fundCode, String amount, String tradePwd, String shareType, String transactionAccountId,
                                              String branchCode, String availableVol, String bankName, String depositProv,
                                              String depositCity, String exchangeBankCode, boolean largeAmountFlag, String investId,
                                              OnHttpResultHandler<RedeemResultInfo> handler) {
        // largeAmountFlag becomes LARGE_REDEMPTION_FLAG "1" or "0"; every other field is sent as
        // the String passed in, with null as "".
        return new HttpFundSaleRequest(params("FUND_CODE", fundCode, "AMOUNT", amount, "TRADE_PWD", tradePwd,
                "SHARE_TYPE", shareType, "TRANSACTION_ACCOUNT_ID", transactionAccountId, "BRANCH_CODE", branchCode,
                "AVAILABLE_VOL", availableVol, "BANK_NAME", bankName, "DEPOSIT_PROV", depositProv,
                "DEPOSIT_CITY", depositCity, "EXCHANGE_BANK_CODE", exchangeBankCode,
                "LARGE_REDEMPTION_FLAG", flag(largeAmountFlag), "INVEST_ID", investId), handler);
    }

    public Request<String> fundDividendWay(String fundCode, String dividendMethod, String branchCode, String transactionAccountId,
                                           OnHttpResultHandler<String> handler) {
        return new HttpFundDividendWayRequest(params("FUND_CODE", fundCode, "DIVIDEND_METHOD", dividendMethod,
                "BRANCH_CODE", branchCode, "TRANSACTION_ACCOUNT_ID", transactionAccountId), handler);
    }

    public Request<String> fundCancel(String applyNo, String businessKind, String protocolNo, String tradePwd, OnHttpResultHandler<String> handler) {
        // The parameter names map to APPLY_NO, BUSINESSKIND, PROTOCOLNO and TRADE_PWD, with no
        // separators in the two middle keys.
        return new HttpFundCancelRequest(params("APPLY_NO", applyNo, "BUSINESSKIND", businessKind, "PROTOCOLNO", protocolNo,
                "TRADE_PWD", tradePwd), handler);
    }

    public Request<ArrayList<FundTradeItem>> getFundTradeApply(String fundCode, String depositAcct, OnHttpResultHandler<ArrayList<FundTradeItem>> handler) {
        // Same request class as getFundTradeApplyAll; this one narrows the query with FUND_CODE
        // and DEPOSIT_ACCT, while the other sends no fields at all.
        return new HttpFundTradeApplyRequest(params("FUND_CODE", fundCode, "DEPOSIT_ACCT", depositAcct), handler);
    }

    public Request<ArrayList<FundTradeItem>> getFundTradeApplyAll(OnHttpResultHandler<ArrayList<FundTradeItem>> handler) {
        return new HttpFundTradeApplyRequest(params(), handler);
    }

    public Request<ArrayList<FundTradeItem>> getFundTradeConfirm(OnHttpResultHandler<ArrayList<FundTradeItem>> handler) {
        return new HttpFundTradeConfirmRequest(params(), handler);
    }

    public Request<ArrayList<FundTradeItem>> getFundTradeProceed(OnHttpResultHandler<ArrayList<FundTradeItem>> handler) {
        return new HttpFundTradeProceedRequest(params(), handler);
    }
    // </editor-fold>

    // <editor-fold desc="定投">

    public Request<FundAipSuccess> buyFundAip(String fundCode, String amount, String cycle, String investDay, String tradePwd,
                                              String moneyAccount, String channelId, String payCenterId, String bankCardNo,
                                              String shareType, boolean buyFlag, boolean isHighRisk,
                                              OnHttpResultHandler<FundAipSuccess> handler) {
        // buyFlag and isHighRisk become BUY_FLAG and HIGH_RISK as "1" or "0"; cycle and investDay
        // are sent as the strings passed in.
        return new HttpFundBuyAipRequest(params("FUND_CODE", fundCode, "AMOUNT", amount, "CYCLE", cycle,
                "INVEST_DAY", investDay, "TRADE_PWD", tradePwd, "MONEY_ACCOUNT", moneyAccount, "CHANNEL_ID", channelId,
                "PAY_CENTER_ID", payCenterId, "BANK_CARD_NO", bankCardNo, "SHARE_TYPE", shareType,
                "BUY_FLAG", flag(buyFlag), "HIGH_RISK", flag(isHighRisk)), handler);
    }

    public Request<FundAipSuccess> fundAipChange(String fundCode, String amount, String cycle, String investDay, String tradePwd,
                                                 String moneyAccount, String firstInvestDate, String buyPlanNo, String branchCode,
                                                 String transactionAccountId, String defaultFlag, String riskFlag,
                                                 OnHttpResultHandler<FundAipSuccess> handler) {
        // Unlike the buy call, defaultFlag and riskFlag arrive as Strings and are sent as given,
        // not through flag().
        return new HttpFundAipChangeRequest(params("FUND_CODE", fundCode, "AMOUNT", amount, "CYCLE", cycle,
                "INVEST_DAY", investDay, "TRADE_PWD", tradePwd, "MONEY_ACCOUNT", moneyAccount,
                "FIRST_INVEST_DATE", firstInvestDate, "BUY_PLAN_NO", buyPlanNo, "BRANCH_CODE", branchCode,
                "TRANSACTION_ACCOUNT_ID", transactionAccountId, "DEFAULT_FLAG", defaultFlag, "RISK_FLAG", riskFlag), handler);
    }

    private static HashMap<String, String> aipPlanParams(String transactionAccountId, String branchCode, String buyPlanNo,
                                                         String channelId, String depositAcct, String tradePwd) {
        // The six fields shared by pause, resume and stop. The map returned is a fresh HashMap, so
        // callers may add keys to it.
        return params("TRANSACTION_ACCOUNT_ID", transactionAccountId, "BRANCH_CODE", branchCode, "BUY_PLAN_NO", buyPlanNo,
                "CHANNEL_ID", channelId, "DEPOSIT_ACCT", depositAcct, "TRADE_PWD", tradePwd);
    }

    public Request<String> fundAipPause(String transactionAccountId, String branchCode, String buyPlanNo, String channelId,
                                        String depositAcct, String tradePwd, OnHttpResultHandler<String> handler) {
        return new HttpFundAipPauseRequest(aipPlanParams(transactionAccountId, branchCode, buyPlanNo, channelId, depositAcct, tradePwd), handler);
    }

    public Request<String> fundAipResume(String transactionAccountId, String branchCode, String buyPlanNo, String channelId,
                                         String depositAcct, String tradePwd, boolean isRiskFit, boolean isHighRisk,
                                         OnHttpResultHandler<String> handler) {
        HashMap<String, String> params = aipPlanParams(transactionAccountId, branchCode, buyPlanNo, channelId, depositAcct, tradePwd);
        // Resume is the only plan call that also sends the risk-fit and high-risk flags, added on
        // top of the shared fields.
        params.put("RISK_FIT", flag(isRiskFit));
        params.put("HIGH_RISK", flag(isHighRisk));
        return new HttpFundAipResumeRequest(params, handler);
    }

    public Request<String> fundAipStop(String transactionAccountId, String branchCode, String buyPlanNo, String channelId,
                                       String depositAcct, String tradePwd, OnHttpResultHandler<String> handler) {
        return new HttpFundAipStopRequest(aipPlanParams(transactionAccountId, branchCode, buyPlanNo, channelId, depositAcct, tradePwd), handler);
    }

    public Request<ArrayList<FundAipPlan>> getAllFundApiPlan(OnHttpResultHandler<ArrayList<FundAipPlan>> handler) {
        return new HttpFundAipPlanRequest(params(), handler);
    }

    public Request<ArrayList<FundAipPlan>> getFundApiPlan(String fundCode, String buyPlanNo, OnHttpResultHandler<ArrayList<FundAipPlan>> handler) {
        // Same request class as getAllFundApiPlan; this one filters by fund and plan number, while
        // the other sends no fields.
        return new HttpFundAipPlanRequest(params("FUND_CODE", fundCode, "BUY_PLAN_NO", buyPlanNo), handler);
    }

    public Request<ArrayList<FundAipRecord>> getFundApiPlanRecord(String fundCode, String buyPlanNo, OnHttpResultHandler<ArrayList<FundAipRecord>> handler) {
        return new HttpFundAipRecordRequest(params("FUND_CODE", fundCode, "BUY_PLAN_NO", buyPlanNo), handler);
    }
    // </editor-fold>

    // <editor-fold desc="钱罐子">

    public Request<FundMyTillData> getFundMyTillData(OnHttpResultHandler<FundMyTillData> handler) {
        return new HttpFundTillDataRequest(params(), handler);
    }

    public Request<List<FundMyTillMapItem>> getFundMyTillHistoryMap(String startDate, OnHttpResultHandler<List<FundMyTillMapItem>> handler) {
        return new HttpFundTillHistoryMapRequest(params("START_DATE", startDate), handler);
    }

    public Request<FundMyTillMapItem> getFundMyTillMapIncome(OnHttpResultHandler<FundMyTillMapItem> handler) {
        return new HttpFundTillMapIncomeRequest(params(), handler);
    }

    public Request<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>> getFundTillProfitRecord(
            OnHttpResultHandler<List<FundTillTradeRecordWrapper.FundTillTradeRecordItem>> handler, int page) {
        // The handler comes first and the page second, unlike the other paged methods; the page
        // size is fixed at 10.
        return new HttpFundTillProfitRequest(pageParams(page, 10), handler);
    }

    public Request<FundTillTradeRecordWrapper> getFundTillTradeRecord(OnHttpResultHandler<FundTillTradeRecordWrapper> handler) {
        return new HttpFundTillTradeRequest(params(), handler);
    }

    public Request<FundRollOutBalanceBean> fundTillRollOutBalance(String amount, String tradePwd, OnHttpResultHandler<FundRollOutBalanceBean> handler) {
        return new HttpFundTillRollOutBalanceRequest(params("AMOUNT", amount, "TRADE_PWD", tradePwd), handler);
    }

    public Request<RedeemResultInfo> FundRollOutBank(String amount, String tradePwd, String transactionAccountId, String availableVol,
                                                     String bankName, String depositProv, String depositCity, String exchangeBankCode,
                                                     OnHttpResultHandler<RedeemResultInfo> handler) {
        // Reuses the fund redemption request with TILL set to "1" and no FUND_CODE, SHARE_TYPE or
        // BRANCH_CODE fields.
        return new HttpFundSaleRequest(params("AMOUNT", amount, "TRADE_PWD", tradePwd, "TRANSACTION_ACCOUNT_ID", transactionAccountId,
                "AVAILABLE_VOL", availableVol, "BANK_NAME", bankName, "DEPOSIT_PROV", depositProv, "DEPOSIT_CITY", depositCity,
                "EXCHANGE_BANK_CODE", exchangeBankCode, "TILL", "1"), handler);
    }

    public Request<BalanceTillInfo> getBalanceTillInfo(OnHttpResultHandler<BalanceTillInfo> handler) {
        return new HttpFundBalanceInfoRequest(params(), handler);
    }

    public Request<BalanceTillStatus> balanceCheckAccount(OnHttpResultHandler<BalanceTillStatus> handler) {
        return new HttpBalanceCheckAccountRequest(params(), handler);
    }

    public Request<String> balanceApplyTill(String amount, String tradePwd, OnHttpResultHandler<String> handler) {
        return new HttpBalanceApplyTillRequest(params("AMOUNT", amount, "TRADE_PWD", tradePwd), handler);
    }

    public Request<TillNoticeInfo> getTillNoticeRequest(String type, OnHttpResultHandler<TillNoticeInfo> handler) {
        return new HttpTillNoticeRequest(params("TYPE", type), handler);
    }

    public Request<ArrayList<CashDetail>> getCashDetail(int page, int pageSize, OnHttpResultHandler<ArrayList<CashDetail>> handler) {
        return new HttpCashDetailListRequest(pageParams(page, pageSize), handler);
    }

    public Request<TradeDetailInfo> getTradeDetailRequest(String id, OnHttpResultHandler<TradeDetailInfo> handler) {
        return new HttpTradeDetailRequest(params("ID", id), handler);
    }
    // </editor-fold>

    // <editor-fold desc="定活宝、转让专区">

    public Request<ArrayList<ProductDHT>> getKBProductList(int page, int couponsType, int pageSize, OnHttpResultHandler<ArrayList<ProductDHT>> handler) {
        // Arguments come in the order page, couponsType, pageSize, and couponsType is sent as
        // COUPONS_TYPE beside the page fields. getKBPSProductList uses the same order.
        return new HttpKBPorductListRequest(pageParams(page, pageSize, "COUPONS_TYPE", String.valueOf(couponsType)), handler);
    }

    public Request<ArrayList<ProductDHT>> getKBPSProductList(int page, int couponsType, int pageSize, OnHttpResultHandler<ArrayList<ProductDHT>> handler) {
        return new HttpKBPSPorductListRequest(pageParams(page, pageSize, "COUPONS_TYPE", String.valueOf(couponsType)), handler);
    }

    public Request<ArrayList<ProductInvestItem>> getProductInvestList(String productId, OnHttpResultHandler<ArrayList<ProductInvestItem>> handler) {
        return new HttpProductInvestListRequest(params("PRODUCT_ID", productId), handler);
    }

    public Request<ArrayList<ProductDetailFile>> getDHTProductPicList(String productId, OnHttpResultHandler<ArrayList<ProductDetailFile>> handler) {
        return new HttpProductPicListRequest(params("PRODUCT_ID", productId), handler);
    }

    public Request<ArrayList<ProductSYFPB>> getDHTProductSYFPList(int type, String productId, OnHttpResultHandler<ArrayList<ProductSYFPB>> handler) {
        // The URL is passed in here from HttpUrlUtil; TYPE is sent as the decimal string of type
        // alongside PRODUCT_ID.
        return new HttpProductSYFPListRequest(HttpUrlUtil.URL_DHT_PRODUCT_SYFP_LIST(),
                params("TYPE", String.valueOf(type), "PRODUCT_ID", productId), handler);
    }

    public Request<ArrayList<ProductZRZQInvestItem>> getZRZQInvestList(String productId, OnHttpResultHandler<ArrayList<ProductZRZQInvestItem>> handler) {
        return new HttpZRZQInvestListRequest(params("PRODUCT_ID", productId), handler);
    }

    public Request<ArrayList<ProductZRZQSYFPB>> getZRZQProductSYFPList(String productId, OnHttpResultHandler<ArrayList<ProductZRZQSYFPB>> handler) {
        return new HttpZRZQSYFPListRequest(params("PRODUCT_ID", productId), handler);
    }

    public Request<ArrayList<EndDateCustomer>> getCustomerComingEndDate(int page, int pageSize, OnHttpResultHandler<ArrayList<EndDateCustomer>> handler) {
        // Paged by PAGE_NO and PAGE_SIZE, like getCustomerPastEndDate, with no other fields.
        return new HttpCustomerComingEndDateRequest(pageParams(page, pageSize), handler);
    }

    public Request<ArrayList<EndDateCustomer>> getCustomerPastEndDate(int page, int pageSize, OnHttpResultHandler<ArrayList<EndDateCustomer>> handler) {
        return new HttpCustomerPastEndDateRequest(pageParams(page, pageSize), handler);
    }
    // </editor-fold>
}
