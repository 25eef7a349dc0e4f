/*
 * Stand-in server, not part of the app: the account endpoints of the stand-in fund back end
 * (StubServer) behind registration, forgotten login password and the WeChat login (jobs 6 and 7).
 * WeChat itself is played here too: the auth code the app hands over stands for one WeChat
 * account ("openid"), which a phone account can be bound to. Answers are computed from the
 * request, the session and the demo accounts of FundStore.
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class LoginRoutes {

    private final FundStore store;
    /** session id -> openid of the WeChat account the session was granted (wechatGrant.do). */
    private final Map<String, String> grants = new ConcurrentHashMap<>();
    /** openid -> userId of the phone account it is bound to. */
    private final Map<String, String> bindings = new ConcurrentHashMap<>();

    private LoginRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        LoginRoutes r = new LoginRoutes(store);
        // job 6: WeChat login; the .do answers are flat {MSG_CODE, MSG, OTHER} beans
        s.route("wechatBind/wechatGrant.do", Kind.RAW, false, r::grant);
        s.route("unionLogin/autoLogin.do", Kind.RAW, false, r::autoLogin);
        s.route("rest/fund/wechatMng/sendCode", Kind.NETWORK, false, r::bindSmsCode);
        s.route("unionLogin/phoneBindUser.do", Kind.RAW, false, r::phoneBind);
        s.route("unionLogin/regBindLogin.do", Kind.RAW, false, r::registerBind);
        // from an H5 page, signed in: bind the WeChat account just granted, or drop the user's binding
        s.route("unionLogin/onlineBindUser.do", Kind.RAW, false, r::onlineBind);
        s.route("wechatMng/unbindByUserId.do", Kind.RAW, false, r::unbind);
        // voice code (GetPhoneCodeView): the code goes out by a call instead of an SMS
        s.route("rest/fund/voice/sendVoiceMsg", Kind.OBJECT, false, r::voiceCode);
    }

    /** The line that "calls" with a voice code. */
    private static final String VOICE_LINE = "4008000000";

    /** Sends the code of the business type (reginName) by voice: same outbox as SMS codes. */
    private Object voiceCode(Call c) throws Fail {
        c.need("reginName", "业务类型");
        String phone = phone(c, "phoneNum");
        store.sendSms(phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("NUM", VOICE_LINE);
        return new Out(info, "语音验证码已发送");
    }

    /** service.do ids of registration and the forgotten login password (job 7). */
    static Object service(FundStore store, Call c, String serverId) throws Fail {
        switch (serverId) {
            case "app3000001": {
                // register: SMS code to a phone that has no account yet
                String phone = phone(c, "PHONE_NO");
                checkShownCaptcha(c, c.p("CHECKCODE"));
                if (store.userByLogin(phone) != null) {
                    throw new Fail("0", 0, "该手机号已注册，请直接登录");
                }
                return sms(store, phone);
            }
            case "app3000002":
                return register(store, c);
            case "app3000003": {
                // forgot password: SMS code to a registered phone
                String phone = phone(c, "PHONE_NO");
                checkShownCaptcha(c, c.p("CHECKCODE"));
                if (store.userByLogin(phone) == null) {
                    throw new Fail("5", 5, "账户不存在，请注册账户");
                }
                return sms(store, phone);
            }
            case "app3000004": {
                // the code stays valid for the reset that follows
                String phone = phone(c, "PHONE_NO");
                String code = c.need("PHONE_CODE", "短信验证码");
                if (!code.equals(store.smsCode(phone))) {
                    throw new Fail("0", 0, "短信验证码错误或已失效");
                }
                return new Out("1", "验证通过");
            }
            case "app3000005": {
                String phone = phone(c, "PHONENUM");
                String code = c.need("PHONECODE", "短信验证码");
                String password = password(c.need("PASSWORD", "新密码"));
                User user = store.userByLogin(phone);
                if (user == null) {
                    throw new Fail("5", 5, "账户不存在，请注册账户");
                }
                if (!store.useSms(phone, code)) {
                    throw new Fail("0", 0, "短信验证码错误或已失效");
                }
                user.password = password;
                store.loginFailures.remove(phone);
                return new Out("1", "密码重置成功，请使用新密码登录");
            }
            default:
                throw new Fail("0", 0, "不支持的服务：" + serverId);
        }
    }

    private static Object register(FundStore store, Call c) throws Fail {
        String phone = phone(c, "REGPHONE");
        String password = password(c.need("PASSWORD", "登录密码"));
        String code = c.need("PHONECODE", "短信验证码");
        checkShownCaptcha(c, c.p("CHECKCODE"));
        String recommender = c.p("TUIJIANPHONE");
        if (!recommender.isEmpty() && store.userByLogin(recommender) == null) {
            throw new Fail("0", 0, "推荐人手机号未注册");
        }
        newUser(store, phone, password, code);
        return new Out("1", "注册成功");
    }

    /** A new account for the phone, once its SMS code is checked (and used up). */
    private static User newUser(FundStore store, String phone, String password, String smsCode) throws Fail {
        synchronized (store.users) {
            if (store.userByLogin(phone) != null) {
                throw new Fail("0", 0, "该手机号已注册，请直接登录");
            }
            if (!store.useSms(phone, smsCode)) {
                throw new Fail("0", 0, "短信验证码错误或已失效");
            }
            long id = 10000;
            for (String userId : store.users.keySet()) {
                id = Math.max(id, Long.parseLong(userId));
            }
            User user = new User();
            user.userId = String.valueOf(id + 1);
            user.phone = phone;
            user.password = password;
            user.tradePassword = "";
            user.realName = "";
            user.idCard = "";
            user.rcode = "R" + user.userId;
            store.users.put(user.userId, user);
            return user;
        }
    }

    /** wechatGrant.do: the auth code stands for a WeChat account; "1" bound, "0" not bound yet. */
    private Object grant(Call c) throws Fail {
        String code = c.need("code", "授权码");
        // WeChat's own auth codes are one-time tickets: each authorization gives a new code, and
        // the server exchanges it with WeChat for the openid. Here the code is turned into the
        // openid directly. So the same code always gives the same account, a different code gives
        // a different account, and a code is never used up.
        String openId = "wx-" + code;
        grants.put(c.session.id, openId);
        return bean(bindings.containsKey(openId) ? "1" : "0", bindings.containsKey(openId) ? "已绑定" : "未绑定手机号");
    }

    /** autoLogin.do: logs in the account bound to the granted WeChat account. */
    private Object autoLogin(Call c) {
        String openId = grants.get(c.session.id);
        if (openId == null) {
            return bean("1", "授权校验失败");
        }
        String userId = bindings.get(openId);
        if (userId == null || store.user(userId) == null) {
            return bean("2", "用户不存在");
        }
        c.renewSession(userId);
        return bean("0", "登录成功");
    }

    /** rest/fund/wechatMng/sendCode: image code checked, SMS code to the phone to bind. */
    private Object bindSmsCode(Call c) throws Fail {
        String phone = phone(c, "LOGIN_NAME");
        FundRoutes.checkCaptcha(c, c.p("CHECKCODE"));
        return sms(store, phone);
    }

    /**
     * phoneBindUser.do: binds the granted WeChat account to the phone's account and logs it in
     * ("0"); "7" = the phone has no account (the app goes on to register and bind).
     */
    private Object phoneBind(Call c) {
        String openId = grants.get(c.session.id);
        if (openId == null) {
            return bean("1", "微信授权已失效，请重新授权");
        }
        String phone = c.p("PHONE_NUM");
        String code = c.p("PHONE_CODE");
        if (code.isEmpty() || !code.equals(store.smsCode(phone))) {
            return bean("3", "短信验证码错误或已失效");
        }
        User user = store.userByLogin(phone);
        if (user == null) {
            // the code stays valid for the registration that follows (regBindLogin.do)
            return bean("7", "该手机号未注册");
        }
        store.useSms(phone, code);
        bindings.put(openId, user.userId);
        grants.remove(c.session.id);
        c.renewSession(user.userId);
        return bean("0", "绑定成功");
    }

    /**
     * regBindLogin.do: registers the phone (SMS code of the bind step), binds the granted WeChat
     * account to it and logs in: MSG_CODE "1" registered, OTHER.MSG_CODE "0" logged in.
     */
    private Object registerBind(Call c) {
        String openId = grants.get(c.session.id);
        if (openId == null) {
            return refused("-1", "");
        }
        User user;
        try {
            String phone = phone(c, "REGPHONE");
            String password = password(c.need("PASSWORD", "登录密码"));
            String recommender = c.p("TUIJIANPHONE");
            if (!recommender.isEmpty() && store.userByLogin(recommender) == null) {
                throw new Fail("0", 0, "推荐人手机号未注册");
            }
            user = newUser(store, phone, password, c.need("PHONECODE", "短信验证码"));
        } catch (Fail fail) {
            return refused("0", fail.getMessage());
        }
        bindings.put(openId, user.userId);
        grants.remove(c.session.id);
        c.renewSession(user.userId);
        Map<String, Object> json = bean("1", "注册成功");
        json.put("OTHER", bean("0", "登录成功"));
        return json;
    }

    /** onlineBindUser.do: binds the WeChat account granted to this session to the signed-in user. */
    private Object onlineBind(Call c) {
        User user = c.user();
        String openId = grants.get(c.session.id);
        if (user == null) {
            return bean("2", "请先登录");
        }
        if (openId == null) {
            return bean("1", "微信授权已失效，请重新授权");
        }
        String bound = bindings.get(openId);
        if (bound != null && !bound.equals(user.userId)) {
            return bean("3", "该微信已绑定其他账号");
        }
        bindings.values().removeIf(user.userId::equals);
        bindings.put(openId, user.userId);
        grants.remove(c.session.id);
        return bean("0", "SUCCESS");
    }

    /** unbindByUserId.do: removes the signed-in user's WeChat binding. */
    private Object unbind(Call c) {
        User user = c.user();
        if (user == null) {
            return bean("2", "请先登录");
        }
        if (!bindings.values().removeIf(user.userId::equals)) {
            return bean("1", "该账号未绑定微信");
        }
        return bean("0", "解绑成功");
    }

    // <editor-fold desc="helpers">

    private static String phone(Call c, String key) throws Fail {
        String phone = c.need(key, "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("0", 0, "手机号不正确");
        }
        return phone;
    }

    /** The login password rule the app checks too: 6-16 characters of at least two kinds. */
    private static String password(String password) throws Fail {
        int kinds = (password.matches(".*[0-9].*") ? 1 : 0) + (password.matches(".*[a-zA-Z].*") ? 1 : 0)
                + (password.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
        if (password.length() < 6 || password.length() > 16 || password.matches(".*\\s.*") || kinds < 2) {
            throw new Fail("0", 0, "密码须为6-16位数字、字母及符号组合");
        }
        return password;
    }

    /**
     * The image code of the session, not used up: registration sends the same code again to
     * resend the SMS and to register. A new image replaces it.
     */
    private static void checkShownCaptcha(Call c, String typed) throws Fail {
        String shown = c.session.captcha;
        if (typed.isEmpty()) {
            throw new Fail("3", 3, "请输入图形验证码");
        }
        if (shown == null || !shown.equalsIgnoreCase(typed)) {
            throw new Fail("3", 3, "图形验证码错误");
        }
    }

    private static Object sms(FundStore store, String phone) {
        store.sendSms(phone);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RECEIVE_PHONE", phone);
        info.put("IS_VOICE_HIDE", "1");
        return new Out(info, "验证码已发送至" + FundRoutes.maskPhone(phone));
    }

    /** A refused regBindLogin.do: its OTHER is an object and only comes with a success. */
    private static Map<String, Object> refused(String code, String message) {
        Map<String, Object> json = bean(code, message);
        json.remove("OTHER");
        return json;
    }

    private static Map<String, Object> bean(String code, String message) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("MSG_CODE", code);
        json.put("MSG", message);
        json.put("OTHER", "");
        return json;
    }
    // </editor-fold>
}
