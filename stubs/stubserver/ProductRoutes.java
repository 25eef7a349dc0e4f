/*
 * Stand-in server, not part of the app: the endpoints of the stand-in fund back end (StubServer)
 * that the portfolio and other-product jobs call (old combination portfolios, YingMi fund groups,
 * brokerage products, short-term financing, planner lists, wealth ledger). Groups are built from
 * the funds of FundStore; holdings, orders and ledger entries live in memory for the run.
 */
package stubserver;

import stubserver.FundStore.Fund;
import stubserver.FundStore.Holding;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.FundStore.round;
import static stubserver.StubServer.one;

/**
 * Answers the product endpoints from in-memory state. The constructor turns FundStore's funds into
 * two fixed groups: the first weights the first fund 0.6 and splits 0.4 over the rest, and the
 * second weights every fund evenly. It also seeds a monthly plan for each user who has a card and
 * a trade password, and register binds each path to a handler that reads parameters through Call,
 * returns a map or an Out, and rejects input by throwing Fail. Brokerage and fixed-term products
 * are derived from the groups by their place in the list. Chart values are interpolated from each
 * fund's latest net value and range growth.
 */
public final class ProductRoutes {

    /** The brokerage orders of the run by user id (a purchase holds, a reservation waits), kept in FundStore. */
    public static final class Brokerage {
        final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();

        /** The hold id (HOLD_ID) of the last brokerage order of the account with this phone, or null. */
        public String lastHoldId(FundStore store, String phone) {
            User user = store.userByLogin(phone);
            List<Map<String, Object>> list = user == null ? null : orders.get(user.userId);
            return list == null || list.isEmpty() ? null : String.valueOf(list.get(list.size() - 1).get("HOLD_ID"));
        }
    }

    /** An old "combination" portfolio: a fixed mix of the store's funds. */
    static final class Group {
        final String code;
        final String name;
        final int riskType;
        final double minInvest;
        final String brief;
        final Map<String, Double> weights = new LinkedHashMap<>();

        Group(String code, String name, int riskType, double minInvest, String brief) {
            this.code = code;
            this.name = name;
            this.riskType = riskType;
            this.minInvest = minInvest;
            this.brief = brief;
        }

        Group with(String fundCode, double weight) {
            weights.put(fundCode, weight);
            return this;
        }
    }

    /** A user's holding of a combination, bought on one card: the shares of each member fund. */
    static final class GroupHolding {
        final Group group;
        final FundStore.Card card;
        final String batchCode;
        final String investBatchNo;
        final Map<String, Double> shares = new LinkedHashMap<>();
        final long since = System.currentTimeMillis();
        double cost;

        /** Days held, for the redemption rate steps. */
        int days() {
            return (int) ((System.currentTimeMillis() - since) / 86400000L);
        }

        GroupHolding(Group group, FundStore.Card card, String batchCode, String investBatchNo) {
            this.group = group;
            this.card = card;
            this.batchCode = batchCode;
            this.investBatchNo = investBatchNo;
        }
    }

    /** An investment plan in a group: amount, cycle (unit 2 monthly, 1 weekly; interval 2 = every two weeks). */
    static final class GroupPlan {
        String planId;
        String userId;
        Group group;
        FundStore.Card card;
        double amount;
        String interval;
        String intervalTimeUnit;
        String sendDay;
        /** A active, P paused, T terminated. */
        String status;
    }

    /** Relation kinds of an emergency contact (rest/account/asset/list/relations). */
    private static final String[] RELATIONS = {"配偶", "父母", "子女", "兄弟姐妹", "朋友"};

    /** Amounts above a group's minimum go in steps of this many yuan. */
    private static final double STEP = 100;

    private final FundStore store;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Emergency contacts by user id. */
    private final Map<String, List<Map<String, Object>>> contacts = new ConcurrentHashMap<>();
    private final AtomicLong contactIds = new AtomicLong(1000);
    /** Combination holdings by user id. */
    private final Map<String, List<GroupHolding>> groupHoldings = new ConcurrentHashMap<>();
    /** Group investment plans by plan id. */
    private final Map<String, GroupPlan> groupPlans = new ConcurrentHashMap<>();
    /** Brokerage orders by user id: product publish id, amount, apply number, hold id and state, card. */
    private final Map<String, List<Map<String, Object>>> brokerageOrders;

    private ProductRoutes(FundStore store) {
        this.store = store;
        this.brokerageOrders = store.brokerage.orders;
        List<String> codes = new ArrayList<>(store.funds.keySet());
        // Groups mix the first funds of the data file, so their figures follow the funds'.
        Group seeds = new Group("ZH0001", "种子计划", 2, 1000, "稳健起步，长期持有");
        Group blueprint = new Group("ZH0002", "蓝图计划", 4, 5000, "积极进取，追求增值");
        for (int i = 0; i < codes.size(); i++) {
            seeds.with(codes.get(i), i == 0 ? 0.6 : 0.4 / (codes.size() - 1));
            blueprint.with(codes.get(i), 1.0 / codes.size());
        }
        groups.put(seeds.code, seeds);
        groups.put(blueprint.code, blueprint);
        // Group plans are signed on an RN page (no JS runs here): each demo user with a card and a
        // trade password starts with a monthly plan in the first group, on day 8, from that card.
        for (User user : store.users.values()) {
            if (!user.cards.isEmpty() && user.tradePassword != null && !user.tradePassword.isEmpty()) {
                FundStore.Card card = user.cards.get(0);
                store.fillCard(user, card);
                GroupPlan plan = new GroupPlan();
                plan.planId = "GP" + user.userId + "01";
                plan.userId = user.userId;
                plan.group = seeds;
                plan.card = card;
                plan.amount = 1000;
                plan.interval = "1";
                plan.intervalTimeUnit = "2";
                plan.sendDay = "8";
                plan.status = "A";
                groupPlans.put(plan.planId, plan);
            }
        }
    }

    /** The Volley BaseRequestClient routes answer in the NETWORK envelope (errorCode/errorMessage). */
    static void register(StubServer s, FundStore store) {
        ProductRoutes r = new ProductRoutes(store);
        // job 37: old combination portfolios
        s.route("rest/fund/group/fundlist", Kind.NETWORK, false, r::groupList);
        s.route("rest/fund/group/funddetailbase", Kind.NETWORK, false, r::groupDetail);
        s.route("rest/fund/group/fundbuyinfo", Kind.NETWORK, false, r::groupBuyDates);
        s.route("rest/fund/zhuheTrade/groupConfirmDate", Kind.NETWORK, false, r::groupConfirmDate);
        s.route("rest/fund/zhuheTrade/groupPurchaseCharge", Kind.NETWORK, false, r::groupPurchaseCharge);
        s.route("rest/fund/zhuheTrade/zhuhePurchase", Kind.NETWORK, true, r::groupPurchase);
        s.route("rest/fund/userHoldZhuhe/holdZhuheDetail", Kind.NETWORK, true, r::groupHoldDetail);
        s.route("rest/fund/zhuheTrade/zhuheRedeem", Kind.NETWORK, true, r::groupRedeem);
        s.route("rest/fund/group/fundnavhis", Kind.NETWORK, false, r::groupNavHistory);
        s.route("rest/fund/group/funddetailprofit", Kind.NETWORK, false, r::groupProfit);
        s.route("rest/fund/group/fundpromptinfo", Kind.NETWORK, true, r::groupPrompt);
        // job 38: YingMi fund groups (the same groups under their portfolio code)
        s.route("rest/fund/yingmi/group/getGroupDetail", Kind.OBJECT, false, r::ymGroupDetail);
        s.route("rest/fund/yingmi/group/loadPoHistoryNav", Kind.OBJECT, false, r::ymNavHistory);
        // jobs 38 / 40: the banners of a placement (the group buy and plan success screens)
        s.route("index/banner.do", Kind.LEGACY, false, r::banners);
        // job 39: YingMi fund-group redeem (a combination holding, seen under its portfolio code)
        s.route("rest/fund/yingmi/group/getYMFundGroupHoldDetail", Kind.OBJECT, true, r::ymHoldDetail);
        s.route("rest/fund/requestGroupTradeDateDetail", Kind.OBJECT, false, r::groupTradeDates);
        s.route("rest/fund/yingmi/group/getYMFundGroupConfirmRedeemInfo", Kind.OBJECT, true, r::ymRedeemInfo);
        s.route("rest/fund/yingmi/group/redeemYMFundGroup", Kind.OBJECT, true, r::ymRedeem);
        // job 40: YingMi fund-group investment plans
        s.route("rest/fund/yingmi/group/getYMFundAipDetail", Kind.OBJECT, true, r::groupPlanDetail);
        s.route("rest/fund/yingmi/group/updateGroupPlan", Kind.OBJECT, true, r::updateGroupPlan);
        s.route("rest/fund/yingmi/group/terminaterYMFundAip", Kind.OBJECT, true, r::terminateGroupPlan);
        s.route("rest/fund/yingmi/group/getYMCardList", Kind.OBJECT, true, r::ymCards);
        // job 41: brokerage products (the store's funds are the "ChangJiang" list)
        s.route("rest/api/productDTL/qsProductInfo/list/productList", Kind.NETWORK, false, r::brokerageList);
        s.route("rest/fund/getChangJiangBrokerageList", Kind.OBJECT, false, r::changJiangList);
        s.route("rest/api/productDTL/qsProductInfo/list/productDetail", Kind.NETWORK, false, r::brokerageDetail);
        s.route("rest/fund/common/investAmountLimit", Kind.NETWORK, true, r::brokerageLimit);
        s.route("rest/api/productDTL/productInvest/investProductOfDTL", Kind.NETWORK, true, c -> r.brokerageBuy(c, false));
        s.route("rest/api/productDTL/productInvest/qgInvestProductOfDTL", Kind.NETWORK, true, c -> r.brokerageBuy(c, true));
        s.route("rest/api/productDTL/productInvest/productOrder_DTL", Kind.NETWORK, true, r::brokerageReserve);
        s.route("rest/api/productDTL/qsProductInfo/list/holdOrderProductDetail", Kind.NETWORK, true, r::brokerageHold);
        s.route("rest/api/productDTL/qsProductInfo/setRoll", Kind.NETWORK, true, r::brokerageSetRoll);
        // the app checks errorCode "T" on this one (the OBJECT envelope)
        s.route("rest/api/productDTL/cancelReservation", Kind.OBJECT, true, r::brokerageCancel);
        // job 42: short-term financing held by the user (money-market holdings)
        s.route("rest/fund/shortTerm/shortTermListNew", Kind.NETWORK, true, r::shortTermList);
        s.route("rest/fund/shortTerm/shortTermHoldDetail", Kind.NETWORK, true, r::shortTermDetail);
        s.route("rest/fund/shortTerm/fenHongTypeQuery", Kind.NETWORK, true, r::dividendType);
        // job 43: fixed-term ("KB") products, sold directly or placed by planners
        s.route("product/kbProductList.do", Kind.LEGACY, false, c -> r.kbProducts(c, false));
        s.route("product/kbPsProductList.do", Kind.LEGACY, false, c -> r.kbProducts(c, true));
        // job 45: emergency contacts
        s.route("rest/account/asset/list/relations", Kind.NETWORK, false, c -> r.relations());
        s.route("rest/account/emergencyPerson/list/personList", Kind.NETWORK, true, r::personList);
        s.route("rest/account/emergencyPerson/personInsert", Kind.NETWORK, true, r::personInsert);
        s.route("rest/account/emergencyPerson/personUpdate", Kind.NETWORK, true, r::personUpdate);
        s.route("rest/account/emergencyPerson/personDelete", Kind.NETWORK, true, r::personDelete);
        s.route("dic/proCityDistDic.do", Kind.LEGACY, false, r::areas);
    }

