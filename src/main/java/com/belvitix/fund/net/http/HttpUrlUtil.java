/*
 * Turns one configurable server address into every URL the app calls. initServerAddress splits the
 * address into three static parts: scheme plus host, an optional ":port", and a service path that
 * starts and ends with "/". Each public getter rebuilds its URL from those parts on every call.
 * The private helpers api, h5 and contract put the endpoint path, the H5 page with its encoded
 * query, or the contract PDF name after that prefix. initServerAddress must run before any URL is
 * asked for; until then the host and port are empty and every URL is a bare path such as
 * "/fundmobile/login.do".
 */
package com.belvitix.fund.net.http;

import android.net.Uri;
import android.text.TextUtils;

import com.belvitix.fund.util.SettingUtil;

/**
 * 服务器地址及接口地址
 * <p>
 * The server address is not fixed in the app: it comes from the "server_address" entry of the
 * "setting" preferences (SettingUtil.getServerAddr()) and is handed to initServerAddress when the
 * application starts, or when the developer tool switches servers.
 * An address is "scheme://host[:port][/service/]"; without a service path the app's web service
 * "/fundmobile/" is used. Every URL below is built from that address when it is asked for, so a
 * switch of server takes effect for the next request.
 */
public class HttpUrlUtil {

    /**
     * 开发环境预置服务器（仅 CONFIG_SERVER 构建的服务器切换工具使用）
     */
    public static final String SERVER_ADDR_40 = "http://fund-40.example";
    /**
     * These presets carry only scheme and host, so initServerAddress gives each of them no port
     * and the default service "/fundmobile/".
     */
    public static final String SERVER_ADDR_TEST = "http://fund-test.example";
    public static final String SERVER_ADDR_FBJ = "http://fund-fbj.example";
    public static final String SERVER_ADDR_FBJ_OUTER = "https://fund-fbj-outer.example";
    public static final String SERVER_ADDR_TONGGOU = "http://fund-tonggou.example";
    public static final String SERVER_ADDR_TONGGOU_OUTER = "https://fund-tonggou-outer.example";
    public static final String SERVER_ADDR_HENG_SHENG_TEST_40 = "http://fund-hs-40.example";
    public static final String SERVER_ADDR_HENG_SHENG_TEST_FBJ = "http://fund-hs-fbj.example";

    /**
     * 默认的服务名
     */
    private static final String DEFAULT_SERVICE = "/fundmobile/";

    /**
     * Shared state read by every getter below and written only by initServerAddress; sHost
     * includes the scheme, sPort includes its leading colon, and sService always begins and ends
     * with "/".
     */
    private static String sHost = "";
    private static String sPort = "";
    private static String sService = DEFAULT_SERVICE;

    /**
     * 解析服务器地址，拆分出 host、端口和服务名
     */
    public static void initServerAddress(String serverAddress) {
        // The address is trimmed first, so a whitespace-only argument counts as empty and falls
        // through to the address saved in the settings.
        String address = serverAddress == null ? "" : serverAddress.trim();
        if (TextUtils.isEmpty(address)) {
            // 没有传入地址时读取应用设置中保存的地址
            String saved = SettingUtil.getServerAddr();
            address = saved == null ? "" : saved.trim();
        }
        // When neither the argument nor the settings give an address, all three parts go back to
        // their start values, so later URLs become relative paths under "/fundmobile/".
        if (TextUtils.isEmpty(address)) {
            sHost = "";
            sPort = "";
            sService = DEFAULT_SERVICE;
            return;
        }
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "http://" + address;
        }
        int schemeEnd = address.indexOf("://") + 3;
        int pathStart = address.indexOf('/', schemeEnd);
        String authority = pathStart < 0 ? address.substring(schemeEnd) : address.substring(schemeEnd, pathStart);
        String path = pathStart < 0 ? "" : address.substring(pathStart);

