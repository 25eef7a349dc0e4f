/*
 * Stand-in server, not part of the app: the pending automatic-investment endpoints of the stand-in
 * fund back end (StubServer) for job 36 (JOBS.md section 2). A plan still running (N) whose fund's
 * risk level is above the account's risk level waits for the user's decision: continue (kept as
 * agreed here) or stop (the plan ends, C). Answers are computed from the request and FundStore's state.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.FundStore.Bank;
import stubserver.FundStore.Fund;
import stubserver.FundStore.Plan;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;

final class PlanRoutes {

    private final FundStore store;
    /** Plan numbers whose owner chose to continue in spite of the risk mismatch. */
    private final Set<String> agreed = ConcurrentHashMap.newKeySet();

    private PlanRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        PlanRoutes r = new PlanRoutes(store);
        s.route("rest/fund/yingmi/group/getUnhandledAip", Kind.OBJECT, true, r::unhandled);
        s.route("rest/fund/yingmi/group/agreementContinue", Kind.OBJECT, true, r::goOn);
        s.route("rest/fund/yingmi/group/agreementStop", Kind.OBJECT, true, r::stop);
        // job 35: the smart-plan strategy choices (FundSmartAipSettingActivity)
        s.route("rest/fund/getSmartAipSetting", Kind.OBJECT, true, r::smartSetting);
    }

    /** "R4" -> 4; 0 when the level is not given. */
    private static int level(String riskLevel) {
        String digits = FundStore.nz(riskLevel).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private List<Plan> pending(User user) throws Fail {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : store.plans(user.userId)) {
            if ("N".equals(plan.status) && !agreed.contains(plan.planNo)
                    && level(store.fund(plan.fundCode).riskLevel) > user.riskLevel) {
                list.add(plan);
            }
        }
        return list;
    }

    /** rest/fund/yingmi/group/getUnhandledAip: the page of plans waiting for a decision. */
    private Object unhandled(Call c) throws Fail {
        User user = c.user();
        List<Object> rows = new ArrayList<>();
        for (Plan plan : pending(user)) {
            Fund fund = store.fund(plan.fundCode);
            Bank bank = store.bank(plan.channelId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("APPSHEET_SERIALNO", plan.planNo);
            row.put("CHGTYPE", "1");
            row.put("BUSITYPE", "039");
            row.put("FUND_CODE", fund.code);
            row.put("FUND_NAME", fund.name);
            row.put("FUND_RISK", String.format("%02d", level(fund.riskLevel)));
            row.put("CUST_RISK", String.format("%02d", user.riskLevel));
            row.put("INVEST_AMOUNT", plan.amount);
            row.put("SAVE_PLAN_FLAG", 0);
            row.put("CHANNEL_NAME", bank == null ? "" : bank.bankName);
            row.put("DEPOSIT_ACCT", plan.cardNo);
            row.put("PERIOD_REMARK", ("0".equals(plan.cycle) ? "每周" : "每月") + plan.investDay + "日");
            row.put("STATUS", plan.status);
            rows.add(row);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", rows);
        return page;
    }

    private Plan decided(Call c) throws Fail {
        User user = c.user();
        String planNo = c.need("APPSHEET_SERIALNO", "定投协议号");
        String password = c.p("TRADE_PWD");
        if (password.isEmpty()) {
            throw new Fail("交易密码不能为空");
        }
        if (!password.equals(user.tradePassword)) {
            throw new Fail("交易密码错误");
        }
        for (Plan plan : pending(user)) {
            if (plan.planNo.equals(planNo)) {
                return plan;
            }
        }
        throw new Fail("该定投无需处理");
    }

    /**
     * rest/fund/getSmartAipSetting: the strategy choices of a smart plan. The reference indexes are
     * the stand-in's non-money-market funds; the average lines and the deviation ranges are the
     * platform's fixed choices, the first of each recommended.
     */
    private Object smartSetting(Call c) {
        List<Object> indexes = new ArrayList<>();
        for (Fund fund : store.funds.values()) {
            if (fund.type != 4) {
                indexes.add(choice("REFERENCE_INDEX_CODE", fund.code, "REFERENCE_INDEX", fund.name,
                        "以" + fund.name + "的净值为参考", indexes.isEmpty()));
            }
        }
        List<Object> lines = new ArrayList<>();
        for (int days : new int[]{180, 250, 500}) {
            lines.add(choice("REFERENCE_LINE_CODE", "MA" + days, "REFERENCE_LINE", days + "日均线",
                    "净值低于" + days + "日均线时多投，高于时少投", lines.isEmpty()));
        }
        List<Object> ranges = new ArrayList<>();
        for (int range : new int[]{10, 20, 30}) {
            ranges.add(choice("RANGE_CODE", "R" + range, "RANGE", range + "%",
                    "每期金额随偏离度在±" + range + "%内调整", ranges.isEmpty()));
        }
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("INDEX_DIC", indexes);
        setting.put("LINE_DIC", lines);
        setting.put("RANGE_DIC", ranges);
        return setting;
    }

    private static Map<String, Object> choice(String codeKey, String code, String textKey, String text,
                                              String introduction, boolean recommended) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(codeKey, code);
        row.put(textKey, text);
        row.put("INTRODUCTCE", introduction);
        row.put("RECOM_REASON", recommended ? "（推荐）" : "");
        return row;
    }

    /** agreementContinue: the plan keeps running at the user's own risk. */
    private Object goOn(Call c) throws Fail {
        agreed.add(decided(c).planNo);
        return new Out(null, "已确认继续定投");
    }

    /** agreementStop: the plan ends. */
    private Object stop(Call c) throws Fail {
        Plan plan = decided(c);
        synchronized (store) {
            plan.status = "C";
        }
        return new Out(null, "定投已终止");
    }
}