    Group group(String code) throws Fail {
        Group group = groups.get(code);
        if (group == null) {
            throw new Fail("组合" + code + "不存在");
        }
        return group;
    }

    /** The group's figure for a ratio key of its funds, weighted (percent). */
    double groupRatio(Group group, String key) throws Fail {
        double sum = 0;
        for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
            sum += store.fund(entry.getKey()).ratio(key) * entry.getValue();
        }
        return sum;
    }

    private Object groupList(Call c) throws Fail {
        List<Object> rows = new ArrayList<>();
        for (Group group : groups.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("GROUP_CODE", group.code);
            row.put("GROUP_NAME", group.name);
            row.put("MIN_INVEST_AMOUNT", group.minInvest);
            row.put("RISK_TYPE", group.riskType);
            row.put("SUIT_CROWD_BRIEF", "风险等级C" + group.riskType);
            row.put("GROUP_BRIEF_INFO", group.brief);
            row.put("INTERVAL_PROFIT", round(groupRatio(group, "6month") / 100, 4));
            row.put("INTERVAL_TYPE", 2);
            row.put("GROUP_STATUS", 1);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("rows", rows);
        return data;
    }

    private Object groupDetail(Call c) throws Fail {
        Group group = group(c.need("GROUP_CODE", "组合代码"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GROUP_NAME", group.name);
        data.put("GROUP_STATUS", "1");
        data.put("RISK_TYPE", group.riskType);
        data.put("MIN_INVEST_AMOUNT", group.minInvest);
        data.put("INCREAS_AMOUNT", STEP);
        data.put("INTERVAL_TYPE", 2);
        data.put("INTERVAL_PROFIT", round(groupRatio(group, "6month") / 100, 4));
        data.put("INCREASE_1DAY", round(groupRatio(group, "1day") / 100, 4));
        data.put("INCREASE_1MON", round(groupRatio(group, "1month") / 100, 4));
        data.put("INCREASE_3MON", round(groupRatio(group, "3month") / 100, 4));
        data.put("INCREASE_6MON", round(groupRatio(group, "6month") / 100, 4));
        data.put("INCREASE_1YEAR", round(groupRatio(group, "1year") / 100, 4));
        data.put("INCREASE_2YEAR", round(groupRatio(group, "2year") / 100, 4));
        data.put("INCREASE_3YEAR", round(groupRatio(group, "3year") / 100, 4));
        data.put("INCREASE_ALL", round(groupRatio(group, "all") / 100, 4));
        double nav = 0;
        String navDate = "";
        List<Object> members = new ArrayList<>();
        for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
            Fund fund = store.fund(entry.getKey());
            nav += fund.nav * entry.getValue();
            navDate = fund.navDate;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("MEM_FUND_CODE", fund.code);
            member.put("MEM_FUND_NAME", fund.name);
            // a fraction: the detail shows it times 100, the buy confirmation splits the amount by it
            member.put("MEM_FUND_PERCENT", round(entry.getValue(), 4));
            member.put("RISK_TYPE", fund.riskLevel.replace("R", ""));
            members.add(member);
        }
        data.put("GROUP_NAV_VALUE", round(nav, 4));
        data.put("GROUP_NAV_DATE", navDate);
        data.put("GROUP_DATA", members);
        data.put("GROUP_INVEST_STRATEGY", group.brief);
        data.put("SUIT_CROWD_DETAIL", "适合风险承受能力C" + group.riskType + "及以上的投资者");
        return data;
    }

    /** The days the user bought the group on (none without a login). */
    private Object groupBuyDates(Call c) throws Fail {
        group(c.need("GROUP_CODE", "组合代码"));
        return one("rows", new ArrayList<>());
    }

    private Object ymGroupDetail(Call c) throws Fail {
        Group group = group(c.need("PO_CODE", "组合代码"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("poCode", group.code);
        data.put("poName", group.name);
        data.put("poInfo", group.brief);
        data.put("minAmount", group.minInvest);
        data.put("riskLevel", group.riskType);
        data.put("groupStatus", 1);
        data.put("yearlyRoe", String.valueOf(round(groupRatio(group, "1year"), 2)));
        List<Object> composition = new ArrayList<>();
        for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
            Fund fund = store.fund(entry.getKey());
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("prodCode", fund.code);
            part.put("prodName", fund.name);
            part.put("nav", String.valueOf(fund.nav));
            part.put("navDate", fund.navDate);
            part.put("percent", String.valueOf(round(entry.getValue(), 4)));
            composition.add(part);
        }
        data.put("composition", composition);
        return data;
    }

    /** Brokerage products: one per group, a closed period product priced from the group's year. */
    private Object brokerageList(Call c) throws Fail {
        int page = Math.max(1, FundStore.parseInt(c.p("page"), 1));
        int rows = Math.max(1, FundStore.parseInt(c.p("rows"), 10));
        List<Object> all = new ArrayList<>();
        int i = 0;
        for (Group group : groups.values()) {
            i++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PRODUCT_ID", "DTL" + group.code);
            row.put("PRODUCT_PUBLISH_ID", "PUB" + group.code);
            row.put("PRODUCT_NAME", group.name + "集合资产管理计划");
            row.put("APPLY_INTEREST", round(groupRatio(group, "1year"), 2));
            row.put("PRODUCT_TERM", 90 * i);
            row.put("INVEST_START", (int) group.minInvest * 10);
            row.put("RISK_TYPE", String.valueOf(group.riskType));
            row.put("RISK_TYPE_NAME", "C" + group.riskType);
            row.put("PRODUCT_PUB_STATE", 1);
            row.put("isbuy", 1);
            all.add(row);
        }
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        return new Out(null, "操作成功").put("total", all.size()).put("rows", new ArrayList<>(all.subList(from, to)));
    }

    /** The brokerage product a request names (PRODUCT_PUBLISH_ID, else PRODUCT_ID or FUND_NO): its group and 1-based place. */
    private Object[] brokerageProduct(Call c) throws Fail {
        String publishId = c.p("PRODUCT_PUBLISH_ID");
        String productId = c.p("PRODUCT_ID").isEmpty() ? c.p("FUND_NO") : c.p("PRODUCT_ID");
        int i = 0;
        for (Group group : groups.values()) {
            i++;
            if (publishId.isEmpty() ? productId.equals("DTL" + group.code) : publishId.equals("PUB" + group.code)) {
                return new Object[]{group, i};
            }
        }
        throw new Fail("产品不存在");
    }

    /** The smallest first purchase of a brokerage product; later purchases and steps go by a tenth of it. */
    private static int brokerageStart(Group group) {
        return (int) group.minInvest * 10;
    }

    /** What the user (every user, for a null id) has put into the product so far. */
    private double brokerageInvested(String userId, String publishId) {
        double sum = 0;
        for (Map.Entry<String, List<Map<String, Object>>> orders : brokerageOrders.entrySet()) {
            for (Map<String, Object> order : userId == null || userId.equals(orders.getKey()) ? orders.getValue() : new ArrayList<Map<String, Object>>()) {
                if (publishId.equals(order.get("PRODUCT_PUBLISH_ID"))) {
                    sum += (Double) order.get("INVEST_AMOUNT");
                }
            }
        }
        return sum;
    }

    /** productDetail: the product of the list with its dates, limits and the amount invested in it so far. */
    private Object brokerageDetail(Call c) throws Fail {
        return brokerageDetail(brokerageProduct(c));
    }

    private Map<String, Object> brokerageDetail(Object[] product) throws Fail {
        Group group = (Group) product[0];
        int term = 90 * (Integer) product[1];
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, term);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("PRODUCT_ID", "DTL" + group.code);
        map.put("PRODUCT_PUBLISH_ID", "PUB" + group.code);
        map.put("FUND_NO", "DTL" + group.code);
        map.put("PRODUCT_NAME", group.name + "集合资产管理计划");
        map.put("TYPE_NAME", "集合资产管理计划");
        map.put("APPLY_INTEREST", round(groupRatio(group, "1year"), 2));
        map.put("PRODUCT_TERM", term);
        map.put("INTEREST_DATE", FundStore.workday(1));
        map.put("END_DATE", FundStore.day(end));
        map.put("INVEST_START", brokerageStart(group));
        map.put("INCREASE_AMOUNT", brokerageStart(group) / 10);
        map.put("INVEST_AMOUNT_MAX", brokerageStart(group) * 100);
        map.put("INVESTING_AMOUNT", round(brokerageInvested(null, "PUB" + group.code), 2));
        map.put("RISK_TYPE", String.valueOf(group.riskType));
        map.put("RISK_TYPE_NAME", "C" + group.riskType);
        map.put("fund_risk", group.riskType);
        map.put("PRODUCT_PUB_STATE", 1);
        map.put("PRODUCT_TYPE", 1);
        map.put("isbuy", 1);
        // the first product is bought outright, the second one reserved from today (IS_SURE_ORDER 1,
        // opening for purchase the next working day); both roll over at the end date (IS_ROLLING 0)
        // unless the holder says no
        boolean reserved = (Integer) product[1] == 2;
        map.put("IS_SURE_ORDER", reserved ? 1 : 0);
        map.put("IS_SUPPORT_ORDER", reserved ? 2 : 0);
        map.put("PRODUCT_PUBLISH_TIME", FundStore.today());
        map.put("PRODUCT_BUY_DATE_MIN", (reserved ? FundStore.workday(1) : FundStore.today()) + " 00:00:00");
        map.put("IS_ROLLING", 0);
        map.put("accDate", FundStore.day(end));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("detailmap", map);
        for (String list : new String[]{"surlist", "qalist", "risklist", "rulelist", "inslist", "felist"}) {
            data.put(list, new ArrayList<>());
        }
        data.put("orglist", orgs(group));
        return data;
    }

    /** investAmountLimit: the first purchase starts at the product's start amount, later ones at a tenth of it. */
    private Object brokerageLimit(Call c) throws Fail {
        Group group = (Group) brokerageProduct(c)[0];
        boolean first = brokerageInvested(c.user().userId, "PUB" + group.code) <= 0;
        int start = brokerageStart(group);
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("FUNDCODE", "DTL" + group.code);
        limit.put("FIRST_BUY", first ? "T" : "F");
        limit.put("FIRSTBUY_AMOUNT", String.valueOf(start));
        limit.put("FIRSTBUY_AMOUNT_MAX", (long) start * 100);
        limit.put("CON_PER_MIN", String.valueOf(start / 10));
        limit.put("CON_PER_MAX", (long) start * 100);
        limit.put("PER_MIN", start / 10);
        limit.put("PER_MAX", start * 100);
        limit.put("INCREASE_AMOUNT", start / 10);
        return limit;
    }

    /**
     * investProductOfDTL (bank card) / qgInvestProductOfDTL (till card): checks the trade password and
     * the amount against the limits, pays from the card (within its bank's single limit) or from the
     * till holding on TRANSACTION_ACCOUNT_ID (a till redemption), and records the order.
     */
    private Object brokerageBuy(Call c, boolean till) throws Fail {
        return brokerageOrder(c, till, false);
    }

    /** productOrder_DTL: a reservation, paid from the card (BANK_CARD_NO) when the product opens. */
    private Object brokerageReserve(Call c) throws Fail {
        return brokerageOrder(c, false, true);
    }

    private Object brokerageOrder(Call c, boolean till, boolean reserve) throws Fail {
        User user = c.user();
        Object[] product = brokerageProduct(c);
        if (((Integer) product[1] == 2) != reserve) {
            throw new Fail(reserve ? "该产品不支持预约" : "该产品仅支持预约申购");
        }
        Group group = (Group) product[0];
        String publishId = "PUB" + group.code;
        String password = c.need("TRANS_PWD", "交易密码");
        if (user.tradePassword == null || !user.tradePassword.equals(password)) {
            throw new Fail("交易密码错误");
        }
        double amount = FundStore.parseAmount(c.need("INVEST_AMOUNT", "投资金额"));
        int start = brokerageStart(group);
        double min = brokerageInvested(user.userId, publishId) <= 0 ? start : start / 10;
        if (amount < min) {
            throw new Fail("投资金额不能低于" + (int) min + "元");
        }
        if (Math.round(amount * 100) % ((start / 10) * 100L) != 0) {
            throw new Fail("投资金额须为" + start / 10 + "元的整数倍");
        }
        FundStore.Card card;
        if (till) {
            card = store.card(user, c.need("TRANSACTION_ACCOUNT_ID", "钱罐子账户"));
            Fund tillFund = store.fund(WalletRoutes.TILL_FUND);
            Holding holding = card == null ? null : store.holding(user, tillFund.code, card.transactionAccountId);
            double share = round(amount / tillFund.nav, 2);
            if (holding == null || holding.shares < share) {
                throw new Fail("钱罐子可用余额不足");
            }
            store.redeem(user, tillFund, card, holding, share);
        } else {
            card = store.card(user, c.p("BANK_CARD_NO"), c.p("MONEY_ACCOUNT"));
            if (card == null) {
                throw new Fail("请选择已绑定的银行卡");
            }
            FundStore.Bank bank = store.bank(card.channelId);
            if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit) {
                throw new Fail("超出银行卡单笔限额" + bank.singleLimit + "元");
            }
        }
        Map<String, Object> detail = (Map<String, Object>) ((Map<String, Object>) brokerageDetail(c)).get("detailmap");
        Map<String, Object> order = new LinkedHashMap<>();
        String applyNo = store.nextNo("DTL");
        order.put("APPLY_NO", applyNo);
        order.put("HOLD_ID", Integer.parseInt(applyNo.substring(applyNo.length() - 8)));
        order.put("HOLD_STATUS", reserve ? 4 : 1);
        order.put("INVEST_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        // IS_ROLLING of the order: 0 roll over at the end date, 1 pay out (the holder's IS_GC_INVEST)
        order.put("IS_GC_INVEST", "0".equals(c.p("IS_ROLLING")) ? 0 : 1);
        order.put("PRODUCT_PUBLISH_ID", publishId);
        order.put("PRODUCT_ID", "DTL" + group.code);
        order.put("INVEST_AMOUNT", amount);
        order.put("BANK_NO", card.bankNo);
        order.put("CHANNEL_ID", card.channelId);
        order.put("TILL", till);
        brokerageOrders.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(order);
        double rate = (Double) detail.get("APPLY_INTEREST");
        int term = (Integer) detail.get("PRODUCT_TERM");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PRODUCT_NAME", detail.get("PRODUCT_NAME"));
        data.put("APPLY_INTEREST", String.valueOf(rate));
        data.put("END_DATE", detail.get("END_DATE"));
        data.put("EXPECT_INTEREST", String.valueOf(round(amount * rate / 100 * term / 365, 2)));
        data.put("APPLY_NO", order.get("APPLY_NO"));
        data.put("BANK_NO", card.bankNo);
        return new Out(data, reserve ? "预约成功" : "投资成功");
    }

    /** The organisation behind a product: the company of its heaviest member fund, with the group's strategy. */
    private List<Object> orgs(Group group) throws Fail {
        Fund lead = null;
        double most = -1;
        StringBuilder members = new StringBuilder();
        for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
            Fund fund = store.fund(entry.getKey());
            members.append(members.length() == 0 ? "" : "、").append(fund.name);
            if (entry.getValue() > most) {
                most = entry.getValue();
                lead = fund;
            }
        }
        List<Object> list = new ArrayList<>();
        if (lead != null) {
            Map<String, Object> org = new LinkedHashMap<>();
            org.put("ORDER_NUM", 1);
            org.put("ORG_NAME", lead.company);
            org.put("TYPE_CODE", "ORG");
            org.put("TYPE_NAME", "管理人");
            org.put("FEATURE_SHORT", group.brief);
            org.put("FEATURE_EXPLAIN", lead.company + "管理，" + group.brief + "，投资于" + members + "。");
            org.put("LOGO_ADDRESS", null);
            list.add(org);
        }
        return list;
    }

    /** The user's brokerage order with this hold id. */
    private Map<String, Object> brokerageOrder(User user, String holdId) throws Fail {
        for (Map<String, Object> order : brokerageOrders.getOrDefault(user.userId, new ArrayList<>())) {
            if (String.valueOf(order.get("HOLD_ID")).equals(holdId)) {
                return order;
            }
        }
        throw new Fail("持有记录不存在");
    }

    /**
     * holdOrderProductDetail: the order with its product's dates and rate. Rolling over or paying out
     * can be chosen (isSet 2) while the order is held and its end date is more than a day away
     * (setTime, the last day to choose).
     */
    @SuppressWarnings("unchecked")
    private Object brokerageHold(Call c) throws Fail {
        User user = c.user();
        Map<String, Object> order = brokerageOrder(user, c.need("HOLD_ID", "持有编号"));
        Object[] product = null;
        int place = 0;
        for (Group group : groups.values()) {
            place++;
            if (order.get("PRODUCT_PUBLISH_ID").equals("PUB" + group.code)) {
                product = new Object[]{group, place};
            }
        }
        if (product == null) {
            throw new Fail("产品不存在");
        }
        Map<String, Object> detail = (Map<String, Object>) brokerageDetail(product).get("detailmap");
        FundStore.Card card = store.card(user, (String) order.get("BANK_NO"));
        FundStore.Bank bank = card == null ? null : store.bank(card.channelId);
        java.util.Calendar setBy = java.util.Calendar.getInstance();
        try {
            setBy.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse((String) detail.get("END_DATE")));
        } catch (java.text.ParseException e) {
            throw new Fail("产品日期有误");
        }
        setBy.add(java.util.Calendar.DAY_OF_MONTH, -1);
        String setTime = FundStore.day(setBy);
        int status = (Integer) order.get("HOLD_STATUS");
        double amount = (Double) order.get("INVEST_AMOUNT");
        double rate = (Double) detail.get("APPLY_INTEREST");
        int term = (Integer) detail.get("PRODUCT_TERM");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("HOLD_ID", order.get("HOLD_ID"));
        data.put("HOLD_STATUS", status);
        data.put("PRODUCT_ID", detail.get("PRODUCT_ID"));
        data.put("PRODUCT_PUBLISH_ID", detail.get("PRODUCT_PUBLISH_ID"));
        data.put("FUND_NO", detail.get("FUND_NO"));
        data.put("PRODUCT_NAME", detail.get("PRODUCT_NAME"));
        data.put("TYPE_NAME", detail.get("TYPE_NAME"));
        data.put("RISK_TYPE_NAME", detail.get("RISK_TYPE_NAME"));
        data.put("HOLD_SHARES", (int) Math.round(amount));
        data.put("APPLY_INTEREST", rate);
        data.put("EXPECT_INTEREST", round(amount * rate / 100 * term / 365, 2));
        data.put("PRODUCT_TERM", term);
        data.put("INVEST_TIME", order.get("INVEST_TIME"));
        data.put("INTEREST_DATE", detail.get("INTEREST_DATE"));
        data.put("END_DATE", detail.get("END_DATE"));
        data.put("accDate", detail.get("accDate"));
        data.put("paramDATE", detail.get("END_DATE"));
        data.put("BANK_NO", order.get("BANK_NO"));
        data.put("BANK_NAME", bank == null ? "" : bank.bankName);
        data.put("CHANNEL_ID", order.get("CHANNEL_ID"));
        data.put("IS_ROLLING", detail.get("IS_ROLLING"));
        data.put("IS_GC_INVEST", order.get("IS_GC_INVEST"));
        data.put("setTime", setTime);
        data.put("isSet", status == 1 && FundStore.today().compareTo(setTime) <= 0 ? 2 : 1);
        return data;
    }

    /** setRoll: IS_GC_INVEST 0 rolls the held order over at its end date, 1 pays it out. */
    private Object brokerageSetRoll(Call c) throws Fail {
        Map<String, Object> order = brokerageOrder(c.user(), c.need("HOLD_ID", "持有编号"));
        String mode = c.need("IS_GC_INVEST", "到期方式");
        if (!"0".equals(mode) && !"1".equals(mode)) {
            throw new Fail("到期方式不正确");
        }
        if ((Integer) order.get("HOLD_STATUS") != 1) {
            throw new Fail("该笔投资不能设置到期方式");
        }
        order.put("IS_GC_INVEST", Integer.parseInt(mode));
        // the detail screen relabels the row only on a top-level status 1
        return new Out(null, "设置成功").put("status", 1);
    }

    /** cancelReservation: withdraws a reservation (HOLD_STATUS 4); it no longer counts as invested. */
    private Object brokerageCancel(Call c) throws Fail {
        User user = c.user();
        Map<String, Object> order = brokerageOrder(user, c.need("HOLD_ID", "持有编号"));
        if ((Integer) order.get("HOLD_STATUS") != 4) {
            throw new Fail("该笔投资不是预约，不能取消");
        }
        brokerageOrders.get(user.userId).remove(order);
        return new Out(null, "取消预约成功");
    }

    /** HOLD_TILL_CARDS of till/tillCards.do: the till holding (fund 000009) on each card, as till/tillData.do. */
    static Map<String, Object> tillHold(FundStore store, User user) {
        double total = 0;
        List<Object> assets = new ArrayList<>();
        for (Holding holding : user.holdings) {
            FundStore.Card card = store.card(user, holding.transactionAccountId);
            if (!WalletRoutes.TILL_FUND.equals(holding.fundCode) || holding.shares <= 0 || card == null) {
                continue;
            }
            FundStore.Bank bank = store.bank(card.channelId);
            total += holding.shares;
            Map<String, Object> asset = new LinkedHashMap<>();
            asset.put("TRANSACTION_ACCOUNT_ID", holding.transactionAccountId);
            asset.put("CARD_AVAILABLE", round(holding.shares, 2));
            asset.put("BRANCH_CODE", card.channelId);
            asset.put("BANK_CARD_NO", card.bankNo);
            asset.put("SHARE_TYPE", "A");
            asset.put("BANK_NAME", bank == null ? "" : bank.bankName);
            assets.add(asset);
        }
        Map<String, Object> hold = new LinkedHashMap<>();
        hold.put("AVAILABLE_AMOUNT", round(total, 2));
        hold.put("FREEZE_AMOUNT", 0);
        hold.put("TOTAL_AMOUNT", round(total, 2));
        hold.put("ASSET_INFO_LIST", assets);
        return hold;
    }

    private Object changJiangList(Call c) {
        List<Object> list = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (fund.type == 1 || fund.type == 2) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("FUND_CODE", fund.code);
                row.put("FUND_NAME", fund.name);
                row.put("ratioall", fund.ratio("all"));
                row.put("RISK_NAME", fund.riskLevel);
                row.put("FIRST_PER_MIN", fund.minBuy);
                list.add(row);
            }
        }
        return list;
    }

    /** The day's income of a money-market holding: its value times the fund's day yield. */
    private static double dayIncome(Fund fund, double value) {
        return round(value * fund.ratio("1day") / 100, 2);
    }

    /** A day (yyyy-MM-dd) as epoch milliseconds, as the short-term models take their dates. */
    private static long dayMillis(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(day).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** One money-market holding as the short-term list and detail show it. */
    private Map<String, Object> shortTermRow(User user, Holding holding, Fund fund) {
        double amount = round(holding.shares * fund.nav, 2);
        FundStore.Card card = store.card(user, holding.transactionAccountId);
        FundStore.Bank bank = card == null ? null : store.bank(card.channelId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FUND_CODE", fund.code);
        row.put("FUND_NAME", fund.name);
        row.put("INVEST_ID", holding.fundCode + "-" + holding.transactionAccountId);
        row.put("TRANS_ID", holding.transactionAccountId);
        row.put("BANKCARD_NO", card == null ? "" : card.bankNo);
        row.put("BANK_NAME", bank == null ? "" : bank.bankName);
        row.put("INVEST_AMOUNT", amount);
        row.put("TOTAL_AMOUNT", amount);
        row.put("TOTAL_SHARE", holding.shares);
        row.put("UNPAY_INCOME", round(amount - holding.cost, 2));
        row.put("YEST_INCOME", dayIncome(fund, amount));
        row.put("INCOME_DATE", dayMillis(fund.navDate));
        row.put("REDEM_DATE", dayMillis(FundStore.workday(1)));
        row.put("SHAREREGISTERDATE", fund.navDate.replace("-", ""));
        return row;
    }

    /** The user's money-market holdings, shown as short-term financing. */
    private Object shortTermList(Call c) throws Fail {
        User user = c.user();
        List<Object> rows = new ArrayList<>();
        double total = 0;
        double income = 0;
        long incomeDate = 0;
        for (Holding holding : user.holdings) {
            Fund fund = store.fund(holding.fundCode);
            if (fund.type != 4) {
                continue;
            }
            Map<String, Object> row = shortTermRow(user, holding, fund);
            total += (Double) row.get("TOTAL_AMOUNT");
            income += (Double) row.get("YEST_INCOME");
            incomeDate = Math.max(incomeDate, (Long) row.get("INCOME_DATE"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("totalAmount", round(total, 2));
        data.put("yestIncome", round(income, 2));
        data.put("TOTAL_INCOME_DATE", incomeDate);
        data.put("shortTermList", rows);
        return data;
    }

    /** shortTermHoldDetail: the money-market holding of fundCode on the transaction account transId. */
    private Object shortTermDetail(Call c) throws Fail {
        User user = c.user();
        Fund fund = store.fund(c.need("fundCode", "基金代码"));
        Holding holding = store.holding(user, fund.code, c.p("transId"));
        if (holding == null || fund.type != 4) {
            throw new Fail("您未持有该产品");
        }
        Map<String, Object> data = shortTermRow(user, holding, fund);
        data.put("HOLD_AMOUNT", holding.shares);
        data.put("INCOME_DATE", fund.navDate);
        data.put("DEF_DIVIDEND_METHOD", 1);
        data.put("NAV_TYPE", "1");
        data.put("NAV", fund.nav);
        data.put("NAV_DATE", dayMillis(fund.navDate));
        data.put("GROWTH_RATE", fund.ratio("1week"));
        data.put("UNIT_INCOME", round(10000 * fund.ratio("1day") / 100, 4));
        data.put("RISK_LEVEL", FundStore.parseInt(fund.riskLevel.replace("R", ""), 1));
        data.put("IS_CAN_BUY", "1");
        data.put("IS_CAN_REDEEM", holding.shares > 0 ? 1 : 0);
        data.put("COMPANY_NAME", fund.company);
        data.put("TANO", fund.taNo);
        data.put("FUND_TYPE", fund.type);
        return data;
    }

    /** fenHongTypeQuery: the holding's dividend method (fund/dividendWay.do), pending until its confirm day. */
    private Object dividendType(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        Holding holding = store.holding(c.user(), fund.code, c.p("TRANS_ID"));
        if (holding == null) {
            throw new Fail("您未持有该产品");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("DEF_DIVIDEND_METHOD", FundStore.parseInt(holding.dividendMethod, 1));
        data.put("HAS_APPLYING", holding.dividendConfirm.compareTo(FundStore.today()) > 0 ? 1 : 0);
        return data;
    }

    /** TRANS_TYPE 1 buy, 2 redeem: the trade day, its confirmation and (for a redemption) the arrival. */
    private Object groupConfirmDate(Call c) throws Fail {
        group(c.need("GROUP_CODE", "组合代码"));
        boolean redeem = "2".equals(c.p("TRANS_TYPE"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TRANS_DATE", FundStore.weekend(java.util.Calendar.getInstance()) ? FundStore.workday(1) : FundStore.today());
        data.put("CONFIRM_DATE", FundStore.workday(1));
        data.put("ARRIVED_DATE", FundStore.workday(redeem ? 4 : 1));
        return new Out(data, "操作成功");
    }

    /** The buy charge of an amount: each member fund's charge on its share of the amount. */
    private double groupCharge(Group group, double amount) throws Fail {
        double charge = 0;
        for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
            charge += FundStore.buyCharge(store.fund(entry.getKey()), amount * entry.getValue());
        }
        return round(charge, 2);
    }

    private Object groupPurchaseCharge(Call c) throws Fail {
        Group group = group(c.need("GROUP_CODE", "组合代码"));
        double amount = FundStore.parseAmount(c.need("APPLY_MONEY", "购买金额"));
        return one("PURCHASE_CHARGE", String.format(java.util.Locale.CHINA, "%.2f", groupCharge(group, amount)));
    }

    private static void checkTradePass(User user, String password) throws Fail {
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

    /** The user's holding of a group on a card (any card when none is named). */
    private GroupHolding groupHolding(User user, String groupCode, String... cardKeys) {
        List<GroupHolding> list = groupHoldings.get(user.userId);
        if (list == null) {
            return null;
        }
        FundStore.Card card = store.card(user, cardKeys);
        for (GroupHolding holding : list) {
            if (holding.group.code.equals(groupCode) && (card == null || holding.card == card)) {
                return holding;
            }
        }
        return null;
    }

    /** zhuhePurchase: PURCHASE_STATUS 1 = all member funds bought. */
    private Object groupPurchase(Call c) throws Fail {
        User user = c.user();
        Group group = group(c.need("GROUP_CODE", "组合代码"));
        double amount = FundStore.parseAmount(c.need("APPLY_AMOUNT", "购买金额"));
        FundStore.Card card = store.card(user, c.p("BANK_CARD_NO"), c.p("MONEY_ACCOUNT"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        checkTradePass(user, c.p("TRADE_PASS"));
        if (amount < group.minInvest) {
            throw new Fail("购买金额不能低于" + FundStore.round(group.minInvest, 2) + "元");
        }
        FundStore.Bank bank = store.bank(card.channelId);
        if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit) {
            throw new Fail("超过银行单笔限额" + bank.singleLimit + "元");
        }
        GroupHolding holding = groupHolding(user, group.code, card.bankNo);
        if (holding == null) {
            holding = new GroupHolding(group, card, store.nextNo("HB"), store.nextNo("IB"));
            groupHoldings.computeIfAbsent(user.userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(holding);
        }
        List<Object> bought = new ArrayList<>();
        synchronized (holding) {
            for (Map.Entry<String, Double> entry : group.weights.entrySet()) {
                Fund fund = store.fund(entry.getKey());
                double part = round(amount * entry.getValue(), 2);
                double share = round((part - FundStore.buyCharge(fund, part)) / fund.nav, 2);
                holding.shares.merge(fund.code, share, Double::sum);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MEM_AMOUNT", (int) Math.round(part));
                row.put("FUND_CODE", fund.code);
                row.put("FUND_NAME", fund.name);
                bought.add(row);
            }
            holding.cost = round(holding.cost + amount, 2);
        }
        FundStore.Bank cardBank = store.bank(card.channelId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("GROUP_NAME", group.name);
        data.put("APPLY_AMOUNT", String.format(java.util.Locale.CHINA, "%.2f", amount));
        data.put("PURCHASE_STATUS", "1");
        data.put("BANK_CARD_NO", card.bankNo);
        data.put("COMAPP_SHEETNO", store.nextNo("ZH"));
        data.put("CHANNEL_NAME", cardBank == null ? "" : cardBank.bankName);
        data.put("APPLY_DATE", FundStore.today());
        data.put("CONFIRM_DATE", FundStore.workday(1));
        data.put("SUCCESS_LIST", bought);
        data.put("FAILE_LIST", new ArrayList<>());
        return new Out(data, "购买申请已受理");
    }

    /** holdZhuheDetail: the member funds held in the group, at today's net values. */
    private Object groupHoldDetail(Call c) throws Fail {
        User user = c.user();
        GroupHolding holding = groupHolding(user, c.need("HOLD_GROUP_CODE", "组合代码"), c.p("DEPOSIT_ACCT"));
        if (holding == null) {
            throw new Fail("您未持有该组合");
        }
        List<Object> rows = new ArrayList<>();
        String navDate = "";
        synchronized (holding) {
            for (Map.Entry<String, Double> entry : holding.shares.entrySet()) {
                Fund fund = store.fund(entry.getKey());
                double money = round(entry.getValue() * fund.nav, 2);
                double cost = holding.cost * holding.group.weights.get(fund.code);
                navDate = fund.navDate;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("FUND_CODE", fund.code);
                row.put("FUND_NAME", fund.name);
                row.put("FUND_NAV", fund.nav);
                row.put("NAV_DATE", fund.navDate);
                row.put("AVAILABLE_VOL", entry.getValue());
                row.put("FUND_MONEY", money);
                row.put("ADD_INCOME", round(money - cost, 2));
                row.put("YEST_INCOME", round(money * fund.ratio("1day") / 100, 2));
                row.put("INCOME_DATE", fund.navDate);
                rows.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("INCOME_DATE", navDate);
        data.put("CAN_SHENGOU_STATUS", "1");
        data.put("CAN_SHUHUI_STATUS", rows.isEmpty() ? "0" : "1");
        data.put("INVEST_BATCH_NO", holding.investBatchNo);
        data.put("TRANSACTION_ACCOUNT_ID", holding.card.transactionAccountId);
        data.put("BRANCH_CODE", "PY01");
        data.put("HOLD_LIST", rows);
        return new Out(data, "操作成功");
    }

    /** zhuheRedeem: the whole holding is sold; the answer carries the latest arrival time (ms). */
    private Object groupRedeem(Call c) throws Fail {
        User user = c.user();
        String code = c.need("HOLD_GROUP_CODE", "组合代码");
        GroupHolding holding = groupHolding(user, code, c.p("DEPOSIT_ACCT"), c.p("TRANSACTION_ACCOUNT_ID"));
        if (holding == null) {
            throw new Fail("您未持有该组合");
        }
        checkTradePass(user, c.p("TRADE_PASS"));
        List<Object> sold = new ArrayList<>();
        synchronized (holding) {
            for (Map.Entry<String, Double> entry : holding.shares.entrySet()) {
                Fund fund = store.fund(entry.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("FUND_CODE", fund.code);
                row.put("FUND_NAME", fund.name);
                row.put("FUND_SHARE", entry.getValue());
                row.put("STATUS", 1);
                row.put("FAIL_REASON", "");
                sold.add(row);
            }
            groupHoldings.get(user.userId).remove(holding);
        }
        long arrived;
        try {
            arrived = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(FundStore.workday(4)).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("arrivedTime", arrived);
        data.put("list", sold);
        return new Out(data, "赎回申请已受理");
    }

    // <editor-fold desc="job 39: YingMi fund-group redeem">

    /** The holding named by portfolio code and payment method (the card's money account). */
    private GroupHolding ymHolding(User user, Call c, String codeKey, String paymentKey) throws Fail {
        GroupHolding holding = groupHolding(user, c.need(codeKey, "组合代码"), c.p(paymentKey));
        if (holding == null) {
            throw new Fail("您未持有该组合");
        }
        return holding;
    }

    /** What the holding is worth at today's net values. */
    private double holdingValue(GroupHolding holding) throws Fail {
        double value = 0;
        synchronized (holding) {
            for (Map.Entry<String, Double> entry : holding.shares.entrySet()) {
                value += entry.getValue() * store.fund(entry.getKey()).nav;
            }
        }
        return round(value, 2);
    }

    /** Partial redemptions must leave at least the group's minimum and take at least a tenth of that. */
    private static double[] redeemRange(GroupHolding holding, double max) {
        double lower = round(holding.group.minInvest / 10, 2);
        double higher = round(Math.max(0, max - holding.group.minInvest), 2);
        return new double[]{lower, higher};
    }

    private Object ymHoldDetail(Call c) throws Fail {
        User user = c.user();
        GroupHolding holding = ymHolding(user, c, "PO_CODE", "PAYMENTID");
        double max = holdingValue(holding);
        double[] range = redeemRange(holding, max);
        FundStore.Bank bank = store.bank(holding.card.channelId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subAccountCode", holding.batchCode);
        data.put("poCode", holding.group.code);
        data.put("poName", holding.group.name);
        data.put("paymentMethodId", holding.card.moneyAccount);
        data.put("totalAsset", String.valueOf(max));
        data.put("shareAsset", String.valueOf(max));
        data.put("avaiShareAsset", max);
        data.put("accumulatedProfit", String.valueOf(round(max - holding.cost, 2)));
        data.put("accumulatedProfitRate", String.valueOf(round((max - holding.cost) / holding.cost, 4)));
        data.put("canBuy", true);
        data.put("canRedeem", max > 0);
        data.put("bankCardNo", holding.card.bankNo);
        data.put("bankSimpleName", bank == null ? "" : bank.bankName);
        data.put("maxRedeemAmount", String.valueOf(max));
        data.put("maxRedeemRatio", "1");
        data.put("canRedeemPart", range[1] >= range[0] ? 1 : 0);
        Map<String, Object> rangeInfo = new LinkedHashMap<>();
        rangeInfo.put("lowerAmount", range[0]);
        rangeInfo.put("higherAmount", range[1]);
        rangeInfo.put("lowerRatio", max <= 0 ? 0 : round(range[0] / max, 4));
        rangeInfo.put("higherRatio", max <= 0 ? 0 : round(range[1] / max, 4));
        data.put("redeemRange", rangeInfo);
        return data;
    }

    private Object groupTradeDates(Call c) throws Fail {
        group(c.need("FUND_CODE", "组合代码"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("systemTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        data.put("tradeDate", FundStore.weekend(java.util.Calendar.getInstance()) ? FundStore.workday(1) : FundStore.today());
        data.put("buyConfirmDate", FundStore.workday(1));
        data.put("redeemConfirmDate", FundStore.workday(1));
        data.put("redeemToWalletRefundDate", FundStore.workday(2));
        data.put("redeemToBankRefundDate", FundStore.workday(4));
        return data;
    }

    /** The amount to redeem: all of it ("REDEEM_ALL" 1 or the whole value), or within the partial range. */
    private double redeemAmount(GroupHolding holding, String amountText, boolean all) throws Fail {
        double max = holdingValue(holding);
        double amount = all ? max : FundStore.parseAmount(amountText);
        if (Math.abs(amount - max) < 0.005) {
            return max;
        }
        double[] range = redeemRange(holding, max);
        if (amount > max) {
            throw new Fail("赎回金额超过可赎回金额" + max + "元");
        }
        if (amount < range[0] || amount > range[1]) {
            throw new Fail("部分赎回金额需在" + range[0] + "元~" + range[1] + "元之间");
        }
        return amount;
    }

    /** Each member fund's part of a redemption: its share count, value and estimated fee. */
    private List<Map<String, Object>> redeemParts(GroupHolding holding, double amount) throws Fail {
        double ratio = amount / holdingValue(holding);
        List<Map<String, Object>> parts = new ArrayList<>();
        synchronized (holding) {
            for (Map.Entry<String, Double> entry : holding.shares.entrySet()) {
                Fund fund = store.fund(entry.getKey());
                double share = ratio >= 1 ? entry.getValue() : round(entry.getValue() * ratio, 2);
                double asset = round(share * fund.nav, 2);
                Map<String, Object> part = new LinkedHashMap<>();
                part.put("prodCode", fund.code);
                part.put("prodName", fund.name);
                part.put("prodType", fund.type == 4 ? 3 : 1);
                part.put("avaiShare", entry.getValue());
                part.put("avaiShareAsset", round(entry.getValue() * fund.nav, 2));
                part.put("redeemShare", share);
                part.put("redeemShareAsset", asset);
                part.put("nav", fund.nav);
                part.put("navDate", fund.navDate);
                part.put("estimatedFee", round(asset * FundStore.rateFor(fund.redeemRates, holding.days()), 2));
                parts.add(part);
            }
        }
        return parts;
    }

    private Object ymRedeemInfo(Call c) throws Fail {
        GroupHolding holding = ymHolding(c.user(), c, "FUND_CODE", "PAYMENT_METHOD_ID");
        double amount = redeemAmount(holding, c.p("AMOUNT"), "1".equals(c.p("REDEEM_ALL")));
        List<Map<String, Object>> parts = redeemParts(holding, amount);
        double fee = 0;
        for (Map<String, Object> part : parts) {
            fee += (Double) part.get("estimatedFee");
        }
        double max = holdingValue(holding);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redeemRatio", round(amount / max, 4));
        data.put("redeemShareAsset", amount);
        data.put("avaiShareAsset", max);
        data.put("totalEstimatedFee", round(fee, 2));
        data.put("isPunitive", holding.days() < 7 ? "1" : "0");
        data.put("composition", parts);
        data.put("tradeDate", FundStore.weekend(java.util.Calendar.getInstance()) ? FundStore.workday(1) : FundStore.today());
        return data;
    }

    /**
     * redeemYMFundGroup: the trade password comes RSA-encrypted (INPUT_CONTENT, PayManager); as for
     * identifyPassword, only its form can be checked here.
     */
    private Object ymRedeem(Call c) throws Fail {
        User user = c.user();
        GroupHolding holding = ymHolding(user, c, "FUND_CODE", "PAYMENT_METHOD_ID");
        checkEncryptedPassword(c.p("INPUT_CONTENT"));
        double amount = redeemAmount(holding, c.p("AMOUNT"), "1".equals(c.p("REDEEM_RATIO")));
        boolean all = Math.abs(amount - holdingValue(holding)) < 0.005;
        List<Map<String, Object>> parts = redeemParts(holding, amount);
        synchronized (holding) {
            for (Map<String, Object> part : parts) {
                String code = (String) part.get("prodCode");
                holding.shares.put(code, all ? 0 : round(holding.shares.get(code) - (Double) part.get("redeemShare"), 2));
            }
            holding.cost = all ? 0 : round(holding.cost * (1 - amount / (amount + holdingValue(holding))), 2);
            if (all) {
                groupHoldings.get(user.userId).remove(holding);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("poCode", holding.group.code);
        data.put("orderId", store.nextNo("YR"));
        data.put("orderCreatedOn", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        data.put("orderTradeDate", FundStore.weekend(java.util.Calendar.getInstance()) ? FundStore.workday(1) : FundStore.today());
        data.put("orderExpectedConfirmDate", FundStore.workday(1));
        data.put("transferIntoDate", FundStore.workday("1".equals(c.p("REDEEM_TO_WALLET")) ? 2 : 4));
        return new Out(data, "赎回申请已受理");
    }
    // </editor-fold>

    // <editor-fold desc="job 40: YingMi fund-group investment plans">

    /** A plan invests at least a tenth of its group's buy minimum. */
    private static double planMinimum(Group group) {
        return round(group.minInvest / 10, 2);
    }

    private GroupPlan groupPlan(User user, Call c) throws Fail {
        GroupPlan plan = groupPlans.get(c.need("PLAN_ID", "定投计划编号"));
        if (plan == null || !plan.userId.equals(user.userId)) {
            throw new Fail("定投计划不存在");
        }
        return plan;
    }

    /** The next investment day: FundStore's cycles are "0" monthly, "1" weekly, "2" every two weeks. */
    private static String nextTrigger(GroupPlan plan) {
        String cycle = "2".equals(plan.intervalTimeUnit) ? "0" : ("2".equals(plan.interval) ? "2" : "1");
        return FundStore.nextInvestDate(cycle, plan.sendDay);
    }

    /** The trade password the pay dialog hands over RSA-encrypted: only its form can be checked here. */
    private static void checkEncryptedPassword(String value) throws Fail {
        byte[] block;
        try {
            block = java.util.Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            block = new byte[0];
        }
        if (value.isEmpty() || block.length != 128) {
            throw new Fail("交易密码格式错误");
        }
    }

    private Object groupPlanDetail(Call c) throws Fail {
        GroupPlan plan = groupPlan(c.user(), c);
        FundStore.Bank bank = store.bank(plan.card.channelId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("investPlanId", plan.planId);
        data.put("poCode", plan.group.code);
        data.put("poName", plan.group.name);
        data.put("paymentMethodId", plan.card.moneyAccount);
        data.put("bankCardNo", plan.card.bankNo);
        data.put("bankName", bank == null ? "" : bank.bankName);
        data.put("tradeAmount", java.math.BigDecimal.valueOf(plan.amount).stripTrailingZeros().toPlainString());
        data.put("interval", plan.interval);
        data.put("intervalTimeUnit", plan.intervalTimeUnit);
        data.put("sendDay", plan.sendDay);
        data.put("status", plan.status);
        data.put("nextTriggerDate", "T".equals(plan.status) ? "" : nextTrigger(plan));
        data.put("fixInvestAmount", java.math.BigDecimal.valueOf(planMinimum(plan.group)).stripTrailingZeros().toPlainString());
        data.put("increasAmount", 0);
        data.put("groupStyle", 1);
        data.put("investCount", "0");
        data.put("totalAmount", 0);
        data.put("fixInvestList", new ArrayList<>());
        return data;
    }

    private Object updateGroupPlan(Call c) throws Fail {
        User user = c.user();
        GroupPlan plan = groupPlan(user, c);
        if ("T".equals(plan.status)) {
            throw new Fail("定投计划已终止，不能修改");
        }
        checkEncryptedPassword(c.p("SERVER_NO"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "定投金额"));
        if (amount < planMinimum(plan.group)) {
            throw new Fail("最低定投" + planMinimum(plan.group) + "元");
        }
        String unit = c.need("INTERVAL_TIME_UNIT", "定投周期");
        String interval = c.need("INTERVAL", "定投周期");
        int day = FundStore.parseInt(c.p("SEND_DAY"), 0);
        if (!("2".equals(unit) && "1".equals(interval) && day >= 1 && day <= 28)
                && !("1".equals(unit) && ("1".equals(interval) || "2".equals(interval)) && day >= 1 && day <= 5)) {
            throw new Fail("定投周期不正确");
        }
        FundStore.Card card = store.card(user, c.p("PAYMENT_METHOD_ID"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        synchronized (plan) {
            plan.amount = amount;
            plan.intervalTimeUnit = unit;
            plan.interval = interval;
            plan.sendDay = String.valueOf(day);
            plan.card = card;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("investPlanId", plan.planId);
        data.put("nextTriggerDate", nextTrigger(plan));
        data.put("status", "3");
        return new Out(data, "定投计划修改成功");
    }

    private Object terminateGroupPlan(Call c) throws Fail {
        GroupPlan plan = groupPlan(c.user(), c);
        if ("T".equals(plan.status)) {
            throw new Fail("定投计划已终止");
        }
        checkEncryptedPassword(c.p("TRADE_TOKEN"));
        plan.status = "T";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("investPlanId", plan.planId);
        data.put("investPlanTerminatedOn", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        data.put("status", "T");
        return new Out(data, "定投计划已终止");
    }

    /** The user's cards as payment methods (TYPE 1 group plans, 2 e-wallet plans), with their bank's limits. */
    private Object ymCards(Call c) {
        User user = c.user();
        List<Object> rows = new ArrayList<>();
        for (FundStore.Card card : user.cards) {
            FundStore.Bank bank = store.bank(card.channelId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("paymentMethodId", card.moneyAccount);
            row.put("bankCardNo", card.bankNo);
            row.put("bankName", bank == null ? "" : bank.bankName);
            row.put("bankSimpleName", bank == null ? "" : bank.simpleName);
            row.put("paymentType", "1");
            row.put("openStatus", "1");
            row.put("maxRapidPayAmountPerTxn", bank == null ? 0 : bank.singleLimit);
            row.put("maxRapidPayAmountPerDay", bank == null ? 0 : bank.dayLimit);
            row.put("maxRapidPayAmountPerMonth", bank == null ? 0 : bank.monthLimit);
            row.put("surportGroup", 1);
            row.put("surportGroupAip", 1);
            row.put("surportWithdraw", 1);
            row.put("phone", card.phone);
            // the card's reserved phone, where the bank sends its payment codes
            row.put("bindPhone", card.phone);
            rows.add(row);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", rows);
        return page;
    }
    // </editor-fold>

    /**
     * Fixed-term products: one per group and coupon kind (2 trial, 3 early cash-out, 4 transfer),
     * with the group's past year as the expected rate (a fraction) and a term of 90 days per group.
     * The placement list (kbPs) carries the same products, open to planners' placements.
     */
    private Object kbProducts(Call c, boolean placement) throws Fail {
        int coupons = FundStore.parseInt(c.p("COUPONS_TYPE"), 0);
        if (coupons < 2 || coupons > 4) {
            throw new Fail("产品类型不正确");
        }
        int page = Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1));
        int size = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 10));
        List<Object> all = new ArrayList<>();
        int i = 0;
        for (Group group : groups.values()) {
            i++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PRODUCT_ID", (placement ? "PS" : "KB") + group.code + "-" + coupons);
            row.put("PRODUCT_CODE", group.code);
            row.put("PRODUCT_NAME", group.name + (placement ? "配售" : "") + "定活宝" + (90 * i) + "天");
            row.put("COUPONS_TYPE", coupons);
            row.put("APPLY_INTEREST", round(groupRatio(group, "1year") / 100, 4));
            row.put("APPLY_ENDDATE", 90 * i);
            row.put("BORROW_ENDDAY", 90 * i);
            row.put("INVEST_START", group.minInvest);
            row.put("INVEST_SCHEDUL", 0);
            row.put("PRODUCT_STATE", 4);
            row.put("ASSET_RISK_TYPE", String.valueOf(group.riskType));
            row.put("ASSET_RISK_TYPE_NAME", "C" + group.riskType);
            all.add(row);
        }
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", all.size());
        node.put("rows", new ArrayList<>(all.subList(from, to)));
        return node;
    }

    private Object relations() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < RELATIONS.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(i + 1));
            row.put("relationName", RELATIONS[i]);
            list.add(row);
        }
        return list;
    }

    private Object personList(Call c) {
        List<Map<String, Object>> list = contacts.get(c.user().userId);
        return list == null ? new ArrayList<>() : list;
    }

    private Object personInsert(Call c) throws Fail {
        String name = c.need("contact_name", "联系人姓名");
        String relationId = c.need("contact_relation_id", "联系人关系");
        String phone = c.need("contact_phone_number", "联系人手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        int relation = FundStore.parseInt(relationId, 0);
        if (relation < 1 || relation > RELATIONS.length) {
            throw new Fail("联系人关系不存在");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(contactIds.incrementAndGet()));
        row.put("contactName", name);
        row.put("contactRelationId", relationId);
        row.put("relationName", RELATIONS[relation - 1]);
        row.put("contactPhoneNumber", phone);
        row.put("contactIdcardNo", c.p("contact_idcard_no"));
        row.put("provinceId", c.p("province_id"));
        row.put("cityId", c.p("city_id"));
        row.put("areaId", c.p("area_id"));
        row.put("address", c.p("address"));
        contacts.computeIfAbsent(c.user().userId, k -> new ArrayList<>()).add(row);
        return new Out(null, "添加成功");
    }

    // <editor-fold desc="group net values (jobs 37 / 38)">

    /** A range of the group charts: 1 one month, 2 three months, 3 half a year, 4 one year, 5 since inception (five years). */
    private static final String[][] RANGES = {{"1", "1month", "1"}, {"2", "3month", "3"}, {"3", "6month", "6"}, {"4", "1year", "12"}, {"5", "all", "60"}};

    /**
     * The mix's net value on each trading day (weekday) of a range, oldest first, as {day, value}:
     * each member fund grows evenly (geometrically) from the value its growth over the range implies
     * at the start to its latest net value, up to its net-value date.
     */
    private List<Object[]> navSeries(Map<String, Double> weights, String range) throws Fail {
        String[] found = null;
        for (String[] r : RANGES) {
            found = r[0].equals(range) ? r : found;
        }
        if (found == null) {
            throw new Fail("查询区间有误");
        }
        String last = "";
        for (String code : weights.keySet()) {
            String navDate = FundStore.nz(store.fund(code).navDate);
            last = navDate.compareTo(last) > 0 ? navDate : last;
        }
        java.util.Calendar end = java.util.Calendar.getInstance();
        try {
            end.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(last));
        } catch (java.text.ParseException e) {
            throw new Fail("基金净值日期有误");
        }
        java.util.Calendar day = (java.util.Calendar) end.clone();
        day.add(java.util.Calendar.MONTH, -Integer.parseInt(found[2]));
        List<String> days = new ArrayList<>();
        for (; !day.after(end); day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            if (!FundStore.weekend(day)) {
                days.add(FundStore.day(day));
            }
        }
        List<Object[]> series = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            double value = 0;
            for (Map.Entry<String, Double> entry : weights.entrySet()) {
                Fund fund = store.fund(entry.getKey());
                double first = fund.nav / (1 + fund.ratio(found[1]) / 100);
                double step = days.size() == 1 ? 1 : (double) i / (days.size() - 1);
                value += entry.getValue() * first * Math.pow(fund.nav / first, step);
            }
            series.add(new Object[]{days.get(i), round(value, 4)});
        }
        return series;
    }

    /** fundnavhis: the group's net values of the past year, newest first, page / rows at a time. */
    private Object groupNavHistory(Call c) throws Fail {
        Group group = group(c.need("GROUP_CODE", "组合代码"));
        List<Object[]> series = navSeries(group.weights, "4");
        List<Object> all = new ArrayList<>();
        for (int i = series.size() - 1; i >= 0; i--) {
            double value = (Double) series.get(i)[1];
            double before = i > 0 ? (Double) series.get(i - 1)[1] : value;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("GROUP_NAV_DATE", series.get(i)[0]);
            row.put("GROUP_NAV_VALUE", value);
            row.put("INCREASE_DAY", round(value / before - 1, 6));
            all.add(row);
        }
        int page = Math.max(1, FundStore.parseInt(c.p("page"), 1));
        int rows = Math.max(1, FundStore.parseInt(c.p("rows"), 10));
        int from = Math.min(all.size(), (page - 1) * rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        return data;
    }

    /** The profit since the range's first day at each day of it (a fraction), as the group chart reads it. */
    private List<Object> profitPoints(String code, Map<String, Double> weights, String range) throws Fail {
        List<Object[]> series = navSeries(weights, range);
        double first = (Double) series.get(0)[1];
        List<Object> points = new ArrayList<>();
        for (Object[] point : series) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("GROUP_CODE", code);
            row.put("PROFITDATE", point[0]);
            row.put("PROFITRATEATE", round((Double) point[1] / first - 1, 6));
            points.add(row);
        }
        return points;
    }

    /**
     * funddetailprofit: TYPE 1-5 (see RANGES); OWNPRODUCT the group, HSPRODUCT the comparison, an
     * even mix of every fund of the store.
     */
    private Object groupProfit(Call c) throws Fail {
        Group group = group(c.need("GROUP_CODE", "组合代码"));
        Map<String, Double> market = new LinkedHashMap<>();
        for (String code : store.funds.keySet()) {
            market.put(code, 1.0 / store.funds.size());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("OWNPRODUCT", profitPoints(group.code, group.weights, c.p("TYPE")));
        data.put("HSPRODUCT", profitPoints("MARKET", market, c.p("TYPE")));
        return data;
    }

    /**
     * fundpromptinfo (read from the top level): when the holding on the card has drifted five points
     * or more from the group's mix, a prompt naming the drift with the rebalance button (BUTTONFLAG 1);
     * otherwise no prompt.
     */
    private Object groupPrompt(Call c) throws Fail {
        GroupHolding holding = groupHolding(c.user(), c.need("GROUP_CODE", "组合代码"), c.p("HOLD_BANKCARD_NO"));
        double drift = 0;
        if (holding != null) {
            double total = holdingValue(holding);
            for (Map.Entry<String, Double> entry : holding.group.weights.entrySet()) {
                Double shares = holding.shares.get(entry.getKey());
                double value = (shares == null ? 0 : shares) * store.fund(entry.getKey()).nav;
                drift = Math.max(drift, total <= 0 ? 0 : Math.abs(value / total - entry.getValue()) * 100);
            }
        }
        boolean prompt = drift >= 5;
        return new Out(null, "操作成功")
                .put("BUTTONFLAG", prompt ? 1 : 0)
                .put("PROMPTINFO", prompt ? "持仓比例已偏离组合配置" + round(drift, 2) + "%" : "");
    }

    /** loadPoHistoryNav: the group's daily net values and returns over PERIOD (see RANGES). */
    private Object ymNavHistory(Call c) throws Fail {
        Group group = group(c.need("PO_CODE", "组合代码"));
        List<Object[]> series = navSeries(group.weights, c.need("PERIOD", "查询区间"));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            double value = (Double) series.get(i)[1];
            double before = i > 0 ? (Double) series.get(i - 1)[1] : value;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("navDate", series.get(i)[0]);
            row.put("nav", value);
            row.put("dailyReturn", round(value / before - 1, 6));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupList", list);
        data.put("hushengList", new ArrayList<>());
        return data;
    }

    /** index/banner.do: the banners funds.json places under TYPE that have not ended. */
    private Object banners(Call c) throws Fail {
        String type = c.need("TYPE", "广告位");
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> banner : store.data.banners) {
            Object end = banner.get("endTime");
            if (type.equals(banner.get("columnCode")) && (end == null || String.valueOf(end).compareTo(now) > 0)) {
                rows.add(banner);
            }
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", rows.size());
        node.put("rows", rows);
        return node;
    }
    // </editor-fold>

    // <editor-fold desc="emergency contacts and areas (job 45)">

    /** The user's contact with this id. */
    private Map<String, Object> contact(Call c) throws Fail {
        String id = c.need("id", "联系人");
        for (Map<String, Object> row : contacts.getOrDefault(c.user().userId, new ArrayList<>())) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        throw new Fail("联系人不存在");
    }

    /** personUpdate: changes the contact (the password checked by the dialog comes along encrypted). */
    private Object personUpdate(Call c) throws Fail {
        checkEncryptedPassword(c.p("password"));
        Map<String, Object> row = contact(c);
        String name = c.need("contact_name", "联系人姓名");
        String phone = c.need("contact_phone_number", "联系人手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        int relation = FundStore.parseInt(c.need("contact_relation_id", "联系人关系"), 0);
        if (relation < 1 || relation > RELATIONS.length) {
            throw new Fail("联系人关系不存在");
        }
        synchronized (row) {
            row.put("contactName", name);
            row.put("contactRelationId", String.valueOf(relation));
            row.put("relationName", RELATIONS[relation - 1]);
            row.put("contactPhoneNumber", phone);
            row.put("contactIdcardNo", c.p("contact_idcard_no"));
            row.put("provinceId", c.p("province_id"));
            row.put("cityId", c.p("city_id"));
            row.put("areaId", c.p("area_id"));
            row.put("address", c.p("address"));
        }
        return new Out(null, "修改成功");
    }

    /** personDelete: removes the contact. */
    private Object personDelete(Call c) throws Fail {
        checkEncryptedPassword(c.p("password"));
        contacts.get(c.user().userId).remove(contact(c));
        return new Out(null, "删除成功");
    }

    /**
     * dic/proCityDistDic.do: PARENT_ID 0 (or any other id) gives the provinces of funds.json, a
     * province's id its cities, a city's id its one district (the city's own districts); ids are
     * province * 10000 + city * 100 + 1.
     */
    private Object areas(Call c) {
        int parent = FundStore.parseInt(c.p("PARENT_ID"), 0);
        List<FundStore.Province> provinces = store.data.provinces;
        List<Object> list = new ArrayList<>();
        int p = parent / 10000;
        int city = parent % 10000 / 100;
        boolean known = p >= 1 && p <= provinces.size() && parent % 100 == 0;
        if (!known) {
            for (int i = 1; i <= provinces.size(); i++) {
                list.add(area(i * 10000, provinces.get(i - 1).name));
            }
        } else if (city == 0) {
            List<String> cities = provinces.get(p - 1).cities;
            for (int i = 1; i <= cities.size(); i++) {
                list.add(area(parent + i * 100, cities.get(i - 1)));
            }
        } else if (city <= provinces.get(p - 1).cities.size()) {
            list.add(area(parent + 1, "市辖区"));
        }
        return StubServer.data(list);
    }

    private static Map<String, Object> area(int id, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", String.valueOf(id));
        row.put("CITY_ID", String.valueOf(id));
        row.put("CITY", name);
        return row;
    }
    // </editor-fold>
}
