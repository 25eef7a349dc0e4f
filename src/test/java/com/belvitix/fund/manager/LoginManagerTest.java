/*
 * Ends the user's server session, then asks LoginManager to refresh the user info; the response to
 * that refresh must log the user out, clear the stored user and drop the remembered password. The
 * logout happens off the test thread, so the test waits on UserInfoManager before it checks.
 */
package com.belvitix.fund.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: a session the server has timed out logs the user out on the next request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class LoginManagerTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void serverTimeoutLogsOut() {
        SignedIn.as("13800000001", "demo1234");
        // A password is saved first, so the final check shows the logout cleared it rather than it
        // never having been set.
        SettingUtil.setPassword("demo1234");
        Servers.backEnd().endSessions();

        // This refresh is the first request to meet the ended session.
        LoginManager.INSTANCE.updateUserInfo(false);
        Await.until("logout after the timeout", () -> !UserInfoManager.get().isLogin());
        assertNull(UserInfoManager.get().getUserInfo());
        assertTrue("the saved password is dropped", android.text.TextUtils.isEmpty(SettingUtil.getPassword()));
    }
}
