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
        // job 21: the till ("钱罐子", fund 000009 bought and sold through fund/buy.do and fund/sale.do)
        s.route("till/tillData.do", Kind.LEGACY, true, r::tillData);
        s.route("till/historyTrade.do", Kind.LEGACY, true, r::tillTrades);
        s.route("till/historyIncome.do", Kind.LEGACY, true, r::tillIncome);
        s.route("rest/fund/commQuery/tradeConfirmQuery", Kind.NETWORK, false, r::tradeConfirm);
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
            if (!TILL_FUND.equals(order.fundCode) || order.cancelled) {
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
        data.remove("walletId");
        data.put("transferIntoDate", "1".equals(c.p("MODE")) ? FundStore.today() : FundStore.workday(1));
        return data;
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
