/*
 * Drives the push-notification path under Robolectric. A click broadcast of the Tencent push SDK
 * reaches the app's receiver, which opens MainActivity with the message as an extra. The function
 * parameters go to AppFunctionManager only when PYPushManager.reSendLastIntent is called, and only
 * once. Other tests register for a device token and expect signing in to store it on the stub back
 * end, and pin how TPNSUtils.json2MapSF picks dispatch parameters out of a payload. The stub
 * server is started once for the whole class.
 */
package com.belvitix.fund.tpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvitix.fund.MainActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.StubServer;

/** Job 55: push registration, and a tapped notification reaching the app's function dispatch (RN). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class TPNSReceiverTest {
    /**
     * Shared by all tests; its store is queried for the token the app reported.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    /**
     * Builds the broadcast the push SDK sends when a notification is clicked, with the custom
     * content as a JSON string. Idling the main looper after sending runs the receiver and
     * whatever it posts, so the caller can read the started activity at once.
     */
    private static void tap(Application app, String customContent) {
        Intent click = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7001L)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "基金到账提醒")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapInBackgroundOpensMainAndDispatchesTheFunctionOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first, so a value left by an earlier test cannot spoil the null check below.
        AppFunctionManager.clearAppFunctionParamsJson();
        tap(app, "{\"functionId\":\"12\",\"fundCode\":\"900001\"}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens the app", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        PYPushMessage message = (PYPushMessage) started.getSerializableExtra("pushKey");
        assertEquals("900001", message.parseParams().getString("fundCode"));
        // The tap alone only keeps the message; nothing is dispatched until the main page resumes.
        assertNull("not dispatched before the main page is up", AppFunctionManager.getAppFunctionParamsJson());

        // MainActivityPerformer.onResume
        PYPushManager.INSTANCE.reSendLastIntent(app);
        // The dispatched JSON carries the payload's own fields plus an added extraTimestamp key.
        JSONObject dispatched = new JSONObject(AppFunctionManager.getAppFunctionParamsJson());
        assertEquals("12", dispatched.getString("functionId"));
        assertEquals("900001", dispatched.getString("fundCode"));
        assertTrue(dispatched.has("extraTimestamp"));

        AppFunctionManager.clearAppFunctionParamsJson();
        // A second call after clearing must dispatch nothing, which proves the first call used up
        // the stored intent.
        PYPushManager.INSTANCE.reSendLastIntent(app);
        assertNull("sent once only", AppFunctionManager.getAppFunctionParamsJson());
    }

    @Test
    public void deviceTokenIsSavedForTheUserOnLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // init registers with the push service; idling lets its callbacks run, so a token can be
        // read afterwards.
        TPNSManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = XGPushConfig.getToken(app);
        assertNotNull(token);
        SignedIn.as("13800000001", "demo1234");
        // Sign-in happens only after the token exists. The wait polls the stub store until that
        // token is on record for the account.
        Await.until("token saved", () -> token.equals(server.getStore().pushTokenOf("13800000001")));
    }

    @Test
    public void payloadRules() {
        // a Sensors campaign push: its link wins over everything else
        Map<String, String> sf = TPNSUtils.json2MapSF("{\"sf_data\":\"{\\\"sf_link_url\\\":\\\"https://m.example/a\\\"}\",\"customParamsJson\":\"{\\\"functionId\\\":\\\"3\\\"}\"}");
        assertEquals(1, sf.size());
        assertEquals("https://m.example/a", sf.get("url"));
        // without a link: its customParamsJson
        Map<String, String> custom = TPNSUtils.json2MapSF("{\"sf_data\":\"{}\",\"customParamsJson\":\"{\\\"functionId\\\":\\\"3\\\"}\"}");
        assertEquals("3", custom.get("functionId"));
        // plain console push: the payload itself; a broken one gives nothing to dispatch
        assertEquals("5", TPNSUtils.json2MapSF("{\"functionId\":\"5\"}").get("functionId"));
        // Unparseable or null input gives an empty map rather than an exception.
        assertTrue(TPNSUtils.json2MapSF("{broken").isEmpty());
        assertTrue(TPNSUtils.json2MapSF(null).isEmpty());
        PYPushMessage empty = new PYPushMessage();
        // An empty map passed through generateParams leaves the message without params, so
        // parseParams gives null.
        empty.setupParams(AppFunctionManager.generateParams(TPNSUtils.json2MapSF("")));
        assertNull(empty.parseParams());
    }
}
