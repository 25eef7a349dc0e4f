/*
 * Covers PYGesturesSetupActivity: a gesture drawn twice is saved and returned as the result, while
 * a too short or mismatched drawing is refused with a tip that resets after two seconds. Skipping
 * turns the gesture lock off. Saving or skipping starts SendGesturesService; the test builds that
 * service itself and then waits for the stub server's store to show the switch.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.service.SendGesturesService;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.PYLockPatternView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/** Job 9: after login the user draws a gesture twice; it is saved and the switch is sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYGesturesSetupActivityTest {
    /**
     * Kept so tests can read the gesture switch from the server's store.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    @After
    public void forgetGesture() {
        SettingUtil.setLock("");
        // The skip test turns gestures off; switching them back on keeps the next test from
        // starting with them off.
        SettingUtil.setUseGesture(true);
    }

    /**
     * Boolean.TRUE.equals and Boolean.FALSE.equals are used on the result, so a null does not
     * count as either switch state.
     */
    private static Boolean gestureOnServer(String phone) {
        return server.getStore().security.gestureOf(server.getStore(), phone);
    }

    private static void sendService() {
        // The activity only asks for the service; Robolectric records the intent, and the service
        // is built and created here from it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendGesturesService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SendGesturesService.class, service).create();
    }

    @Test
    public void drawingTheSameGestureTwiceSavesItAndTellsTheServer() {
        SignedIn.as("13800000001", "demo1234");
        PYGesturesSetupActivity activity = Robolectric.buildActivity(PYGesturesSetupActivity.class).setup().get();
        PYLockPatternView pad = activity.findViewById(R.id.lock_pattern);
        Gestures.draw(pad, 1, 4, 7, 8);
        // The first drawing is only recorded; the tip asks for it again.
        assertEquals(activity.getString(R.string.please_draw_gesture_pwd_again),
                ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        Gestures.draw(pad, 1, 4, 7, 8);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result and the saved lock hold the dots in drawing order as a string.
        assertEquals("1478", shadowOf(activity).getResultIntent().getStringExtra("pass"));
        assertEquals("1478", SettingUtil.getLock());
        assertTrue(SettingUtil.getUseGesture());
        sendService();
        // The service's request answers asynchronously.
        Await.until("gesture switch on the server", () -> Boolean.TRUE.equals(gestureOnServer("13800000001")));
    }

    @Test
    public void tooShortOrDifferentDrawingsAreRefused() {
        SignedIn.as("13800000001", "demo1234");
        PYGesturesSetupActivity activity = Robolectric.buildActivity(PYGesturesSetupActivity.class).setup().get();
        PYLockPatternView pad = activity.findViewById(R.id.lock_pattern);
        TextView tip = activity.findViewById(R.id.tv_tip);

        // Three dots are too few: the tip says so and the pad shows the drawing as wrong.
        Gestures.draw(pad, 1, 2, 3);
        assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short), tip.getText().toString());
        assertEquals(PYLockPatternView.DisplayMode.Wrong, pad.getDisplayMode());
        // Two seconds on the main looper resets the tip to the first prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("back to the first drawing", activity.getString(R.string.please_draw_gesture_pwd), tip.getText().toString());

        Gestures.draw(pad, 1, 2, 3, 6);
        // A second drawing that differs from the first is refused and the screen stays open.
        Gestures.draw(pad, 1, 2, 3, 5);
        assertEquals(activity.getString(R.string.lockpattern_not_same), tip.getText().toString());
        assertFalse(activity.isFinishing());
        // Waits out the error display before drawing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the first drawing is kept: confirming it now saves it
        Gestures.draw(pad, 1, 2, 3, 6);
        assertTrue(activity.isFinishing());
        assertEquals("1236", SettingUtil.getLock());
    }

    @Test
    public void skippingTurnsTheGestureLockOff() {
        SignedIn.as("13800000001", "demo1234");
        PYGesturesSetupActivity activity = Robolectric.buildActivity(PYGesturesSetupActivity.class).setup().get();
        butterknife.internal.ClickDebounce.reset();
        activity.findViewById(R.id.btn_pass).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SettingUtil.getUseGesture());
        // Skipping also leaves the saved lock empty.
        assertEquals("", SettingUtil.getLock());
        sendService();
        Await.until("gesture switch off on the server", () -> Boolean.FALSE.equals(gestureOnServer("13800000001")));
    }
}
