/*
 * Checks that a WaveView placed in a resumed activity requests redraws by itself once the main
 * looper has run.
 */
package com.belvitix.fund.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.belvitix.fund.testing.BehindCheckApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wave moves by itself once it is on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class WaveViewTest {

    @Test
    public void waveMovesOnceShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveView wave = new WaveView(activity);
        // Fixed 400 by 200 px params give the wave a non-zero size when it is laid out.
        activity.setContentView(wave, new ViewGroup.LayoutParams(400, 200));
        // Idling runs pending main-looper work, such as layout and any posted frames, before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the moving wave asks for new frames", shadowOf(wave).wasInvalidated());
    }
}
