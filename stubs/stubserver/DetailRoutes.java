/*
 * Stand-in server, not part of the app: the fund detail endpoints of the stand-in fund back end
 * (StubServer) for job 29 (JOBS.md section 2) that FundRoutes does not serve: the trend charts
 * (FundDetailApi netvalue / performance) and the notice strip (FundApis.getOperaNotice, NoticeUtil).
 * The series are derived from the fund's data in funds.json: its latest net value, accumulated net
 * value, net-value date and its growth over the range asked for.
 * Also the detail's stage performance list (performanceList), the history net values
 * (historyNet), the fund's announcements (fund/notice.do, noticeDetail) and the user's buy and
 * redeem points on a holding's chart (puchaseRedeemPoint, from the orders placed in this run).
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.FundStore.Fund;
import stubserver.FundStore.Order;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;

import static stubserver.FundStore.round;

final class DetailRoutes {

    /** Fund type of money-market funds (funds.json "type"); their charts are yields, not net values. */
    private static final int MONEY_MARKET = 4;
    /** Years the "since inception" range spans: funds.json gives no inception date. */
    private static final int TOTAL_YEARS = 5;

    private final FundStore store;

    private DetailRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        DetailRoutes r = new DetailRoutes(store);
        s.route("rest/fund/funddetail/netvalue", Kind.OBJECT, false, r::netValue);
        s.route("rest/fund/funddetail/performance", Kind.OBJECT, false, r::performance);
        s.route("rest/fund/getOperaNotice", Kind.OBJECT, false, r::notice);
        s.route("rest/fund/funddetail/performanceList", Kind.OBJECT, false, r::performanceList);
        s.route("rest/fund/funddetail/historyNet", Kind.OBJECT, false, r::historyNet);
        s.route("fund/notice.do", Kind.LEGACY, false, r::notices);
        s.route("rest/fund/funddetail/noticeDetail", Kind.OBJECT, false, r::noticeDetail);
        s.route("rest/fund/funddetail/puchaseRedeemPoint", Kind.OBJECT, true, r::tradePoints);
        s.route("rest/fund/commQuery/kingdomFundNav", Kind.NETWORK, false, r::recentNavs);
    }

    /** One range of the chart tabs (PYFundDetailActivity.NetWorthQueryType). */
    private static final class Range {
        final Calendar start;
        final String ratioKey;

        Range(Calendar start, String ratioKey) {
            this.start = start;
            this.ratioKey = ratioKey;
        }
    }

    static Calendar navDay(Fund fund) throws Fail {
        Calendar day = Calendar.getInstance(Locale.CHINA);
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(fund.navDate));
        } catch (ParseException | NullPointerException e) {
            throw new Fail("基金净值日期有误");
        }
        return day;
    }

    /** PARAM: 1 one month, 2 three months, 4 half a year, 3 one year, 6 this year, 5 since inception. */
    private static Range range(Fund fund, String param) throws Fail {
        Calendar start = navDay(fund);
        switch (param) {
            case "1":
                start.add(Calendar.MONTH, -1);
                return new Range(start, "1month");
            case "2":
                start.add(Calendar.MONTH, -3);
                return new Range(start, "3month");
            case "4":
                start.add(Calendar.MONTH, -6);
                return new Range(start, "6month");
            case "3":
                start.add(Calendar.YEAR, -1);
                return new Range(start, "1year");
            case "6":
                start.set(Calendar.DAY_OF_YEAR, 1);
                return new Range(start, "currentyear");
            case "5":
                start.add(Calendar.YEAR, -TOTAL_YEARS);
                return new Range(start, "all");
            default:
                throw new Fail("查询区间有误");
        }
    }

    /** The trading days (weekdays) of the range, the net-value date last. */
    private static List<String> days(Fund fund, Range range) throws Fail {
        Calendar end = navDay(fund);
        Calendar day = (Calendar) range.start.clone();
        List<String> days = new ArrayList<>();
        while (!day.after(end)) {
            if (!FundStore.weekend(day)) {
                days.add(FundStore.day(day));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Net value on each day of the range: it grows evenly (geometrically) from the value the
     * range's growth implies at its start to the fund's latest net value.
     */
    private static double[] values(Fund fund, Range range, int count) {
        double last = fund.nav;
        double first = last / (1 + fund.ratio(range.ratioKey) / 100);
        double[] values = new double[count];
        for (int i = 0; i < count; i++) {
            values[i] = count == 1 ? last : first * Math.pow(last / first, (double) i / (count - 1));
        }
        return values;
    }

    /**
     * rest/fund/funddetail/netvalue: NET_VALUE_LIST of the range. Funds: net value and
     * accumulated net value (the latest gap between the two, paid-out dividends, kept throughout).
     * Money-market funds: the annualised yield of the range and the income per 10,000 units a day.
     */
    private Object netValue(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        Range range = range(fund, c.need("PARAM", "查询区间"));
        List<String> days = days(fund, range);
        double[] values = values(fund, range, days.size());
        List<Object> rows = new ArrayList<>();
        // a money-market fund's ratios in funds.json are its annualised yields over each range
        double yield = fund.ratio(range.ratioKey);
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sub_date", days.get(i));
            if (fund.type == MONEY_MARKET) {
                row.put("annual_roi", round(yield, 4));
                row.put("return_income", round(10000 * yield / 100 / 365, 4));
            } else {
                row.put("net_value", round(values[i], 4));
                row.put("accumulative_value", round(values[i] + fund.accNav - fund.nav, 4));
            }
            rows.add(row);
        }
        Map<String, Object> trend = new LinkedHashMap<>();
        trend.put("NET_VALUE_LIST_COUNT", rows.size());
        trend.put("NET_VALUE_LIST", rows);
        return trend;
    }

    /**
     * rest/fund/funddetail/performance: NET_FUND, the fund's growth (%) since the range's first
     * day, ending on the range's growth. The stand-in keeps no index data, so HS_FUND is absent.
     */
    private Object performance(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        Range range = range(fund, c.need("PARAM", "查询区间"));
        List<String> days = days(fund, range);
        double[] values = values(fund, range, days.size());
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SUB_DATE", days.get(i));
            row.put("INCREASERATE", round((values[i] / values[0] - 1) * 100, 2));
            rows.add(row);
        }
        Map<String, Object> series = new LinkedHashMap<>();
        series.put("NET_FUND_COUNT", rows.size());
        series.put("NET_FUND_LIST", rows);
        Map<String, Object> trend = new LinkedHashMap<>();
        trend.put("NET_FUND", series);
        return trend;
    }

    /**
     * rest/fund/getOperaNotice: the notice strip of a fund's pages (TYPE names the page, ID the
     * fund): the fund's latest net-value announcement. Any other ID has no notice (data null: the
     * strip hides).
     */
    private Object notice(Call c) {
        Fund fund = store.funds.get(c.p("ID"));
        if (fund == null) {
            return null;
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("newTitle", fund.name + fund.navDate + "净值公告");
        notice.put("newUrl", "");
        notice.put("newRuleParams", "{}");
        notice.put("newContent", "<p>" + fund.name + "（" + fund.code + "）" + fund.navDate + "单位净值"
                + String.format(Locale.CHINA, "%.4f", fund.nav) + "元，累计净值"
                + String.format(Locale.CHINA, "%.4f", fund.accNav) + "元。</p>");
        notice.put("newAuthor", fund.company);
        notice.put("createTime", fund.navDate);
        return notice;
    }

    /** The stages of the performance list: funds.json ratio key and the label the list shows. */
    private static final String[][] STAGES = {
            {"1week", "近1周"}, {"1month", "近1月"}, {"3month", "近3月"}, {"6month", "近6月"},
            {"currentyear", "今年以来"}, {"1year", "近1年"}, {"2year", "近2年"}, {"3year", "近3年"},
            {"all", "成立以来"}};

    /**
     * rest/fund/funddetail/performanceList: the fund's growth (%) over each stage and its rank
     * ("a/b") among the stand-in's non-money-market funds over the same stage. The stand-in keeps
     * no index data, so HS_RATIO is absent.
     */
    private Object performanceList(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        List<Object> rows = new ArrayList<>();
        for (String[] stage : STAGES) {
            int rank = 1;
            int count = 0;
            for (Fund other : store.funds.values()) {
                if (other.type != MONEY_MARKET) {
                    count++;
                    rank += other.ratio(stage[0]) > fund.ratio(stage[0]) ? 1 : 0;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("FUND_CYCLE", stage[1]);
            row.put("RATIO", round(fund.ratio(stage[0]), 2));
            row.put("FUND_RANK", fund.type == MONEY_MARKET ? "" : rank + "/" + count);
            rows.add(row);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("ACH_PERFORM_LIST", rows);
        return list;
    }

    /** A known value of the history: the net value (or yield) on a day. */
    static final class Anchor {
        final Calendar day;
        final double value;

        Anchor(Calendar day, double value) {
            this.day = day;
            this.value = value;
        }
    }

    /**
     * The points the history is fixed by, newest first: the latest net value, the one the day's
     * growth implies the trading day before, and the ones each range's growth implies at its
     * start. Money-market funds: each range's annualised yield from its start.
     */
    static List<Anchor> anchors(Fund fund) throws Fail {
        List<Anchor> anchors = new ArrayList<>();
        boolean money = fund.type == MONEY_MARKET;
        anchors.add(new Anchor(navDay(fund), money ? fund.ratio("1week") : fund.nav));
        if (!money) {
            Calendar before = navDay(fund);
            do {
                before.add(Calendar.DAY_OF_MONTH, -1);
            } while (FundStore.weekend(before));
            anchors.add(new Anchor(before, fund.nav / (1 + fund.ratio("1day") / 100)));
            Calendar week = navDay(fund);
            week.add(Calendar.DAY_OF_MONTH, -7);
            anchors.add(new Anchor(week, fund.nav / (1 + fund.ratio("1week") / 100)));
        }
        for (String param : new String[]{"1", "2", "4", "6", "3", "5"}) {
            Range range = range(fund, param);
            anchors.add(new Anchor(range.start, money ? fund.ratio(range.ratioKey)
                    : fund.nav / (1 + fund.ratio(range.ratioKey) / 100)));
        }
        // two more ranges of the list, between one year and since inception
        for (int years = 2; years <= 3; years++) {
            Calendar start = navDay(fund);
            start.add(Calendar.YEAR, -years);
            anchors.add(new Anchor(start, money ? fund.ratio(years + "year")
                    : fund.nav / (1 + fund.ratio(years + "year") / 100)));
        }
        Collections.sort(anchors, (a, b) -> b.day.compareTo(a.day));
        return anchors;
    }

    /**
     * rest/fund/funddetail/historyNet: a page (PAGE_NO from 1, PAGE_SIZE) of NET_FUND_LIST, newest
     * trading day first, back to the fund's inception. Funds: net value, accumulated net value and
     * the day's growth (%); between the anchors the net value moves evenly (geometrically).
     * Money-market funds: the annualised yield and income per 10,000 units of the range the day
     * falls in (on the net-value date, the fund's seven-day yield, as fundInfo gives it).
     */
    private Object historyNet(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        int pageNo = Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1));
        int pageSize = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 20));
        boolean money = fund.type == MONEY_MARKET;
        List<Anchor> anchors = anchors(fund);
        Calendar first = anchors.get(anchors.size() - 1).day;
        Calendar day = navDay(fund);
        // one trading day more than the page, for the last row's growth
        List<Calendar> days = new ArrayList<>();
        int skip = (pageNo - 1) * pageSize;
        while (!day.before(first) && days.size() < skip + pageSize + 1) {
            if (!FundStore.weekend(day)) {
                days.add((Calendar) day.clone());
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        List<Object> rows = new ArrayList<>();
        for (int i = skip; i < Math.min(days.size(), skip + pageSize); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sub_date", FundStore.day(days.get(i)));
            if (money) {
                double yield = yieldOn(anchors, days.get(i));
                row.put("annual_roi", round(yield, 4));
                row.put("return_income", round(10000 * yield / 100 / 365, 4));
            } else {
                double value = valueOn(anchors, days.get(i));
                double previous = i + 1 < days.size() ? valueOn(anchors, days.get(i + 1)) : value;
                row.put("net_value", round(value, 4));
                row.put("accumulative_value", round(value + fund.accNav - fund.nav, 4));
                row.put("IncreaseRate", round((round(value, 4) / round(previous, 4) - 1) * 100, 2));
            }
            rows.add(row);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("NET_FUND_LIST", rows);
        return list;
    }

    /** Trading days kingdomFundNav lists when the app sends no ROWS. */
    private static final int RECENT_NAVS = 20;

    /**
     * rest/fund/commQuery/kingdomFundNav: NAV_LIST, the net value of FUND_CODE on each of its last
     * ROWS trading days, newest first, as historyNet gives them (a money fund's stays at its nav).
     */
    private Object recentNavs(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        int count = Math.max(1, FundStore.parseInt(c.p("ROWS"), RECENT_NAVS));
        boolean money = fund.type == MONEY_MARKET;
        List<Anchor> anchors = money ? null : anchors(fund);
        Calendar day = navDay(fund);
        List<Object> rows = new ArrayList<>();
        while (rows.size() < count) {
            if (!FundStore.weekend(day)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("NAV_DATE", FundStore.day(day));
                row.put("NAV_VALUE", money ? fund.nav : round(valueOn(anchors, day), 4));
                rows.add(row);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", String.valueOf(rows.size()));
        list.put("NAV_LIST", rows);
        return list;
    }

    /** Net value on a day: geometric between the two anchors around it (anchors newest first). */
    private static double valueOn(List<Anchor> anchors, Calendar day) {
        for (int i = 0; i + 1 < anchors.size(); i++) {
            Anchor newer = anchors.get(i);
            Anchor older = anchors.get(i + 1);
            if (!day.before(older.day)) {
                long span = newer.day.getTimeInMillis() - older.day.getTimeInMillis();
                double part = span <= 0 ? 1 : (double) (day.getTimeInMillis() - older.day.getTimeInMillis()) / span;
                return older.value * Math.pow(newer.value / older.value, part);
            }
        }
        return anchors.get(anchors.size() - 1).value;
    }

    /**
     * Annualised yield on a day: the seven-day yield on the net-value date (carried forward to the
     * days after it), else that of the shortest range the day falls in.
     */
    static double yieldOn(List<Anchor> anchors, Calendar day) {
        for (int i = 0; i < anchors.size(); i++) {
            if (!day.before(anchors.get(i).day)) {
                return anchors.get(i).value;
            }
        }
        return anchors.get(anchors.size() - 1).value;
    }

    /** One announcement of a fund. */
    private static final class Article {
        final int id;
        final String title;
        final String content;
        final String time;

        Article(int id, String title, String content, String time) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    /** Announcement channel of the fund notices. */
    private static final int NOTICE_CHANNEL = 1;

    /**
     * A fund's announcements, newest first: its latest net value and, when it sells at a discount,
     * the fee discount with its purchase fee table. Ids: the fund code's digits and the index.
     */
    private static List<Article> articles(Fund fund) {
        List<Article> list = new ArrayList<>();
        int base = Integer.parseInt(fund.code) * 10;
        list.add(new Article(base + 1, fund.name + fund.navDate + "净值公告",
                "<p>" + fund.name + "（" + fund.code + "）" + fund.navDate + "单位净值"
                        + String.format(Locale.CHINA, "%.4f", fund.nav) + "元，累计净值"
                        + String.format(Locale.CHINA, "%.4f", fund.accNav) + "元。</p>", fund.navDate));
        if (fund.discount > 0 && fund.discount < 1) {
            StringBuilder table = new StringBuilder("<table>");
            for (FundStore.RateStep step : fund.buyRates) {
                table.append("<tr><td>").append(step.up > 0
                        ? String.format(Locale.CHINA, "%.0f元≤金额<%.0f元", step.down, step.up)
                        : String.format(Locale.CHINA, "金额≥%.0f元", step.down))
                        .append("</td><td>").append(String.format(Locale.CHINA, "%.2f%%", step.rate * 100))
                        .append("</td><td>").append(String.format(Locale.CHINA, "%.2f%%", step.rate * fund.discount * 100))
                        .append("</td></tr>");
            }
            table.append("</table>");
            list.add(new Article(base + 2, "关于" + fund.name + "参加申购费率优惠活动的公告",
                    "<p>" + fund.company + "旗下" + fund.name + "（" + fund.code + "）申购费率享"
                            + String.format(Locale.CHINA, "%.1f", fund.discount * 10) + "折优惠：</p>" + table,
                    fund.navDate));
        }
        return list;
    }

    /** fund/notice.do: a page (PAGE_NO from 1, PAGE_SIZE) of the fund's announcements. */
    private Object notices(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        List<Article> all = articles(fund);
        int size = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 10));
        int from = Math.min((Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1)) - 1) * size, all.size());
        List<Object> rows = new ArrayList<>();
        for (Article article : all.subList(from, Math.min(from + size, all.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ARTICLE_ID", String.valueOf(article.id));
            row.put("CHANNEL_ID", NOTICE_CHANNEL);
            row.put("FUND_CODE", fund.code);
            row.put("TITLE", article.title);
            row.put("WEB_SHOWTIME", article.time);
            rows.add(row);
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("total", all.size());
        node.put("rows", rows);
        return node;
    }

    /** rest/fund/funddetail/noticeDetail: one announcement of the fund (ARTICLE_ID, CHANNEL_ID). */
    private Object noticeDetail(Call c) throws Fail {
        Fund fund = store.fund(c.need("FUND_CODE", "基金代码"));
        String id = c.need("ARTICLE_ID", "公告编号");
        if (!String.valueOf(NOTICE_CHANNEL).equals(c.p("CHANNEL_ID"))) {
            throw new Fail("公告不存在");
        }
        for (Article article : articles(fund)) {
            if (String.valueOf(article.id).equals(id)) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("ARTICLE_ID", article.id);
                detail.put("FUND_CODE", fund.code);
                detail.put("TITLE", article.title);
                detail.put("WEB_SHOWTIME", article.time);
                detail.put("AUTHOR", fund.company);
                detail.put("COPY_FROM", fund.company);
                detail.put("CONTENT", article.content);
                return detail;
            }
        }
        throw new Fail("公告不存在");
    }

    /**
     * rest/fund/funddetail/puchaseRedeemPoint: the user's purchases (amount, yuan) and redemptions
     * (shares) of the fund in this run, by the day they were placed, for the account asked for
     * (all the user's accounts when none is given); withdrawn orders are left out.
     */
    private Object tradePoints(Call c) throws Fail {
        String code = c.need("FUND_CODE", "基金代码");
        String account = c.p("TRANSACTION_ACCOUNT_ID");
        User user = c.user();
        List<Object> buys = new ArrayList<>();
        List<Object> redeems = new ArrayList<>();
        for (Order order : store.orders(user.userId)) {
            if (order.cancelled || !code.equals(order.fundCode)
                    || (!account.isEmpty() && !account.equals(order.transactionAccountId))) {
                continue;
            }
            boolean redeem = "024".equals(order.businessCode);
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("TRADE_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.applyTime));
            point.put("BUSINESSDESC", order.businessName);
            point.put("TRADE_AMOUNT", String.format(Locale.CHINA, "%.2f", redeem ? order.share : order.amount));
            (redeem ? redeems : buys).add(point);
        }
        Map<String, Object> points = new LinkedHashMap<>();
        points.put("PUCHASE_LIST", buys);
        points.put("REDEEM_LIST", redeems);
        return points;
    }
}
