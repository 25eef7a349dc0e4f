/*
 * Covers PYGesturesLoginActivity for a signed-in user with a saved gesture: a correct drawing
 * finishes it with RESULT_OK, five wrong ones sign out and start PYLoginActivity, and no saved
 * gesture ends the session at once. The last test stops a screen, lets six minutes pass on the
 * test clock and checks that coming back starts the gesture screen. The after-test hook clears the
 * gesture and waits for any logout to be answered.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.PYLockPatternView;
import com.belvitix.lib.net.client.VolleyManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Job 9: a returning user unlocks with the saved gesture; five wrong ones send them to the password
 * login. MainApplication runs on Robolectric's clock, so a test can let minutes pass in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, instrumentedPackages = "com.belvitix.fund.MainApplication")
public class PYGesturesLoginActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @After
    public void forgetGesture() {
        // Without this, the next test's setup would find this test's gesture.
        SettingUtil.setLock("");
        // a logout here clears the session cookies when its request answers: left in flight, that
        // answer can land in the next test's login and drop its session
        Await.until("logout answered", () -> UserInfoManager.get().isLogin()
                || VolleyManager.INSTANCE.getCookieStore().getCookies().isEmpty());
    }

    /**
     * The saved gesture is the dot numbers in drawing order, so "2589" is drawn as 2, 5, 8, 9.
     */
    private static PYGesturesLoginActivity unlockScreen() {
        SignedIn.as("13800000001", "demo1234");
        SettingUtil.setLock("2589");
        return Robolectric.buildActivity(PYGesturesLoginActivity.class).setup().get();
    }

    @Test
    public void theSavedGestureUnlocks() {
        PYGesturesLoginActivity activity = unlockScreen();
        PYLockPatternView pad = activity.findViewById(R.id.lock_pattern);
        TextView wrong = activity.findViewById(R.id.tv_wrong);

        // A wrong drawing leaves the screen open and shows the error with the count 4, one try
        // used of five.
        Gestures.draw(pad, 2, 5, 8, 7);
        assertEquals(activity.getString(R.string.lockpattern_error, 4), wrong.getText().toString());
        assertFalse(activity.isFinishing());

        Gestures.draw(pad, 2, 5, 8, 9);
        // Unlocking finishes the screen asynchronously, so the test waits for it.
        Await.until("unlocked", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue("still logged in", UserInfoManager.get().isLogin());
    }

    @Test
    public void fiveWrongGesturesLogOutToThePasswordLogin() {
        PYGesturesLoginActivity activity = unlockScreen();
        PYLockPatternView pad = activity.findViewById(R.id.lock_pattern);
        // Five wrong drawings use every try.
        for (int i = 0; i < 5; i++) {
            Gestures.draw(pad, 1, 2, 3, 6);
        }
        assertTrue(activity.isFinishing());
        assertFalse(UserInfoManager.get().isLogin());
        // The login screen is started through the application, so it is read from the
        // application's shadow, not the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void withoutASavedGestureTheSessionEnds() {
        SignedIn.as("13800000001", "demo1234");
        // An empty lock counts as no saved gesture.
        SettingUtil.setLock("");
        PYGesturesLoginActivity activity = Robolectric.buildActivity(PYGesturesLoginActivity.class).setup().get();
        // Finishing and signing out happen during setup, with no drawing.
        assertTrue(activity.isFinishing());
        assertFalse(UserInfoManager.get().isLogin());
    }

    /** Back after more than five minutes in the background, the signed-in user is asked for the gesture. */
    @Test
    public void comingBackAfterFiveMinutesAsksForTheGesture() throws Exception {
        SignedIn.as("13800000001", "demo1234");
        SettingUtil.setLock("2589");
        // the app counts started screens; those of the tests before were never stopped
        Field started = ForeAndBackManager.class.getDeclaredField("sActivityStartedCount");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        started.setAccessible(true);
        started.setInt(null, 0);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Stopping the only counted screen puts the app in the background.
        screen.pause().stop();
        // Six minutes is past the five the app allows in the background.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        // Cleared so the next read sees only what the return to the foreground starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.start();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYGesturesLoginActivity.class.getName(), lock.getComponent().getClassName());
    }
}
