/*
 * Calls TxPlayModule through promises. A licence that cannot be verified is refused and leaves the
 * player uninitialised. Calls without a current activity or without a URL are rejected up front. A
 * clip played through Robolectric's media player accepts a new rate. Each module gets its own
 * ReactApplicationContext.
 */
package com.belvitix.fund.rn.modules.tx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvitix.fund.rn.Promised;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 52: the player module; its licence check stays in force. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class TxPlayModuleTest {

    /**
     * Only a resumed context has a current activity; passing null skips the resume, so the
     * no-activity rejection can be checked.
     */
    private static TxPlayModule module(Activity current) {
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (current != null) {
            react.onHostResume(current);
        }
        return new TxPlayModule(react);
    }

    @Test
    public void aLicenceThatCannotBeVerifiedIsRefused() {
        TxPlayModule module = module(Robolectric.buildActivity(Activity.class).setup().get());
        // Two rounds show the refusal repeats: the first failed init leaves no state that lets the
        // second one through.
        for (int attempt = 0; attempt < 2; attempt++) {
            Promised promise = new Promised();
            // The licence URL is a loopback address and the verification cannot succeed, so the
            // promise is rejected with message "-1" and no value.
            module.init(JavaOnlyMap.of("licenceURL", "http://127.0.0.1/licence", "licenceKey", "key"), promise);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(promise.settled);
            assertEquals(null, promise.value);
            assertEquals("-1", promise.message);
            // Not marked as initialised: the next call asks the licence service again.
            assertFalse(TxPlayManager.getInstance().isTXLiveBaseInit());
        }
    }

    @Test
    public void callsWithoutAScreenOrAUrlAreRejected() {
        Promised noScreen = new Promised();
        module(null).init(JavaOnlyMap.of("licenceURL", "u", "licenceKey", "k"), noScreen);
        // The missing activity is rejected with "Activity is null" before any licence work starts.
        assertEquals("Activity is null", noScreen.message);

        Promised noUrl = new Promised();
        module(Robolectric.buildActivity(Activity.class).setup().get()).startVodPlay(JavaOnlyMap.of("url", ""), noUrl);
        // An empty url is rejected with "Invalid url" even though a screen exists.
        assertEquals("Invalid url", noUrl.message);
    }

    @Test
    public void aPlayingClipTakesANewRate() {
        String url = "https://media.example/clip.mp4";
        // Registers a 60-second clip for this URL with the media player shadow, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TxPlayModule module = module(Robolectric.buildActivity(Activity.class).setup().get());
        Promised started = new Promised();
        module.startVodPlay(JavaOnlyMap.of("url", url), started);
        // The start promise settles only after the work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, started.value);
        Promised playing = new Promised();
        module.isVodPlaying(playing);
        assertEquals(true, playing.value);

        Promised rate = new Promised();
        module.setVodRate(JavaOnlyMap.of("rate", 1.5), rate);
        assertTrue(rate.settled);
        assertEquals(null, rate.error);
        // While a clip plays, setVodRate resolves true and records no error. The rate 1.5 reaches
        // the module as a double.
        assertEquals(true, rate.value);
    }
}
