/*
 * Stand-in server, not part of the app: the endpoints of the stand-in fund back end (StubServer)
 * that the app's login, fund list, buy, redeem, card and plan jobs call. Each answer is built from
 * the request and from FundStore's state, in the envelope the calling request class parses.
 */
package stubserver;

import stubserver.FundStore.Bank;
import stubserver.FundStore.Card;
import stubserver.FundStore.Fund;
import stubserver.FundStore.Holding;
import stubserver.FundStore.Order;
import stubserver.FundStore.PendingBind;
import stubserver.FundStore.Plan;
import stubserver.FundStore.Province;
import stubserver.FundStore.RateStep;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;
import stubserver.StubServer.Raw;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.FundStore.nz;
import static stubserver.FundStore.round;
import static stubserver.StubServer.data;
import static stubserver.StubServer.one;

final class FundRoutes {

    /** Failed password logins after which the image code is asked for. */
    private static final int CAPTCHA_AFTER = 2;
    /**
     * NAV_TYPE / navType of every fund, the same in the fund's detail (fundInfo) and its holding's
     * (holdingDetail): the holding screens send it with their chart's funddetail/performance request.
     */
    private static final String NAV_TYPE = "4";

    private final FundStore store;

    private FundRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        FundRoutes r = new FundRoutes(store);
        // job 4 / 5 / 8: login, SMS login, session
        s.route("checkCodeImg.do", Kind.RAW, false, r::captchaImage);
        s.route("service.do", Kind.NETWORK, false, r::service);
        s.route("login.do", Kind.RAW, false, r::login);
        s.route("rest/fund/sendCode/loginCode", Kind.NETWORK, false, r::sendLoginCode);
        s.route("logout.do", Kind.LEGACY, false, r::logout);
        s.route("rest/fund/user/getUserInfo", Kind.OBJECT, true, c -> r.userInfo(c.user()));
        s.route("rest/fund/idCard/judgePhoto", Kind.OBJECT, true, r::idCardState);
        s.route("rest/fund/operateUserCache/updateSession", Kind.OBJECT, true, c -> new Out(null, "会话已更新"));
        s.route("rest/fund/tpns/saveToken", Kind.OBJECT, true, r::saveToken);
        s.route("user/getUserRcode.do", Kind.LEGACY, true, c -> one("USER_RCODE", nz(c.user().rcode)));
        s.route("fund/openStatus.do", Kind.LEGACY, true, c -> one("STATUS", c.user().cards.isEmpty() ? 0 : 1));
        // job 26: fund lists
        s.route("fund/fundAll.do", Kind.LEGACY, false, r::fundAll);
        s.route("fund/fundSelection.do", Kind.LEGACY, false, r::fundSelection);
        // job 29: fund detail
        s.route("rest/fund/funddetail/fundInfo", Kind.OBJECT, false, r::fundInfo);
        // job 27 / 28: search, hot keys, watch-list
        s.route("fund/fundSearch.do", Kind.LEGACY, false, r::search);
        s.route("fund/fundSearchHot.do", Kind.LEGACY, false, c -> r.hotKeys());
        s.route("fund/collection.do", Kind.LEGACY, true, c -> r.collect(c, true));
        s.route("fund/myCollectionCancel.do", Kind.LEGACY, true, c -> r.collect(c, false));
        s.route("fund/myCollection.do", Kind.LEGACY, true, r::myCollection);
        // job 19: cards
        s.route("rest/fund/getMyCardList", Kind.OBJECT, true, c -> r.cardList(c.user()));
        s.route("fund/myCards.do", Kind.LEGACY, true, c -> one("rows", r.cardList(c.user())));
        s.route("till/tillCards.do", Kind.LEGACY, true, r::tillCards);
        s.route("rest/fund/getUserVipInfo", Kind.OBJECT, true, r::vipInfo);
        s.route("rest/fund/yingmi/group/getBankCardList", Kind.OBJECT, false, r::supportBanks);
        s.route("rest/fund/yingmi/group/getAccountAccess", Kind.OBJECT, true, r::accountAccess);
        s.route("rest/fund/getCompliance", Kind.OBJECT, true, c -> r.compliance());
        s.route("fund/setFundTradePwd.do", Kind.LEGACY, true, r::setTradePwd);
        s.route("trade/setTradePwd.do", Kind.LEGACY, true, r::setTradePwd);
        s.route("rest/fund/yingmi/group/bindCardSmsCode", Kind.OBJECT, true, r::bindCardSms);
        s.route("rest/fund/yingmi/group/bindCard", Kind.OBJECT, true, r::bindCard);
        s.route("fund/cardProvinceList.do", Kind.LEGACY, false, r::provinces);
        s.route("fund/cardDepositList.do", Kind.LEGACY, false, r::depositBranches);
        // job 30 / 31 / 33: buy, redeem, records, holding
        s.route("fund/rate.do", Kind.LEGACY, false, r::buyRate);
        s.route("fund/buy.do", Kind.LEGACY, true, r::buy);
        s.route("fund/redeemRatio.do", Kind.LEGACY, false, r::redeemRatio);
        s.route("rest/fund/requestFundTradeDateDetail", Kind.OBJECT, false, r::tradeDates);
        s.route("fund/sale.do", Kind.LEGACY, true, r::sale);
        s.route("fund/tradeApply.do", Kind.LEGACY, true, c -> r.records(c, 0));
        s.route("fund/tradeConfirm.do", Kind.LEGACY, true, c -> r.records(c, 1));
        s.route("fund/tradeProceed.do", Kind.LEGACY, true, c -> r.records(c, 2));
        s.route("fund/tradeCancel.do", Kind.LEGACY, true, r::cancelOrder);
        s.route("rest/fund/getOrdinaryFundDetail", Kind.OBJECT, true, r::holdingDetail);
        s.route("rest/fund/asset/allUserFundAssetList", Kind.OBJECT, true, r::assets);
        // job 32: the held fund's dividend method
        s.route("fund/dividendWay.do", Kind.LEGACY, true, r::dividendWay);
        // job 34: automatic investment plans
        s.route("rest/fund/getFirstAipInvestDate", Kind.NETWORK, true, r::firstInvestDate);
        s.route("fund/aip/buy.do", Kind.LEGACY, true, r::addPlan);
        s.route("fund/aip/plan.do", Kind.LEGACY, true, r::planList);
        s.route("fund/aip/planRecord.do", Kind.LEGACY, true, r::planRecords);
        s.route("fund/aip/planChange.do", Kind.LEGACY, true, r::changePlan);
        s.route("fund/aip/planPause.do", Kind.LEGACY, true, c -> r.planState(c, "P"));
        s.route("fund/aip/planResume.do", Kind.LEGACY, true, c -> r.planState(c, "N"));
        s.route("fund/aip/planStop.do", Kind.LEGACY, true, c -> r.planState(c, "C"));
        s.route("rest/fund/getAipPlanList", Kind.OBJECT, true, c -> r.myAipList(c.user(), false));
        s.route("rest/fund/getStopedInvestPlans", Kind.OBJECT, true, c -> r.myAipList(c.user(), true));
        s.route("rest/fund/yingmi/wallet/getStopedInvestPlans", Kind.OBJECT, true, r::stoppedPlans);
        s.route("rest/fund/yingmi/wallet/getWalletInvestPlans", Kind.OBJECT, true, c -> r.emptyPage());
        s.route("rest/fund/yingmi/group/getYMFundAipList", Kind.OBJECT, true, c -> r.emptyPage());
        // job 36: the plan list's failed-deduction banner (a plan in state W)
        s.route("rest/fund/yingmi/group/queryAipFail", Kind.OBJECT, true,
                c -> one("IS_SHOW", store.plans(c.user().userId).stream().anyMatch(p -> "W".equals(p.status)) ? 1 : 0));
    }

    // <editor-fold desc="login and session">

    /** The image code: a PNG of four digits, remembered by the session that asked for it. */
    private Object captchaImage(Call c) throws Exception {
        String code = FundStore.digits(4);
        c.session.captcha = code;
        store.captchaShown(code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    /** Checks and uses up the session's image code. */
    static void checkCaptcha(Call c, String typed) throws Fail {
        String shown = c.session.captcha;
        c.session.captcha = null;
        if (typed.isEmpty()) {
            throw new Fail("3", 3, "请输入图形验证码");
        }
        if (shown == null || !shown.equalsIgnoreCase(typed)) {
            throw new Fail("3", 3, "图形验证码错误");
        }
    }

    /** service.do?SERVERID=...: the login page's "is the image code needed" question; the rest in LoginRoutes. */
    private Object service(Call c) throws Fail {
        String serverId = c.p("SERVERID");
        if ("app7700012".equals(serverId)) {
            String login = c.need("LOGIN_INFO", "用户名");
            if (store.loginFailures.getOrDefault(login, 0) >= CAPTCHA_AFTER) {
                return new Out("1", "请输入图形验证码");
            }
            throw new Fail("0", 0, "无需图形验证码");
        }
        // register, forgot and reset password (job 7)
        return LoginRoutes.service(store, c, serverId);
    }

    /**
     * login.do: without SERVERID the legacy password login (HttpLoginRequest, RETURN envelope, error
     * STATUS 2 = image code now needed, 3 = image code wrong); with SERVERID 3000001 the SMS login
     * (NetworkResultData, flat envelope). A success starts a new session (JSESSIONID).
     */
    private Object login(Call c) {
        boolean sms = "3000001".equals(c.p("SERVERID"));
        Kind kind = c.p("SERVERID").isEmpty() ? Kind.LEGACY : Kind.NETWORK;
        Map<String, Object> json = new LinkedHashMap<>();
        try {
            User user = sms ? smsLogin(c) : passwordLogin(c);
            c.renewSession(user.userId);
            String token = c.session.id;
            if (kind == Kind.LEGACY) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("FLAG", "T");
                node.put("MSG", "登录成功");
                node.put("STATUS", 1);
                node.put("DATA", token);
                return one("RETURN", node);
            }
            json.put("errorCode", "1");
            json.put("errorMessage", "登录成功");
            json.put("data", token);
            return json;
        } catch (Fail fail) {
            if (kind == Kind.LEGACY) {
                Map<String, Object> node = new LinkedHashMap<>();
                node.put("FLAG", "F");
                node.put("MSG", StubServer.urlEncode(fail.getMessage()));
                node.put("STATUS", fail.status);
                return one("RETURN", node);
            }
            json.put("errorCode", fail.code);
            json.put("errorMessage", fail.getMessage());
            json.put("message", fail.getMessage());
            return json;
        }
    }

    private User passwordLogin(Call c) throws Fail {
        String login = c.need("LOGIN_INFO", "手机号/身份证号");
        String password = c.need("LOGPWD", "登录密码");
        int failures = store.loginFailures.getOrDefault(login, 0);
        if (failures >= CAPTCHA_AFTER) {
            checkCaptcha(c, c.p("CHECKCODE"));
        }
        User user = store.userByLogin(login);
        if (user == null || !password.equals(user.password)) {
            failures++;
            store.loginFailures.put(login, failures);
            if (failures >= CAPTCHA_AFTER) {
                throw new Fail("2", 2, "用户名或密码错误，请输入图形验证码");
            }
            throw new Fail("0", 1, "用户名或密码错误");
        }
        store.loginFailures.remove(login);
        return user;
    }

    private User smsLogin(Call c) throws Fail {
        String phone = c.need("LOGIN_INFO", "手机号");
        String code = c.need("VCODE", "短信验证码");
        User user = store.userByLogin(phone);
        if (user == null) {
            throw new Fail("5", 5, "账户不存在，请注册账户");
        }
        if (!store.useSms(phone, code)) {
            throw new Fail("0", 1, "短信验证码错误或已失效");
        }
        return user;
    }

    /** rest/fund/sendCode/loginCode: image code checked, code "sent" to the account's phone. */
    private Object sendLoginCode(Call c) throws Fail {
        String phone = c.need("LOGIN_NAME", "手机号");
        checkCaptcha(c, c.p("CHECKCODE"));
        User user = store.userByLogin(phone);
        if (user == null) {
            throw new Fail("5", 5, "账户不存在，请注册账户");
        }
        store.sendSms(user.phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RECEIVE_PHONE", user.phone);
        // "1": the code went to the account's own phone, so the app offers a voice call to it
        info.put("IS_VOICE_HIDE", "1");
        return new Out(info, "验证码已发送至" + maskPhone(user.phone));
    }

    private Object logout(Call c) {
        c.session.userId = null;
        return one("MSG", "已退出登录");
    }

    Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("USER_ID", user.userId);
        info.put("LOGIN_NAME", user.phone);
        info.put("USER_NAME", user.phone);
        info.put("PHONENUM", maskPhone(user.phone));
        info.put("REALPHONENUM", user.phone);
        info.put("REALNAME", nz(user.realName));
        info.put("IDCARD_NO", maskId(user.idCard));
        info.put("REALIDCARD_NO", nz(user.idCard));
        info.put("ID_TYPE", "0");
        info.put("GENDER", nz(user.gender));
        info.put("BIRTH_DATE", nz(user.birth));
        info.put("TRANS_PASSWORD", user.tradePassword == null || user.tradePassword.isEmpty() ? "" : "1");
        info.put("FUND_RESK", user.riskLevel);
        info.put("FUND_RESK_ENDTIME", nz(user.riskEndTime));
        info.put("USER_RCODE", nz(user.rcode));
        info.put("IS_AUTO_INVEST", store.plans(user.userId).stream().anyMatch(p -> "N".equals(p.status)) ? "T" : "F");
        if (!user.cards.isEmpty()) {
            Card card = user.cards.get(0);
            Bank bank = store.bank(card.channelId);
            info.put("CHANNEL_ID", card.channelId);
            info.put("BANK_NO", card.bankNo);
            info.put("BANK_NAME", bank == null ? "" : bank.bankName);
            info.put("BANK_SIMPLE_NAME", bank == null ? "" : bank.simpleName);
        }
        return info;
    }

    private Object idCardState(Call c) {
        User user = c.user();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("is_upload", user.idCard != null && !user.idCard.isEmpty());
        state.put("is_expired", false);
        state.put("is_vivid", "1");
        state.put("showCardInfo", compliance());
        return state;
    }

    private Object saveToken(Call c) throws Fail {
        c.user().pushToken = c.need("token", "token");
        return new Out(null, "保存成功");
    }
    // </editor-fold>

    // <editor-fold desc="fund lists">

    /** In the order of the app's fund_type_array (PYFundListActivity.getRatio). */
    private static final String[] RATIO_KEYS = {"currentyear", "1day", "1month", "3month", "6month", "1year", "2year", "3year", "all"};

    /** The show type picks the ratio the list sorts by (index into the app's fund_type_array). */
    private static String sortKey(String showType) {
        int index = FundStore.parseInt(showType, -1);
        return index >= 0 && index < RATIO_KEYS.length ? RATIO_KEYS[index] : "1year";
    }

    private Map<String, Object> fundRow(Fund fund, int rank) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fund_code", fund.code);
        row.put("FUND_CODE", fund.code);
        row.put("fund_id", fund.code);
        row.put("short_name", fund.name);
        row.put("company_name", fund.company);
        row.put("style_level_one", fund.type);
        // a money fund (4, 5) shows its income per 10,000 shares and its 7-day yield in these two
        boolean money = fund.type == 4 || fund.type == 5;
        row.put("net_value", money ? FundStore.perTenThousand(fund) : fund.nav);
        row.put("today_net", fund.nav);
        row.put("accumulative_value", money ? fund.ratio("1week") : fund.accNav);
        row.put("today_subdate", fund.navDate);
        row.put("consign_bottom_money", fund.minBuy);
        row.put("discount", fund.discount);
        row.put("rank", rank);
        row.put("sort", rank);
        row.put("ratio1day", fund.ratio("1day"));
        row.put("ratio7day", fund.ratio("1week"));
        row.put("ratio1month", fund.ratio("1month"));
        row.put("ratio3month", fund.ratio("3month"));
        row.put("ratio6month", fund.ratio("6month"));
        row.put("ratio1year", fund.ratio("1year"));
        row.put("ratio2year", fund.ratio("2year"));
        row.put("ratio3year", fund.ratio("3year"));
        row.put("ratiocurrentyear", fund.ratio("currentyear"));
        row.put("ratioall", fund.ratio("all"));
        row.put("selected_reasons", nz(fund.reason));
        return row;
    }

    /** One page of funds (filtered and sorted by the caller) in {total, rows, defaultValue}. */
    private Map<String, Object> fundPage(Call c, List<Fund> list) {
        String key = sortKey(c.p("SHOW_TYPE"));
        list.sort((a, b) -> Double.compare(b.ratio(key), a.ratio(key)));
        int page = Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1));
        int size = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 20));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            rows.add(fundRow(list.get(i), i + 1));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", list.size());
        node.put("rows", rows);
        node.put("defaultValue", nz(store.data.defaultShowType));
        return node;
    }

    /** fund/fundAll.do: TYPE 0 = all, otherwise the fund type (1 stock .. 5 wealth). */
    private Object fundAll(Call c) {
        int type = FundStore.parseInt(c.p("TYPE"), 0);
        List<Fund> list = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (type == 0 || fund.type == type) {
                list.add(fund);
            }
        }
        return fundPage(c, list);
    }

    private Object fundSelection(Call c) {
        List<Fund> list = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (fund.hot) {
                list.add(fund);
            }
        }
        return fundPage(c, list);
    }
    // </editor-fold>

    /** rest/fund/funddetail/fundInfo: the fund's FundDetailInfo; FUND_SAVE_FLAG is the user's watch state. */
    private Object fundInfo(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("FUND_CODE", fund.code);
        info.put("FUND_NAME", fund.name);
        info.put("NAV", fund.nav);
        info.put("NAV_DATE", fund.navDate);
        info.put("TOTAL_NAV", fund.accNav);
        info.put("SHENGSHI_FUND_TYPE", String.valueOf(fund.type));
        info.put("NAV_TYPE", NAV_TYPE);
        info.put("TA_NO", nz(fund.taNo));
        info.put("BUY_STATE", 0);
        info.put("SELL_STATE", 0);
        info.put("AIP_STATE", 0);
        info.put("RISK_LEVEL", fund.riskLevel.replace("R", ""));
        info.put("MANAGER_NAME", fund.company);
        info.put("RECENT_RAISE", fund.ratio("1day"));
        boolean money = fund.type == 4 || fund.type == 5;
        info.put("GROWTH_RATE", money ? fund.ratio("1week") : fund.ratio("all"));
        info.put("WF_INCOME_RATIO", FundStore.perTenThousand(fund));
        info.put("DISCOUNT", fund.discount);
        info.put("SHARE_TYPE", "A");
        info.put("FUND_GRADE", "0");
        info.put("FIRST_PER_MIN_22", fund.minBuy);
        info.put("PER_MIN_39", (int) fund.minBuy);
        info.put("IS_SELL", "1");
        info.put("STATUS", "0");
        info.put("FUND_SAVE_FLAG", c.user() != null && store.watchList(c.user().userId).contains(fund.code) ? 1 : 0);
        info.put("ZNDT_SET", PlanRoutes.recommended(store, false));
        return info;
    }

    /** fund/fundSearch.do: funds whose code or name contains KEYWORD, with the user's watch state. */
    private Object search(Call c) throws Fail {
        String keyword = c.need("KEYWORD", "搜索关键字");
        java.util.Set<String> watched = c.user() == null ? java.util.Collections.emptySet() : store.watchList(c.user().userId);
        List<Fund> found = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (fund.code.contains(keyword) || fund.name.contains(keyword)) {
                found.add(fund);
            }
        }
        int page = Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1));
        int size = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 10));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            Fund fund = found.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("short_name", fund.name);
            row.put("fund_code", fund.code);
            row.put("ratio1year", fund.ratio("1year"));
            row.put("url", "");
            // "undefined" for a guest: the app hides the add button
            row.put("collectionStatus", c.user() == null ? "undefined" : watched.contains(fund.code) ? "1" : "0");
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", found.size());
        node.put("rows", rows);
        return node;
    }

    /** Hot search words: the names of the funds marked hot. */
    private Object hotKeys() {
        List<Object> keys = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (fund.hot) {
                keys.add(one("KEY_WORD", fund.name));
            }
        }
        return data(keys);
    }

    /** Adds a fund to (or takes it off) the user's watch-list. */
    private Object collect(Call c, boolean add) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        java.util.Set<String> watched = store.watchList(c.user().userId);
        if (add && !watched.add(fund.code)) {
            throw new Fail("该基金已在自选中");
        }
        if (!add && !watched.remove(fund.code)) {
            throw new Fail("该基金不在自选中");
        }
        return one("MSG", add ? "添加自选成功" : "已取消自选");
    }

    /** fund/myCollection.do: the watch-list as FundCollectionItem {total, rows}; a money fund's return_income is its income per 10,000 units. */
    private Object myCollection(Call c) {
        List<Object> rows = new ArrayList<>();
        for (String code : store.watchList(c.user().userId)) {
            Fund fund = store.funds.get(code);
            if (fund == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("fund_name", fund.name);
            row.put("fund_code", fund.code);
            row.put("fund_type", fund.type);
            row.put("ratio1month", fund.ratio("1month"));
            row.put("ratiocurrentyear", fund.ratio("currentyear"));
            row.put("ratio1year", fund.ratio("1year"));
            row.put("ratio3month", fund.ratio("3month"));
            row.put("netValue", fund.nav);
            row.put("day1ud", fund.ratio("1day"));
            row.put("return_income", fund.type == 4 ? FundStore.perTenThousand(fund) : 0);
            row.put("annual_roi", fund.type == 4 ? fund.ratio("1week") : 0);
            row.put("netDate", fund.navDate);
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", rows.size());
        node.put("rows", rows);
        return node;
    }
    // </editor-fold>

    // <editor-fold desc="cards">

    Map<String, Object> cardRow(User user, Card card) {
        Bank bank = store.bank(card.channelId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("MONEY_ACCOUNT", card.moneyAccount);
        row.put("TRANSACTION_ACCOUNT_ID", card.transactionAccountId);
        row.put("CHANNEL_ID", card.channelId);
        row.put("PAY_CENTER_ID", card.channelId);
        row.put("BANK_CARD_NO", card.bankNo);
        // BANK_NAME is the deposit bank: the branch once the user has named it (fund/modifyCardInfo.do)
        row.put("BANK_NAME", card.branch != null ? card.branch : bank == null ? "" : bank.bankName);
        row.put("BANK_NAME_ID", bank == null ? "" : bank.bankCode);
        row.put("BANK_SIMPLE_NAME", bank == null ? "" : bank.simpleName);
        row.put("CHANNEL_NAME", bank == null ? "" : bank.bankName);
        row.put("EXCHANGE_BANK_CODE", card.exchangeBankCode != null ? card.exchangeBankCode : bank == null ? "" : bank.bankCode);
        row.put("SINGLELIMIT", bank == null ? 0 : bank.singleLimit);
        row.put("SINGLEDAYLIMIT", bank == null ? 0 : bank.dayLimit);
        row.put("SINGLEMONTHLIMIT", bank == null ? 0 : bank.monthLimit);
        row.put("DEPOSIT_NAME", nz(user.realName));
        row.put("DEPOSIT_PROV", nz(card.province));
        row.put("DEPOSIT_CITY", nz(card.city));
        row.put("SURPORT_AIP", 1);
        row.put("cardType", 0);
        row.put("AUTHENTICATE_FLAG", 1);
        row.put("CARDTEL_NO", card.phone);
        row.put("CHANNEL_STATUS", 1);
        row.put("STATUS", card.closing ? "3" : "1");
        // the YingMi payment method: open or not, and its id (the money account the wallet pays with)
        row.put("isOpen", card.groupOpen ? "1" : "0");
        row.put("canBind", card.groupOpen ? "1" : "0");
        row.put("paymentMethodId", card.moneyAccount);
        row.put("hotline", bank == null ? "" : nz(bank.hotline));
        row.put("bankImage", "");
        return row;
    }

    List<Object> cardList(User user) {
        List<Object> rows = new ArrayList<>();
        for (Card card : user.cards) {
            rows.add(cardRow(user, card));
        }
        return rows;
    }

    /** till/tillCards.do: the bound cards (read whole, so the fields sit in the RETURN node). */
    private Object tillCards(Call c) {
        User user = c.user();
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("BIND_CARD_LIST", cardList(user));
        node.put("HOLD_TILL_CARDS", ProductRoutes.tillHold(store, user));
        node.put("AVAILABLE_AMOUNT", 0);
        node.put("FREEZE_AMOUNT", 0);
        node.put("TOTAL_AMOUNT", 0);
        return node;
    }

    private Object vipInfo(Call c) {
        Map<String, Object> vip = new LinkedHashMap<>();
        String level = String.valueOf(Math.min(5, c.user().holdings.size()));
        vip.put("originalVipLevel", level);
        vip.put("configVipLevel", level);
        return vip;
    }

    private Object supportBanks(Call c) {
        List<Object> mainland = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (Bank bank : store.banks.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("channelId", bank.channelId);
            row.put("bankCode", bank.bankCode);
            row.put("bankName", bank.bankName);
            row.put("bankSimpleName", bank.simpleName);
            row.put("zhSimpleName", bank.bankName);
            row.put("channelStatus", "1");
            row.put("idType", nz(bank.idType));
            row.put("otherComment", "单笔限额" + bank.singleLimit + "元，单日限额" + bank.dayLimit + "元");
            row.put("bankImage", "");
            row.put("channelSuspendMsg", "");
            if (bank.idType == null || bank.idType.isEmpty() || bank.idType.contains("0")) {
                mainland.add(row);
            }
            if (bank.idType != null && (bank.idType.contains("1") || bank.idType.contains("2"))) {
                other.add(row);
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("bankList", mainland);
        list.put("otherBankList", other);
        return list;
    }

    private Object accountAccess(Call c) {
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("moduleCode", "GAT_ACCESS");
        boolean other = false;
        for (Bank bank : store.banks.values()) {
            other |= bank.idType != null && (bank.idType.contains("1") || bank.idType.contains("2"));
        }
        access.put("isAccess", other && c.user().cards.isEmpty() ? "1" : "0");
        List<Object> list = new ArrayList<>();
        list.add(access);
        return list;
    }

    /** Identity-document upload is not asked for by this stand-in ("0" everywhere). */
    Map<String, Object> compliance() {
        Map<String, Object> mode = new LinkedHashMap<>();
        for (String key : new String[]{"showCard", "forceShowCard", "purchaseShowCard", "redeemShowCard",
                "fixedPlanShowCard", "adjustShowCard", "openAccountShowCard"}) {
            mode.put(key, "0");
        }
        return mode;
    }

    private Object setTradePwd(Call c) throws Fail {
        String password = c.need("TRADE_PWD", "交易密码");
        User user = c.user();
        if (!password.matches("\\d{6}")) {
            throw new Fail("交易密码须为6位数字");
        }
        if (user.tradePassword != null && !user.tradePassword.isEmpty()) {
            throw new Fail("您已设置交易密码");
        }
        user.tradePassword = password;
        return one("MSG", "交易密码设置成功");
    }

    /** rest/fund/yingmi/group/bindCardSmsCode: fields checked, code sent, serial no in dubboExtraData. */
    private Object bindCardSms(Call c) throws Fail {
        User user = c.user();
        String name = c.need("REAL_NAME", "姓名");
        String idCard = c.need("REAL_CARD_ID", "证件号码");
        String bankNo = c.need("BANK_NO", "银行卡号");
        String phone = c.need("PHONE", "银行预留手机号");
        String channelId = c.need("CHANNEL_ID", "开户银行");
        if (store.bank(channelId) == null) {
            throw new Fail("1001", 1, "暂不支持该银行");
        }
        if (!bankNo.matches("\\d{12,19}")) {
            throw new Fail("1002", 1, "银行卡号格式不正确");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1003", 1, "手机号格式不正确");
        }
        if (user.idCard != null && !user.idCard.isEmpty()
                && (!user.idCard.equalsIgnoreCase(idCard) || !name.equals(nz(user.realName)))) {
            throw new Fail("1004", 1, "姓名或证件号码与账户信息不一致");
        }
        if (store.card(user, bankNo) != null) {
            throw new Fail("1004", 1, "该银行卡已绑定");
        }
        PendingBind pending = new PendingBind();
        pending.serialNo = store.nextNo("SN");
        pending.phone = phone;
        pending.bankNo = bankNo;
        pending.channelId = channelId;
        pending.code = store.sendSms(phone);
        store.pendingBinds.put(pending.serialNo, pending);
        return new Out(null, "验证码已发送至" + maskPhone(phone)).put("dubboExtraData", one("RESULT", pending.serialNo));
    }

    /** rest/fund/yingmi/group/bindCard: the SMS code of the serial no (sent as FUND_CODE) and the trade password. */
    private Object bindCard(Call c) throws Fail {
        User user = c.user();
        String serialNo = c.need("FUND_CODE", "短信验证码流水号");
        String code = c.need("SMS_CODE", "短信验证码");
        String password = c.need("TRADE_PWD", "交易密码");
        PendingBind pending = store.pendingBinds.get(serialNo);
        if (pending == null || !pending.bankNo.equals(c.p("BANK_NO"))) {
            throw new Fail("1001", 1, "请先获取短信验证码");
        }
        if (!pending.phone.equals(c.p("PHONE")) || !store.useSms(pending.phone, code)) {
            throw new Fail("1002", 1, "短信验证码错误或已失效");
        }
        if (user.tradePassword == null || user.tradePassword.isEmpty()) {
            if (!password.matches("\\d{6}")) {
                throw new Fail("交易密码须为6位数字");
            }
            user.tradePassword = password;
        } else if (!user.tradePassword.equals(password)) {
            store.sendSms(pending.phone);
            throw new Fail("1003", 1, "交易密码错误");
        }
        store.pendingBinds.remove(serialNo);
        if (user.idCard == null || user.idCard.isEmpty()) {
            user.idCard = c.p("REAL_CARD_ID");
            user.realName = c.p("REAL_NAME");
        }
        Card card = store.addCard(user, pending.bankNo, pending.channelId, pending.phone);
        // bound through YingMi: its payment method (group service) is open
        card.groupOpen = true;
        return new Out(cardRow(user, card), "绑卡成功");
    }

    private Object provinces(Call c) {
        List<Object> list = new ArrayList<>();
        for (Province province : store.data.provinces) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PROVINCE_NAME", province.name);
            row.put("CITY_LIST", province.cities);
            list.add(row);
        }
        return data(list);
    }

    /** fund/cardDepositList.do: the bank's branches in the city (one "营业部" per city here). */
    private Object depositBranches(Call c) throws Fail {
        String city = c.need("CITY", "城市");
        String bankCode = c.p("BANK_NAME_ID");
        String bankName = bankCode;
        for (Bank bank : store.banks.values()) {
            if (bank.bankCode.equals(bankCode)) {
                bankName = bank.bankName;
            }
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PARA_TYPE", bankCode + "-" + city);
        row.put("PARA_VALUE", bankName + city + "营业部");
        list.add(row);
        return data(list);
    }
    // </editor-fold>

    // <editor-fold desc="buy, redeem, records, holding">

    static void checkTradePwd(User user, String password) throws Fail {
        if (password.isEmpty()) {
            throw new Fail("交易密码不能为空");
        }
        if (user.tradePassword == null || user.tradePassword.isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        if (!user.tradePassword.equals(password)) {
            throw new Fail("交易密码错误");
        }
    }

    private Object buyRate(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "金额"));
        double base = FundStore.rateFor(fund.buyRates, amount);
        double discount = fund.discount > 0 ? fund.discount : 1;
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("BASE_RATE", base);
        rate.put("DISCOUNT_RATE", discount);
        rate.put("EXECUTE_RATE", round(base * discount, 6));
        rate.put("CHARGE", FundStore.buyCharge(fund, amount));
        rate.put("CHARGE_TATE", round(base * discount, 6));
        return data(rate);
    }

    private Object buy(Call c) throws Fail {
        User user = c.user();
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "购买金额"));
        Card card = store.card(user, c.p("BANK_CARD_NO"), c.p("MONEY_ACCOUNT"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        checkTradePwd(user, c.p("TRADE_PWD"));
        if (amount < fund.minBuy) {
            throw new Fail("购买金额不能低于" + fund.minBuy + "元");
        }
        Bank bank = store.bank(card.channelId);
        if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit) {
            throw new Fail("超过银行单笔限额" + bank.singleLimit + "元");
        }
        Order order = store.buy(user, fund, card, amount, "022");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("APPLY_SERIAL_NO", order.applyNo);
        result.put("CONFIRM_DATE", order.confirmDate);
        return data(result);
    }

    private Object redeemRatio(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        List<Object> redeem = new ArrayList<>();
        for (RateStep step : fund.redeemRates) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("DOWNAMOUNT", (int) step.down);
            row.put("UPAMOUNT", (int) step.up);
            row.put("tmp_fee_rate", percent(step.rate));
            row.put("tmp_low_up_amount", step.up > 0 ? (int) step.down + "天≤持有期限<" + (int) step.up + "天" : "持有期限≥" + (int) step.down + "天");
            redeem.add(row);
        }
        List<Object> buy = new ArrayList<>();
        for (RateStep step : fund.buyRates) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("DOWNAMOUNT", (int) step.down);
            row.put("UPAMOUNT", (int) step.up);
            row.put("tmp_fee_rate", percent(step.rate));
            row.put("TRADE_RATE_DISCOUNT", percent(step.rate * (fund.discount > 0 ? fund.discount : 1)));
            row.put("tmp_low_up_amount", step.up > 0 ? (int) step.down + "元≤金额<" + (int) step.up + "元" : "金额≥" + (int) step.down + "元");
            buy.add(row);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RG_RATE_LIST", new ArrayList<>());
        info.put("SG_RATE_LIST", buy);
        info.put("SH_RATE_LIST", redeem);
        return data(info);
    }

    private Object tradeDates(Call c) throws Fail {
        store.fund(c.need("FUND_CODE", "基金代码"));
        Map<String, Object> dates = new LinkedHashMap<>();
        dates.put("systemTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        putDate(dates, "tradeDate", FundStore.weekend(Calendar.getInstance()) ? FundStore.workday(1) : FundStore.today());
        putDate(dates, "buyConfirmDate", FundStore.workday(1));
        putDate(dates, "incomeReviewDate", FundStore.workday(2));
        putDate(dates, "redeemConfirmDate", FundStore.workday(1));
        putDate(dates, "redeemToBankRefundDate", FundStore.workday(3));
        return dates;
    }

    /** fund/sale.do: AMOUNT is the share count to redeem from the holding of TRANSACTION_ACCOUNT_ID. */
    private Object sale(Call c) throws Fail {
        User user = c.user();
        // a till roll-out (PYFundTillRollOutFragment) names no fund: TILL 1 sells the till's fund
        Fund fund = store.fund("1".equals(c.p("TILL")) ? WalletRoutes.TILL_FUND : c.need("FUND_CODE", "基金代码"));
        double share = FundStore.parseAmount(c.need("AMOUNT", "赎回份额"));
        Holding holding = store.holding(user, fund.code, c.p("TRANSACTION_ACCOUNT_ID"));
        if (holding == null) {
            throw new Fail("您未持有该基金");
        }
        Card card = store.card(user, holding.transactionAccountId);
        if (card == null) {
            throw new Fail("未找到该持仓的银行卡");
        }
        checkTradePwd(user, c.p("TRADE_PWD"));
        if (share > holding.shares) {
            throw new Fail("赎回份额超过可用份额" + holding.shares + "份");
        }
        if (share < fund.minRedeemShare && share < holding.shares) {
            throw new Fail("赎回份额不能低于" + fund.minRedeemShare + "份");
        }
        Order order = store.redeem(user, fund, card, holding, share);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("APPLY_NO", order.applyNo);
        result.put("REGISTER_SERIAL_NO", order.applyNo);
        result.put("FUND_CODE", fund.code);
        result.put("FUND_NAME", fund.name);
        result.put("REDEEM_AMOUNT", format(share));
        result.put("TRANS_DATE", FundStore.today());
        result.put("REDEEM_DATE", FundStore.today());
        result.put("REDEEM_CONFIRM_DAY", order.confirmDate);
        result.put("REDEEM_ARRIVE_DAY", order.arriveDate);
        result.put("OPER_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.applyTime));
        result.put("OPER_TIME", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(order.applyTime));
        return data(result);
    }

    private Map<String, Object> orderRow(Order order) {
        boolean confirmed = order.confirmDate.compareTo(FundStore.today()) <= 0;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("APPLY_NO", order.applyNo);
        row.put("FUND_CODE", order.fundCode);
        row.put("FUND_NAME", order.fundName);
        // The app's business codes are the TA codes without leading zeros ("22" purchase, "24" redemption).
        String businessCode = String.valueOf(FundStore.parseInt(order.businessCode, 0));
        boolean redeem = "024".equals(order.businessCode);
        row.put("BUSINESS_CODE", businessCode);
        row.put("BUSINESSKIND", businessCode);
        row.put("BUSINESS_NAME", order.businessName);
        row.put("APPLY_AMOUNT", "024".equals(order.businessCode) ? 0 : order.amount);
        row.put("APPLY_SHARE", "024".equals(order.businessCode) ? order.share : 0);
        row.put("CHARGE", order.charge);
        row.put("NAV", order.nav);
        row.put("CONFIRMEDAMOUNT", confirmed ? order.amount : 0);
        row.put("CONFIRMEDVOL", confirmed ? order.share : 0);
        row.put("APPLY_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.applyTime));
        row.put("APPLY_TIME", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(order.applyTime));
        row.put("OPER_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(order.applyTime));
        row.put("TRANSACTIONDATE", row.get("APPLY_DATE"));
        row.put("TRANSACTIONCFMDATE", order.confirmDate);
        row.put("ESTIMATE_DATE", order.confirmDate);
        row.put("ARRIVE_DATE", order.arriveDate);
        // FundConstant: "05" cancelled, "06" reported (in progress), "07" confirmed.
        row.put("APPLY_STATUS", order.cancelled ? "05" : confirmed ? "07" : "06");
        row.put("CONFIRM_DATA", redeem ? format(order.share) + "份" : format(order.amount) + "元");
        row.put("PAY_STATUS", "024".equals(order.businessCode) ? "" : "2");
        row.put("RETURN_CODE", "0000");
        row.put("RETURN_MSG", confirmed ? "确认成功" : "受理成功");
        row.put("CANCELFLAG", !order.cancelled && !confirmed ? "1" : "0");
        row.put("CANCELBTN", row.get("CANCELFLAG"));
        row.put("DEPOSITACCT", order.cardNo);
        row.put("DEPOSITCARD", order.cardNo);
        row.put("DEPOSIT_ACCT", order.cardNo);
        row.put("BANKNAME", order.bankName);
        row.put("CHANNEL_ID", order.channelId);
        row.put("TAACCOUNTID", order.transactionAccountId);
        return row;
    }

    /** fund/tradeCancel.do: an order not yet confirmed is withdrawn and its effect on the holding undone. */
    private Object cancelOrder(Call c) throws Fail {
        User user = c.user();
        String applyNo = c.need("APPLY_NO", "申请单号");
        checkTradePwd(user, c.p("TRADE_PWD"));
        for (Order order : store.orders(user.userId)) {
            if (order.applyNo.equals(applyNo)) {
                if (order.cancelled) {
                    throw new Fail("该交易已撤单");
                }
                if (order.confirmDate.compareTo(FundStore.today()) <= 0) {
                    throw new Fail("该交易已确认，无法撤单");
                }
                store.cancel(user, order);
                return one("MSG", "撤单成功");
            }
        }
        throw new Fail("交易记录不存在");
    }

    /** Trade records: 0 all applications, 1 confirmed, 2 in progress (confirm date still ahead). */
    private Object records(Call c, int which) {
        String fundCode = c.p("FUND_CODE");
        String cardNo = c.p("DEPOSIT_ACCT");
        List<Object> rows = new ArrayList<>();
        for (Order order : store.orders(c.user().userId)) {
            boolean confirmed = order.confirmDate.compareTo(FundStore.today()) <= 0;
            if ((which == 1 && !confirmed) || (which == 2 && confirmed)) {
                continue;
            }
            if ((!fundCode.isEmpty() && !fundCode.equals(order.fundCode)) || (!cardNo.isEmpty() && !cardNo.equals(order.cardNo))) {
                continue;
            }
            rows.add(orderRow(order));
        }
        return data(rows);
    }

    private Object holdingDetail(Call c) throws Fail {
        User user = c.user();
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        Holding holding = store.holding(user, fund.code, c.p("TRANSACTION_ACCOUNT_ID"));
        if (holding == null) {
            throw new Fail("您未持有该基金");
        }
        Card card = store.card(user, holding.transactionAccountId);
        Bank bank = card == null ? null : store.bank(card.channelId);
        double asset = round(holding.shares * fund.nav, 2);
        double profit = round(asset - holding.cost, 2);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("fundCode", fund.code);
        detail.put("fundName", fund.name);
        detail.put("fundType", String.valueOf(fund.type));
        // the number alone ("3" of R3): the holding screen parses it (Integer.parseInt)
        detail.put("riskLevel", fund.riskLevel.replace("R", ""));
        detail.put("nav", fund.nav);
        detail.put("navDate", fund.navDate);
        detail.put("navType", NAV_TYPE);
        detail.put("totalShare", holding.shares);
        detail.put("availShare", holding.shares);
        detail.put("totalAsset", format(asset));
        detail.put("costPrice", holding.shares <= 0 ? 0 : round(holding.cost / holding.shares, 4));
        detail.put("holdProfit", format(profit));
        detail.put("holdProfitRate", holding.cost <= 0 ? "0.00" : format(round(profit * 100 / holding.cost, 2)));
        detail.put("accumulatedProfit", format(profit));
        detail.put("previousProfit", format(latestIncome(fund, holding.shares)));
        detail.put("transactionAccountId", holding.transactionAccountId);
        detail.put("channelId", card == null ? "" : card.channelId);
        detail.put("bankNo", card == null ? "" : card.bankNo);
        detail.put("bankName", bank == null ? "" : bank.bankName);
        detail.put("branchCode", card == null ? "" : card.channelId);
        detail.put("taNo", nz(fund.taNo));
        detail.put("shareType", "A");
        detail.put("dividendMethod", holding.dividendMethod);
        detail.put("minRedeemAmount", fund.minRedeemShare);
        detail.put("holdMin", fund.minRedeemShare);
        detail.put("minPurchaseAmount", fund.minBuy);
        detail.put("minFixedAmount", fund.minBuy);
        detail.put("maxFixedAmount", 1000000);
        detail.put("buyStatus", "1");
        detail.put("redeemStatus", "1");
        detail.put("convertStatus", "0");
        detail.put("fixedStatus", "1");
        boolean planned = false;
        for (Plan plan : store.plans(user.userId)) {
            planned |= plan.fundCode.equals(fund.code) && !"C".equals(plan.status);
        }
        detail.put("isAutoFixed", planned ? "1" : "0");
        detail.put("zndtSet", PlanRoutes.recommended(store, true));
        // the latest income (previousProfit) is that of the fund's net-value date
        detail.put("profitDate", fund.navDate);
        return detail;
    }

    /**
     * The income of a holding of these shares on the fund's net-value date: the rise of its net
     * value that day (funds.json ratio "1day", %, from nav / (1 + r / 100) the day before).
     */
    private static double latestIncome(Fund fund, double shares) {
        double before = fund.nav / (1 + fund.ratio("1day") / 100);
        return round(shares * (fund.nav - before), 2);
    }

    /**
     * fund/dividendWay.do: DIVIDEND_METHOD 1 cash, 0 reinvested, for the holding on
     * TRANSACTION_ACCOUNT_ID; the change is confirmed on the next working day and no other is taken
     * before then.
     */
    private Object dividendWay(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        String method = c.need("DIVIDEND_METHOD", "分红方式");
        if (!"0".equals(method) && !"1".equals(method)) {
            throw new Fail("分红方式错误");
        }
        Holding holding = store.holding(c.user(), fund.code, c.p("TRANSACTION_ACCOUNT_ID"));
        if (holding == null) {
            throw new Fail("您未持有该基金");
        }
        synchronized (holding) {
            if (holding.dividendConfirm.compareTo(FundStore.today()) > 0) {
                throw new Fail("分红方式修改确认前不能再次修改");
            }
            if (method.equals(holding.dividendMethod)) {
                throw new Fail("分红方式未修改");
            }
            holding.dividendMethod = method;
            holding.dividendConfirm = FundStore.workday(1);
        }
        return one("MSG", "分红方式已修改为" + ("1".equals(method) ? "现金分红" : "红利再投资") + "，预计" + holding.dividendConfirm + "确认");
    }

    private Object assets(Call c) {
        User user = c.user();
        double total = 0;
        double profit = 0;
        for (Holding holding : user.holdings) {
            Fund fund = store.funds.get(holding.fundCode);
            if (fund != null) {
                total += holding.shares * fund.nav;
                profit += holding.shares * fund.nav - holding.cost;
            }
        }
        int inTransit = 0;
        for (Order order : store.orders(user.userId)) {
            if (order.confirmDate.compareTo(FundStore.today()) > 0) {
                inTransit++;
            }
        }
        long incomeDate = System.currentTimeMillis();
        Map<String, Object> manage = new LinkedHashMap<>();
        manage.put("INCOME_DATE", incomeDate);
        manage.put("TOTAL_AMOUNT", round(total, 2));
        manage.put("ADD_INCOME", round(profit, 2));
        manage.put("YEST_INCOME", 0);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("INCOME_DATE", incomeDate);
        list.put("INTRANS_COUNT", String.valueOf(inTransit));
        list.put("FUND_MANAGE", manage);
        for (String key : new String[]{"FUND_GROUP", "SHORT_FUND", "DTL_FUND", "FUND_PENSION"}) {
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("INCOME_DATE", incomeDate);
            empty.put("TOTAL_AMOUNT", 0);
            empty.put("YEST_INCOME", 0);
            list.put(key, empty);
        }
        return list;
    }
    // </editor-fold>

    // <editor-fold desc="automatic investment plans">

    private Object firstInvestDate(Call c) throws Fail {
        String cycle = c.need("AIP_CYCLE", "定投周期");
        String day = c.need("AIP_DATE", "定投日");
        return new Out(one("FIRST_INVEST_DATE", FundStore.nextInvestDate(cycle, day)), "查询成功");
    }

    private static String cycleText(String cycle, String day) {
        if ("0".equals(cycle)) {
            return "每月" + FundStore.parseInt(day, 1) + "日";
        }
        String[] week = {"一", "二", "三", "四", "五"};
        int index = Math.min(Math.max(FundStore.parseInt(day, 1), 1), 5) - 1;
        return ("2".equals(cycle) ? "每两周周" : "每周") + week[index];
    }

    private Map<String, Object> planRow(Plan plan) {
        Fund fund = store.funds.get(plan.fundCode);
        Bank bank = store.bank(plan.channelId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("BUY_PLAN_NO", plan.planNo);
        row.put("BUY_PLAN_NAME", (fund == null ? plan.fundCode : fund.name) + "定投计划");
        row.put("FUND_CODE", plan.fundCode);
        row.put("FUND_NAME", fund == null ? "" : fund.name);
        row.put("FUND_TYPE", fund == null ? "" : String.valueOf(fund.type));
        row.put("FUND_RISK_LEVEL", fund == null ? "" : fund.riskLevel);
        row.put("INVEST_AMOUNT", plan.amount);
        row.put("FIRST_INVEST_AMOUNT", plan.amount);
        row.put("TOTAL_INVEST_AMOUNT", 0);
        row.put("INVEST_TIMES", "0");
        row.put("CYCLE_TERM", FundStore.parseInt(plan.cycle, 0));
        // the day number the edit screen reads (FundAipPlan.getCYCLE_DATE); the text is PERIOD_REMARK
        row.put("CYCLE_DATE", String.valueOf(FundStore.parseInt(plan.investDay, 1)));
        row.put("PERIOD_REMARK", cycleText(plan.cycle, plan.investDay));
        row.put("STATUS", plan.status);
        row.put("FIRST_INVEST_DATE", plan.firstInvestDate);
        row.put("NEXT_INVEST_DATE", "N".equals(plan.status) ? FundStore.nextInvestDate(plan.cycle, plan.investDay) : "");
        row.put("BANK_PLAN_DATE", row.get("NEXT_INVEST_DATE"));
        row.put("DEPOSIT_ACCT", plan.cardNo);
        row.put("BANK_NO_LAST4", plan.cardNo.substring(Math.max(0, plan.cardNo.length() - 4)));
        row.put("CHANNEL_ID", plan.channelId);
        row.put("CHANNEL_NAME", bank == null ? "" : bank.bankName);
        row.put("MONEY_ACCOUNT", plan.moneyAccount);
        row.put("TRANSACTION_ACCOUNT_ID", plan.transactionAccountId);
        row.put("BRANCH_CODE", plan.channelId);
        row.put("OPER_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(plan.created));
        row.put("LAST_PAY_STATUS", "");
        row.put("SAVE_PLAN_FLAG", 0);
        if (plan.smart != null) {
            PlanRoutes.smartRow(store, plan, row);
        }
        row.put("RISK_MATCHING", "1");
        row.put("riskmatching", "1");
        return row;
    }

    /** A new plan's answer (fund/addPlan and the smart plan of PlanRoutes). */
    static Map<String, Object> planSuccess(FundStore store, Plan plan) {
        Date now = new Date();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("appsheetserialno", store.nextNo("AP"));
        result.put("buyplanno", plan.planNo);
        result.put("firstinvestdate", plan.firstInvestDate);
        result.put("operdate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now));
        result.put("transactiondate", FundStore.today());
        result.put("opertime", new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now));
        return result;
    }

    private Object addPlan(Call c) throws Fail {
        User user = c.user();
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "定投金额"));
        String cycle = c.need("CYCLE", "定投周期");
        String day = c.need("INVEST_DAY", "定投日");
        Card card = store.card(user, c.p("BANK_CARD_NO"), c.p("MONEY_ACCOUNT"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        checkTradePwd(user, c.p("TRADE_PWD"));
        if (amount < fund.minBuy) {
            throw new Fail("定投金额不能低于" + fund.minBuy + "元");
        }
        return data(planSuccess(store, store.addPlan(user, fund, card, amount, cycle, day)));
    }

    private Object planList(Call c) {
        String fundCode = c.p("FUND_CODE");
        String planNo = c.p("BUY_PLAN_NO");
        List<Object> rows = new ArrayList<>();
        for (Plan plan : store.plans(c.user().userId)) {
            if ("C".equals(plan.status) && planNo.isEmpty()) {
                continue;
            }
            if ((!fundCode.isEmpty() && !fundCode.equals(plan.fundCode)) || (!planNo.isEmpty() && !planNo.equals(plan.planNo))) {
                continue;
            }
            rows.add(planRow(plan));
        }
        return data(rows);
    }

    /** Executions of a plan: the plan purchases placed for it (none until an investment day has run). */
    private Object planRecords(Call c) throws Fail {
        User user = c.user();
        Plan plan = store.plan(user, c.need("BUY_PLAN_NO", "定投计划编号"));
        List<Object> rows = new ArrayList<>();
        for (Order order : store.orders(user.userId)) {
            if ("039".equals(order.businessCode) && order.fundCode.equals(plan.fundCode)
                    && order.transactionAccountId.equals(plan.transactionAccountId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("INVEST_AMOUNT", order.amount);
                row.put("INVEST_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.applyTime));
                row.put("INVEST_STATE", 1);
                rows.add(row);
            }
        }
        return data(rows);
    }

    private Object changePlan(Call c) throws Fail {
        User user = c.user();
        Plan plan = store.plan(user, c.need("BUY_PLAN_NO", "定投计划编号"));
        if ("C".equals(plan.status)) {
            throw new Fail("定投计划已终止");
        }
        double amount = FundStore.parseAmount(c.need("AMOUNT", "定投金额"));
        String cycle = c.need("CYCLE", "定投周期");
        String day = c.need("INVEST_DAY", "定投日");
        checkTradePwd(user, c.p("TRADE_PWD"));
        Card card = store.card(user, c.p("MONEY_ACCOUNT"), c.p("TRANSACTION_ACCOUNT_ID"));
        synchronized (store) {
            plan.amount = amount;
            plan.cycle = cycle;
            plan.investDay = day;
            if (card != null) {
                plan.cardNo = card.bankNo;
                plan.channelId = card.channelId;
                plan.moneyAccount = card.moneyAccount;
                plan.transactionAccountId = card.transactionAccountId;
            }
        }
        return data(planSuccess(store, plan));
    }

    /** Pause (P), resume (N) or stop (C) a plan; the trade password is checked. */
    private Object planState(Call c, String state) throws Fail {
        User user = c.user();
        Plan plan = store.plan(user, c.need("BUY_PLAN_NO", "定投计划编号"));
        checkTradePwd(user, c.p("TRADE_PWD"));
        if ("C".equals(plan.status)) {
            throw new Fail("定投计划已终止");
        }
        if ("P".equals(state) && !"N".equals(plan.status)) {
            throw new Fail("定投计划不是正常状态，无法暂停");
        }
        if ("N".equals(state) && !"P".equals(plan.status)) {
            throw new Fail("定投计划未暂停，无需恢复");
        }
        plan.status = state;
        return one("MSG", "P".equals(state) ? "定投计划已暂停" : "N".equals(state) ? "定投计划已恢复" : "定投计划已终止");
    }

    private Map<String, Object> myAipList(User user, boolean stopped) {
        List<Object> fixed = new ArrayList<>();
        for (Plan plan : store.plans(user.userId)) {
            if ("C".equals(plan.status) == stopped) {
                fixed.add(planRow(plan));
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("fundFixed", fixed);
        list.put("groupFixed", new ArrayList<>());
        return list;
    }

    private Object stoppedPlans(Call c) {
        Map<String, Object> list = myAipList(c.user(), true);
        list.put("YmbFixed", new ArrayList<>());
        return list;
    }

    /** ListData page with no rows: the wallet and portfolio plans this stand-in does not hold. */
    private Object emptyPage() {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", 0);
        page.put("rows", new ArrayList<>());
        return page;
    }
    // </editor-fold>

    // <editor-fold desc="formatting">

    private static void putDate(Map<String, Object> into, String key, String day) {
        into.put(key, day);
        into.put(key + "OfWeek", FundStore.weekName(day));
    }

    private static String percent(double rate) {
        return String.format(Locale.CHINA, "%.2f%%", rate * 100);
    }

    private static String format(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? nz(phone) : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static String maskId(String id) {
        return id == null || id.length() < 8 ? nz(id) : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }
    // </editor-fold>
}
