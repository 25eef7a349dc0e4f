/*
 * Covers SMS code login, reached from the password login screen's SMS link with the phone already
 * typed there. open() carries the phone across, checks that it arrives with spaces removed, and
 * waits for the screen's first image code. The tests then type an image code and tap the send
 * link, and the stub server either sends an SMS code, refuses a wrong image code, or refuses an
 * unknown phone. Every click after the first is preceded by ClickDebounce.reset(), and server
 * replies are awaited before asserting.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 5: log in with an SMS code, reached from the password login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYSmsLoginActivityTest {

    /**
     * A phone the stub server accepts for SMS login; the unknown-phone test passes its own number
     * instead.
     */
    private static final String PHONE = "13800000012";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /** Opens the SMS login from the password login screen, with the phone typed there. */
    private static PYSmsLoginActivity open(String phone, String before) {
        SignedIn.outOnFreshDevice();
        PYLoginActivity login = Robolectric.buildActivity(PYLoginActivity.class).setup().get();
        type(login, R.id.ed_username, phone);
        login.findViewById(R.id.tv_log_by_sms).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PYSmsLoginActivity.class.getName(), next.getComponent().getClassName());
        PYSmsLoginActivity activity = Robolectric.buildActivity(PYSmsLoginActivity.class, next).setup().get();
        // The field may format the number with spaces, so they are stripped before comparing with
        // the typed digits.
        assertEquals(phone, ((TextInputLayout) activity.findViewById(R.id.ed_username)).getEditText().getText().toString()
                .replace(" ", ""));
        // each image gets a new String: a new reference means a new image was served
        Await.until("image code", () -> Servers.backEnd().lastCaptcha() != before);
        return activity;
    }

    @Test
    public void smsCodeLogsInAndAsksForAGesture() {
        StubServer server = Servers.backEnd();
        PYSmsLoginActivity activity = open(PHONE, server.lastCaptcha());
        type(activity, R.id.ed_verification_code, Servers.shownCaptcha(activity.findViewById(R.id.iv_verification_code)));
        ClickDebounce.reset();
        activity.findViewById(R.id.tv_get_sms).performClick();
        // lastSmsCode(PHONE) stays null until the stub server has sent a code to that phone.
        Await.until("SMS code", () -> server.lastSmsCode(PHONE) != null);
        View button = activity.findViewById(R.id.btn_login);
        // Without a code in the second field the login button stays off; typing one enables it.
        assertFalse(button.isEnabled());
        // On this screen the SMS code goes into the field with id ed_password.
        type(activity, R.id.ed_password, server.lastSmsCode(PHONE));
        assertTrue(button.isEnabled());
        button.performClick();
        Await.until("login", () -> UserInfoManager.get().isLogin());
        assertEquals(PHONE, UserInfoManager.get().getUserInfo().getLoginName());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYGesturesSetupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A wrong image code sends no SMS: the server's refusal is shown and a new image is loaded. */
    @Test
    public void wrongImageCodeSendsNoSmsAndLoadsANewImage() {
        StubServer server = Servers.backEnd();
        PYSmsLoginActivity activity = open(PHONE, server.lastCaptcha());
        String shown = Servers.shownCaptcha(activity.findViewById(R.id.iv_verification_code));
        String last = server.lastCaptcha();
        // The SMS code from before the click, possibly null if none was sent yet; the refusal must
        // leave it unchanged.
        String sms = server.lastSmsCode(PHONE);
        // Picks a code sure to differ from the shown one: if the image shows "0000" it types
        // "1111", otherwise "0000".
        type(activity, R.id.ed_verification_code, shown.equals("0000") ? "1111" : "0000");
        ClickDebounce.reset();
        activity.findViewById(R.id.tv_get_sms).performClick();
        // last was read after open() waited for the first image, so this wait ends only on the
        // image reloaded after the refusal.
        Await.until("new image code", () -> server.lastCaptcha() != last);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(sms, server.lastSmsCode(PHONE));
        // Together with the new image, the refused code is cleared from its field.
        assertEquals("", ((TextInputLayout) activity.findViewById(R.id.ed_verification_code)).getEditText().getText().toString());
    }

    /** A phone with no account: the server's refusal (code 5) becomes an offer to register. */
    @Test
    public void unknownPhoneIsOfferedRegistration() {
        StubServer server = Servers.backEnd();
        // This number has no account on the stub server.
        PYSmsLoginActivity activity = open("13800000099", server.lastCaptcha());
        type(activity, R.id.ed_verification_code, Servers.shownCaptcha(activity.findViewById(R.id.iv_verification_code)));
        ClickDebounce.reset();
        activity.findViewById(R.id.tv_get_sms).performClick();
        // Waits for a PYAlertDialog specifically, so another dialog showing first does not end the
        // wait.
        Await.until("offer to register", () -> ShadowDialog.getLatestDialog() instanceof PYAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账户不存在，请注册账户",
                ((TextView) dialog.findViewById(R.id.dialog_alert_message_text)).getText().toString());
        ClickDebounce.reset();
        dialog.findViewById(R.id.dialog_alert_positive_button).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYRegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
