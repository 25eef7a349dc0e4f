/*
 * Runs the forgot-password flow against the stub back end while signed out: reads the shown image
 * code, requests an SMS code, moves to PYResetPasswordActivity through the started intent, sets a
 * new password there and then signs in with it.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 7: forgot login password (phone, image code, SMS code), then PYResetPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYForgotPasswordActivityTest {

    /**
     * The same phone is used for the SMS lookup and for the final sign-in.
     */
    private static final String PHONE = "13800000014";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCheckedThenNewPasswordLogsIn() {
        StubServer server = Servers.backEnd();
        // Taken before the screen opens, so the wait below can tell a freshly served image from an
        // older one.
        String before = server.lastCaptcha();
        // The flow is for a signed-out user.
        SignedIn.out();
        PYForgotPasswordActivity forgot = Robolectric.buildActivity(PYForgotPasswordActivity.class).setup().get();
        // each image gets a new String: a new reference means a new image was served
        Await.until("image code", () -> server.lastCaptcha() != before);
        type(forgot, R.id.ed_forgot_phone, PHONE);
        // The image code is read back from the image view the screen filled.
        type(forgot, R.id.ed_forgot_check_code, Servers.shownCaptcha(forgot.findViewById(R.id.iv_forgot_check_code)));
        // Reset before the click so an earlier click does not hold this one back.
        ClickDebounce.reset();
        forgot.findViewById(R.id.tv_forgot_get_sms).performClick();
        Await.until("SMS code", () -> server.lastSmsCode(PHONE) != null);
        type(forgot, R.id.ed_forgot_sms_code, server.lastSmsCode(PHONE));
        forgot.findViewById(R.id.btn_forgot_next).performClick();
        // The forgot screen only starts the reset screen; it is built from the recorded intent.
        PYResetPasswordActivity reset = Robolectric.buildActivity(PYResetPasswordActivity.class,
                Starts.nextStarted(PYResetPasswordActivity.class)).setup().get();
        type(reset, R.id.ed_password, "newpw1414");
        type(reset, R.id.ed_confirm_password, "newpw1441");
        // Two different passwords keep the confirm button disabled.
        assertFalse("different confirmation", reset.findViewById(R.id.btn_confirm).isEnabled());
        type(reset, R.id.ed_confirm_password, "newpw1414");
        ClickDebounce.reset();
        reset.findViewById(R.id.btn_confirm).performClick();
        // The reset screen finishes only after the server answers, so the test waits for it.
        Await.until("password reset", reset::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        assertTrue("the forgot screen closes too", forgot.isFinishing());
        // Signing in with the new password shows the server stored it.
        SignedIn.as(PHONE, "newpw1414");
    }
}
