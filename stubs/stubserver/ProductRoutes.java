/*
 * Stand-in server, not part of the app: the endpoints of the stand-in fund back end (StubServer)
 * that the portfolio and other-product jobs call (old combination portfolios, YingMi fund groups,
 * brokerage products, short-term financing, planner lists, wealth ledger). Groups are built from
 * the funds of FundStore; holdings, orders and ledger entries live in memory for the run.
 */
package stubserver;

import stubserver.FundStore.Fund;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    private final FundStore store;
    private final Map<String, Group> groups = new LinkedHashMap<>();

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

    static void register(StubServer s, FundStore store) {
        ProductRoutes r = new ProductRoutes(store);
        // job 37: old combination portfolios
        s.route("rest/fund/group/fundlist", Kind.OBJECT, false, r::groupList);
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
}
