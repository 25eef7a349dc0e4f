/*
 * Clicks each entry on the account security screen in turn and checks which screen it starts and
 * with which extras. The phone entry goes to identity verification, the gesture entry to
 * PYNormalActivity with fragment 665, and the login password entry to PYRNActivity with module
 * PYChangePassword. next() pops one recorded start at a time, so each check sees only the start
 * from the click just before it.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 13: the account security screen leads to each security setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYUserSafeActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static Intent next(Application app) {
        // Returns null when no start is recorded, and the getComponent call then fails the test.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsSetting() {
        SignedIn.as("13800000001", "demo1234");
        Application app = RuntimeEnvironment.getApplication();
        PYUserSafeActivity activity = Robolectric.buildActivity(PYUserSafeActivity.class).setup().get();

        activity.findViewById(R.id.tv_safe_phone).performClick();
        assertEquals(PYIdentityVerifyActivity.class.getName(), next(app).getComponent().getClassName());

        activity.findViewById(R.id.tv_safe_gesture).performClick();
        Intent gesture = next(app);
        assertEquals(PYNormalActivity.class.getName(), gesture.getComponent().getClassName());
        // With a default of 0, a missing extra fails the comparison.
        assertEquals(665, gesture.getIntExtra("fragment", 0));

        activity.findViewById(R.id.tv_safe_login_pwd).performClick();
        Intent password = next(app);
        assertEquals(PYRNActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("PYChangePassword", password.getStringExtra("moduleName"));
    }
}
