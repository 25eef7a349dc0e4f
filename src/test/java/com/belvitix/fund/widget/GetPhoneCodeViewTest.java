/*
 * Walks the SMS login screen through its timed states on Robolectric's paused main looper, where
 * posted timers fire only when advance moves the clock. The order matters: the screen's own image
 * code must arrive before it is typed, and the click debounce is reset before the SMS tap so the
 * tap is not swallowed. Await covers work that finishes off the looper, such as server answers;
 * advance covers the countdown timers. The clock total across the steps is what brings the SMS
 * countdown to its end.
 */
package com.belvitix.fund.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYSmsLoginActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The voice-code link of the SMS login screen: hidden until 15 s into the SMS countdown, then one
 * call and a countdown of its own; when the SMS countdown ends it is hidden and tappable again.
 * The clock only moves by idleFor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class GetPhoneCodeViewTest {

    private static final String PHONE = "13800000013";
    /**
     * The link's resting text, expected before the first tap and again after the reset.
     */
    private static final String IDLE = "收不到短信？试试语音验证码";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * The ids name TextInputLayouts, so the text goes into their inner EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    private static void advance(int seconds) {
        // idleFor moves the looper clock and runs every task due by then, so the timers advance by
        // exactly that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void voiceLinkCallsThenCountsDownUntilTheSmsCountdownEnds() {
        // The same stub back end the class set up; its last captcha shows when the screen has
        // fetched its own image.
        StubServer server = Servers.backEnd();
        String before = server.lastCaptcha();
        SignedIn.outOnFreshDevice();
        PYSmsLoginActivity activity = Robolectric.buildActivity(PYSmsLoginActivity.class).setup().get();
        // each image gets a new String: wait for the screen's own image before reading its code
        Await.until("image code", () -> server.lastCaptcha() != before);
        type(activity, R.id.ed_username, PHONE);
        type(activity, R.id.ed_verification_code, Servers.shownCaptcha(activity.findViewById(R.id.iv_verification_code)));
        TextView sms = activity.findViewById(R.id.tv_get_sms);
        // Clears the click debounce so an earlier click in the same run cannot swallow this one.
        ClickDebounce.reset();
        sms.performClick();
        // The SMS button's text ends in the seconds unit once its countdown runs, which shows the
        // request went through.
        Await.until("SMS countdown", () -> sms.getText().toString().endsWith("秒"));

        GetPhoneCodeView voice = activity.findViewById(R.id.view_get_phone_code);
        assertEquals(View.INVISIBLE, voice.getVisibility());
        // After 15 seconds on the clock the link appears.
        advance(15);
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertTrue(voice.isEnabled());
        assertEquals(IDLE, voice.getText().toString());

        voice.performClick();
        // Stops waiting when the request either fails, which re-enables the link, or succeeds,
        // which shows its own countdown text ending in "s)".
        Await.until("voice answer", () -> voice.isEnabled() || voice.getText().toString().endsWith("s)"));
        assertEquals("请留意4008000000的来电，接听获取语音验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(voice.isEnabled());

        advance(30);
        String text = voice.getText().toString();
        // 30 seconds on, the voice countdown may read 29 or 30; the pattern allows one tick of
        // slack in where the tap fell between ticks.
        assertTrue(text, text.matches("语音验证码已发送\\((29|30)s\\)"));
        assertFalse(voice.isEnabled());

        // the SMS countdown ends at 60 s: the link is hidden, its countdown stopped, tappable again
        advance(16);
        // 15 + 30 + 16 = 61 seconds have passed since the SMS countdown began, which is past its
        // 60-second end, so the SMS button is back to its idle text.
        assertEquals("获取验证码", sms.getText().toString());
        assertEquals(View.INVISIBLE, voice.getVisibility());
        assertTrue(voice.isEnabled());
        assertEquals(IDLE, voice.getText().toString());
    }
}
