/*
 * Drives MainBannerManager's click handling and show tracking against the stub back end. It checks
 * what AppFunctionManager last stored as the function params JSON handed to RN, by parsing it
 * after each action. Test banners are built from JSON with a fixed strategy id S9 and title, and
 * only the jump link changes. The after-test hook clears the stored params and the two banner
 * settings, because every assertion reads shared, persistent state that the previous test would
 * otherwise leave behind.
 */
package com.belvitix.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Job 3: a tapped splash banner's link routed as an app function (the JSON RN receives as
 * on_app_function): action links by their actionCode, any other link as a web page (function 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class MainBannerManagerTest {

    /**
     * One back end serves the whole class; the first test's refreshCachedBanners fetches its
     * banner from it.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @After
    public void forget() {
        // dispatched() reads whatever was stored last, so leftover params would break the null
        // assertions of the next test.
        AppFunctionManager.clearAppFunctionParamsJson();
        SettingUtil.setLastShenceSplashBannerJson("");
        // The show record accumulates strategy ids for the day; a leftover S9 would make the first
        // performTrack in the tracking test record nothing new.
        SettingUtil.setSplashBannerShowDateId("");
    }

    /**
     * JSONObject.quote turns the link into a quoted JSON string with escapes, so an empty link
     * still gives valid JSON ("") and quotes or slashes in a URL cannot break the object.
     */
    private static ShenceBannerData.BannerItem banner(String jumpUrl) {
        return GsonUtil.INSTANCE.toObject("{\"strategyId\":\"S9\",\"materialProperties\":{\"bannerTitle\":\"示例活动\","
                + "\"bannerJumpUrl\":" + JSONObject.quote(jumpUrl) + "}}", ShenceBannerData.BannerItem.class);
    }

    /**
     * Returns null when nothing was dispatched since the last clear, which is how the tests assert
     * that a click sent nothing.
     */
    private static JSONObject dispatched() throws Exception {
        String json = AppFunctionManager.getAppFunctionParamsJson();
        return json == null ? null : new JSONObject(json);
    }

    @Test
    public void tappedServerBannerDispatchesItsActionToRn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The refresh answers asynchronously, so the test polls until a banner is cached before
        // clicking it.
        MainBannerManager.getInstance().refreshCachedBanners();
        Await.until("banner cached", () -> MainBannerManager.getInstance().getLatestCachedBanner() != null);
        MainBannerManager.getInstance().handleBannerClick(app, MainBannerManager.getInstance().getLatestCachedBanner());

        JSONObject params = dispatched();
        // The server banner's link is an action link; its actionCode arrives as functionId 12,
        // read with getInt, so it is stored as a number.
        assertEquals(12, params.getInt("functionId"));
        assertFalse("the action code is renamed", params.has("actionCode"));
        assertEquals("900001", params.getString("fundCode"));
        // The fund name in the link is encoded; RN receives it decoded.
        assertEquals("decoded", "示例", params.getString("fundName"));
        assertEquals("示例稳健成长混合A", params.getString("title"));
        assertTrue(params.has("extraTimestamp"));
    }

    @Test
    public void otherLinksOpenAsWebPagesAndBrokenActionsDoNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A plain web link with a query and a fragment must come through unchanged in url, with
        // functionId 0 and the banner title.
        MainBannerManager.getInstance().handleBannerClick(app, banner("https://m.example/activity/2024?from=splash#top"));
        JSONObject web = dispatched();
        assertEquals(0, web.getInt("functionId"));
        assertEquals("https://m.example/activity/2024?from=splash#top", web.getString("url"));
        assertEquals("示例活动", web.getString("title"));

        // Cleared so the three clicks below can be checked with one null assertion: any one of
        // them dispatching would leave params behind.
        AppFunctionManager.clearAppFunctionParamsJson();
        // A web-action link, an app-action link whose actionCode is not a number, and an empty
        // link.
        MainBannerManager.getInstance().handleBannerClick(app, banner("https://www.mobile-app.example/wechat/#/web-action?url=x"));
        MainBannerManager.getInstance().handleBannerClick(app, banner("https://www.mobile-app.example/wechat/#/app-action?actionCode=abc"));
        MainBannerManager.getInstance().handleBannerClick(app, banner(""));
        assertNull("no action code, a bad one, or no link: nothing is sent", dispatched());
    }

    @Test
    public void delayedAndTradePasswordFunctionsReachRn() throws Exception {
        // The delay is 800 ms: after 700 ms of main looper time nothing is stored, and 200 ms more
        // (900 in all) passes the delay.
        AppFunctionManager.dispatch("{\"functionId\":\"5\"}", 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull("not before its delay", dispatched());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("5", dispatched().getString("functionId"));

        // Dispatched without idling the looper, so this call stores its params at once; functionId
        // and isForgot are stored as strings.
        AppFunctionManager.dispatchToTransactionSet(true);
        JSONObject forgot = dispatched();
        assertEquals("33", forgot.getString("functionId"));
        assertEquals("1", forgot.getString("isForgot"));
    }

    @Test
    public void aBannerShowIsTrackedOncePerStrategyAndDay() {
        // An empty link is enough here, as tracking uses the strategy, section and request ids,
        // not the link.
        ShenceBannerData.BannerItem first = banner("");
        first.setSectionId("splash_ad");
        first.setRequestId("R1");
        MainBannerManager.getInstance().performTrack(first, false);
        String today = SettingUtil.getSplashBannerShowDateId();
        // The record is an eight-digit day stamp followed by the strategy ids shown that day,
        // comma separated.
        assertTrue(today.matches("\\d{8},S9"));
        // Tracking S9 again on the same day leaves the record unchanged.
        MainBannerManager.getInstance().performTrack(first, false);
        assertEquals(today, SettingUtil.getSplashBannerShowDateId());

        ShenceBannerData.BannerItem second = banner("");
        second.setStrategyId("T7");
        second.setSectionId("splash_ad");
        second.setRequestId("R2");
        // A new strategy on the same day is appended to the same record.
        MainBannerManager.getInstance().performTrack(second, false);
        assertEquals(today + ",T7", SettingUtil.getSplashBannerShowDateId());
        // a banner from an older cache (no request id) is not tracked
        ShenceBannerData.BannerItem old = banner("");
        old.setStrategyId("U1");
        // No request id is set on this banner, so the record keeps only S9 and T7.
        MainBannerManager.getInstance().performTrack(old, false);
        assertEquals(today + ",T7", SettingUtil.getSplashBannerShowDateId());
    }
}
