/*
 * Stand-in server, not part of the app: the trade-password endpoints of the stand-in fund back end
 * (StubServer) beyond the first setting of it — change with the old password, and recovery through
 * an SMS code sent to the bound phone (plus the ID number where the account has one). Answers are
 * computed from the request, the demo accounts and the codes verified during the run.
 * Also the wealth manager's personal asset ledger (job 45): the account dictionary, the user's
 * entries (added, changed, deleted) and their totals, and the record of those changes, kept per user
 * for the run.
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static stubserver.FundStore.nz;
import static stubserver.StubServer.one;

final class MoreRoutes {

    private final FundStore store;
    /** userId -> the SMS code the recovery check was passed with (phone + code), good for one change. */
    private final Map<String, String> recoveries = new ConcurrentHashMap<>();

    /** The ledger's accounts: module ("1" asset, "-1" debt), first account, second account. */
    private static final String[][] ACCOUNTS = {
            {"1", "F11", "现金存款", "S111", "活期存款"},
            {"1", "F12", "投资理财", "S121", "股票"},
            {"1", "F13", "房产", "S131", "自住房产"},
            {"-1", "F21", "贷款", "S211", "住房贷款"},
            {"-1", "F22", "信用卡", "S221", "信用卡欠款"},
    };
    /** userId -> the user's ledger entries (assetId, secondAccountId, amount, mark). */
    private final Map<String, List<Map<String, String>>> ledgers = new ConcurrentHashMap<>();
    private final AtomicLong assetIds = new AtomicLong(5000);
    /** userId -> the changes made to the ledger, oldest first (rest/account/asset/list/assetRecord). */
    private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();

    private MoreRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        MoreRoutes r = new MoreRoutes(store);
        // job 11: replaces FundRoutes' route of the same path, which knows only the first setting
        s.route("trade/setTradePwd.do", Kind.LEGACY, true, r::setOrChange);
        s.route("trade/findTradePwdCode.do", Kind.LEGACY, true, r::findCode);
        s.route("trade/tradePwdCheckCode.do", Kind.LEGACY, true, r::checkCode);
        s.route("trade/changeTradePwdByPhone.do", Kind.LEGACY, true, r::changeByPhone);
        // job 45: asset ledger
        s.route("rest/account/asset/list/firstAccount", Kind.NETWORK, true, r::firstAccounts);
        s.route("rest/account/asset/list/secondAccount", Kind.NETWORK, true, r::secondAccounts);
        s.route("rest/account/asset/list/assetByUserId", Kind.NETWORK, true, r::userAssets);
        s.route("rest/account/asset/accountOperating", Kind.NETWORK, true, r::operate);
        s.route("rest/account/asset/assetDelete", Kind.NETWORK, true, r::deleteAsset);
        s.route("rest/account/asset/list/assetRecord", Kind.NETWORK, true, r::assetRecords);
    }

    private static void checkNew(String password) throws Fail {
        if (!password.matches("\\d{6}")) {
            throw new Fail("交易密码须为6位数字");
        }
    }

    /** trade/setTradePwd.do: TRADE_PWD alone sets a first password; with OLD_TRADE_PWD it changes it. */
    private Object setOrChange(Call c) throws Fail {
        User user = c.user();
        String password = c.need("TRADE_PWD", "交易密码");
        checkNew(password);
        boolean has = !nz(user.tradePassword).isEmpty();
        if (c.p("OLD_TRADE_PWD").isEmpty()) {
            if (has) {
                throw new Fail("您已设置交易密码");
            }
            user.tradePassword = password;
            return one("MSG", "交易密码设置成功");
        }
        if (!has || !c.p("OLD_TRADE_PWD").equals(user.tradePassword)) {
            throw new Fail("F", 3, "原交易密码错误");
        }
        user.tradePassword = password;
        return one("MSG", "交易密码修改成功");
    }

    private static void checkBoundPhone(User user, String phone) throws Fail {
        if (!phone.equals(user.phone)) {
            throw new Fail("手机号与绑定手机号不一致");
        }
    }

    /** trade/findTradePwdCode.do: a code to the bound phone. */
    private Object findCode(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        checkBoundPhone(user, phone);
        store.sendSms(phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RECEIVE_PHONE", phone);
        info.put("IS_VOICE_HIDE", "1");
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("MSG", "验证码已发送至" + FundRoutes.maskPhone(phone));
        node.put("DATA", info);
        return node;
    }

    /** trade/tradePwdCheckCode.do: bound phone, its code, and the ID number where the account has one. */
    private Object checkCode(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        String code = c.need("SMS_CODE", "短信验证码");
        checkBoundPhone(user, phone);
        if (!nz(user.idCard).isEmpty() && !c.p("ID_CARD").equalsIgnoreCase(user.idCard)) {
            throw new Fail("身份证号不正确");
        }
        if (!store.useSms(phone, code)) {
            throw new Fail("短信验证码错误或已失效");
        }
        recoveries.put(user.userId, phone + ":" + code);
        return one("MSG", "验证通过");
    }

    /** trade/changeTradePwdByPhone.do: the new password with the phone and code the check was passed with. */
    private Object changeByPhone(Call c) throws Fail {
        User user = c.user();
        String password = c.need("TRADE_PWD", "交易密码");
        String passed = c.need("PHONE", "手机号") + ":" + c.need("SMS_CODE", "短信验证码");
        if (!passed.equals(recoveries.get(user.userId))) {
            throw new Fail("请先完成身份验证");
        }
        checkNew(password);
        recoveries.remove(user.userId);
        user.tradePassword = password;
        return one("MSG", "交易密码重置成功");
    }

    // <editor-fold desc="asset ledger">

    private static Map<String, Object> dic(String[] account) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("module", account[0]);
        row.put("firstAccountId", account[1]);
        row.put("firstAccountName", account[2]);
        row.put("secondAccountId", account[3]);
        row.put("secondAccountName", account[4]);
        return row;
    }

    private static String[] account(String secondAccountId) throws Fail {
        for (String[] account : ACCOUNTS) {
            if (account[3].equals(secondAccountId)) {
                return account;
            }
        }
        throw new Fail("账户类型不存在");
    }

    /** rest/account/asset/list/firstAccount: the accounts of a module, as the add list offers them. */
    private Object firstAccounts(Call c) throws Fail {
        String module = c.need("module", "类型");
        List<Object> list = new ArrayList<>();
        for (String[] account : ACCOUNTS) {
            if (account[0].equals(module)) {
                list.add(dic(account));
            }
        }
        return list;
    }

    /** rest/account/asset/list/secondAccount: the second accounts under a first account. */
    private Object secondAccounts(Call c) throws Fail {
        String first = c.need("firstAccountId", "一级账户");
        List<Object> list = new ArrayList<>();
        for (String[] account : ACCOUNTS) {
            if (account[1].equals(first) && account[0].equals(c.p("module"))) {
                list.add(dic(account));
            }
        }
        return list;
    }

    private List<Map<String, String>> ledger(User user) {
        return ledgers.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    /** rest/account/asset/list/assetByUserId: the entries by first account, with the totals. */
    private Object userAssets(Call c) {
        List<Map<String, String>> entries = ledger(c.user());
        Map<String, Map<String, Object>> firsts = new LinkedHashMap<>();
        double assets = 0;
        double debts = 0;
        synchronized (entries) {
            for (Map<String, String> entry : entries) {
                String[] account;
                try {
                    account = account(entry.get("secondAccountId"));
                } catch (Fail e) {
                    continue;
                }
                double amount = Double.parseDouble(entry.get("amount"));
                if ("1".equals(account[0])) {
                    assets += amount;
                } else {
                    debts += amount;
                }
                Map<String, Object> first = firsts.get(account[1]);
                if (first == null) {
                    first = new LinkedHashMap<>();
                    first.put("firstAccountId", account[1]);
                    first.put("firstAccountName", account[2]);
                    first.put("module", account[0]);
                    first.put("amount", 0d);
                    first.put("secondAccountList", new ArrayList<Object>());
                    firsts.put(account[1], first);
                }
                first.put("amount", (Double) first.get("amount") + amount);
                Map<String, Object> second = new LinkedHashMap<>();
                second.put("assetId", entry.get("assetId"));
                second.put("secondAccountId", account[3]);
                second.put("secondAccountName", account[4]);
                second.put("module", account[0]);
                second.put("amount", amount);
                second.put("mark", entry.get("mark"));
                second.put("ifEdit", "1");
                @SuppressWarnings("unchecked")
                List<Object> seconds = (List<Object>) first.get("secondAccountList");
                seconds.add(second);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalAssets", assets);
        data.put("Liabilities", debts);
        data.put("netAssets", assets - debts);
        data.put("ifAssets", entries.isEmpty() ? "0" : "1");
        data.put("fristAccountlist", new ArrayList<>(firsts.values()));
        return data;
    }

    private static boolean given(String value) {
        return !value.isEmpty() && !"null".equals(value);
    }

    /** rest/account/asset/accountOperating: type 0 adds an entry, 1 changes the entry assetId. */
    private Object operate(Call c) throws Fail {
        String[] account = account(c.need("secondAccountId", "账户类型"));
        String amount = c.need("amount", "金额");
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            throw new Fail("请输入正确的金额");
        }
        if (given(c.p("module")) && !account[0].equals(c.p("module"))) {
            throw new Fail("账户类型与资产类型不一致");
        }
        List<Map<String, String>> entries = ledger(c.user());
        synchronized (entries) {
            Map<String, String> entry;
            if ("1".equals(c.p("type"))) {
                entry = entry(entries, c.need("assetId", "资产"));
            } else {
                entry = new LinkedHashMap<>();
                entry.put("assetId", String.valueOf(assetIds.incrementAndGet()));
                entries.add(entry);
            }
            entry.put("secondAccountId", account[3]);
            entry.put("amount", amount);
            entry.put("mark", given(c.p("mark")) ? c.p("mark") : "");
            record(c.user(), entry, "1".equals(c.p("type")) ? "1" : "0");
        }
        return new StubServer.Out(null, "保存成功");
    }

    private static Map<String, String> entry(List<Map<String, String>> entries, String assetId) throws Fail {
        for (Map<String, String> entry : entries) {
            if (assetId.equals(entry.get("assetId"))) {
                return entry;
            }
        }
        throw new Fail("该资产不存在");
    }

    /** rest/account/asset/assetDelete: removes one of the user's own entries. */
    private Object deleteAsset(Call c) throws Fail {
        List<Map<String, String>> entries = ledger(c.user());
        synchronized (entries) {
            Map<String, String> entry = entry(entries, c.need("assetId", "资产"));
            entries.remove(entry);
            record(c.user(), entry, "2");
        }
        return new StubServer.Out(null, "删除成功");
    }
    // </editor-fold>

    /** Notes a change of an entry: type 0 added, 1 changed, 2 deleted, with the entry as it then stood. */
    private void record(User user, Map<String, String> entry, String type) {
        String[] account;
        try {
            account = account(entry.get("secondAccountId"));
        } catch (Fail e) {
            return;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("assetId", entry.get("assetId"));
        record.put("firstAccountName", account[2]);
        record.put("secondAccountName", account[4]);
        record.put("module", account[0]);
        record.put("type", type);
        record.put("amount", entry.get("amount"));
        record.put("mark", entry.get("mark"));
        record.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        records.computeIfAbsent(user.userId, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(record);
    }

    /**
     * rest/account/asset/list/assetRecord: the ledger's changes, newest first, page / rows at a time:
     * {total, rows} in data (the client reads a top-level rows as an answer with no body).
     */
    private Object assetRecords(Call c) {
        List<Map<String, Object>> all = new ArrayList<>(records.getOrDefault(c.user().userId, new ArrayList<>()));
        java.util.Collections.reverse(all);
        int page = Math.max(1, FundStore.parseInt(c.p("page"), 1));
        int rows = Math.max(1, FundStore.parseInt(c.p("rows"), 10));
        int from = Math.min(all.size(), (page - 1) * rows);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", all.size());
        answer.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        return answer;
    }
}
