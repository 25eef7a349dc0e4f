/*
 * Checks, against the stub back end, how the launcher hands a cached splash banner and a deep link
 * to MainActivity, and which launch dialog MainActivityDialogManager shows. Each test builds a
 * plain Robolectric Activity as host, so only the started intent and the shown dialog are
 * inspected. cachedBanner fills the banner cache through MainBannerManager and waits until
 * SettingUtil holds it. The @After hook clears the stored banner JSON, the scene setting and the
 * dispatched function params, so no test sees another's state.
 */
package com.belvitix.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.tools.gson.GsonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 2: the launcher's hand-off to the main screen (cached splash banner and deep link in the
 * intent) and the launch dialog. MainActivity itself hosts the React Native bundle, which does not
 * run here, so the screen is checked through the intent it is started with and the dialog manager
 * its onCreate calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, so every banner refresh and image load below
        // talks to the same stub server.
        Servers.backEnd();
    }

    @After
    public void forgetBanner() {
        // The reset must be the empty string because cachedBanner waits for the stored JSON to
        // become non-empty; a leftover value would let it return before the refresh has finished.
        SettingUtil.setLastShenceSplashBannerJson("");
        // bannerCacheRules sets the scene to "0", which would keep the banner switched off for the
        // next test if it were left in place.
        SettingUtil.setSceneSettings("");
        AppFunctionManager.clearAppFunctionParamsJson();
    }

    private static String cachedBanner() {
        // The refresh finishes asynchronously, so the wait loops until non-empty banner JSON is
        // stored; only then is the manager asked for the banner it would show now.
        MainBannerManager.getInstance().refreshCachedBanners();
        Await.until("banner cached", () -> !SettingUtil.getLastShenceSplashBannerJson().isEmpty());
        return MainBannerManager.getInstance().getLatestCachedBannerJson();
    }

    @Test
    public void launchHandsTheLiveBannerAndTheLinkToTheMainScreen() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        String banner = cachedBanner();
        // The returned JSON parses as a single BannerItem that carries the strategy, section and
        // request ids copied from its envelope.
        ShenceBannerData.BannerItem item = GsonUtil.INSTANCE.toObject(banner, ShenceBannerData.BannerItem.class);
        assertEquals("the one still online", "S1001", item.getStrategyId());
        assertEquals("kept for tracking", "splash_ad", item.getSectionId());
        assertFalse(item.getRequestId().isEmpty());

        Uri link = Uri.parse("https://m.example/app/open?channelCode=wx_01");
        MainActivity.actionStart(launcher, banner, link);
        // getNextStartedActivity pops the recorded intent, so the next call below returns the
        // second start and not this one.
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, main.getAction());
        assertEquals(link, main.getData());
        assertEquals(banner, main.getStringExtra("bannerJson"));

        // a plain start: no link, and the banner extra is present but empty
        MainActivity.actionStart(launcher, null, null);
        Intent plain = shadowOf(launcher).getNextStartedActivity();
        assertNull(plain.getData());
        assertEquals("", plain.getStringExtra("bannerJson"));
    }

    @Test
    public void withoutBannerTheLoadingAnimationShowsThenCloses() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivityDialogManager.getInstance().showDialog(main, "");
        // The dialog is only shown once the main looper has run its posted work, so it is idled
        // before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MainActivityDialogOfLoading);
        assertTrue(dialog.isShowing());
        assertFalse("only the animation closes it", shadowOf(dialog).isCancelable());
        // An empty banner string already counts as the banner being dismissed, even while the
        // loading dialog is still up.
        assertTrue(MainActivityDialogManager.getInstance().isBannerDismissed());
        // the GIF plays once, then the dialog stays 1.2 s more
        long end = System.currentTimeMillis() + 60000;
        // Robolectric's main looper clock is paused, so each pass advances it by 100 ms until the
        // dialog closes; the 60-second wall-clock deadline ends the loop if it never closes, and
        // the assertion below then fails.
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse("closed after the animation", dialog.isShowing());
    }

    @Test
    public void bannerCacheRules() {
        cachedBanner();
        // the scene setting "0" turns the splash banner off: the cache goes at the next refresh
        SettingUtil.setSceneSettings("0");
        // The assertions right after this call show that the cache is cleared before the refresh
        // returns, so no wait is needed here.
        MainBannerManager.getInstance().refreshCachedBanners();
        assertEquals("", SettingUtil.getLastShenceSplashBannerJson());
        assertNull(MainBannerManager.getInstance().getLatestCachedBanner());

        // of the cached banners the first one inside its window is shown: not one still to come,
        // not one whose offline time has passed
        long now = System.currentTimeMillis();
        // Times are epoch milliseconds held as strings: "later" comes online an hour from now and
        // "over" went offline a second ago, so only "live" is inside its window; the request id R1
        // is set on the envelope and must reach the chosen item.
        SettingUtil.setLastShenceSplashBannerJson("{\"requestId\":\"R1\",\"sectionId\":\"splash_ad\",\"banners\":["
                + "{\"strategyId\":\"later\",\"onlineTime\":\"" + (now + 3600000) + "\",\"offlineTime\":\"0\"},"
                + "{\"strategyId\":\"over\",\"onlineTime\":\"1\",\"offlineTime\":\"" + (now - 1000) + "\"},"
                + "{\"strategyId\":\"live\",\"onlineTime\":\"1\",\"offlineTime\":\"" + (now + 3600000) + "\"}]}");
        ShenceBannerData.BannerItem live = MainBannerManager.getInstance().getLatestCachedBanner();
        assertEquals("live", live.getStrategyId());
        assertEquals("R1", live.getRequestId());
    }

    @Test
    public void theCachedBannerShowsWithItsButtonAndATapDispatchesItsLink() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.actionStart(main, cachedBanner(), null);
        // The banner JSON is read back from the intent that actionStart built, so the dialog gets
        // the same string MainActivity would receive.
        MainActivityDialogManager.getInstance().showDialog(main, shadowOf(main).getNextStartedActivity().getStringExtra("bannerJson"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MainActivityDialogOfBanner);
        ImageView image = dialog.findViewById(R.id.iv_banner);
        // The image loads asynchronously from the stub server, so the dialog is only checked once
        // a bitmap has been set on the view.
        Await.until("banner image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(R.id.pag_goto_detail);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The tap stores the banner's link as JSON in AppFunctionManager; the function id and fund
        // code checked here come from the stub server's banner.
        JSONObject dispatched = new JSONObject(AppFunctionManager.getAppFunctionParamsJson());
        assertEquals(12, dispatched.getInt("functionId"));
        assertEquals("900001", dispatched.getString("fundCode"));
        assertFalse("closed by the tap", dialog.isShowing());
    }
}
