/*
 * Stand-in server, not part of the app: the account-security endpoints of the stand-in fund back
 * end (StubServer) — gesture lock switch, fingerprint-pay switch per device, change of the bound
 * phone — and the splash banner the launch screen caches. Answers are computed from the request,
 * the demo accounts and the state kept here for the run (Security); banners come from
 * stubserver/funds.json ("splashBanners").
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Out;
import stubserver.StubServer.Raw;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static stubserver.FundStore.nz;
import static stubserver.StubServer.one;

public final class AccountRoutes {

    /** How long a passed identity check allows the change of the bound phone. */
    private static final long VERIFY_TTL_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A splash banner as funds.json lists it; times are epoch milliseconds, offline 0 = no end. */
    static class SplashBanner {
        String strategyId;
        String strategyName;
        long onlineTime;
        long offlineTime;
        String bannerUrl;
        String bannerJumpUrl;
        String bannerTitle;
        String bannerSubTitle;
    }

    /** What the account-security endpoints remember for the run. */
    public static final class Security {
        /** userId -> gesture lock on (user/gesturesSetting.do). */
        final Map<String, Boolean> gestures = new ConcurrentHashMap<>();
        /** userId + "/" + device id -> fingerprint-pay trade key. */
        final Map<String, String> payKeys = new ConcurrentHashMap<>();
        /** userId -> time the identity check for a phone change passed. */
        final Map<String, Long> verified = new ConcurrentHashMap<>();

        /** The gesture switch the app last sent for the account with this phone, or null. */
        public Boolean gestureOf(FundStore store, String phone) {
            User user = store.userByLogin(phone);
            return user == null ? null : gestures.get(user.userId);
        }

        /** How many devices have fingerprint pay open for the account with this phone. */
        public int payDevicesOf(FundStore store, String phone) {
            User user = store.userByLogin(phone);
            int count = 0;
            for (String key : payKeys.keySet()) {
                if (user != null && key.startsWith(user.userId + "/")) {
                    count++;
                }
            }
            return count;
        }
    }

    private final FundStore store;
    private final Security security;

    private AccountRoutes(FundStore store) {
        this.store = store;
        this.security = store.security;
    }

    static void register(StubServer s, FundStore store) {
        AccountRoutes r = new AccountRoutes(store);
        // job 2: splash banner
        s.route("rest/fund/shence/recommend/cloudBannerAndGoodsRecommend", Kind.OBJECT, false, r::splashBanners);
        s.route("content/splash.png", Kind.RAW, false, r::splashImage);
        // job 9: gesture lock
        s.route("user/gesturesSetting.do", Kind.LEGACY, true, r::gestures);
        // job 10: fingerprint pay
        s.route("rest/fund/userPaySet/getPayTypeSwitch", Kind.OBJECT, true, r::payTypeSwitch);
        s.route("rest/fund/openPayTypeSetting", Kind.OBJECT, true, r::openPayType);
        s.route("rest/fund/userPaySet/closePayTypeSetting", Kind.OBJECT, true, r::closePayType);
        s.route("rest/fund/userPaySet/getSystemDateTime", Kind.OBJECT, true, r::systemTime);
        // job 12: change the bound phone
        s.route("user/changePhoneGetCode.do", Kind.LEGACY, true, r::oldPhoneCode);
        s.route("user/changePhoneVerify.do", Kind.LEGACY, true, r::verifyByPhone);
        s.route("user/idCardVerify.do", Kind.LEGACY, true, r::verifyByIdCard);
        s.route("user/newPhoneGetCode.do", Kind.LEGACY, true, r::newPhoneCode);
        s.route("user/changePhone.do", Kind.LEGACY, true, r::changePhone);
    }

    // <editor-fold desc="splash banner">

    /**
     * rest/fund/shence/recommend/cloudBannerAndGoodsRecommend: the banners of section "splash_ad"
     * not yet offline, each stamped with this request's id; other sections have none.
     */
    private Object splashBanners(Call c) throws Fail {
        String sectionId = c.need("sectionId", "sectionId");
        String requestId = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> banners = new ArrayList<>();
        if ("splash_ad".equals(sectionId)) {
            for (SplashBanner banner : store.data.splashBanners) {
                if (banner.offlineTime != 0 && banner.offlineTime <= now) {
                    continue;
                }
                Map<String, Object> properties = new LinkedHashMap<>();
                properties.put("bannerFlag", "1");
                // a path in funds.json is an image this server serves
                properties.put("bannerUrl", banner.bannerUrl.startsWith("http") ? banner.bannerUrl
                        : "http://" + c.exchange.getRequestHeaders().getFirst("Host") + StubServer.SERVICE + banner.bannerUrl);
                properties.put("bannerJumpUrl", banner.bannerJumpUrl);
                properties.put("bannerTitle", banner.bannerTitle);
                properties.put("bannerSubTitle", banner.bannerSubTitle);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("requestId", requestId);
                item.put("sectionId", sectionId);
                item.put("strategyId", banner.strategyId);
                item.put("strategyName", banner.strategyName);
                item.put("onlineTime", String.valueOf(banner.onlineTime));
                item.put("offlineTime", String.valueOf(banner.offlineTime));
                item.put("materialProperties", properties);
                banners.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestId", requestId);
        data.put("sectionId", sectionId);
        data.put("banners", banners);
        return data;
    }

    /** content/splash.png?id=S1001: a plain picture of the banner's size, named after its strategy. */
    private Object splashImage(Call c) throws Exception {
        String id = c.need("id", "id");
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2F7DF6));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(id, 100, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw("image/png", out.toByteArray());
    }
    // </editor-fold>

    // <editor-fold desc="gesture lock">

    /** user/gesturesSetting.do: USE_GESTURE "1" / "0" kept for the account. */
    private Object gestures(Call c) throws Fail {
        String use = c.need("USE_GESTURE", "USE_GESTURE");
        if (!"1".equals(use) && !"0".equals(use)) {
            throw new Fail("USE_GESTURE须为1或0");
        }
        boolean on = "1".equals(use);
        security.gestures.put(c.user().userId, on);
        return one("MSG", on ? "手势密码已开启" : "手势密码已关闭");
    }
    // </editor-fold>

    // <editor-fold desc="fingerprint pay">

    private String payKey(Call c) throws Fail {
        return c.user().userId + "/" + c.need("DEVICE_ID", "设备号");
    }

    /** getPayTypeSwitch: "2" = open on this device (with its trade key), "1" = closed. */
    private Object payTypeSwitch(Call c) throws Fail {
        String key = security.payKeys.get(payKey(c));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("FINGERPRINT_PAY_SWITCH", key == null ? "1" : "2");
        status.put("FACE_PAY_SWITCH", "1");
        status.put("PYT_TOKEN", key == null ? "" : key);
        return status;
    }

    /** openPayTypeSetting: the trade password opens fingerprint pay (TYPE 1) on the device. */
    private Object openPayType(Call c) throws Fail {
        if (!"1".equals(c.p("TYPE"))) {
            throw new Fail("不支持的支付方式");
        }
        String device = payKey(c);
        User user = c.user();
        String password = c.need("PWD", "交易密码");
        if (nz(user.tradePassword).isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        if (!password.equals(user.tradePassword)) {
            throw new Fail("交易密码错误");
        }
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder key = new StringBuilder();
        for (byte b : bytes) {
            key.append(String.format("%02x", b & 0xff));
        }
        security.payKeys.put(device, key.toString());
        return new Out(one("tradeKey", key.toString()), "指纹支付已开启");
    }

    private Object closePayType(Call c) throws Fail {
        if (security.payKeys.remove(payKey(c)) == null) {
            throw new Fail("该设备未开启指纹支付");
        }
        return new Out(null, "指纹支付已关闭");
    }

    /** Epoch milliseconds: the ID-photo screens (OcrActivity.validDateCheck) parse it as such. */
    private Object systemTime(Call c) {
        return one("systemTime", String.valueOf(System.currentTimeMillis()));
    }
    // </editor-fold>

    // <editor-fold desc="change the bound phone">

    private static Map<String, Object> codeSent(String phone) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RECEIVE_PHONE", phone);
        info.put("IS_VOICE_HIDE", "1");
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("MSG", "验证码已发送至" + FundRoutes.maskPhone(phone));
        node.put("DATA", info);
        return node;
    }

    /** user/changePhoneGetCode.do: a code to the phone now bound. */
    private Object oldPhoneCode(Call c) {
        String phone = c.user().phone;
        store.sendSms(phone);
        return codeSent(phone);
    }

    private void checkTradePassword(User user, String password) throws Fail {
        if (!password.equals(nz(user.tradePassword))) {
            // STATUS 3: the app shows its trade-password error dialog
            throw new Fail("F", 3, "交易密码错误");
        }
    }

    /** user/changePhoneVerify.do: bound phone, its code and the trade password. */
    private Object verifyByPhone(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        String code = c.need("SMS_CODE", "短信验证码");
        String password = c.need("PASSWORD", "交易密码");
        if (!phone.equals(user.phone)) {
            throw new Fail("手机号与绑定手机号不一致");
        }
        checkTradePassword(user, password);
        if (!store.useSms(phone, code)) {
            throw new Fail("短信验证码错误或已失效");
        }
        security.verified.put(user.userId, System.currentTimeMillis());
        return one("MSG", "身份验证通过");
    }

    /** user/idCardVerify.do: the account's ID number and the trade password. */
    private Object verifyByIdCard(Call c) throws Fail {
        User user = c.user();
        String idCard = c.need("ID_CARD", "身份证号");
        String password = c.need("PASSWORD", "交易密码");
        if (nz(user.idCard).isEmpty() || !idCard.equalsIgnoreCase(user.idCard)) {
            throw new Fail("身份证号不正确");
        }
        checkTradePassword(user, password);
        security.verified.put(user.userId, System.currentTimeMillis());
        return one("MSG", "身份验证通过");
    }

    private void checkNewPhone(User user, String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号不正确");
        }
        if (phone.equals(user.phone)) {
            throw new Fail("新手机号与原手机号相同");
        }
        if (store.userByLogin(phone) != null) {
            throw new Fail("该手机号已被其他账户绑定");
        }
    }

    private void checkVerified(User user) throws Fail {
        Long at = security.verified.get(user.userId);
        if (at == null || System.currentTimeMillis() - at > VERIFY_TTL_MILLIS) {
            throw new Fail("请先完成身份验证");
        }
    }

    /** user/newPhoneGetCode.do: only after the identity check, to a phone no account holds. */
    private Object newPhoneCode(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        checkVerified(user);
        checkNewPhone(user, phone);
        store.sendSms(phone);
        return codeSent(phone);
    }

    /** user/changePhone.do: new phone, its code and the trade password the check was passed with. */
    private Object changePhone(Call c) throws Fail {
        User user = c.user();
        String phone = c.need("PHONE", "手机号");
        String code = c.need("SMS_CODE", "短信验证码");
        String password = c.need("TRADE_PWD", "交易密码");
        checkVerified(user);
        checkNewPhone(user, phone);
        checkTradePassword(user, password);
        if (!store.useSms(phone, code)) {
            throw new Fail("短信验证码错误或已失效");
        }
        user.phone = phone;
        security.verified.remove(user.userId);
        return one("MSG", "绑定手机号已更换为" + FundRoutes.maskPhone(phone));
    }
    // </editor-fold>
}
