/*
 * Hosts MainPrivacyLayout in a bare Activity and clicks its two buttons to check that consent is
 * recorded through MainPrivacyManager and that refusing leads to closing the host. Each test
 * starts with sType at 0 and the layout shown with its animation; the after-test hook clears the
 * stored consent so it cannot leak into other tests or app starts.
 */
package com.belvitix.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.util.SettingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: the privacy consent the launcher shows before anything else runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class MainPrivacyLayoutTest {

    private Activity host;
    private MainPrivacyLayout layout;

    @Before
    public void show() {
        // sType is static, so a value left by another test would carry over into this layout; it
        // is set before the layout is built.
        MainPrivacyLayout.sType = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new MainPrivacyLayout(host);
        host.setContentView(layout);
        layout.showWithAnimation();
    }

    /** The consent outlives the test in the app's settings cache; later app starts must not find it. */
    @After
    public void withdraw() {
        SettingUtil.setPrivacyProtocolNew("");
    }

    private TextView view(int id) {
        return layout.findViewById(id);
    }

    @Test
    public void agreeingRecordsTheConsentAndContinues() {
        // A one-element array lets the listener lambda record the call.
        boolean[] accepted = new boolean[1];
        layout.setListener(() -> accepted[0] = true);
        // Holds only because the after-test hook clears the stored consent.
        assertFalse(MainPrivacyManager.getInstance().isUserAgreedPrivacy());
        view(R.id.add_btn_access).performClick();
        assertTrue(accepted[0]);
        assertTrue(MainPrivacyManager.getInstance().isUserAgreedPrivacy());
    }

    @Test
    public void refusingTwiceClosesTheAppAndLookingAgainGoesBack() {
        // The first refusal does not close anything: the cancel button turns into the exit button.
        view(R.id.add_btn_cancel).performClick();
        assertEquals("退出应用", view(R.id.add_btn_cancel).getText().toString());
        // Agreeing from that second screen goes back to the first, restoring the refuse text
        // without closing the host.
        view(R.id.add_btn_access).performClick();
        assertEquals("不同意", view(R.id.add_btn_cancel).getText().toString());
        assertFalse(host.isFinishing());

        // Two refusals in a row are needed now: the first shows the exit button again, the second
        // closes.
        view(R.id.add_btn_cancel).performClick();
        view(R.id.add_btn_cancel).performClick();
        assertTrue("every screen is closed", host.isFinishing());
        assertFalse(MainPrivacyManager.getInstance().isUserAgreedPrivacy());
    }
}
