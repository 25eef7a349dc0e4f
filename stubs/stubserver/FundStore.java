/*
 * Stand-in server, not part of the app: the data and the in-memory state of the stand-in fund back
 * end (StubServer). Funds, prices, fee tables, banks and the demo accounts are read at start from
 * stubserver/funds.json; cards, orders, holdings, plans and codes sent live in memory for the run.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Data file location, first found wins: system property "stubserver.data" (a file path), the class
 * path resource "stubserver/funds.json", the file "stubs/stubserver/funds.json" under the working
 * directory (the project directory).
 */
public class FundStore {

    public static final String RESOURCE = "stubserver/funds.json";
    public static final String PROJECT_FILE = "stubs/stubserver/funds.json";

    // <editor-fold desc="data file shapes">

    /** A rate step: amounts (or holding days for redemption) from down to up pay rate. */
    static class RateStep {
        double down;
        double up;
        double rate;
    }

    static class Fund {
        String code;
        String name;
        String company;
        /** 1 stock, 2 mixed, 3 bond, 4 money market, 5 wealth (the app's list tabs). */
        int type;
        String riskLevel;
        double nav;
        double accNav;
        String navDate;
        boolean hot;
        String reason;
        double minBuy;
        double minRedeemShare;
        double discount;
        String taNo;
        Map<String, Double> ratios = new LinkedHashMap<>();
        List<RateStep> buyRates = new ArrayList<>();
        List<RateStep> redeemRates = new ArrayList<>();

        double ratio(String key) {
            Double value = ratios.get(key);
            return value == null ? 0 : value;
        }
    }

    static class Bank {
        String channelId;
        String bankCode;
        String bankName;
        String simpleName;
        int singleLimit;
        int dayLimit;
        int monthLimit;
        String idType;
        String hotline;
    }

    static class Province {
        String name;
        List<String> cities = new ArrayList<>();
    }

    static class Card {
        String bankNo;
        String channelId;
        String phone;
        String moneyAccount;
        String transactionAccountId;
        String province;
        String city;
        /** Shares held in the card's e-wallet (YingMi wallet, WalletRoutes) at start; nav 1. */
        double walletShares;
        /** The branch the card was opened at and its exchange code, once the user has named it (job 20). */
        String branch;
        String exchangeBankCode;
        /** The YingMi payment method (group service) is open on the card; a card bound here opens it. */
        boolean groupOpen;
        /** The card's sales account is being closed (fund/fundSalesAccount): STATUS 3, no more edits. */
        boolean closing;
    }

    static class Holding {
        String fundCode;
        String transactionAccountId;
        double shares;
        double cost;
        /** 1 cash dividends, 0 reinvested (job 32); a change is pending until dividendConfirm. */
        String dividendMethod = "1";
        String dividendConfirm = "";
    }

    static class User {
        String userId;
        String phone;
        String password;
        String tradePassword;
        String realName;
        String idCard;
        String gender;
        String birth;
        int riskLevel;
        String riskEndTime;
        String rcode;
        List<Card> cards = new ArrayList<>();
        List<Holding> holdings = new ArrayList<>();
        /** The cash balance account (余额), in yuan: hasBalance, and what it holds (job 21). */
        boolean hasBalance;
        double balance;
        transient String pushToken;
        /** The investor information last submitted (fund/userInfo.do), as sent. */
        transient Map<String, String> investorInfo;
    }

    static class Data {
        List<Fund> funds = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<Province> provinces = new ArrayList<>();
        List<User> users = new ArrayList<>();
        String defaultShowType;
        SignServer.SignData signing;
        List<AccountRoutes.SplashBanner> splashBanners = new ArrayList<>();
        /** Banners of the app's placements (index/banner.do): columnCode is the placement, endTime when it ends. */
        List<Map<String, Object>> banners = new ArrayList<>();
    }
    // </editor-fold>

    // <editor-fold desc="run state">

    /** A placed order, as the trade records show it. */
    static class Order {
        String applyNo;
        String userId;
        String fundCode;
        String fundName;
        /** 022 purchase, 024 redemption, 039 plan purchase. */
        String businessCode;
        String businessName;
        double amount;
        double share;
        double charge;
        double nav;
        String cardNo;
        String bankName;
        String channelId;
        String transactionAccountId;
        Date applyTime;
        String confirmDate;
        String arriveDate;
        volatile boolean cancelled;
    }

