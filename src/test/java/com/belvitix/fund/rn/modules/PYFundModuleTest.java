/*
 * Calls PYFundModule the way JS would and checks which screens start, which toasts show and what
 * the promises receive. The module's ReactApplicationContext has a bare resumed Activity as its
 * current activity. Each test gets a fresh module after a logout, because UserInfoManager is
 * shared across the JVM. Started screens are read after idling the main looper, so posted work has
 * run before the check.
 */
package com.belvitix.fund.rn.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.rn.Promised;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 51: calls JS makes on PYFundModule reach the native screens and helpers behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundModuleTest {

    private Activity screen;
    private PYFundModule module;

    @Before
    public void module() {
        // Tests of other jobs may leave a user signed in (UserInfoManager lives for the JVM).
        UserInfoManager.get().logout();
        // Resuming the context with this activity gives the module a current activity, which
        // signFileForInvestor starts its screen from.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        react.onHostResume(screen);
        module = new PYFundModule(react);
    }

    /**
     * Takes the next intent started on the application, or null when nothing started, as happens
     * with an unknown key.
     */
    private Intent navigate(String key, ReadableMap params) {
        module.navigate(key, params);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void navigateOpensTheScreenOfItsKey() {
        // ID arrives as the string "7", yet the entity holds the number 7, so the handler converts
        // it. The notice screen receives type 2.
        Intent notice = navigate("notice_detail",
                JavaOnlyMap.of("ID", "7", "TITLE", "系统维护公告", "PUBDATE4", "2024-01-01", "CONTENT", "<p>维护</p>"));
        assertEquals(PYMyMsgNoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(2, notice.getIntExtra("type", 0));
        NoticeDetailModel.RowsEntity entity = notice.getParcelableExtra("entity");
        assertEquals(7, entity.ID);
        assertEquals("系统维护公告", entity.TITLE);
    }

    @Test
    public void aKeyTheAppCannotServeAsksToUpgrade() {
        assertEquals(null, navigate("no_such_screen", null));
        assertEquals("暂不支持该功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the second check cannot pass on the first toast.
        ShadowToast.reset();
        // A notice without its ID fails in its handler, which ends in the same tip.
        assertEquals(null, navigate("notice_detail", JavaOnlyMap.of("TITLE", "公告")));
        assertEquals("暂不支持该功能，请升级到最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensBehindLoginOpenTheLoginFirst() {
        // my_collection needs a signed-in user. Setup logged the user out, so the login screen
        // starts in place of the collection.
        Intent login = navigate("my_collection", null);
        assertEquals(PYLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void userInfoTellsJsTheLoginState() {
        Promised promise = new Promised();
        module.getUserInfo(promise);
        assertTrue(promise.settled);
        assertNotNull(promise.value);
        // With nobody signed in, the map resolves with isLogin false. It is a JavaOnlyMap because
        // of the NoBridgeArguments shadow.
        assertFalse(((ReadableMap) promise.value).getBoolean("isLogin"));
    }

    @Test
    public void contractSigningStartsFromTheCurrentScreen() {
        module.signFileForInvestor("F0003", "T10001");
        // The intent is read from the current activity's shadow, not the application's, because
        // signing starts from that screen. The module passes key_sign_type 1.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key_sign_type", -1));
    }
}
