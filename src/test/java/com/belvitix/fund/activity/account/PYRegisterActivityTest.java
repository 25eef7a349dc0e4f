/*
 * Walks the two-step registration that starts from the login screen's register link: the first
 * screen takes a phone and an image code, the second an SMS code, a password and the agreement.
 * open() reaches the first screen by clicking the link, builds the started activity from its
 * intent and waits for its image. The tests then type codes read from the image view or from the
 * stub server. One test registers a new phone and ends logged in with gesture setup next; the
 * other uses a registered phone and expects a refusal toast, a new image and no next screen.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 7: register from the login screen (phone and image code, then SMS code and password). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYRegisterActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The login screen's register link, then the first step with its image code loaded. */
    private static PYRegisterActivity open(StubServer server) {
        // Read before any screen is built, because the image appears during setup; a later read
        // could already be that image and leave the wait below with no change to see.
        String before = server.lastCaptcha();
        SignedIn.outOnFreshDevice();
        PYLoginActivity login = Robolectric.buildActivity(PYLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_quick_register).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The register link must start PYRegisterActivity, and its intent is then used to build
        // that screen so any extras reach it.
        assertEquals(PYRegisterActivity.class.getName(), next.getComponent().getClassName());
        PYRegisterActivity activity = Robolectric.buildActivity(PYRegisterActivity.class, next).setup().get();
        // each image gets a new String: a new reference means a new image was served
        Await.until("image code", () -> server.lastCaptcha() != before);
        return activity;
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newPhoneRegistersLogsInAndAsksForAGesture() {
        StubServer server = Servers.backEnd();
        String phone = "13800000015";
        PYRegisterActivity first = open(server);
        type(first, R.id.ed_register_phone, phone);
        // The image code typed is the one Servers.shownCaptcha returns for the image view the
        // screen filled.
        type(first, R.id.ed_register_check_code, Servers.shownCaptcha(first.findViewById(R.id.iv_register_check_code)));
        ClickDebounce.reset();
        first.findViewById(R.id.btn_register_next).performClick();
        // Starts.nextStarted supplies the intent the first screen started once the server accepted
        // phone and code, and the second screen is built from it.
        PYRegisterNextActivity second = Robolectric.buildActivity(PYRegisterNextActivity.class,
                Starts.nextStarted(PYRegisterNextActivity.class)).setup().get();
        ((TextInputLayout) second.findViewById(R.id.ed_sms_code)).getEditText().setText(server.lastSmsCode(phone));
        ((TextInputLayout) second.findViewById(R.id.ed_password)).getEditText().setText("newpw1515");
        // With code and password filled, the unchecked agreement alone keeps the button off.
        assertFalse("the agreement must be accepted", second.findViewById(R.id.btn_to_register).isEnabled());
        ((CheckBox) second.findViewById(R.id.cb_agreement)).setChecked(true);
        ClickDebounce.reset();
        second.findViewById(R.id.btn_to_register).performClick();
        Await.until("login of the new account", () -> UserInfoManager.get().isLogin());
        assertEquals(phone, UserInfoManager.get().getUserInfo().getLoginName());
        // Called only for its check that the next start is gesture setup; the intent it returns is
        // not needed.
        Starts.nextStarted(PYGesturesSetupActivity.class);
        assertTrue(second.isFinishing());
    }

    /** A phone that already has an account gets no code: the refusal shows and a new image loads. */
    @Test
    public void registeredPhoneIsRefused() {
        StubServer server = Servers.backEnd();
        PYRegisterActivity first = open(server);
        String shown = Servers.shownCaptcha(first.findViewById(R.id.iv_register_check_code));
        // Taken after open() has waited for the first image, so the wait below ends only on the
        // image reloaded after the refusal.
        String last = server.lastCaptcha();
        type(first, R.id.ed_register_phone, "13800000002");
        type(first, R.id.ed_register_check_code, shown);
        ClickDebounce.reset();
        first.findViewById(R.id.btn_register_next).performClick();
        Await.until("new image code", () -> server.lastCaptcha() != last);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        // open() already consumed the register screen's own start, so null here means the refused
        // click started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