    /** An automatic investment plan. */
    static class Plan {
        String planNo;
        String userId;
        String fundCode;
        double amount;
        String cycle;
        String investDay;
        /** N normal, P paused, C stopped. */
        String status;
        String firstInvestDate;
        String cardNo;
        String channelId;
        String moneyAccount;
        String transactionAccountId;
        Date created;
        /** A smart plan's strategy (rest/fund/smartAip), null for an ordinary plan. */
        PlanRoutes.Smart smart;
    }

    static class PendingBind {
        String serialNo;
        String phone;
        String code;
        String bankNo;
        String channelId;
    }
    // </editor-fold>

    final Data data;
    final Map<String, Fund> funds = new LinkedHashMap<>();
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final Map<String, PendingBind> pendingBinds = new ConcurrentHashMap<>();
    /** Each user's watch-list (fund codes, in the order added). */
    private final Map<String, java.util.Set<String>> watchLists = new ConcurrentHashMap<>();
    final Map<String, Integer> loginFailures = new ConcurrentHashMap<>();
    private final Map<String, String> smsOutbox = new ConcurrentHashMap<>();
    volatile String lastCaptcha;
    volatile boolean echoOutbox;
    /** The app release and signed download addresses the platform endpoints hand out (PlatformRoutes). */
    public final PlatformRoutes.Releases releases = new PlatformRoutes.Releases();
    /** Gesture, fingerprint-pay and phone-change state of the accounts (AccountRoutes). */
    public final AccountRoutes.Security security = new AccountRoutes.Security();
    /** The brokerage orders (ProductRoutes): purchases held, reservations waiting. */
    public final ProductRoutes.Brokerage brokerage = new ProductRoutes.Brokerage();

    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static final SecureRandom RANDOM = new SecureRandom();

    FundStore(Data data) {
        this.data = data;
        for (Fund fund : data.funds) {
            funds.put(fund.code, fund);
        }
        for (Bank bank : data.banks) {
            banks.put(bank.channelId, bank);
        }
        for (User user : data.users) {
            users.put(user.userId, user);
            for (Card card : user.cards) {
                fillCard(user, card);
            }
            for (Holding holding : user.holdings) {
                if (holding.transactionAccountId == null && !user.cards.isEmpty()) {
                    holding.transactionAccountId = user.cards.get(0).transactionAccountId;
                }
            }
        }
    }

