/*
 * Stand-in server, not part of the app: the e-wallet ("钱罐子Plus", the YingMi wallet) endpoints of
 * the stand-in fund back end (StubServer) for JOBS.md section 2, jobs 22 to 24: the wallet of each
 * bound card, rolling money in and out of it, save-money plans (scheduled top-ups from a card) and
 * use-money plans (scheduled payouts to a card). Answers are computed from the request and from the
 * state kept here for the run, in the envelope the calling request parses (Retrofit ObjectData /
 * ListData: OBJECT).
 */
package stubserver;

import stubserver.FundStore.Card;
import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class WalletRoutes {

    /** The e-wallet's fund code as the app names it (000509), nav 1: a share is a yuan. */
    static final String WALLET_FUND = "000509";
    /** The store's money-market fund whose yield the wallet pays. */
    static final String YIELD_FUND = "900004";
    /** The till's fund (PYFundTillRollInFragment buys it by this code). */
    static final String TILL_FUND = "000009";
    static final String WALLET_NAME = "e钱包";
    /** Smallest roll-in and smallest save-money plan amount, in yuan. */
    static final double MIN_BUY = 10;
    static final double MIN_PLAN = 10;

    /** The e-wallet of one bound card. */
    static final class Wallet {
        final String walletId;
        final Card card;
        double shares;
        double profit;

        Wallet(String walletId, Card card, double shares) {
            this.walletId = walletId;
            this.card = card;
            this.shares = shares;
        }
    }

    /** A save-money plan: AMOUNT from the card into the wallet each period. Status A, P or T. */
    static final class SavePlan {
        String planId;
        Card card;
        double amount;
        String interval;
        String intervalTimeUnit;
        String sendDay;
        String name;
        volatile String status = "A";
        Date created;
        Date updated;
    }

    /** A use-money plan: REDEEM_AMOUNT from a wallet to its card each month. Status A, P or T. */
    static final class RedeemPlan {
        int id;
        Wallet wallet;
        String name;
        String fundName;
        double amount;
        int periods;
        int periodsValue;
        String endDate;
        volatile String status = "A";
        long created;
        long modified;
    }

    /** A move of a user's cash balance (余额): into the till (balanceApplyTill) or back from it. */
    static final class CashMove {
        String id;
        boolean in;
        double amount;
        double balanceAfter;
        Date time;
        String confirmDate;
    }

    /** A wallet roll-in still waiting for the SMS code the bank asked for. */
    static final class PendingBuy {
        String orderId;
        Wallet wallet;
        double amount;
        String code;
    }

    private final FundStore store;
    private final Map<String, Map<String, Wallet>> wallets = new ConcurrentHashMap<>();
    private final Map<String, List<SavePlan>> savePlans = new ConcurrentHashMap<>();
    private final Map<String, List<RedeemPlan>> redeemPlans = new ConcurrentHashMap<>();
    private final Map<String, PendingBuy> pendingBuys = new ConcurrentHashMap<>();
    private final Map<String, List<CashMove>> cashMoves = new ConcurrentHashMap<>();
    /** Each user's wallet orders, newest first (getTillPlusOrders). */
    private final Map<String, List<Map<String, Object>>> walletOrders = new ConcurrentHashMap<>();
    private final AtomicInteger redeemPlanIds = new AtomicInteger(5000);
    /** Users signed up for income into the till (salaryTreasure) and into the e-wallet. */
    private final java.util.Set<String> salarySigned = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> walletIncomeSigned = ConcurrentHashMap.newKeySet();
    /** Reserved-phone changes waiting for their SMS code: serial number to card and new phone. */
    private final Map<String, Object[]> phoneChanges = new ConcurrentHashMap<>();

    private WalletRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        WalletRoutes r = new WalletRoutes(store);
        // the wallets and the cards they pay with
        s.route("rest/fund/yingmi/fundHold/getWalletShares", Kind.OBJECT, true, r::assets);
        s.route("rest/fund/yingmi/wallet/getWalletBuyAmount", Kind.OBJECT, false, c -> r.buyAmount());
        s.route("rest/fund/yingmi/wallet/getFundNavSeries", Kind.OBJECT, false, c -> r.navSeries());
        s.route("rest/fund/fundContract/queryfundContract", Kind.OBJECT, false, r::contracts);
        s.route("rest/fund/yingmi/wallet/getWalletShares", Kind.OBJECT, true, r::walletShares);
        s.route("rest/fund/yingmi/wallet/findMessageReminder", Kind.OBJECT, false, c -> new Out(null, "暂无提醒"));
        s.route("rest/fund/fundTimeMaintainInfo", Kind.OBJECT, false, r::maintainInfo);
        s.route("rest/fund/fixedFund/queryNewDetail", Kind.OBJECT, false, r::notice);
        // job 20: a bound card's branch and reserved phone
        s.route("fund/modifyCardInfo.do", Kind.LEGACY, true, r::modifyBranch);
        s.route("fund/addCardSms.do", Kind.LEGACY, true, r::cardPhoneCode);
        s.route("rest/fund/signCardPhone", Kind.RAW, true, r::signCardPhone);
        s.route("rest/fund/yingmi/group/getChangeCardState", Kind.OBJECT, true, r::changeCardState);
        s.route("rest/fund/bankCardExchangeSwitch", Kind.OBJECT, false, c -> StubServer.one("cardSwitch", store.banks.size() > 1 ? "1" : "0"));
        s.route("rest/fund/canCardExchange", Kind.OBJECT, true, r::canExchange);
        s.route("rest/fund/canCardSales", Kind.OBJECT, true, r::canClose);
        s.route("rest/fund/fundSalesAccount", Kind.OBJECT, true, r::closeSalesAccount);
        s.route("rest/fund/rebindBank", Kind.OBJECT, true, r::rebind);
        s.route("rest/fund/yingmi/account/prepareBindYingmiPaymentMethod", Kind.OBJECT, true, r::paymentMethodCode);
        s.route("rest/fund/yingmi/account/confirmBindYingmiPaymentMethod", Kind.OBJECT, true, r::openPaymentMethod);
        s.route("rest/fund/yingmi/group/prepareBindCapitalMode", Kind.OBJECT, true, r::capitalModeCode);
        s.route("rest/fund/yingmi/group/confirmBindCapitalMode", Kind.OBJECT, true, r::bindCapitalMode);
        // job 21: the till ("钱罐子", fund 000009 bought and sold through fund/buy.do and fund/sale.do)
        s.route("till/tillData.do", Kind.LEGACY, true, r::tillData);
        s.route("till/historyTrade.do", Kind.LEGACY, true, r::tillTrades);
        s.route("till/historyIncome.do", Kind.LEGACY, true, r::tillIncome);
        s.route("rest/fund/commQuery/tradeConfirmQuery", Kind.NETWORK, false, r::tradeConfirm);
        s.route("till/mapIncome.do", Kind.LEGACY, false, c -> r.tillYield());
        s.route("till/historyMap.do", Kind.LEGACY, false, r::tillYields);
        s.route("till/tillNotice.do", Kind.LEGACY, true, r::tillNotice);
        s.route("till/balanceInfo.do", Kind.LEGACY, true, r::balanceInfo);
        s.route("till/balanceCheckAccount.do", Kind.LEGACY, true, r::balanceCheck);
        s.route("till/balanceApplyTill.do", Kind.LEGACY, true, r::balanceToTill);
        s.route("till/rollOutBalance.do", Kind.RAW, true, r::tillToBalance);
        s.route("till/cashDetail.do", Kind.LEGACY, true, r::cashDetail);
        s.route("till/tradeDetail.do", Kind.LEGACY, true, r::cashMove);
        s.route("rest/fund/yingmi/wallet/getTillAllShares", Kind.OBJECT, true, r::allTills);
        s.route("rest/fund/yingmi/wallet/getTillPlusOrders", Kind.OBJECT, true, r::walletOrders);
        s.route("rest/fund/yingmi/wallet/getTillPlusProfit", Kind.OBJECT, true, c -> r.walletProfits());
        s.route("rest/api/productDTL/otherTradeDetail", Kind.NETWORK, true, r::tillOtherTrades);
        s.route("rest/fund/fundTrade/redeemToPurchase", Kind.NETWORK, true, r::tillToFund);
        // job 22: roll in (with the bank's SMS code when it asks for one) and out
        s.route("rest/fund/yingmi/wallet/buyYMWallet", Kind.OBJECT, true, r::buy);
        s.route("rest/fund/yingmi/wallet/resendVerifyCodeWallet", Kind.OBJECT, true, r::resendCode);
        s.route("rest/fund/yingmi/wallet/confirmYMWallet", Kind.OBJECT, true, r::confirmBuy);
        s.route("rest/fund/yingmi/wallet/redeemYMwallet", Kind.OBJECT, true, r::redeem);
        // job 23: save-money plans
        s.route("rest/fund/yingmi/wallet/addSaveMoneyPlan", Kind.OBJECT, true, c -> r.saveSavePlan(c, false));
        s.route("rest/fund/yingmi/wallet/updateSaveMoneyPlan", Kind.OBJECT, true, c -> r.saveSavePlan(c, true));
        s.route("rest/fund/yingmi/wallet/updateSaveMoneyPlanTriggerDate", Kind.OBJECT, true, r::triggerDate);
        s.route("rest/fund/yingmi/wallet/getWalletInvestPlansNew", Kind.OBJECT, true, r::savePlanList);
        s.route("rest/fund/yingmi/wallet/getWalletInvestPlans", Kind.OBJECT, true, r::savePlanRows);
        s.route("rest/fund/yingmi/wallet/getSingleWalletInvestPlan", Kind.OBJECT, true, r::savePlanDetail);
        s.route("rest/fund/yingmi/wallet/terminateWalletInvestPlan", Kind.OBJECT, true, r::terminateSavePlan);
        s.route("rest/fund/yingmi/wallet/updateWalletInvestPlan", Kind.OBJECT, true, r::updateInvestPlan);
        // job 24: use-money plans
        s.route("rest/fund/redeemPlan/createRedeemPlan", Kind.OBJECT, true, c -> r.saveRedeemPlan(c, false));
        s.route("rest/fund/redeemPlan/updateRedeemPlan", Kind.OBJECT, true, c -> r.saveRedeemPlan(c, true));
        s.route("rest/fund/redeemPlan/queryRedeemPlanList", Kind.OBJECT, true, r::redeemPlanList);
        s.route("rest/fund/redeemPlan/queryRedeemPlanDetail", Kind.OBJECT, true, r::redeemPlanDetail);
        s.route("rest/fund/redeemPlan/queryRedeemPlanCalendar", Kind.OBJECT, true, r::redeemPlanCalendar);
        s.route("rest/fund/redeemPlan/stopRedeemPlan", Kind.OBJECT, true, r::stopRedeemPlan);
        // job 25: income paid into the till ("钱柜", Volley envelope) or the e-wallet, once signed up
        s.route("rest/fund/salaryTreasure/signAgreement", Kind.RAW, true, volley(r::signSalary));
        s.route("rest/fund/salaryTreasure/grantRecord", Kind.RAW, true, volley(r::grantRecords));
        s.route("rest/fund/yingmi/wallet/sendPhoneCode", Kind.OBJECT, true, r::sendSignCode);
        s.route("rest/fund/yingmi/wallet/signAgreementNew", Kind.OBJECT, true, r::signWalletIncome);
        s.route("rest/fund/yingmi/wallet/getYmbCommissionRecord", Kind.OBJECT, true, r::commissionRecords);
    }

    // <editor-fold desc="wallets">

    /** The user's wallets, one per bound card (a card bound later gets its wallet on first use). */
    private synchronized List<Wallet> walletsOf(User user) {
        Map<String, Wallet> map = wallets.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
        List<Wallet> list = new ArrayList<>();
        for (Card card : user.cards) {
            Wallet wallet = map.get(card.bankNo);
            if (wallet == null) {
                wallet = new Wallet("YMW" + card.moneyAccount, card, card.walletShares);
                map.put(card.bankNo, wallet);
            }
            list.add(wallet);
        }
        return list;
    }

    private Wallet walletById(User user, String walletId) throws Fail {
        for (Wallet wallet : walletsOf(user)) {
            if (wallet.walletId.equals(walletId)) {
                return wallet;
            }
        }
        throw new Fail("e钱包不存在");
    }

    /** The wallet of the card paying with this payment method (the card's money account). */
    private Wallet walletByPayment(User user, String paymentMethodId) throws Fail {
        for (Wallet wallet : walletsOf(user)) {
            if (wallet.card.moneyAccount.equals(paymentMethodId)) {
                return wallet;
            }
        }
        throw new Fail("请选择已绑定的银行卡");
    }

    private FundStore.Bank bank(Card card) {
        return store.bank(card.channelId);
    }

    /** rest/fund/yingmi/fundHold/getWalletShares: the totals and every card's wallet. */
    private Object assets(Call c) {
        User user = c.user();
        double total = 0;
        double income = 0;
        List<Object> rows = new ArrayList<>();
        for (Wallet wallet : walletsOf(user)) {
            FundStore.Bank bank = bank(wallet.card);
            total += wallet.shares;
            income += wallet.profit;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("accountId", wallet.card.transactionAccountId);
            row.put("bankCardNo", wallet.card.bankNo);
            row.put("bankName", bank == null ? "" : bank.bankName);
            row.put("bankSimpleName", bank == null ? "" : bank.simpleName);
            row.put("paymentMethodId", wallet.card.moneyAccount);
            row.put("userId", user.userId);
            row.put("walletId", wallet.walletId);
            row.put("fundCode", WALLET_FUND);
            row.put("fundName", WALLET_NAME);
            row.put("outputAvailShare", money(wallet.shares));
            row.put("withdrawAvailShare", money(wallet.shares));
            row.put("totalAvailShare", FundStore.round(wallet.shares, 2));
            row.put("previousProfit", 0);
            row.put("accumulatedProfit", FundStore.round(wallet.profit, 2));
            row.put("tradeDate", FundStore.today());
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ymbTotalAmount", FundStore.round(total, 2));
        data.put("ymbTotalIncome", FundStore.round(income, 2));
        data.put("ymbYestIncome", 0);
        data.put("nextTradeDate", FundStore.workday(1));
        data.put("ymbBankList", rows);
        return data;
    }

    /** getWalletShares (TillPlusApi): the e-wallet home's totals, with each card's wallet. */
    private Object walletShares(Call c) {
        User user = c.user();
        double total = 0;
        double income = 0;
        List<Object> rows = new ArrayList<>();
        for (Wallet wallet : walletsOf(user)) {
            FundStore.Bank bank = bank(wallet.card);
            total += wallet.shares;
            income += wallet.profit;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("walletId", wallet.walletId);
            row.put("fundName", WALLET_NAME);
            row.put("fundCode", WALLET_FUND);
            row.put("bankCardNo", wallet.card.bankNo);
            row.put("tradeDate", FundStore.today());
            row.put("paymentMethodId", wallet.card.moneyAccount);
            row.put("bankName", bank == null ? "" : bank.bankName);
            row.put("previousProfit", "0.00");
            row.put("accumulatedProfit", money(wallet.profit));
            row.put("userId", user.userId);
            row.put("totalAvailShare", money(wallet.shares));
            row.put("accountId", wallet.card.transactionAccountId);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fundCode", WALLET_FUND);
        data.put("fundName", WALLET_NAME);
        data.put("walletBuy", MIN_BUY);
        data.put("ymbYestIncome", 0);
        data.put("ymbTotalIncome", FundStore.round(income, 2));
        data.put("ymbTotalAmount", FundStore.round(total, 2));
        data.put("ymbFrozenAmount", 0);
        data.put("isAutoFixed", savePlanRowsOf(user).isEmpty() ? "0" : "1");
        data.put("profitDate", FundStore.today());
        data.put("riskLevel", "R1");
        data.put("shareType", "A");
        data.put("ymbOutputAvailShare", money(total));
        data.put("ymbBankList", rows);
        return data;
    }

    /** fundTimeMaintainInfo: the wallet takes orders and pays out fast or normally every day. */
    private Object maintainInfo(Call c) throws Fail {
        String code = c.need("FUND_CODE", "基金代码");
        if (!WALLET_FUND.equals(code)) {
            store.fund(code);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ifQuickRedeem", 1);
        data.put("ifCommonRedeem", 1);
        data.put("ifAppliedBuy", 1);
        data.put("ifFixedInvestment", 1);
        return data;
    }

    /** queryNewDetail: the fund's latest notice; this stand-in publishes none. */
    private Object notice(Call c) throws Fail {
        c.need("FUND_CODE", "基金代码");
        return new Out(null, "暂无公告");
    }

    private Object buyAmount() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("walletBuy", MIN_BUY);
        data.put("walletInvest", MIN_PLAN);
        return data;
    }

    /** The wallet fund's last seven days: yield per 10,000 and the 7-day annualised return. */
    private Object navSeries() throws Fail {
        FundStore.Fund fund = store.fund(YIELD_FUND);
        // the 7-day annualised return as a fraction, and the yield of 10,000 yuan for a day
        double yearly = fund.ratio("1week") / 100;
        double perTenThousand = FundStore.round(yearly / 365 * 10000, 4);
        List<Object> rows = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", FundStore.day(day));
            row.put("nav", String.format(Locale.US, "%.4f", fund.nav));
            row.put("unitYield", String.format(Locale.US, "%.4f", perTenThousand));
            row.put("yearlyRoe", yearly);
            row.put("change", "0");
            row.put("returnDay", "0");
            row.put("sameFundChange", "0");
            rows.add(row);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", rows);
        data.put("total", String.valueOf(rows.size()));
        data.put("ymbIncomeRatio", yearly);
        data.put("ymbWfIncomeRatio", perTenThousand);
        return data;
    }

    /**
     * queryfundContract: the agreement of a fund's wallet service by TYPE (1 roll-in, 2 use-money
     * plan, 3 save-money plan), as a PDF under ContractTemplate/.
     */
    private Object contracts(Call c) throws Fail {
        String code = c.need("FUND_CODE", "基金代码");
        String type = c.p("TYPE");
        String title;
        switch (type) {
            case "1":
                title = "转入服务协议";
                break;
            case "2":
                title = "用钱计划服务协议";
                break;
            case "3":
                title = "存钱计划服务协议";
                break;
            default:
                title = "基金合同";
                break;
        }
        FundStore.Fund fund = store.funds.get(code);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FUND_CODE", code);
        row.put("TYPE", type);
        row.put("FILE_NAME", (fund == null ? WALLET_NAME : fund.name) + title);
        row.put("FILE_PATH", "/ContractTemplate/" + code + "_" + type + ".pdf");
        List<Object> rows = new ArrayList<>();
        rows.add(row);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", rows);
        return page;
    }

    /**
     * The trade password as PayManager sends it: RSA-encrypted with the app's public key (RSAUtil),
     * one 1024-bit block in Base64. The private key of that pair is not known here, so this checks
     * what it can: the account has a trade password and the field is such a block.
     */
    private static void checkPayPassword(User user, String block) throws Fail {
        if (block.isEmpty()) {
            throw new Fail("交易密码不能为空");
        }
        if (FundStore.nz(user.tradePassword).isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(block);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length != 128) {
            throw new Fail("交易密码错误");
        }
    }
    // </editor-fold>

    // <editor-fold desc="job 20: card details">

    private Card ownCard(User user, String bankCardNo) throws Fail {
        Card card = store.card(user, bankCardNo);
        if (card == null) {
            throw new Fail("银行卡不存在");
        }
        return card;
    }

    /**
     * fund/modifyCardInfo.do: the branch picked from fund/cardDepositList.do (TYPE is its code, which
     * starts with the bank's code) in a province and city the store knows.
     */
    private Object modifyBranch(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        FundStore.Bank bank = bank(card);
        String type = c.need("TYPE", "开户支行");
        String province = c.need("DEPOSIT_PROV", "开户省份");
        String city = c.need("DEPOSIT_CITY", "开户城市");
        String branch = c.need("BANK_NAME", "开户支行");
        if (bank == null || !type.startsWith(bank.bankCode + "-")) {
            throw new Fail("开户支行与银行卡不符");
        }
        boolean known = false;
        for (FundStore.Province p : store.data.provinces) {
            known |= p.name.equals(province) && p.cities.contains(city);
        }
        if (!known) {
            throw new Fail("开户省市不正确");
        }
        synchronized (card) {
            card.province = province;
            card.city = city;
            card.branch = branch;
            card.exchangeBankCode = type;
        }
        return StubServer.one("MSG", "修改成功");
    }

    /** fund/addCardSms.do with IS_MODIFY_PHONE 1: a code to the new reserved phone of a bound card. */
    private Object cardPhoneCode(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        String phone = c.need("PHONE", "手机号码");
        if (!phone.matches("1[0-9]{10}")) {
            throw new Fail("手机格式不正确");
        }
        if (!c.p("ID_CARD").equalsIgnoreCase(FundStore.nz(user.idCard)) || !c.p("REAL_NAME").equals(FundStore.nz(user.realName))) {
            throw new Fail("持卡人信息与账户不符");
        }
        String serial = store.nextNo("SP");
        phoneChanges.put(serial, new Object[]{card, phone});
        store.sendSms(phone);
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("MSG", "验证码已发送");
        node.put("RESULT", serial);
        return node;
    }

    /**
     * rest/fund/signCardPhone: the code sent for SERIAL_NO signs the new phone to the card. Retrofit reads
     * it (NetworkResultData, no error step in between): success and failure both come as a RETURN block,
     * whose MSG CardPhoneModifyActivity shows as it comes (not URL-encoded as the legacy envelope's).
     */
    private Object signCardPhone(Call c) {
        Map<String, Object> node = new LinkedHashMap<>();
        try {
            signPhone(c);
            node.put("FLAG", "T");
            node.put("MSG", "签约成功");
        } catch (Fail fail) {
            node.put("FLAG", "F");
            node.put("MSG", fail.getMessage());
        }
        return StubServer.one("RETURN", node);
    }

    private void signPhone(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        Object[] change = phoneChanges.get(c.need("SERIAL_NO", "验证码"));
        String phone = c.p("PHONE");
        if (change == null || change[0] != card || !change[1].equals(phone)) {
            throw new Fail("请先获取验证码");
        }
        if (!store.useSms(phone, c.need("SMS_CODE", "验证码"))) {
            throw new Fail("验证码错误");
        }
        phoneChanges.remove(c.p("SERIAL_NO"));
        card.phone = phone;
    }

    /** Orders on the card still on their way (not yet confirmed), and its running plans. */
    private int[] inUse(User user, Card card) {
        int onWay = 0;
        int plans = 0;
        for (FundStore.Order order : store.orders(user.userId)) {
            if (!order.cancelled && card.transactionAccountId.equals(order.transactionAccountId)
                    && order.confirmDate.compareTo(FundStore.today()) > 0) {
                onWay++;
            }
        }
        for (FundStore.Plan plan : store.plans(user.userId)) {
            if (card.bankNo.equals(plan.cardNo) && !"C".equals(plan.status)) {
                plans++;
            }
        }
        return new int[]{onWay, plans};
    }

    /** canCardExchange: onWayFlag / fixedFlag "1" while orders on the card are on their way / plans run on it. */
    private Object canExchange(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        int[] use = inUse(user, card);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IS_SUCCESS", use[0] == 0 && use[1] == 0 ? "1" : "0");
        data.put("onWayFlag", use[0] > 0 ? "1" : "0");
        data.put("onWayMsg", use[0] > 0 ? "该银行卡有" + use[0] + "笔在途交易，请确认后再换卡" : "");
        data.put("fixedFlag", use[1] > 0 ? "1" : "0");
        data.put("fixedMsg", use[1] > 0 ? "该银行卡有" + use[1] + "个定投计划，请终止后再换卡" : "");
        return data;
    }

    /** canCardSales: the sales account can be closed once nothing is held, on its way or planned on the card. */
    private Object canClose(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        int[] use = inUse(user, card);
        boolean held = false;
        for (FundStore.Holding holding : user.holdings) {
            held |= card.transactionAccountId.equals(holding.transactionAccountId) && holding.shares > 0;
        }
        for (Wallet wallet : walletsOf(user)) {
            held |= wallet.card == card && wallet.shares > 0;
        }
        return StubServer.one("IS_SUCCESS", held || use[0] > 0 || use[1] > 0 ? "0" : "1");
    }

    /** fundSalesAccount: PASSWORD the trade password; the card's sales account is closed (STATUS 3). */
    private Object closeSalesAccount(Call c) throws Fail {
        User user = c.user();
        Card card = ownCard(user, c.need("BANK_CARD_NO", "银行卡号"));
        FundRoutes.checkTradePwd(user, c.p("PASSWORD"));
        if ("0".equals(((Map<?, ?>) canClose(c)).get("IS_SUCCESS"))) {
            throw new Fail("该银行卡尚有持仓或在途交易，不能销户");
        }
        card.closing = true;
        return new Out(StubServer.one("IS_SUCCESS", "1"), "销户申请已提交");
    }

    /** rebindBank: the code sent by fund/addCardSms.do for SERIAL_NO checks the card again with its phone. */
    private Object rebind(Call c) throws Fail {
        signPhone(c);
        return new Out(null, "银行卡校验成功");
    }

    /** Codes sent for a payment-method or capital-mode binding: card number to the phone it went to. */
    private final Map<String, String> bindPhones = new ConcurrentHashMap<>();

    /** prepareBindYingmiPaymentMethod: a code to the phone (paymentNo the card) that opens the group service. */
    private Object paymentMethodCode(Call c) throws Fail {
        Card card = ownCard(c.user(), c.need("paymentNo", "银行卡号"));
        String phone = c.need("phone", "手机号码");
        if (!phone.matches("1[0-9]{10}")) {
            throw new Fail("手机号不正确");
        }
        if (card.groupOpen) {
            throw new Fail("该银行卡已开通");
        }
        bindPhones.put(card.bankNo, phone);
        store.sendSms(phone);
        return new Out(null, "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    /** confirmBindYingmiPaymentMethod: the code sent to phone opens the card's payment method. */
    private Object openPaymentMethod(Call c) throws Fail {
        Card card = ownCard(c.user(), c.need("paymentNo", "银行卡号"));
        String phone = c.need("phone", "手机号码");
        if (!phone.equals(bindPhones.get(card.bankNo))) {
            throw new Fail("请先获取验证码");
        }
        if (!store.useSms(phone, c.need("verifyCode", "验证码"))) {
            throw new Fail("验证码错误");
        }
        bindPhones.remove(card.bankNo);
        card.groupOpen = true;
        return new Out(StubServer.one("result", card.moneyAccount), "开通成功");
    }

    private Card cardOfPayment(User user, String paymentMethodId) throws Fail {
        for (Card card : user.cards) {
            if (card.moneyAccount.equals(paymentMethodId) && card.groupOpen) {
                return card;
            }
        }
        throw new Fail("支付方式不存在");
    }

    /** prepareBindCapitalMode: a code to the card's reserved phone, to sign the payment method again. */
    private Object capitalModeCode(Call c) throws Fail {
        Card card = cardOfPayment(c.user(), c.need("PAYMENT_METHOD_ID", "支付方式"));
        bindPhones.put(card.bankNo, card.phone);
        store.sendSms(card.phone);
        return new Out(null, "验证码已发送至" + card.phone.substring(0, 3) + "****" + card.phone.substring(7));
    }

    /** confirmBindCapitalMode: SMS_CODE, the code sent to the reserved phone, signs the payment method. */
    private Object bindCapitalMode(Call c) throws Fail {
        Card card = cardOfPayment(c.user(), c.need("PAYMENT_METHOD_ID", "支付方式"));
        if (!card.phone.equals(bindPhones.get(card.bankNo))) {
            throw new Fail("请先获取验证码");
        }
        if (!store.useSms(card.phone, c.need("SMS_CODE", "验证码"))) {
            throw new Fail("验证码错误");
        }
        bindPhones.remove(card.bankNo);
        return new Out(null, "签约成功");
    }

    /** getChangeCardState: no card-change application is open, so the card can be changed. */
    private Object changeCardState(Call c) throws Fail {
        ownCard(c.user(), c.need("BANK_CARD_NO", "银行卡号"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyNo", "");
        data.put("applyStatus", "");
        return data;
    }
    // </editor-fold>

    // <editor-fold desc="job 21: the till">

    /** till/tillData.do: the till holding of each card, what can be rolled out, the next trade day. */
    private Object tillData(Call c) {
        User user = c.user();
        double total = 0;
        double cost = 0;
        List<Object> assets = new ArrayList<>();
        for (FundStore.Holding holding : user.holdings) {
            if (!TILL_FUND.equals(holding.fundCode) || holding.shares <= 0) {
                continue;
            }
            Card card = store.card(user, holding.transactionAccountId);
            if (card == null) {
                continue;
            }
            FundStore.Bank bank = bank(card);
            total += holding.shares;
            cost += holding.cost;
            Map<String, Object> asset = new LinkedHashMap<>();
            asset.put("TRANSACTION_ACCOUNT_ID", holding.transactionAccountId);
            asset.put("CARD_AVAILABLE", FundStore.round(holding.shares, 2));
            asset.put("BRANCH_CODE", card.channelId);
            asset.put("BANK_CARD_NO", card.bankNo);
            asset.put("SHARE_TYPE", "A");
            asset.put("BANK_NAME", bank == null ? "" : bank.bankName);
            assets.add(asset);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("TOTAL_AMOUNT", FundStore.round(total, 2));
        data.put("AVAILABLE_AMOUNT", FundStore.round(total, 2));
        data.put("REST_TRANSABLE_AMOUNT", FundStore.round(total, 2));
        data.put("FREEZE_AMOUNT", 0);
        data.put("FREEZE_AMOUNT_DTL", 0);
        data.put("YESTODAY_INCOME", 0);
        data.put("INCOME", 0);
        data.put("TOTAL_INCOME", FundStore.round(Math.max(0, total - cost), 2));
        data.put("NEXT_TRADE_DATE", FundStore.workday(1));
        data.put("INCOME_DATE", System.currentTimeMillis());
        data.put("ASSET_INFO_LIST", assets);
        return queried(StubServer.data(data));
    }

    /**
     * till/historyTrade.do: the till's orders, IN (purchases of 000009) and OUT (redemptions), each
     * confirmed ("07") once its confirm day has come, else paid and on the way ("02").
     */
    private Object tillTrades(Call c) {
        User user = c.user();
        List<Object> in = new ArrayList<>();
        List<Object> out = new ArrayList<>();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        for (FundStore.Order order : store.orders(user.userId)) {
            if (!TILL_FUND.equals(order.fundCode) || order.cancelled || "036".equals(order.businessCode)) {
                continue;
            }
            boolean redeem = "024".equals(order.businessCode);
            boolean confirmed = order.confirmDate.compareTo(FundStore.today()) <= 0;
            String last = order.cardNo == null || order.cardNo.length() < 4 ? "" : order.cardNo.substring(order.cardNo.length() - 4);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("APPLY_DATE", date.format(order.applyTime));
            row.put("APPLY_TIME", time.format(order.applyTime));
            row.put("CONFIRM_AMOUNT", FundStore.round(redeem ? order.share : order.amount, 2));
            row.put("CONFIRM_SHARE", FundStore.round(redeem ? order.share : order.amount, 2));
            row.put("CONFIRM_FLAG", confirmed ? "07" : "02");
            row.put("BUSI_CODE", FundStore.parseInt(order.businessCode, 0));
            row.put("BUSI_CONT", FundStore.nz(order.bankName) + "(" + last + ")");
            row.put("RETURN_CODE", "0000");
            row.put("PAY_STATUS", "01");
            (redeem ? out : in).add(row);
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("IN", in);
        lists.put("OUT", out);
        // read with getJSONObject("DATA"): an object here, not the JSON text other DATA fields carry
        return queried(StubServer.one("DATA", lists));
    }

    /** till/historyIncome.do: the till's daily income; nav 1 and no day has closed since buying. */
    private Object tillIncome(Call c) {
        return queried(StubServer.data(new ArrayList<>()));
    }

    /** tradeConfirmQuery: a roll-in made now is confirmed, and starts earning, on the next working day. */
    private Object tradeConfirm(Call c) throws Fail {
        store.fund(c.need("FUND_CODE", "基金代码"));
        String confirm = FundStore.workday(1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CONFIRM_DATE", confirm);
        data.put("CONFIRM_WEEK", FundStore.weekName(confirm));
        return new Out(data, "查询成功");
    }

    /** till/mapIncome.do: the till fund's 7-day annualised yield (%) and income per 10,000 shares. */
    private Object tillYield() throws Fail {
        FundStore.Fund fund = store.fund(TILL_FUND);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("INCOME_RATIO", fund.ratio("1week"));
        item.put("WF_INCOME_RATIO", FundStore.perTenThousand(fund));
        item.put("NAV_DATE", fund.navDate);
        return StubServer.data(item);
    }

    /**
     * till/historyMap.do: the till fund's yield on each trading day from START_DATE up to today,
     * oldest first; the days after the fund's net-value date keep its latest yield.
     */
    private Object tillYields(Call c) throws Fail {
        FundStore.Fund fund = store.fund(TILL_FUND);
        List<DetailRoutes.Anchor> anchors = DetailRoutes.anchors(fund);
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(c.need("START_DATE", "开始日期")));
        } catch (ParseException e) {
            throw new Fail("开始日期有误");
        }
        Calendar last = Calendar.getInstance();
        List<Object> items = new ArrayList<>();
        for (; !day.after(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (FundStore.weekend(day)) {
                continue;
            }
            double yield = DetailRoutes.yieldOn(anchors, day);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("INCOME_RATIO", FundStore.round(yield, 4));
            item.put("WF_INCOME_RATIO", FundStore.round(10000 * yield / 100 / 365, 4));
            item.put("NAV_DATE", FundStore.day(day));
            items.add(item);
        }
        return StubServer.data(items);
    }

    private List<CashMove> cashMovesOf(User user) {
        return cashMoves.computeIfAbsent(user.userId, k -> new CopyOnWriteArrayList<>());
    }

    /** till/tillNotice.do: COUNT, the balance roll-ins not yet confirmed (read as an object). */
    private Object tillNotice(Call c) {
        int count = 0;
        for (CashMove move : cashMovesOf(c.user())) {
            if (!move.in && move.confirmDate.compareTo(FundStore.today()) > 0) {
                count++;
            }
        }
        return StubServer.one("DATA", StubServer.one("COUNT", count));
    }

    /** The till takes a balance roll-in up to the first card's single limit a day. */
    private double balanceLimit(User user) {
        FundStore.Bank bank = user.cards.isEmpty() ? null : bank(user.cards.get(0));
        return bank == null ? 0 : bank.singleLimit;
    }

    private double rolledInToday(User user) {
        double sum = 0;
        String today = FundStore.today();
        for (CashMove move : cashMovesOf(user)) {
            if (!move.in && today.equals(FundStore.day(calendar(move.time)))) {
                sum += move.amount;
            }
        }
        return sum;
    }

    private static Calendar calendar(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return calendar;
    }

    /**
     * till/balanceInfo.do: the balance account and the fund card it rolls into the till with. The
     * till takes at most the card's single limit a day (TX_LIMIT), so CAN_QGZR_AMOUNT is the
     * smaller of the balance and what is left of that today.
     */
    private Object balanceInfo(Call c) throws Fail {
        User user = c.user();
        if (!user.hasBalance) {
            throw new Fail("您尚未开通余额账户");
        }
        Card card = user.cards.isEmpty() ? null : user.cards.get(0);
        FundStore.Bank bank = card == null ? null : bank(card);
        double limit = balanceLimit(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("USABLE_ACCOUNT_BALANCE", FundStore.round(user.balance, 2));
        info.put("CAN_TX_AMOUNT", FundStore.round(user.balance, 2));
        info.put("CAN_QGZR_AMOUNT", FundStore.round(Math.max(0, Math.min(user.balance, limit - rolledInToday(user))), 2));
        info.put("TX_LIMIT", limit);
        info.put("BK_SIMPLE_NAME", bank == null ? "" : bank.simpleName);
        info.put("ZH_SIMPLE_NAME", bank == null ? "" : bank.simpleName);
        info.put("BANK_CARD_NO", card == null ? "" : card.bankNo);
        info.put("IS_SUPPORT_QGBK", card == null ? "0" : "1");
        info.put("IS_BIND_PYT", "1");
        info.put("IS_BIND_FUND", card == null ? "0" : "1");
        info.put("IS_HISTORY_CARD", "0");
        info.put("QG_SWITCH", "1");
        info.put("SINGLE_LIMIT", bank == null ? 0 : bank.singleLimit);
        info.put("DAY_LIMIT", bank == null ? 0 : bank.dayLimit);
        info.put("MONTH_LIMIT", bank == null ? 0 : bank.monthLimit);
        return StubServer.data(info);
    }

    /** till/balanceCheckAccount.do: STATUS 6 when no fund card is bound to roll the balance in with. */
    private Object balanceCheck(Call c) throws Fail {
        User user = c.user();
        if (!user.hasBalance) {
            throw new Fail("您尚未开通余额账户");
        }
        if (user.cards.isEmpty()) {
            throw new Fail("F", 6, "您尚未绑定基金银行卡");
        }
        Card card = user.cards.get(0);
        FundStore.Bank bank = bank(card);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("BANKCARD_NO", card.bankNo);
        status.put("BANK_NAME", bank == null ? "" : bank.bankName);
        status.put("IS_SUPPORT_QGBK", 1);
        return StubServer.data(status);
    }

    private CashMove addCashMove(User user, boolean in, double amount) {
        CashMove move = new CashMove();
        move.id = store.nextNo("CM");
        move.in = in;
        move.amount = amount;
        move.time = new Date();
        move.confirmDate = FundStore.workday(1);
        user.balance = FundStore.round(user.balance + (in ? amount : -amount), 2);
        move.balanceAfter = user.balance;
        cashMovesOf(user).add(0, move);
        return move;
    }

    /**
     * till/balanceApplyTill.do: AMOUNT from the balance into the till (fund 000009 on the first
     * card's account), confirmed on the next working day; TRADE_PWD is the trade password.
     */
    private Object balanceToTill(Call c) throws Fail {
        User user = c.user();
        double amount = FundStore.parseAmount(c.need("AMOUNT", "转入金额"));
        FundRoutes.checkTradePwd(user, c.p("TRADE_PWD"));
        if (!user.hasBalance || user.cards.isEmpty()) {
            throw new Fail("F", 6, "您尚未绑定基金银行卡");
        }
        CashMove move;
        synchronized (this) {
            double can = Math.min(user.balance, balanceLimit(user) - rolledInToday(user));
            if (amount > FundStore.round(can, 2)) {
                throw new Fail("最多可转入" + money(Math.max(0, can)) + "元");
            }
            move = addCashMove(user, false, amount);
        }
        FundStore.Order order = store.buy(user, store.fund(TILL_FUND), user.cards.get(0), amount, "022");
        order.bankName = "余额";
        return StubServer.one("MSG", "余额转入钱罐子" + money(amount) + "元已受理，预计" + move.confirmDate + "确认");
    }

    /**
     * till/rollOutBalance.do: AMOUNT of the till back to the balance, paid at once (nav 1). Read
     * with its own envelope: MSG_CODE 5 is success, DATA carries AWARD_AMOUNT, the sum credited.
     */
    private Object tillToBalance(Call c) {
        Map<String, Object> node = new LinkedHashMap<>();
        try {
            User user = c.user();
            double amount = FundStore.parseAmount(c.need("AMOUNT", "转出金额"));
            FundRoutes.checkTradePwd(user, c.p("TRADE_PWD"));
            if (!user.hasBalance) {
                throw new Fail("您尚未开通余额账户");
            }
            FundStore.Holding holding = store.holding(user, TILL_FUND, user.cards.isEmpty() ? null : user.cards.get(0).transactionAccountId);
            if (holding == null || amount > FundStore.round(holding.shares, 2)) {
                throw new Fail("转出金额超过钱罐子可转出金额");
            }
            FundStore.Order order = store.redeem(user, store.fund(TILL_FUND), user.cards.get(0), holding, amount);
            order.bankName = "余额";
            synchronized (this) {
                addCashMove(user, true, order.amount);
            }
            node.put("MSG_CODE", 5);
            node.put("MSG", "");
            node.put("DATA", StubServer.GSON.toJson(StubServer.one("AWARD_AMOUNT", order.amount)));
        } catch (Fail fail) {
            node.put("MSG_CODE", fail.status);
            node.put("MSG", StubServer.urlEncode(fail.getMessage()));
        }
        return new StubServer.Raw("application/json;charset=UTF-8",
                StubServer.GSON.toJson(StubServer.one("RETURN", node)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Map<String, Object> cashRow(CashMove move) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", move.id);
        row.put("TYPENAME", move.in ? "钱罐子转出到余额" : "余额转入钱罐子");
        row.put("REMARK", move.in ? "已到账" : move.confirmDate.compareTo(FundStore.today()) > 0 ? "处理中" : "转入成功");
        row.put("AMOUNT", move.amount);
        row.put("ACCOUNTBALANCE", move.balanceAfter);
        row.put("TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(move.time));
        row.put("INOROUT", move.in ? 1 : 2);
        row.put("ISTOTILL", move.in ? 0 : 1);
        return row;
    }

    /** till/cashDetail.do: a page (PAGE_NO from 1, PAGE_SIZE) of the balance's moves, newest first. */
    private Object cashDetail(Call c) {
        List<CashMove> moves = cashMovesOf(c.user());
        int page = Math.max(1, FundStore.parseInt(c.p("PAGE_NO"), 1));
        int size = Math.max(1, FundStore.parseInt(c.p("PAGE_SIZE"), 10));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < moves.size() && i < page * size; i++) {
            rows.add(cashRow(moves.get(i)));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("rows", rows);
        node.put("ISSHOWBALANCE", 1);
        return node;
    }

    /**
     * till/tradeDetail.do: one balance roll-in (ID): STATE 1 once confirmed, else 0; applied at
     * ADUITTIME, confirmed on SUCCESSTIME.
     */
    private Object cashMove(Call c) throws Fail {
        String id = c.need("ID", "交易编号");
        for (CashMove move : cashMovesOf(c.user())) {
            if (move.id.equals(id)) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("STATE", move.confirmDate.compareTo(FundStore.today()) > 0 ? 0 : 1);
                detail.put("AMOUNT", move.amount);
                detail.put("TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(move.time));
                detail.put("ADUITTIME", FundStore.day(calendar(move.time)));
                detail.put("SUCCESSTIME", move.confirmDate);
                detail.put("ERRORMESSAGE", "");
                return StubServer.data(detail);
            }
        }
        throw new Fail("交易记录不存在");
    }

    /** The till's queries count as answered only with this MSG (HttpFundTill*Request). */
    private static Map<String, Object> queried(Map<String, Object> node) {
        node.put("MSG", "查询成功");
        return node;
    }
    // </editor-fold>

    // <editor-fold desc="job 22: roll in and out">

    /**
     * buyYMWallet: above the card's single limit the bank asks for an SMS code (needVerifyCode 1,
     * the order waits for confirmYMWallet); otherwise the shares are added at once.
     */
    private Object buy(Call c) throws Fail {
        User user = c.user();
        Wallet wallet = walletByPayment(user, c.need("PAYMENT_METHOD_ID", "银行卡"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "转入金额"));
        checkPayPassword(user, c.p("PAY_PWD"));
        if (amount < MIN_BUY) {
            throw new Fail("最低转入" + money(MIN_BUY) + "元");
        }
        FundStore.Bank bank = bank(wallet.card);
        if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit) {
            throw new Fail("超出单笔限额" + bank.singleLimit + "元");
        }
        Map<String, Object> data = order(store.nextNo("YMB"), wallet);
        if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit / 2.0) {
            PendingBuy pending = new PendingBuy();
            pending.orderId = (String) data.get("orderId");
            pending.wallet = wallet;
            pending.amount = amount;
            pending.code = store.sendSms(wallet.card.phone);
            pendingBuys.put(pending.orderId, pending);
            data.put("needVerifyCode", "1");
            data.put("resultMsg", "请输入银行发送的验证码");
            return data;
        }
        synchronized (this) {
            wallet.shares += amount;
        }
        recordOrder(user, data, wallet, amount, true);
        data.put("needVerifyCode", "0");
        data.put("resultMsg", "转入成功，预计" + data.get("orderExpectedConfirmDate") + "确认份额");
        return data;
    }

    private Object resendCode(Call c) throws Fail {
        PendingBuy pending = pendingBuys.get(c.need("ORDER_ID", "订单号"));
        if (pending == null) {
            throw new Fail("订单不存在或已确认");
        }
        pending.code = store.sendSms(pending.wallet.card.phone);
        return new Out(StubServer.one("result", "1"), "验证码已发送");
    }

    private Object confirmBuy(Call c) throws Fail {
        String orderId = c.need("OID", "订单号");
        String code = c.need("SMS_CODE", "验证码");
        PendingBuy pending = pendingBuys.get(orderId);
        if (pending == null || pending.wallet.card == null) {
            throw new Fail("订单不存在或已确认");
        }
        if (!store.useSms(pending.wallet.card.phone, code)) {
            throw new Fail("验证码错误");
        }
        pendingBuys.remove(orderId);
        synchronized (this) {
            pending.wallet.shares += pending.amount;
        }
        Map<String, Object> data = order(orderId, pending.wallet);
        recordOrder(c.user(), data, pending.wallet, pending.amount, true);
        data.put("resultMsg", "转入成功");
        return data;
    }

    /** redeemYMwallet: MODE 0 is the normal payout (next working day), 1 the fast one (today). */
    private Object redeem(Call c) throws Fail {
        User user = c.user();
        Wallet wallet = walletById(user, c.need("WALLET_ID", "e钱包"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "转出金额"));
        // PYQGPRollOutActivity sends PayManager's encrypted password as BIO (PASSWORD is the device)
        checkPayPassword(user, c.p("BIO"));
        synchronized (this) {
            if (amount > FundStore.round(wallet.shares, 2)) {
                throw new Fail("转出金额超过可用金额" + money(wallet.shares) + "元");
            }
            wallet.shares -= amount;
        }
        Map<String, Object> data = order(store.nextNo("YMR"), wallet);
        data.put("transferIntoDate", "1".equals(c.p("MODE")) ? FundStore.today() : FundStore.workday(1));
        recordOrder(user, data, wallet, amount, false);
        data.remove("walletId");
        return data;
    }

    /** Keeps a wallet order for the records (getTillPlusOrders): a copy of its answer, with the card and amount. */
    private void recordOrder(User user, Map<String, Object> answer, Wallet wallet, double amount, boolean in) {
        FundStore.Bank bank = bank(wallet.card);
        Map<String, Object> row = new LinkedHashMap<>(answer);
        row.put("in", in);
        row.put("orderCreatedOn", System.currentTimeMillis());
        row.put("orderConfirmDate", answer.get("orderExpectedConfirmDate"));
        row.remove("orderExpectedConfirmDate");
        row.put("tradeAmount", amount);
        row.put("tradeShare", amount);
        row.put("fundCode", WALLET_FUND);
        row.put("fundName", WALLET_NAME);
        row.put("shareType", "A");
        row.put("paymentMethodId", wallet.card.moneyAccount);
        row.put("accountId", wallet.card.transactionAccountId);
        row.put("bankCardNo", wallet.card.bankNo);
        row.put("bankName", bank == null ? "" : bank.bankName);
        row.put("fee", "0.00");
        row.put("payStatus", "2");
        row.put("cancelable", false);
        walletOrders.computeIfAbsent(user.userId, k -> new CopyOnWriteArrayList<>()).add(0, row);
    }

    /** getTillAllShares: the till (fund 000009) and every e-wallet together. */
    private Object allTills(Call c) {
        User user = c.user();
        double total = 0;
        for (FundStore.Holding holding : user.holdings) {
            if (TILL_FUND.equals(holding.fundCode)) {
                total += holding.shares;
            }
        }
        for (Wallet wallet : walletsOf(user)) {
            total += wallet.shares;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tillsTotalAmount", FundStore.round(total, 2));
        data.put("tillsYestIncome", 0);
        return data;
    }

    /**
     * getTillPlusOrders: the wallet orders, IN (roll-ins) and OUT (roll-outs), each a page (PAGE
     * from 0, ROWS) of {total, rows}, newest first, confirmed ("1") once the confirm day has come.
     */
    private Object walletOrders(Call c) {
        int page = Math.max(0, FundStore.parseInt(c.p("PAGE"), 0));
        int size = Math.max(1, FundStore.parseInt(c.p("ROWS"), 10));
        List<Map<String, Object>> in = new ArrayList<>();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : walletOrders.getOrDefault(c.user().userId, new ArrayList<>())) {
            Map<String, Object> row = new LinkedHashMap<>(order);
            row.remove("in");
            row.put("confirmStatus", String.valueOf(row.get("orderConfirmDate")).compareTo(FundStore.today()) <= 0 ? "1" : "0");
            (Boolean.TRUE.equals(order.get("in")) ? in : out).add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IN", page(in, page, size));
        data.put("OUT", page(out, page, size));
        return data;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, int page, int size) {
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("total", String.valueOf(rows.size()));
        wrapper.put("rows", rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size)));
        return wrapper;
    }

    /** getTillPlusProfit: the wallet's daily income; no day has closed since the money came in. */
    private Object walletProfits() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", 0);
        data.put("rows", new ArrayList<>());
        return data;
    }

    /**
     * redeemToPurchase: buys TARGET_FUND_CODE with APPLICATION_AMOUNT taken out of the till held on
     * TRANSACTION_ACCOUNTID (TPASSWD the trade password); the till's part is one of its "other"
     * trades (otherTradeDetail).
     */
    private Object tillToFund(Call c) throws Fail {
        User user = c.user();
        FundStore.Fund fund = store.fund(c.need("TARGET_FUND_CODE", "基金代码"));
        double amount = FundStore.parseAmount(c.need("APPLICATION_AMOUNT", "购买金额"));
        FundRoutes.checkTradePwd(user, c.p("TPASSWD"));
        Card card = store.card(user, c.p("TRANSACTION_ACCOUNTID"), c.p("MONEY_ACCOUNT"));
        if (card == null) {
            throw new Fail("请选择已绑定的银行卡");
        }
        if (amount < fund.minBuy) {
            throw new Fail("购买金额不能低于" + fund.minBuy + "元");
        }
        FundStore.Order order;
        synchronized (store) {
            FundStore.Holding till = store.holding(user, TILL_FUND, card.transactionAccountId);
            if (till == null || amount > FundStore.round(till.shares, 2)) {
                throw new Fail("钱罐子可用余额不足" + (till == null ? "" : "，可用" + money(till.shares) + "元"));
            }
            FundStore.Order out = store.redeem(user, store.fund(TILL_FUND), card, till, amount);
            out.businessCode = "036";
            out.businessName = "钱罐子买" + fund.name;
            order = store.buy(user, fund, card, amount, "022");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("APPLY_SERIAL_NO", order.applyNo);
        result.put("CONFIRM_DATE", order.confirmDate);
        return new Out(result, "购买申请已受理");
    }

    /** otherTradeDetail: the till's trades that are neither roll-in nor roll-out (buying a fund with it), a page (page, rows). */
    private Object tillOtherTrades(Call c) {
        int page = Math.max(1, FundStore.parseInt(c.p("page"), 1));
        int size = Math.max(1, FundStore.parseInt(c.p("rows"), 10));
        List<Object> rows = new ArrayList<>();
        int index = 0;
        for (FundStore.Order order : store.orders(c.user().userId)) {
            if (!TILL_FUND.equals(order.fundCode) || !"036".equals(order.businessCode) || order.cancelled) {
                continue;
            }
            if (index >= (page - 1) * size && index < page * size) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("TRANS_AMOUNT", order.share);
                row.put("TRANS_TIME", order.applyTime.getTime());
                row.put("TRANS_TYPE_FA_NAME", order.businessName);
                row.put("REMARK", order.confirmDate.compareTo(FundStore.today()) <= 0 ? "已确认" : "预计" + order.confirmDate + "确认");
                rows.add(row);
            }
            index++;
        }
        return new Out(null, "查询成功").put("rows", rows);
    }

    private static Map<String, Object> order(String orderId, Wallet wallet) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("walletId", wallet.walletId);
        data.put("orderId", orderId);
        data.put("orderTradeDate", FundStore.today());
        data.put("orderExpectedConfirmDate", FundStore.workday(1));
        data.put("orderCreatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return data;
    }
    // </editor-fold>

    // <editor-fold desc="job 23: save-money plans">

    private List<SavePlan> savePlansOf(User user) {
        return savePlans.computeIfAbsent(user.userId, k -> new CopyOnWriteArrayList<>());
    }

    private SavePlan savePlan(User user, String planId) throws Fail {
        for (SavePlan plan : savePlansOf(user)) {
            if (plan.planId.equals(planId)) {
                return plan;
            }
        }
        throw new Fail("存钱计划不存在");
    }

    /**
     * The next transfer day of a schedule: INTERVAL_TIME_UNIT 2 monthly on day SEND_DAY (1-28),
     * 1 weekly (INTERVAL 1) or every two weeks (INTERVAL 2) on weekday SEND_DAY (1 = Monday).
     */
    private static String nextDate(String intervalTimeUnit, String sendDay) {
        return FundStore.nextInvestDate("2".equals(intervalTimeUnit) ? "0" : "1", sendDay);
    }

    private static void checkSchedule(String interval, String intervalTimeUnit, String sendDay) throws Fail {
        int day = FundStore.parseInt(sendDay, 0);
        boolean monthly = "2".equals(intervalTimeUnit) && "1".equals(interval) && day >= 1 && day <= 28;
        boolean weekly = "1".equals(intervalTimeUnit) && ("1".equals(interval) || "2".equals(interval)) && day >= 1 && day <= 5;
        if (!monthly && !weekly) {
            throw new Fail("请选择正确的扣款日期");
        }
    }

    /** The amount a plan moves in an average month (weekly 52, every two weeks 26 periods a year). */
    private static double perMonth(double amount, String interval, String intervalTimeUnit) {
        if ("2".equals(intervalTimeUnit)) {
            return amount;
        }
        return amount * ("2".equals(interval) ? 26 : 52) / 12;
    }

    /** addSaveMoneyPlan / updateSaveMoneyPlan (PLAN_ID). */
    private Object saveSavePlan(Call c, boolean update) throws Fail {
        User user = c.user();
        Wallet wallet = walletByPayment(user, c.need("PAYMENT_METHOD_ID", "银行卡"));
        double amount = FundStore.parseAmount(c.need("AMOUNT", "存钱金额"));
        String interval = c.p("INTERVAL");
        String unit = c.p("INTERVAL_TIME_UNIT");
        String sendDay = c.p("SEND_DAY");
        checkSchedule(interval, unit, sendDay);
        String name = c.need("PLAN_NAME", "计划名称");
        checkPayPassword(user, c.p("TRADE_PASSWORD"));
        if (amount < MIN_PLAN) {
            throw new Fail("每期金额不能低于" + money(MIN_PLAN) + "元");
        }
        FundStore.Bank bank = bank(wallet.card);
        if (bank != null && bank.singleLimit > 0 && amount > bank.singleLimit) {
            throw new Fail("超出单笔限额" + bank.singleLimit + "元");
        }
        SavePlan plan;
        if (update) {
            plan = savePlan(user, c.need("PLAN_ID", "计划编号"));
            if ("T".equals(plan.status)) {
                throw new Fail("存钱计划已终止");
            }
        } else {
            plan = new SavePlan();
            plan.planId = store.nextNo("SP");
            plan.created = new Date();
        }
        synchronized (plan) {
            plan.card = wallet.card;
            plan.amount = amount;
            plan.interval = interval;
            plan.intervalTimeUnit = unit;
            plan.sendDay = sendDay;
            plan.name = name;
            plan.updated = new Date();
        }
        if (!update) {
            savePlansOf(user).add(plan);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nextTriggerDate", nextDate(unit, sendDay));
        data.put("investPlanId", plan.planId);
        data.put("status", "3");
        data.put("isShow", "0");
        return new Out(data, update ? "修改成功" : "存钱计划创建成功");
    }

    /** updateWalletInvestPlan (PYYMFundAipActivity): updateSaveMoneyPlan with the password as TRANS_PWD; the name stays. */
    private Object updateInvestPlan(Call c) throws Fail {
        SavePlan plan = savePlan(c.user(), c.need("PLAN_ID", "计划编号"));
        c.params.put("TRADE_PASSWORD", c.p("TRANS_PWD"));
        c.params.putIfAbsent("PLAN_NAME", plan.name);
        return saveSavePlan(c, true);
    }

    private Object triggerDate(Call c) throws Fail {
        checkSchedule(c.p("INTERVAL"), c.p("INTERVAL_TIME_UNIT"), c.p("SEND_DAY"));
        return StubServer.one("nextTriggerDate", nextDate(c.p("INTERVAL_TIME_UNIT"), c.p("SEND_DAY")));
    }

    private Map<String, Object> savePlanRow(SavePlan plan) {
        FundStore.Bank bank = bank(plan.card);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("investPlanId", plan.planId);
        row.put("planName", plan.name);
        row.put("tradeAmount", money(plan.amount));
        row.put("fundCode", WALLET_FUND);
        row.put("fundName", WALLET_NAME);
        row.put("paymentMethodId", plan.card.moneyAccount);
        row.put("sendDay", plan.sendDay);
        row.put("intervalTimeUnit", plan.intervalTimeUnit);
        row.put("interval", plan.interval);
        row.put("createdOn", format.format(plan.created));
        row.put("updatedOn", format.format(plan.updated));
        row.put("nextTriggerDate", "A".equals(plan.status) ? nextDate(plan.intervalTimeUnit, plan.sendDay) : "");
        row.put("status", plan.status);
        row.put("bankCardNo", plan.card.bankNo);
        row.put("bankName", bank == null ? "" : bank.bankName);
        row.put("totalAmount", "0.00");
        row.put("investCount", 0);
        return row;
    }

    /** getWalletInvestPlansNew: TYPE_STR 0 the plans running or paused, 1 the stopped ones. */
    private Object savePlanList(Call c) {
        boolean history = "1".equals(c.p("TYPE_STR"));
        List<Object> rows = new ArrayList<>();
        double month = 0;
        for (SavePlan plan : savePlansOf(c.user())) {
            if ("T".equals(plan.status) != history) {
                continue;
            }
            rows.add(savePlanRow(plan));
            if ("A".equals(plan.status)) {
                month += perMonth(plan.amount, plan.interval, plan.intervalTimeUnit);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", rows.size());
        data.put("monthWalletInvestAmount", money(month));
        data.put("rows", rows);
        return data;
    }

    private List<Object> savePlanRowsOf(User user) {
        List<Object> rows = new ArrayList<>();
        for (SavePlan plan : savePlansOf(user)) {
            if (!"T".equals(plan.status)) {
                rows.add(savePlanRow(plan));
            }
        }
        return rows;
    }

    /** getWalletInvestPlans (ListData): every save-money plan not stopped. */
    private Object savePlanRows(Call c) {
        List<Object> rows = savePlanRowsOf(c.user());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", rows);
        return page;
    }

    private Object savePlanDetail(Call c) throws Fail {
        SavePlan plan = savePlan(c.user(), c.need("PLAN_ID", "计划编号"));
        Map<String, Object> data = savePlanRow(plan);
        data.put("totalAmount", 0);
        data.put("investCount", "0");
        data.put("fixInvestAmount", plan.amount);
        data.put("fixInvestList", new ArrayList<>());
        return data;
    }

    /** terminateWalletInvestPlan: PAY_PWD is the encrypted trade password. */
    private Object terminateSavePlan(Call c) throws Fail {
        User user = c.user();
        SavePlan plan = savePlan(user, c.need("PLAN_ID", "计划编号"));
        checkPayPassword(user, c.p("PAY_PWD"));
        if ("T".equals(plan.status)) {
            throw new Fail("存钱计划已终止");
        }
        plan.status = "T";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("investPlanId", plan.planId);
        data.put("investPlanTerminatedOn", FundStore.today());
        return new Out(data, "存钱计划已终止");
    }
    // </editor-fold>

    // <editor-fold desc="job 24: use-money plans">

    private List<RedeemPlan> redeemPlansOf(User user) {
        return redeemPlans.computeIfAbsent(user.userId, k -> new CopyOnWriteArrayList<>());
    }

    private RedeemPlan redeemPlan(User user, String id) throws Fail {
        for (RedeemPlan plan : redeemPlansOf(user)) {
            if (String.valueOf(plan.id).equals(id)) {
                return plan;
            }
        }
        throw new Fail("用钱计划不存在");
    }

    /** The next payout day: monthly (REDEEM_PERIODS 0) on day REDEEM_PERIODS_VALUE, a working day. */
    private static String nextRedeemDate(RedeemPlan plan) {
        return FundStore.nextInvestDate(plan.periods == 0 ? "0" : "1", String.valueOf(plan.periodsValue));
    }

    /** createRedeemPlan / updateRedeemPlan (REDEEM_PLAN_ID); TRADE_PASS is the encrypted password. */
    private Object saveRedeemPlan(Call c, boolean update) throws Fail {
        User user = c.user();
        Wallet wallet = walletById(user, c.need("WALLET_ID", "e钱包"));
        if (!wallet.card.moneyAccount.equals(c.p("YM_PAYMENT_METHOD_ID"))) {
            throw new Fail("到账银行卡与e钱包不符");
        }
        double amount = FundStore.parseAmount(c.need("REDEEM_AMOUNT", "转出金额"));
        int periods = FundStore.parseInt(c.p("REDEEM_PERIODS"), -1);
        int day = FundStore.parseInt(c.p("REDEEM_PERIODS_VALUE"), 0);
        if (periods != 0 || day < 1 || day > 28) {
            throw new Fail("请选择正确的到账日期");
        }
        String endDate = c.p("REDEEM_END_DATE");
        if (!endDate.isEmpty()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                format.setLenient(false);
                if (!format.parse(endDate).after(new Date())) {
                    throw new Fail("结束时间须晚于今天");
                }
            } catch (ParseException e) {
                throw new Fail("结束时间格式错误");
            }
        }
        String name = c.need("PLAN_NAME", "计划名称");
        checkPayPassword(user, c.p("TRADE_PASS"));
        if (amount > FundStore.round(wallet.shares, 2)) {
            throw new Fail("每期转出金额不能超过e钱包可用金额" + money(wallet.shares) + "元");
        }
        RedeemPlan plan;
        if (update) {
            plan = redeemPlan(user, c.need("REDEEM_PLAN_ID", "计划编号"));
            if ("T".equals(plan.status)) {
                throw new Fail("用钱计划已终止");
            }
        } else {
            plan = new RedeemPlan();
            plan.id = redeemPlanIds.incrementAndGet();
            plan.created = System.currentTimeMillis();
            plan.fundName = c.p("FUND_NAME").isEmpty() ? WALLET_NAME : c.p("FUND_NAME");
        }
        synchronized (plan) {
            plan.wallet = wallet;
            plan.name = name;
            plan.amount = amount;
            plan.periods = periods;
            plan.periodsValue = day;
            plan.endDate = endDate;
            plan.modified = System.currentTimeMillis();
        }
        if (!update) {
            redeemPlansOf(user).add(plan);
        }
        return new Out(StubServer.one("IS_SUCCESS", true), update ? "用钱计划修改成功" : "用钱计划创建成功");
    }

    private Map<String, Object> redeemPlanRow(User user, RedeemPlan plan) {
        FundStore.Bank bank = bank(plan.wallet.card);
        String next = "A".equals(plan.status) ? nextRedeemDate(plan) : "";
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("REDEEM_PLAN_ID", plan.id);
        row.put("USER_ID", user.userId);
        row.put("WALLET_ID", plan.wallet.walletId);
        row.put("PLAN_NAME", plan.name);
        row.put("FUND_CODE", WALLET_FUND);
        row.put("FUND_NAME", plan.fundName);
        row.put("REDEEM_AMOUNT", plan.amount);
        row.put("REDEEM_PERIODS", plan.periods);
        row.put("REDEEM_PERIODS_VALUE", plan.periodsValue);
        row.put("REDEEM_END_DATE", plan.endDate);
        row.put("STATUS", plan.status);
        row.put("YM_PAYMENT_METHOD_ID", plan.wallet.card.moneyAccount);
        row.put("NEXT_REDEEM_DATE", next);
        row.put("MONEY_ARRIVE_DATE", next);
        row.put("CREATE_TIME", plan.created);
        row.put("MODIFY_TIME", plan.modified);
        row.put("BANK_CARD_NO", plan.wallet.card.bankNo);
        row.put("BANK_NAME", bank == null ? "" : bank.bankName);
        row.put("BANK_SIMPLE_NAME", bank == null ? "" : bank.simpleName);
        return row;
    }

    /** queryRedeemPlanList: type 0 the plans running or paused, 1 the stopped ones. */
    private Object redeemPlanList(Call c) {
        User user = c.user();
        boolean history = "1".equals(c.p("type"));
        List<Object> list = new ArrayList<>();
        double month = 0;
        for (RedeemPlan plan : redeemPlansOf(user)) {
            if ("T".equals(plan.status) != history) {
                continue;
            }
            list.add(redeemPlanRow(user, plan));
            if ("A".equals(plan.status)) {
                month += plan.amount;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalMoney", money(month));
        data.put("list", list);
        return data;
    }

    /** queryRedeemPlanDetail: the payouts made so far (none are due before the first payout day). */
    private Object redeemPlanDetail(Call c) throws Fail {
        redeemPlan(c.user(), c.need("REDEEM_PLAN_ID", "计划编号"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalAmount", 0);
        data.put("totalCount", 0);
        data.put("rows", new ArrayList<>());
        return data;
    }

    /** queryRedeemPlanCalendar: the coming payouts (redeemed on the day, paid the next working day). */
    private Object redeemPlanCalendar(Call c) throws Fail {
        RedeemPlan plan = redeemPlan(c.user(), c.need("REDEEM_PLAN_ID", "计划编号"));
        List<Object> rows = new ArrayList<>();
        if ("A".equals(plan.status)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                Calendar start = Calendar.getInstance();
                start.setTime(format.parse(nextRedeemDate(plan)));
                Calendar arrive = (Calendar) start.clone();
                do {
                    arrive.add(Calendar.DAY_OF_MONTH, 1);
                } while (FundStore.weekend(arrive));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", "下一期" + money(plan.amount) + "元，" + format.format(arrive.getTime()) + "到账");
                row.put("is_end", false);
                row.put("start_title", "转出");
                row.put("start_text", format.format(start.getTime()));
                row.put("start_date", start.getTimeInMillis());
                row.put("confirm_title", "到账");
                row.put("confirm_text", format.format(arrive.getTime()));
                row.put("confirm_date", arrive.getTimeInMillis());
                rows.add(row);
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", rows);
        return page;
    }

    private Object stopRedeemPlan(Call c) throws Fail {
        User user = c.user();
        RedeemPlan plan = redeemPlan(user, c.need("REDEEM_PLAN_ID", "计划编号"));
        checkPayPassword(user, c.p("TRADE_PASS"));
        if ("T".equals(plan.status)) {
            throw new Fail("用钱计划已终止");
        }
        plan.status = "T";
        plan.modified = System.currentTimeMillis();
        return new Out(StubServer.one("IS_SUCCESS", true), "用钱计划已终止");
    }
    // </editor-fold>

    // <editor-fold desc="job 25: income">

    /**
     * The NETWORK envelope for a Volley client (BaseRequestClient) whose parser reads fields of
     * "data" without a null check: a refusal carries an empty data object too, else the parser's
     * exception (-998) would replace the server's errorMessage.
     */
    private static StubServer.Handler volley(StubServer.Handler handler) {
        return c -> {
            Map<String, Object> json = new LinkedHashMap<>();
            try {
                Object result = handler.handle(c);
                Out out = result instanceof Out ? (Out) result : new Out(result, "操作成功");
                json.put("errorCode", "1");
                json.put("errorMessage", out.message);
                json.put("data", out.data);
            } catch (Fail fail) {
                json.put("errorCode", "F".equals(fail.code) ? "0" : fail.code);
                json.put("errorMessage", fail.getMessage());
                json.put("data", new LinkedHashMap<>());
            }
            return new StubServer.Raw("application/json;charset=UTF-8",
                    StubServer.GSON.toJson(json).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
    }

    private Object signSalary(Call c) throws Fail {
        User user = c.user();
        if (FundStore.nz(user.realName).isEmpty() || user.cards.isEmpty()) {
            throw new Fail("请先完成开户");
        }
        if (!salarySigned.add(user.userId)) {
            throw new Fail("您已开通钱柜");
        }
        return new Out(StubServer.one("CONTRACT_CONTENT", user.realName + "已签署钱柜代收服务协议（"
                + FundStore.today() + "）"), "开通成功");
    }

    /** grantRecord: the page of income paid in (page, rows); none has been paid since signing up. */
    private Object grantRecords(Call c) throws Fail {
        if (!salarySigned.contains(c.user().userId)) {
            throw new Fail("请先开通钱柜");
        }
        return StubServer.one("LIST", new ArrayList<>());
    }

    /** sendPhoneCode: the code goes to the account's own phone only. */
    private Object sendSignCode(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        if (!phone.equals(user.phone)) {
            throw new Fail("请使用本账户的手机号");
        }
        store.sendSms(phone);
        return new Out(null, "验证码已发送");
    }

    private Object signWalletIncome(Call c) throws Fail {
        User user = c.user();
        if (!store.useSms(user.phone, c.need("SMS_CODE", "验证码"))) {
            throw new Fail("验证码错误");
        }
        walletIncomeSigned.add(user.userId);
        return new Out(null, "开通成功");
    }

    private Object commissionRecords(Call c) throws Fail {
        if (!walletIncomeSigned.contains(c.user().userId)) {
            throw new Fail("请先开通e钱包收入服务");
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", 0);
        page.put("rows", new ArrayList<>());
        return page;
    }
    // </editor-fold>

    static String money(double value) {
        return String.format(Locale.US, "%.2f", FundStore.round(value, 2));
    }
}
