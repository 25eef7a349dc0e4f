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

final class ProductRoutes {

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

    /** Relation kinds of an emergency contact (rest/account/asset/list/relations). */
    private static final String[] RELATIONS = {"配偶", "父母", "子女", "兄弟姐妹", "朋友"};

    private final FundStore store;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Emergency contacts by user id. */
    private final Map<String, List<Map<String, Object>>> contacts = new ConcurrentHashMap<>();
    private final AtomicLong contactIds = new AtomicLong(1000);

    private ProductRoutes(FundStore store) {
        this.store = store;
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
    }

    /** The Volley BaseRequestClient routes answer in the NETWORK envelope (errorCode/errorMessage). */
    static void register(StubServer s, FundStore store) {
        ProductRoutes r = new ProductRoutes(store);
        // job 37: old combination portfolios
        s.route("rest/fund/group/fundlist", Kind.NETWORK, false, r::groupList);
        s.route("rest/fund/group/funddetailbase", Kind.NETWORK, false, r::groupDetail);
        s.route("rest/fund/group/fundbuyinfo", Kind.NETWORK, false, r::groupBuyDates);
        // job 38: YingMi fund groups (the same groups under their portfolio code)
        s.route("rest/fund/yingmi/group/getGroupDetail", Kind.OBJECT, false, r::ymGroupDetail);
        // job 41: brokerage products (the store's funds are the "ChangJiang" list)
        s.route("rest/api/productDTL/qsProductInfo/list/productList", Kind.NETWORK, false, r::brokerageList);
        s.route("rest/fund/getChangJiangBrokerageList", Kind.OBJECT, false, r::changJiangList);
        // job 42: short-term financing held by the user (money-market holdings)
        s.route("rest/fund/shortTerm/shortTermListNew", Kind.NETWORK, true, r::shortTermList);
        // job 45: emergency contacts
        s.route("rest/account/asset/list/relations", Kind.NETWORK, false, c -> r.relations());
        s.route("rest/account/emergencyPerson/list/personList", Kind.NETWORK, true, r::personList);
        s.route("rest/account/emergencyPerson/personInsert", Kind.NETWORK, true, r::personInsert);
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
            member.put("MEM_FUND_PERCENT", round(entry.getValue() * 100, 2));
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

    /** The user's money-market holdings, shown as short-term financing. */
    private Object shortTermList(Call c) throws Fail {
        User user = c.user();
        List<Object> rows = new ArrayList<>();
        double total = 0;
        for (Holding holding : user.holdings) {
            Fund fund = store.fund(holding.fundCode);
            if (fund.type != 4) {
                continue;
            }
            double amount = round(holding.shares * fund.nav, 2);
            total += amount;
            FundStore.Card card = store.card(user, holding.transactionAccountId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("FUND_CODE", fund.code);
            row.put("FUND_NAME", fund.name);
            row.put("INVEST_ID", holding.fundCode + "-" + holding.transactionAccountId);
            row.put("TRANS_ID", holding.transactionAccountId);
            row.put("BANKCARD_NO", card == null ? "" : card.bankNo);
            row.put("INVEST_AMOUNT", amount);
            row.put("UNPAY_INCOME", round(amount - holding.cost, 2));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("totalAmount", round(total, 2));
        data.put("shortTermList", rows);
        return data;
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
}
