/*
 * Sets a trade password for a signed-in account that has none by typing the same six digits twice
 * and submitting once. The screen must finish with RESULT_OK and return the password in the "pwd"
 * extra, and the user info held by UserInfoManager must then give "1" from getTransPassword.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: a user without a trade password sets one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYTradeSetPwdActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void setsTheTradePasswordAndReturnsIt() {
        SignedIn.as("13800000004", "demo3456");
        PYTradeSetPwdActivity activity = Robolectric.buildActivity(PYTradeSetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.cet_pwd)).setText("246810");
        ((EditText) activity.findViewById(R.id.cet_confirm_pwd)).setText("246810");
        // This test clicks only once, so no ClickDebounce.reset() precedes the click.
        activity.findViewById(R.id.btn_submit).performClick();
        // The wait ends once the screen finishes; the result checks below only mean something
        // after that.
        Await.until("password saved", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("246810", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
        assertTrue("the server knows it now", "1".equals(
                com.belvitix.fund.api.manager.UserInfoManager.get().getUserInfo().getTransPassword()));
    }
}