        String host = authority;
        String port = "";
        // The port is split off only when a colon exists past index 0 and after any "]". Example:
        // authority "[::1]:8080" has its last colon at 5 and "]" at 4, so the host is "[::1]" and
        // the port ":8080". "[::1]" alone has its last colon at 2, before the "]", so it stays
        // whole with no port.
        int colon = authority.lastIndexOf(':');
        // IPv6 形式 [::1]:8080 只取最后一个冒号之后的端口
        if (colon > 0 && colon > authority.lastIndexOf(']')) {
            host = authority.substring(0, colon);
            port = authority.substring(colon);
        }
        sHost = address.substring(0, schemeEnd) + host;
        sPort = port;
        // An empty path or a lone "/" selects the default service; any other path gets a trailing
        // "/" if it lacks one, so "/app" becomes "/app/" and api("login.do") yields
        // ".../app/login.do".
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            sService = DEFAULT_SERVICE;
        } else {
            sService = path.endsWith("/") ? path : path + "/";
        }
    }

    /**
     * scheme://host，不含端口
     */
    public static String getHost() {
        return sHost;
    }

    /**
     * ":port"，未指定端口时为空串
     */
    public static String getPort() {
        return sPort;
    }

    /**
     * 服务名，以 "/" 开头和结尾
     */
    public static String getService() {
        return sService;
    }

    /**
     * scheme://host[:port]，不以 "/" 结尾
     */
    public static String getPYTDomainHost() {
        // Never ends with "/", which lets getFullURL append a path that starts with "/" without
        // doubling the slash.
        return sHost + sPort;
    }

    /**
     * scheme://host[:port]/fundmobile/
     */
    public static String getPublicUrl() {
        // Ends with "/" because sService does, so callers append paths without a leading slash.
        return getPYTDomainHost() + sService;
    }

    /**
     * 文件（图片）访问前缀
     */
    public static String getFilePath() {
        return getPublicUrl() + "upload/";
    }

    /**
     * 服务器返回的图片路径补全为完整地址，已是完整地址的原样返回
     */
    public static String getFullImgURL(String path) {
        // Null and empty paths are returned unchanged, so the caller still gets null or an empty
        // string back.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (isAbsolute(path)) {
            return path;
        }
        return getFilePath() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 相对地址补全为完整地址：以 "/" 开头的相对于域名，其余相对于服务名
     */
    public static String getFullURL(String url) {
        // Null, empty and absolute URLs are returned unchanged.
        if (TextUtils.isEmpty(url) || isAbsolute(url)) {
            return url;
        }
        if (url.startsWith("/")) {
            return getPYTDomainHost() + url;
        }
        return getPublicUrl() + url;
    }

    private static boolean isAbsolute(String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://");
    }

    /**
     * 服务名下的接口地址
     */
    private static String api(String path) {
        // The path must not start with "/", since getPublicUrl already ends with one.
        return getPublicUrl() + path;
    }

    /**
     * 服务名下的 H5 页面地址，参数成对传入并做 URL 编码
     */
    private static String h5(String page, String... keyValues) {
        StringBuilder builder = new StringBuilder(getPublicUrl()).append("h5/").append(page);
        // Arguments are read as key/value pairs. The first pair opens the query with "?" and the
        // rest join with "&"; a trailing key without a value is dropped. A null value becomes an
        // empty value, and only values are URL-encoded, never keys. Example: ("myNetMall.html",
        // "token", "a b") gives ".../h5/myNetMall.html?token=a%20b".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(i == 0 ? '?' : '&')
                    .append(keyValues[i])
                    .append('=')
                    .append(keyValues[i + 1] == null ? "" : Uri.encode(keyValues[i + 1]));
        }
        return builder.toString();
    }

    /**
     * 协议模板（PDF）地址
     */
    private static String contract(String name) {
        return getPublicUrl() + "ContractTemplate/" + name + ".pdf";
    }

    // <editor-fold desc="登录、验证码、版本">

    public static String loginDo() {
        return api("login.do");
    }

    public static String checkCodeImgDo() {
        return api("checkCodeImg.do");
    }

    public static String checkVersionDo() {
        return api("checkVersion.do");
    }

    public static String URL_LOGIN() {
        // Returns the same URL as loginDo.
        return loginDo();
    }

    public static String URL_LOGOUT() {
        return api("logout.do");
    }

    public static String URL_USER_RCODE() {
        return api("user/getUserRcode.do");
    }

    public static String URL_GESTURES_SETTING() {
        return api("user/gesturesSetting.do");
    }

    public static String URL_SET_LOGIN_PWD() {
        return api("user/setLoginPwd.do");
    }

    public static String URL_IDCARD_VERIFY() {
        return api("user/idCardVerify.do");
    }

    public static String URL_CHANGE_PHONE_GET_CODE() {
        return api("user/changePhoneGetCode.do");
    }

    public static String URL_CHANGE_PHONE_VERIFY() {
        return api("user/changePhoneVerify.do");
    }

    public static String URL_NEW_PHONE_GET_CODE() {
        return api("user/newPhoneGetCode.do");
    }

    public static String URL_CHANGE_PHONE() {
        return api("user/changePhone.do");
    }
    // </editor-fold>

    // <editor-fold desc="交易密码">

    public static String URL_SET_TRADE_PWD() {
        return api("trade/setTradePwd.do");
    }

    public static String URL_SET_FUND_TRADE_PWD() {
        return api("fund/setFundTradePwd.do");
    }

    public static String URL_FIND_TRADE_PWD_CODE() {
        return api("trade/findTradePwdCode.do");
    }

    public static String URL_TRADE_PWD_CHECK_CODE() {
        return api("trade/tradePwdCheckCode.do");
    }

    public static String URL_CHANGE_TRADE_PWD_BY_PHONE() {
        return api("trade/changeTradePwdByPhone.do");
    }
    // </editor-fold>

    // <editor-fold desc="首页、资讯、消息">

    public static String URL_BANNER() {
        return api("index/banner.do");
    }

    public static String URL_INDEX_BANNER() {
        return api("index/mainProduct.do");
    }

    public static String URL_FEATURE_MODULE() {
        return api("index/featureModule.do");
    }

    public static String URL_BEST_SALE_FUND() {
        return api("index/bestSaleFund.do");
    }

    public static String URL_FINANCING_NEWS() {
        return api("news/financingNews.do");
    }

    public static String URL_GET_FINANCING_NEWS_WEB() {
        return api("news/financingNewsWeb.do");
    }

    public static String URL_FOUND() {
        return api("news/found.do");
    }

    public static String URL_MY_MESSAGE() {
        return api("message/myMessage.do");
    }

    public static String URL_MSG_NOTICE_STATUS() {
        return api("message/changeStatus.do");
    }

    public static String URL_NOTICE() {
        return api("message/notice.do");
    }

    public static String URL_PRO_CITY_DIST_DIC() {
        return api("dic/proCityDistDic.do");
    }
    // </editor-fold>

    // <editor-fold desc="基金">

    public static String URL_FUND_OPEN_STATUS() {
        return api("fund/openStatus.do");
    }

    public static String URL_OPEN_FUND() {
        return api("fund/openFund.do");
    }

    public static String URL_INIT_CARD_INFO() {
        return api("fund/initCardInfo.do");
    }

    public static String URL_FUND_USER_INFO() {
        return api("fund/userInfo.do");
    }

    public static String URL_FUND_USER_AND_ORG_INFO() {
        return api("fund/userAndOrgInfo.do");
    }

    public static String URL_FUND_USER_TYPE() {
        return api("fund/userType.do");
    }

    public static String URL_FUND_MY_CARDS() {
        return api("fund/myCards.do");
    }

    public static String URL_FUND_SUPPORT_BANKS() {
        return api("fund/supportBanks.do");
    }

    public static String URL_FUND_ADD_CARD_SMS() {
        return api("fund/addCardSms.do");
    }

    public static String URL_FUND_CARD_PROVINCE_LIST() {
        return api("fund/cardProvinceList.do");
    }

    public static String URL_FUND_CARD_DEPOSIT_LIST() {
        return api("fund/cardDepositList.do");
    }

    public static String URL_FUND_MODIFY_CARD_INFO() {
        return api("fund/modifyCardInfo.do");
    }

    public static String URL_FUND_ALL() {
        return api("fund/fundAll.do");
    }

    public static String URL_FUND_SELECTION() {
        return api("fund/fundSelection.do");
    }

    public static String URL_FUND_EXPERTS() {
        return api("fund/fundExperts.do");
    }

    public static String URL_FUND_TOPIC() {
        return api("fund/fundTopic.do");
    }

    public static String URL_FUND_SEARCH() {
        return api("fund/fundSearch.do");
    }

    public static String URL_FUND_SEARCH_HOT() {
        return api("fund/fundSearchHot.do");
    }

    public static String URL_FUND_COLLECTION() {
        return api("fund/collection.do");
    }

    public static String URL_FUND_MY_COLLECTION() {
        return api("fund/myCollection.do");
    }

    public static String URL_FUND_MY_COLLECTION_CANCEL() {
        return api("fund/myCollectionCancel.do");
    }

    public static String URL_FUND_HISTORY_NETVALUE() {
        return api("fund/historyNetValue.do");
    }

    public static String URL_FUND_DETAIL_RATE() {
        return api("fund/detailRate.do");
    }

    public static String URL_FUND_RATE() {
        return api("fund/rate.do");
    }

    public static String URL_FUND_REDEEM_RATIO() {
        return api("fund/redeemRatio.do");
    }

    public static String URL_FUND_BUY() {
        return api("fund/buy.do");
    }

    public static String URL_FUND_SALE() {
        return api("fund/sale.do");
    }

    public static String URL_FUND_DIVIDEND_WAY() {
        return api("fund/dividendWay.do");
    }

    public static String URL_FUND_TRADE_APPLY() {
        return api("fund/tradeApply.do");
    }

    public static String URL_FUND_TRADE_CONFIRM() {
        return api("fund/tradeConfirm.do");
    }

    public static String URL_FUND_TRADE_PROCEED() {
        return api("fund/tradeProceed.do");
    }

    public static String URL_FUND_TRADE_CANCEL() {
        return api("fund/tradeCancel.do");
    }

    public static String URL_FUND_NOTICE() {
        return api("fund/notice.do");
    }

    public static String URL_FUND_NOTICE_DETAIL() {
        return api("fund/noticeDetail.do");
    }

    public static String URL_FUND_SYSTEM_NOTICE() {
        return api("fund/systemNotice.do");
    }

    public static String URL_FUND_MY_NOTICE_DETIAL() {
        return api("fund/myNoticeDetail.do");
    }

    public static String URL_FUND_BUY_AIP() {
        return api("fund/aip/buy.do");
    }

    public static String URL_FUND_AIP_PLAN() {
        return api("fund/aip/plan.do");
    }

    public static String URL_FUND_AIP_PLAN_RECORD() {
        return api("fund/aip/planRecord.do");
    }

    public static String URL_FUND_AIP_PLAN_CHANGE() {
        return api("fund/aip/planChange.do");
    }

    public static String URL_FUND_AIP_PLAN_PAUSE() {
        return api("fund/aip/planPause.do");
    }

    public static String URL_FUND_AIP_PLAN_RESUME() {
        return api("fund/aip/planResume.do");
    }

    public static String URL_FUND_AIP_PLAN_STOP() {
        return api("fund/aip/planStop.do");
    }
    // </editor-fold>

    // <editor-fold desc="钱罐子（现金宝）">

    public static String URL_FUND_TILL_DATA() {
        return api("till/tillData.do");
    }

    public static String URL_FUND_TILL_HISTORY_MAP() {
        return api("till/historyMap.do");
    }

    public static String URL_FUND_TILL_MAP_INCOME() {
        return api("till/mapIncome.do");
    }

    public static String URL_FUND_TILL_HISTORY_INCOME() {
        return api("till/historyIncome.do");
    }

    public static String URL_FUND_TILL_HISTORY_TRADE() {
        return api("till/historyTrade.do");
    }

    public static String URL_FUND_QG_ZC_PYT() {
        return api("till/rollOutBalance.do");
    }

    public static String URL_FUND_BALANCE() {
        return api("till/balanceInfo.do");
    }

    public static String URL_BALANCE_CHECK_ACOUNT() {
        return api("till/balanceCheckAccount.do");
    }

    public static String URL_BALANCE_APPLY_TILL() {
        return api("till/balanceApplyTill.do");
    }

    public static String URL_QUERY_TILL_CARDS() {
        return api("till/tillCards.do");
    }

    public static String URL_TO_TILL_NOTICE() {
        return api("till/tillNotice.do");
    }

    public static String URL_CASH_DETAIL() {
        return api("till/cashDetail.do");
    }

    public static String URL_TRADE_DETAIL() {
        return api("till/tradeDetail.do");
    }
    // </editor-fold>

    // <editor-fold desc="定活宝、转让专区">

    public static String URL_KB_PRODUCT_LIST() {
        return api("product/kbProductList.do");
    }

    public static String URL_KB_PS_PRODUCT_LIST() {
        return api("product/kbPsProductList.do");
    }

    public static String URL_PRODUCT_INVEST_LIST() {
        return api("product/investList.do");
    }

    public static String URL_PRODUCT_DETAIL_FILE_LIST() {
        return api("product/fileList.do");
    }

    /**
     * 定活宝收益分配表，type 区分列表类型
     */
    public static String URL_DHT_PRODUCT_SYFP_LIST() {
        return api("product/syfpList.do");
    }

    public static String URL_ZRZQ_INVEST_LIST() {
        return api("product/zrzqInvestList.do");
    }

    public static String URL_ZRZQ_JHSYFPB() {
        return api("product/zrzqSyfpList.do");
    }

    public static String URL_PRODUCT_DETAIL_FILE_PATH(String id, String attachmentKey) {
        // The query is written by hand rather than through h5, and the id and attachment key are
        // each encoded with Uri.encode.
        return api("product/file.do") + "?ID=" + Uri.encode(id) + "&ATTACHMENTKEY=" + Uri.encode(attachmentKey);
    }

    public static String URL_PRODUCT_DETAIL_FILE_THUMB_PATH(String id, String attachmentKey) {
        // Joins with "&" because the file URL above already holds a "?" query.
        return URL_PRODUCT_DETAIL_FILE_PATH(id, attachmentKey) + "&THUMB=1";
    }

    public static String URL_CUSTOMER_COMING_END_DATE() {
        return api("customer/comingEndDate.do");
    }

    public static String URL_CUSTOMER_PAST_END_DATE() {
        return api("customer/pastEndDate.do");
    }
    // </editor-fold>

    // <editor-fold desc="H5 页面">

    public static String URL_H5_PRIVACY_PROTOCOL() {
        return h5("privacyProtocol.html");
    }

    public static String URL_H5_SHARE_APP() {
        return h5("shareApp.html");
    }

    public static String URL_H5_FUND_TILL_INTRO() {
        return h5("fundTillIntro.html");
    }

    public static String URL_H5_QIAN_GUI_PLUS_INTRO() {
        return h5("qianGuiPlusIntro.html");
    }

    public static String URL_H5_QG_AND_QG_PLUS_INTRO() {
        return h5("qgAndQgPlusIntro.html");
    }

    public static String URL_H5_HIGH_FINANCIAL_MANAGEMENT() {
        return h5("highFinancialManagement.html");
    }

    public static String URL_H5_FUND_GROUP() {
        return h5("fundGroup.html");
    }

    public static String URL_H5_PY_EXPERT_INTRO() {
        return h5("expertIntro.html");
    }

    public static String URL_H5_AIP_FAIL_WARN() {
        return h5("aipFailWarn.html");
    }

    public static String URL_H5_DESTROY_ACCOUNT_GUIDE() {
        return h5("destroyAccountGuide.html");
    }

    public static String URL_H5_TOTAL_PROFIT_INFO() {
        return h5("totalProfitInfo.html");
    }

    public static String URL_AVAIL_AMOUNT_INFO() {
        return h5("availAmountInfo.html");
    }

    public static String URL_LARGE_REMIT() {
        return h5("largeRemit.html");
    }

    public static String URL_YM_FUNDGROUP_TRADE_LIST() {
        return h5("fundGroupTradeList.html");
    }

    /**
     * 用 String.format 填入产品 id
     */
    public static String URL_H5_INVEST_TY() {
        // The page is built with no pairs, so no "?" is added there; the query with its "%s"
        // placeholder is attached here and needs String.format with the product id before use. The
        // next three methods follow the same pattern.
        return h5("invest/ty.html") + "?productId=%s";
    }

    public static String URL_H5_INVEST_ZT() {
        return h5("invest/zt.html") + "?productId=%s";
    }

    public static String URL_H5_INVEST_ZL_ZX() {
        return h5("invest/zlzx.html") + "?productId=%s";
    }

    public static String URL_H5_INVEST_ZL_PS() {
        return h5("invest/zlps.html") + "?productId=%s";
    }

    public static String URL_H5_MY_NET_MALL(String token) {
        return h5("myNetMall.html", "token", token);
    }

    public static String URL_H5_SHARE_FUND_DETAIL(String fundCode, String fundType, String rcode, String fundTypeName, String fundName) {
        // Each value is encoded on its own and the pairs keep the order given, so a fund name with
        // spaces or "&" cannot break the query.
        return h5("shareFundDetail.html", "fundCode", fundCode, "fundType", fundType, "rcode", rcode,
                "fundTypeName", fundTypeName, "fundName", fundName);
    }

    public static String URL_H5_SHARE_FUND_COMB_DETAIL(String fundCombCode, String rcode, String fundGroupName) {
        return h5("shareFundCombDetail.html", "fundCombCode", fundCombCode, "rcode", rcode, "fundGroupName", fundGroupName);
    }

    public static String URL_H5_BONUS_DETAIL(String fundName, String recordDate, String hadDate, String payDate,
                                             String amount, String dividendType, String hadDividend, String realName) {
        return h5("bonusDetail.html", "fundName", fundName, "recordDate", recordDate, "hadDate", hadDate,
                "payDate", payDate, "amount", amount, "dividendType", dividendType, "hadDividend", hadDividend,
                "realName", realName);
    }

    public static String URL_H5_COMMONFUNDINCOME(String totalIncome, String curIncome, String price, String strand,
                                                 String way, String fundId, String isFund) {
        return h5("commonFundIncome.html", "totalIncome", totalIncome, "curIncome", curIncome, "price", price,
                "strand", strand, "way", way, "fundId", fundId, "isFund", isFund);
    }

    public static String URL_H5_WEALTH_ASSET_GRAPH(String analysisList, String netAssets, String liabilities, String totalAssets) {
        return h5("wealthAssetGraph.html", "analysisList", analysisList, "netAssets", netAssets,
                "liabilities", liabilities, "totalAssets", totalAssets);
    }

    public static String URL_FUND_AIP_RULES(String fundCode) {
        return h5("fundAipRules.html", "fundCode", fundCode);
    }

    public static String URL_AIP_STOP_RETAIN(String planId) {
        return h5("aipStopRetain.html", "planId", planId);
    }

    public static String URL_AIP_HUOBI_STOP_RETAIN(String planId) {
        return h5("aipHuobiStopRetain.html", "planId", planId);
    }

    public static String URL_AIP_TRADE_DETAIL(String orderId) {
        return h5("aipTradeDetail.html", "orderId", orderId);
    }

    public static String URL_YINGMI_AJUST_WAREHOUSE_COMFIRM(String fundId, String orderId) {
        return h5("adjustWarehouseConfirm.html", "fundId", fundId, "orderId", orderId);
    }

    public static String getGroupTradeRulesUrl(String poCode, String tradeType, String ruleType) {
        return h5("groupTradeRules.html", "poCode", poCode, "tradeType", tradeType, "ruleType", ruleType);
    }

    public static String getShareWeChatArticle(String articleUrl) {
        // The whole article URL is encoded as one value, so its own "?" and "&" stay inside the
        // url parameter instead of splitting the outer query.
        return h5("shareWeChatArticle.html", "url", articleUrl);
    }
    // </editor-fold>

    // <editor-fold desc="协议">

    /**
     * 协议模板前缀，调用方拼接模板编号
     */
    public static String URLTEMPLATE() {
        // Unlike contract(), this adds no template name and no ".pdf"; the caller must append
        // both.
        return getPublicUrl() + "ContractTemplate/";
    }

    public static String URL_XY_ZJDKJZZSQYCNS() {
        return contract("ZJDKJZZSQYCNS");
    }

    public static String URL_XY_QGFWXY() {
        return contract("QGFWXY");
    }

    public static String URL_XY_FXTSS_JJ() {
        return contract("FXTSS_JJ");
    }

    public static String URL_XY_JJXSSYXYZ() {
        return contract("JJXSSYXYZ");
    }

    public static String URL_XY_PYCFTZQYXZ() {
        return contract("PYCFTZQYXZ");
    }

    public static String URL_XY_PYCFWSJYXY() {
        return contract("PYCFWSJYXY");
    }

    public static String URL_XY_QGZRSQXY() {
        return contract("QGZRSQXY");
    }

    public static String URL_ABC_BANK_TRUST_AGREEMENT() {
        return contract("ABC_BANK_TRUST_AGREEMENT");
    }
    // </editor-fold>
}
