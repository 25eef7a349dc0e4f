/*
 * Checks that opening a fund detail screen produces the product_detail_view analytics event,
 * carrying the fund code, the module and the app-wide properties. The SDK is initialised as the
 * app does after privacy consent. A track callback then captures each event by name and returns
 * false, which keeps the event from being stored or sent. The event can arrive after the screen's
 * setup returns, so the test waits for it before reading it.
 */
package com.belvitix.fund.sensors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.PYFundDetailActivity;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job 59: a user action the app tracks reaches the analytics SDK as the named event with the
 * properties the app sets (its own and its super properties). Observed through the SDK's own
 * track callback, which also drops the event, so nothing is stored or sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class SensorsManagerTest {

    /**
     * The fund detail screen loads from the StubServer, which must be running before the
     * application is created with its address.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void openingAFundDetailIsTrackedWithTheFundAndTheAppProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as MainPrivacyManager.initSDKs does once the user agreed to the privacy terms
        SensorsManager.init(app);
        // A concurrent map, because the SDK may call the callback on its own thread while the test
        // thread reads the map.
        Map<String, JSONObject> events = new ConcurrentHashMap<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            events.put(name, properties);
            return false;
        });

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToPYFundDetailActivity(list, "900001");
        Intent detail = shadowOf(list).getNextStartedActivity();
        Robolectric.buildActivity(PYFundDetailActivity.class, detail).setup();

        Await.until("the detail view event", () -> events.containsKey("product_detail_view"));
        // Clearing the callback keeps later SDK work, and later tests, from writing into this map.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
        JSONObject properties = events.get("product_detail_view");
        assertEquals("900001", properties.getString("fund_code"));
        assertEquals("产品详情", properties.getString("module"));
        // super properties registered at init, dynamic ones read at the time of the event
        assertEquals("Android", properties.getString("platform_type"));
        assertEquals("pyt", properties.getString("app_channel_label"));
        // is_login is read when the event fires. Nobody is signed in here, hence the negative
        // value.
        assertEquals("否", properties.getString("is_login"));
        assertEquals("智能版", properties.getString("module_choice"));
    }
}
