/*
 * Stand-in server, not part of the app: the endpoints of the stand-in fund back end (StubServer)
 * for the compliance, identity, card and cash jobs (JOBS.md section 2, groups B and C): the trade
 * password check of the password dialog, and the till / wallet / plan endpoints. Answers are
 * computed from the request and from FundStore's state, in the envelope the calling request parses.
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class CashRoutes {

    private final FundStore store;

    private CashRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        CashRoutes r = new CashRoutes(store);
        // password dialog (PYInputDialog / IdentifyPasswordRequest, Volley envelope)
        s.route("rest/account/identifyPassword", Kind.NETWORK, true, r::identifyPassword);
        // job 14 / 16: pre-trade gates, investor type
        s.route("fund/userType.do", Kind.LEGACY, true, r::userType);
        s.route("fund/openFund.do", Kind.LEGACY, true, r::openFund);
        s.route("fund/userInfo.do", Kind.LEGACY, true, r::investorInfo);
    }

    /**
     * fund/userType.do: IDENTIFY_FLAG "1" once the account holds a real name and an ID number ("0"
     * asks the app to complete the user info); PROFESSION_FLAG "1" for a professional investor, which
     * no account of this stand-in is.
     */
    private Object userType(Call c) {
        User user = c.user();
        boolean identified = !FundStore.nz(user.realName).isEmpty() && !FundStore.nz(user.idCard).isEmpty();
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("PROFESSION_FLAG", "0");
        type.put("IDENTIFY_FLAG", identified ? "1" : "0");
        return StubServer.data(type);
    }

    /**
     * fund/openFund.do: RESULT, the address of the page that opens a fund account (the web page on
     * this server's host, for this user), with STATUS 1; an account with a bound card is open
     * already, which the app shows as the message.
     */
    private Object openFund(Call c) throws Fail {
        User user = c.user();
        if (!user.cards.isEmpty()) {
            throw new Fail("F", 2, "您已开通基金账户");
        }
        String host = c.exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("STATUS", 1);
        node.put("RESULT", "http://" + host + StubServer.SERVICE + "h5/openFundAccount.html?phone=" + user.phone);
        return node;
    }

    /**
     * fund/userInfo.do: keeps the investor information the user submitted (PYUserInfoEditSecondFragment)
     * and answers CUS_SITU: "1" when it meets the professional investor's asset and experience
     * conditions (PRI_ASSET_SCALE and PRI_INVEST_EXP both 1), else "0". Applying changes no investor
     * type: that is the back office's review.
     */
    private Object investorInfo(Call c) throws Fail {
        User user = c.user();
        if ("-1".equals(c.p("PRI_ASSET_SCALE")) || "-1".equals(c.p("PRI_INVEST_EXP"))) {
            throw new Fail("请完善投资者信息");
        }
        user.investorInfo = new LinkedHashMap<>(c.params);
        boolean meets = "1".equals(c.p("PRI_ASSET_SCALE")) && "1".equals(c.p("PRI_INVEST_EXP"));
        Map<String, Object> node = StubServer.one("DATA", StubServer.one("CUS_SITU", meets ? "1" : "0"));
        node.put("MSG", "提交成功");
        return node;
    }

    /**
     * rest/account/identifyPassword: the dialog sends the password RSA-encrypted with the app's
     * public key (RSAUtil). The private key of that pair is not known here, so this stand-in checks
     * what it can: the account has a trade password, and the field is one RSA-1024 block in Base64.
     * The password itself is checked where the app then sends it (bind card, buy, redeem: TRADE_PWD).
     */
    private Object identifyPassword(Call c) throws Fail {
        User user = c.user();
        String password = c.need("password", "交易密码");
        if (user.tradePassword == null || user.tradePassword.isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        byte[] block;
        try {
            block = Base64.getMimeDecoder().decode(password);
        } catch (IllegalArgumentException e) {
            block = new byte[0];
        }
        if (block.length != 128) {
            throw new Fail("交易密码格式错误");
        }
        return new Out(null, "验证通过");
    }
}
