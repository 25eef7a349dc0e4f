/*
 * Simulates WeChat login without the WeChat app. weChatLogin() clicks the login screen's WeChat
 * button, then builds WXEntryActivity from an intent carrying a SendAuth response with the given
 * code. For an account with no phone yet, the app starts the bind screen, and the tests fill it
 * with the phone, the image code and an SMS code read from the stub server. One test binds a
 * registered phone and then logs in again with the same code without seeing the bind screen; the
 * other binds an unregistered phone through the register step.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.fund.wxapi.WXEntryActivity;
import com.belvitix.fund.wxapi.WXEntryActivityTest;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/**
 * Job 6: a WeChat account with no phone account yet is bound on PYWeChatBindActivity (phone,
 * image code, SMS code) and logged in; the next WeChat login of it goes straight in. There is no
 * WeChat app here: the test starts the app's WeChat entry screen with the answer WeChat would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYWeChatBindActivityTest {

    private static final String PHONE = "13800000013";
    /**
     * Static, so it keeps the login screen from the previous weChatLogin() call, which the next
     * call takes through pause, stop and destroy before building a new one.
     */
    private static ActivityController<PYLoginActivity> lastLogin;

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * The login screen's WeChat button, then WeChat's answer with the given auth code, delivered to
     * the app's WeChat entry screen, which posts it to this screen's subscriber. The login screen of
     * the login before, which that login finished, is destroyed first, as the system does.
     */
    private static ShadowApplication weChatLogin(String code) {
        // Null when no earlier call has stored a login screen.
        if (lastLogin != null) {
            lastLogin.pause().stop().destroy();
        }
        SignedIn.outOnFreshDevice();
        lastLogin = Robolectric.buildActivity(PYLoginActivity.class).setup();
        PYLoginActivity login = lastLogin.get();
        login.findViewById(R.id.ll_wechat_login).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.fromWeChat(resp)).setup();
        // The returned application shadow lets the caller read every start these steps queued.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bindingAPhoneLogsTheWeChatAccountIn() {
        StubServer server = Servers.backEnd();
        // Read before the bind screen is built, since its image may arrive during setup.
        String before = server.lastCaptcha();
        // The same code is used for the second login below, so both logins present the same WeChat
        // answer.
        weChatLogin("auth-" + PHONE);
        PYWeChatBindActivity activity = Robolectric.buildActivity(PYWeChatBindActivity.class,
                Starts.nextStarted(PYWeChatBindActivity.class)).setup().get();
        Await.until("image code", () -> server.lastCaptcha() != before);
        type(activity, R.id.ed_username, PHONE);
        type(activity, R.id.ed_verification_code, Servers.shownCaptcha(activity.findViewById(R.id.iv_verification_code)));
        ClickDebounce.reset();
        activity.findViewById(R.id.tv_get_sms).performClick();
        Await.until("SMS code", () -> server.lastSmsCode(PHONE) != null);
        type(activity, R.id.ed_sms_code, server.lastSmsCode(PHONE));
        View button = activity.findViewById(R.id.btn_login);
        // Phone, image code and SMS code filled enable the login button.
        assertTrue(button.isEnabled());
        button.performClick();
        Await.until("login", () -> UserInfoManager.get().isLogin());
        assertEquals(PHONE, UserInfoManager.get().getUserInfo().getLoginName());
        assertTrue(activity.isFinishing());
        // lastLogin is the login screen this login began on; binding finishes it too.
        assertTrue("the login screen closes", lastLogin.get().isFinishing());

        // the bound WeChat account now logs in without the bind screen
        ShadowApplication again = weChatLogin("auth-" + PHONE);
        Await.until("WeChat login", () -> UserInfoManager.get().isLogin());
        assertEquals(PHONE, UserInfoManager.get().getUserInfo().getLoginName());
        // Drains every start still queued, stopping at null, and fails if any of them is the bind
        // screen.
        for (Intent started; (started = again.getNextStartedActivity()) != null; ) {
            assertNotEquals(PYWeChatBindActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** A phone with no account: the bind screen hands over to registering it, which binds and logs in. */
    @Test
    public void unregisteredPhoneRegistersAndBinds() {
        StubServer server = Servers.backEnd();
        String phone = "13800000016";
        String before = server.lastCaptcha();
        // No account exists for this phone, so the bind screen's login button hands over to
        // registration.
        weChatLogin("auth-" + phone);
        PYWeChatBindActivity bind = Robolectric.buildActivity(PYWeChatBindActivity.class,
                Starts.nextStarted(PYWeChatBindActivity.class)).setup().get();
        Await.until("image code", () -> server.lastCaptcha() != before);
        type(bind, R.id.ed_username, phone);
        type(bind, R.id.ed_verification_code, Servers.shownCaptcha(bind.findViewById(R.id.iv_verification_code)));
        ClickDebounce.reset();
        bind.findViewById(R.id.tv_get_sms).performClick();
        Await.until("SMS code", () -> server.lastSmsCode(phone) != null);
        type(bind, R.id.ed_sms_code, server.lastSmsCode(phone));
        bind.findViewById(R.id.btn_login).performClick();
        PYWeChatBindRegisterActivity register = Robolectric.buildActivity(PYWeChatBindRegisterActivity.class,
                Starts.nextStarted(PYWeChatBindRegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.ed_bind_register_password)).setText("newpw1616");
        ((CheckBox) register.findViewById(R.id.cb_bind_register_agreement)).setChecked(true);
        // Only a password and the accepted agreement are entered on the register screen before
        // submitting.
        register.findViewById(R.id.btn_bind_register).performClick();
        Await.until("login of the new account", () -> UserInfoManager.get().isLogin());
        assertEquals(phone, UserInfoManager.get().getUserInfo().getLoginName());
        // Registering finishes the register screen once the new account is logged in.
        assertTrue(register.isFinishing());
    }
}
