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

    /** Deviation zones of a smart plan: from this many ranges less to this many ranges more a period. */
    private static final int MIN_ZONES = -2;
    private static final int MAX_ZONES = 3;
    private static final int[] LINE_DAYS = {180, 250, 500};
    private static final int[] RANGE_PERCENTS = {10, 20, 30};

    /** A smart plan's strategy: reference fund, average line and range (a fraction of the amount). */
    static final class Smart {
        String indexCode;
        String lineCode;
        String rangeCode;
    }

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
        s.route("rest/fund/getFundMaxAndMinZones", Kind.OBJECT, true, c -> r.zones());
        s.route("rest/fund/smartAip", Kind.OBJECT, true, r::smartAip);
        // job 34: editing a smart plan (PYFundAipEditFragment)
        s.route("rest/fund/smartAipEdit", Kind.OBJECT, true, r::smartAipEdit);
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
        for (int days : LINE_DAYS) {
            lines.add(choice("REFERENCE_LINE_CODE", "MA" + days, "REFERENCE_LINE", days + "日均线",
                    "净值低于" + days + "日均线时多投，高于时少投", lines.isEmpty()));
        }
        List<Object> ranges = new ArrayList<>();
        for (int range : RANGE_PERCENTS) {
            ranges.add(choice("RANGE_CODE", rangeCode(range), "RANGE", range + "%",
                    "每期金额随偏离度在±" + range + "%内调整", ranges.isEmpty()));
        }
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("INDEX_DIC", indexes);
        setting.put("LINE_DIC", lines);
        setting.put("RANGE_DIC", ranges);
        return setting;
    }

    /**
     * The smart-plan strategy a fund starts from (fund info's ZNDT_SET, a holding's zndtSet): the
     * recommended choice of each list getSmartAipSetting offers; camel-case keys for the holding.
     */
    static Map<String, Object> recommended(FundStore store, boolean camel) {
        Map<String, Object> set = new LinkedHashMap<>();
        for (Fund fund : store.funds.values()) {
            if (fund.type != 4) {
                set.put(camel ? "referenceIndexCode" : "REFERENCE_INDEX_CODE", fund.code);
                set.put(camel ? "referenceIndex" : "REFERENCE_INDEX", fund.name);
                break;
            }
        }
        set.put(camel ? "referenceLineCode" : "REFERENCE_LINE_CODE", "MA" + LINE_DAYS[0]);
        set.put(camel ? "referenceLine" : "REFERENCE_LINE", LINE_DAYS[0] + "日均线");
        set.put(camel ? "rangeCode" : "RANGE_CODE", rangeCode(RANGE_PERCENTS[0]));
        set.put(camel ? "range" : "RANGE", RANGE_PERCENTS[0] + "%");
        return set;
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

    /** The code of a range: the fraction of the amount one zone adds or takes, e.g. 10% -> "0.1". */
    private static String rangeCode(int percent) {
        return java.math.BigDecimal.valueOf(percent, 2).stripTrailingZeros().toPlainString();
    }

    /** rest/fund/getFundMaxAndMinZones: the zones a smart plan's period amount moves within. */
    private Object zones() {
        Map<String, Object> zones = new LinkedHashMap<>();
        zones.put("MAXZONESNO", MAX_ZONES);
        zones.put("MINZONESNO", MIN_ZONES);
        return zones;
    }

    /** A smart plan's row fields: flag 6, its strategy and the amounts its zones move the period amount between. */
    static void smartRow(FundStore store, Plan plan, Map<String, Object> row) {
        Smart smart = plan.smart;
        double range = Double.parseDouble(smart.rangeCode);
        row.put("SAVE_PLAN_FLAG", 6);
        row.put("REFERENCE_INDEX_CODE", smart.indexCode);
        row.put("REFERENCE_INDEX", store.funds.get(smart.indexCode).name);
        row.put("REFERENCE_LINE_CODE", smart.lineCode);
        row.put("REFERENCE_LINE", smart.lineCode.substring(2) + "日均线");
        row.put("RANGE_CODE", smart.rangeCode);
        row.put("RANGE", Math.round(range * 100) + "%");
        row.put("INVEST_AMOUNT_DOWN", plan.amount * (1 + MIN_ZONES * range));
        row.put("INVEST_AMOUNT_UP", plan.amount * (1 + MAX_ZONES * range));
    }

    /** The strategy the request names, each code one of the choices getSmartAipSetting offers. */
    private Smart strategy(Call c) throws Fail {
        Smart smart = new Smart();
        smart.indexCode = c.p("REFERENCE_INDEX_CODE");
        smart.lineCode = c.p("REFERENCE_LINE_CODE");
        smart.rangeCode = c.p("RANGE_CODE");
        Fund index = store.funds.get(smart.indexCode);
        boolean line = false;
        for (int days : LINE_DAYS) {
            line |= ("MA" + days).equals(smart.lineCode);
        }
        boolean range = false;
        for (int percent : RANGE_PERCENTS) {
            range |= rangeCode(percent).equals(smart.rangeCode);
        }
        if (index == null || index.type == 4 || !line || !range) {
            throw new Fail("请设置智能定投策略");
        }
        return smart;
    }

    /**
     * rest/fund/smartAip: a smart plan, checked as an ordinary plan is (card, trade password,
     * the fund's minimum) and kept with its strategy.
     */
    private Object smartAip(Call c) throws Fail {
        User user = c.user();
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "定投金额"));
        String cycle = c.need("AIP_CYCLE", "定投周期");
        String day = c.need("AIP_DATE", "定投日");
        FundStore.Card card = store.card(user, c.p("BANK_CARD_NO"), c.p("MONEY_ACCOUNT"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        FundRoutes.checkTradePwd(user, c.p("PASSWORD"));
        Smart smart = strategy(c);
        if (amount < fund.minBuy) {
            throw new Fail("定投金额不能低于" + fund.minBuy + "元");
        }
        Plan plan = store.addPlan(user, fund, card, amount, cycle, day);
        plan.smart = smart;
        return FundRoutes.planSuccess(store, plan);
    }

    /** smartAipEdit: a smart plan (BUY_PLAN_NO) takes the new amount, schedule and strategy; TRADE_PWD is the trade password. */
    private Object smartAipEdit(Call c) throws Fail {
        User user = c.user();
        Plan plan = store.plan(user, c.need("BUY_PLAN_NO", "定投计划编号"));
        if ("C".equals(plan.status)) {
            throw new Fail("定投计划已终止");
        }
        Fund fund = store.fund(plan.fundCode);
        double amount = FundStore.parseAmount(c.need("AMOUNT", "定投金额"));
        String cycle = c.need("CYCLE", "定投周期");
        String day = c.need("INVEST_DAY", "定投日");
        FundRoutes.checkTradePwd(user, c.p("TRADE_PWD"));
        Smart smart = strategy(c);
        if (amount < fund.minBuy) {
            throw new Fail("定投金额不能低于" + fund.minBuy + "元");
        }
        synchronized (store) {
            plan.amount = amount;
            plan.cycle = cycle;
            plan.investDay = day;
            plan.smart = smart;
        }
        return new Out(FundRoutes.planSuccess(store, plan), "修改成功");
    }
}
