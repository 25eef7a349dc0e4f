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
