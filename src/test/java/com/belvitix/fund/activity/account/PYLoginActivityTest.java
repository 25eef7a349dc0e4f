/*
 * Drives the native password login screen under Robolectric against the stub back end, typing into
 * the form through its TextInputLayouts and clicking the login button. One test checks that a
 * right password signs the user in and starts gesture setup. The other makes two wrong attempts so
 * the server demands an image code, then logs in with the code the stub server last issued. Each
 * test starts signed out and uses Await.until to wait for the asynchronous server answers before
 * asserting.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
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

/** Job 4: log in with phone and password on the native login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYLoginActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * getEditText() returns the EditText inside the layout, or null when it holds none, in which
     * case setText fails the test with a NullPointerException.
     */
    private static void type(PYLoginActivity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void passwordLoginLoadsTheUserAndAsksForAGesture() {
        // Starting signed out matters: otherwise the isLogin wait below could pass before the
        // click had any effect.
        SignedIn.outOnFreshDevice();
        PYLoginActivity activity = Robolectric.buildActivity(PYLoginActivity.class).setup().get();
        type(activity, R.id.ed_username, "13800000001");
        type(activity, R.id.ed_password, "demo1234");
        View button = activity.findViewById(R.id.btn_login);
        // Both fields filled enable the button; a disabled button would ignore performClick.
        assertTrue(button.isEnabled());
        button.performClick();
        Await.until("login", () -> UserInfoManager.get().isLogin());
        assertEquals("13800000001", UserInfoManager.get().getUserInfo().getLoginName());
        // getNextStartedActivity removes and returns the oldest start the application recorded,
        // here the one the login made after succeeding.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYGesturesSetupActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Two wrong passwords make the server ask for the image code: the code row shows with a fresh
     * image, and the code read off it (fetched in the app's session) lets the right password in.
     */
    @Test
    public void imageCodeAfterTwoWrongPasswordsLetsTheRightOneIn() {
        StubServer server = Servers.backEnd();
        SignedIn.outOnFreshDevice();
        PYLoginActivity activity = Robolectric.buildActivity(PYLoginActivity.class).setup().get();
        View codeRow = activity.findViewById(R.id.layout_verify_code);
        View button = activity.findViewById(R.id.btn_login);
        type(activity, R.id.ed_username, "13800000011");
        type(activity, R.id.ed_password, "wrong111");
        button.performClick();
        // The first wrong password draws only the refusal toast; the image-code row stays hidden
        // until the second.
        Await.until("first refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, codeRow.getVisibility());

        // Taken before the second click, so the wait below sees the image served in answer to it.
        String before = server.lastCaptcha();
        // Reset before every click that follows an earlier one in the same test, so the earlier
        // click's debounce state does not hold this one back.
        ClickDebounce.reset();
        button.performClick();
        // each image gets a new String: a new reference means a new image was served
        Await.until("image code", () -> server.lastCaptcha() != before);
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        type(activity, R.id.ed_password, "demo1111");
        // While the code row is shown and its field is empty, the password alone no longer enables
        // login.
        assertFalse("no login without the image code", button.isEnabled());
        type(activity, R.id.ed_verification_code, server.lastCaptcha());
        ClickDebounce.reset();
        button.performClick();
        Await.until("login", () -> UserInfoManager.get().isLogin());
        assertEquals("13800000011", UserInfoManager.get().getUserInfo().getLoginName());
        // A successful login finishes the login screen.
        assertTrue(activity.isFinishing());
    }
}