    public static FundStore load() throws IOException {
        String property = System.getProperty("stubserver.data");
        if (property != null && !property.isEmpty()) {
            return fromFile(new File(property));
        }
        InputStream in = FundStore.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new FundStore(StubServer.GSON.fromJson(reader, Data.class));
            }
        }
        return fromFile(new File(PROJECT_FILE));
    }

    public static FundStore fromFile(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new FundStore(StubServer.GSON.fromJson(text, Data.class));
    }

    // <editor-fold desc="look-ups">

    User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** A login name is the phone number or the ID-card number. */
    User userByLogin(String loginName) {
        for (User user : users.values()) {
            if (loginName.equals(user.phone) || loginName.equalsIgnoreCase(nz(user.idCard))) {
                return user;
            }
        }
        return null;
    }

    Fund fund(String code) throws StubServer.Fail {
        Fund fund = funds.get(code);
        if (fund == null) {
            throw new StubServer.Fail("基金" + code + "不存在");
        }
        return fund;
    }

    Bank bank(String channelId) {
        return channelId == null ? null : banks.get(channelId);
    }

    /** The user's card matching any of the given identifiers (card no, money account, account id). */
    Card card(User user, String... keys) {
        for (Card card : user.cards) {
            for (String key : keys) {
                if (key != null && !key.isEmpty()
                        && (key.equals(card.bankNo) || key.equals(card.moneyAccount) || key.equals(card.transactionAccountId))) {
                    return card;
                }
            }
        }
        return null;
    }

    Holding holding(User user, String fundCode, String transactionAccountId) {
        for (Holding holding : user.holdings) {
            if (holding.fundCode.equals(fundCode)
                    && (transactionAccountId == null || transactionAccountId.isEmpty()
                    || transactionAccountId.equals(holding.transactionAccountId))) {
                return holding;
            }
        }
        return null;
    }

    synchronized List<Order> orders(String userId) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId.equals(userId)) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    synchronized List<Plan> plans(String userId) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.userId.equals(userId)) {
                list.add(plan);
            }
        }
        return list;
    }

    Plan plan(User user, String planNo) throws StubServer.Fail {
        for (Plan plan : plans(user.userId)) {
            if (plan.planNo.equals(planNo)) {
                return plan;
            }
        }
        throw new StubServer.Fail("定投计划不存在");
    }

    java.util.Set<String> watchList(String userId) {
        return watchLists.computeIfAbsent(userId, id -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    }
    // </editor-fold>

    // <editor-fold desc="codes">

    String nextNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%08d", serial.incrementAndGet() % 100000000L);
    }

    /** The push token the app registered for the account with this phone, or null (rest/fund/tpns/saveToken). */
    public String pushTokenOf(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user.pushToken;
            }
        }
        return null;
    }

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** "Sends" an SMS code: it goes to the outbox the tests (and the console) read. */
    String sendSms(String phone) {
        String code = digits(6);
        smsOutbox.put(phone, code);
        if (echoOutbox) {
            System.out.println("[sms to " + phone + "] " + code);
        }
        return code;
    }

    String smsCode(String phone) {
        return smsOutbox.get(phone);
    }

    /** Checks and uses up the code last sent to the phone. */
    boolean useSms(String phone, String code) {
        String sent = smsOutbox.get(phone);
        if (sent != null && sent.equals(code)) {
            smsOutbox.remove(phone);
            return true;
        }
        return false;
    }

    void captchaShown(String code) {
        lastCaptcha = code;
        if (echoOutbox) {
            System.out.println("[image code] " + code);
        }
    }
    // </editor-fold>

    // <editor-fold desc="cards">

    void fillCard(User user, Card card) {
        int index = user.cards.indexOf(card) + 1;
        if (card.moneyAccount == null) {
            card.moneyAccount = "MA" + user.userId + index;
        }
        if (card.transactionAccountId == null) {
            card.transactionAccountId = "TA" + user.userId + index;
        }
        if (card.phone == null) {
            card.phone = user.phone;
        }
    }

    synchronized Card addCard(User user, String bankNo, String channelId, String phone) {
        Card card = new Card();
        card.bankNo = bankNo;
        card.channelId = channelId;
        card.phone = phone;
        user.cards.add(card);
        fillCard(user, card);
        return card;
    }
    // </editor-fold>

    // <editor-fold desc="trading">

    /** The fee rate of the step the value falls in (amount for purchase, days held for redemption). */
    static double rateFor(List<RateStep> steps, double value) {
        for (RateStep step : steps) {
            if (value >= step.down && (step.up <= 0 || value < step.up)) {
                return step.rate;
            }
        }
        return steps.isEmpty() ? 0 : steps.get(steps.size() - 1).rate;
    }

    /** A money fund's income per 10,000 shares for a day, at its 7-day annualised yield (ratio "1week", %). */
    static double perTenThousand(Fund fund) {
        return round(fund.ratio("1week") / 100 / 365 * 10000, 4);
    }

    static double round(double value, int scale) {
        return java.math.BigDecimal.valueOf(value).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** Purchase fee on an amount: the fee is taken out of the amount ("外扣法"). */
    static double buyCharge(Fund fund, double amount) {
        double rate = rateFor(fund.buyRates, amount) * (fund.discount > 0 ? fund.discount : 1);
        return round(amount - amount / (1 + rate), 2);
    }

    synchronized Order buy(User user, Fund fund, Card card, double amount, String businessCode) {
        Order order = newOrder(user, fund, card, businessCode, "039".equals(businessCode) ? "定投" : "申购");
        order.amount = amount;
        order.charge = buyCharge(fund, amount);
        order.share = round((amount - order.charge) / fund.nav, 2);
        order.confirmDate = workday(1);
        order.arriveDate = order.confirmDate;
        Holding holding = holding(user, fund.code, card.transactionAccountId);
        if (holding == null) {
            holding = new Holding();
            holding.fundCode = fund.code;
            holding.transactionAccountId = card.transactionAccountId;
            user.holdings.add(holding);
        }
        holding.shares = round(holding.shares + order.share, 2);
        holding.cost = round(holding.cost + amount, 2);
        orders.add(order);
        return order;
    }

    synchronized Order redeem(User user, Fund fund, Card card, Holding holding, double share) {
        Order order = newOrder(user, fund, card, "024", "赎回");
        double gross = share * fund.nav;
        order.share = share;
        order.charge = round(gross * rateFor(fund.redeemRates, 0), 2);
        order.amount = round(gross - order.charge, 2);
        order.confirmDate = workday(1);
        order.arriveDate = workday(3);
        double left = round(holding.shares - share, 2);
        holding.cost = holding.shares <= 0 ? 0 : round(holding.cost * left / holding.shares, 2);
        holding.shares = left;
        if (left <= 0) {
            user.holdings.remove(holding);
        }
        orders.add(order);
        return order;
    }

    /** Withdraws an order: a purchase gives back its shares and cost, a redemption its shares. */
    synchronized void cancel(User user, Order order) {
        order.cancelled = true;
        Holding holding = holding(user, order.fundCode, order.transactionAccountId);
        if (holding == null) {
            holding = new Holding();
            holding.fundCode = order.fundCode;
            holding.transactionAccountId = order.transactionAccountId;
            user.holdings.add(holding);
        }
        if ("024".equals(order.businessCode)) {
            holding.cost = round(holding.cost + order.share * order.nav, 2);
            holding.shares = round(holding.shares + order.share, 2);
        } else {
            holding.shares = round(Math.max(0, holding.shares - order.share), 2);
            holding.cost = round(Math.max(0, holding.cost - order.amount), 2);
            if (holding.shares <= 0) {
                user.holdings.remove(holding);
            }
        }
    }

    private Order newOrder(User user, Fund fund, Card card, String businessCode, String businessName) {
        Order order = new Order();
        order.applyNo = nextNo("AP");
        order.userId = user.userId;
        order.fundCode = fund.code;
        order.fundName = fund.name;
        order.businessCode = businessCode;
        order.businessName = businessName;
        order.nav = fund.nav;
        order.cardNo = card.bankNo;
        Bank bank = bank(card.channelId);
        order.bankName = bank == null ? "" : bank.bankName;
        order.channelId = card.channelId;
        order.transactionAccountId = card.transactionAccountId;
        order.applyTime = new Date();
        return order;
    }

    synchronized Plan addPlan(User user, Fund fund, Card card, double amount, String cycle, String investDay) {
        Plan plan = new Plan();
        plan.planNo = nextNo("PL");
        plan.userId = user.userId;
        plan.fundCode = fund.code;
        plan.amount = amount;
        plan.cycle = cycle;
        plan.investDay = investDay;
        plan.status = "N";
        plan.firstInvestDate = nextInvestDate(cycle, investDay);
        plan.cardNo = card.bankNo;
        plan.channelId = card.channelId;
        plan.moneyAccount = card.moneyAccount;
        plan.transactionAccountId = card.transactionAccountId;
        plan.created = new Date();
        plans.add(plan);
        return plan;
    }
    // </editor-fold>

    // <editor-fold desc="dates">

    static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** The weekday's name (周一) of a yyyy-MM-dd day, or "" when it is no such day. */
    static String weekName(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            return "周" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    static String today() {
        return day(Calendar.getInstance());
    }

    static boolean weekend(Calendar calendar) {
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
    }

    /** The n-th working day after today (weekends skipped). */
    static String workday(int n) {
        Calendar calendar = Calendar.getInstance();
        int left = n;
        while (left > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (!weekend(calendar)) {
                left--;
            }
        }
        return day(calendar);
    }

    /**
     * The first investment day of a plan: cycle "0" monthly on day investDay (01-28), "1" weekly and
     * "2" every two weeks on weekday investDay (1 = Monday); always after today.
     */
    static String nextInvestDate(String cycle, String investDay) {
        Calendar calendar = Calendar.getInstance();
        int day = parseInt(investDay, 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        if ("0".equals(cycle)) {
            while (calendar.get(Calendar.DAY_OF_MONTH) != Math.min(Math.max(day, 1), 28)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            int target = (Math.min(Math.max(day, 1), 5) % 7) + 1; // 1 Monday -> Calendar.MONDAY (2)
            while (calendar.get(Calendar.DAY_OF_WEEK) != target) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        while (weekend(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day(calendar);
    }

    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static double parseAmount(String text) throws StubServer.Fail {
        try {
            double value = Double.parseDouble(text.replace(",", "").trim());
            if (value > 0 && !Double.isInfinite(value)) {
                return value;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new StubServer.Fail("请输入正确的金额");
    }

    static String nz(String text) {
        return text == null ? "" : text;
    }
    // </editor-fold>
}
