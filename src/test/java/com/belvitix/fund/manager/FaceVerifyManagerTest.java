/*
 * Follows face verification from its two entry points, a web page's JavaScript bridge and the
 * React Native module, to the failure each must report. The first test opens a page in
 * PYWebViewActivity, takes the registered "pyt" JavaScript interface and invokes function 87. It
 * then checks that the back end recorded one sign order, and that the failure shows as a toast
 * without calling the page's success callback or leaving a dialog up. The second test calls
 * PYFundModule.startFaceVerify with type "2" and waits on a Promised until it settles with the
 * SDK's refusal.
 */
package com.belvitix.fund.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.rn.Promised;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.rn.modules.PYFundModule;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.webview.PYJSApi;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.IdentityRoutes;

/**
 * Job 18: face verification. The face SDK is licence-bound; its stand-in refuses every start, and
 * that refusal must reach whoever asked, as the failure the app shows or returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class FaceVerifyManagerTest {

    /**
     * Used both to sign in and to look up the sign orders that the back end recorded.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void aPageAsksForFaceVerificationWithTheServersSignData() {
        SignedIn.as(PHONE, "demo1234");
        ShadowToast.reset();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // getRouter builds the launch, and start() fires the intent, which is read back from the
        // application shadow.
        PYWebViewLauncher.getRouter(from).setUrl(Servers.backEnd().getAddress() + "/h5/help").setTitle("认证").start();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, opened).setup().get();
        PYX5WebView web = page.findViewById(R.id.web_view);
        // The web view registers PYJSApi under the name "pyt"; calling it directly plays the part
        // of the page's JavaScript.
        PYJSApi pyt = (PYJSApi) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("pyt");

        // The request is handled asynchronously, so the test waits until some toast has been
        // shown.
        pyt.appFunction("{\"functionId\":\"87\",\"type\":\"2\"}");
        Await.until("the verification's failure shown", () -> ShadowToast.getTextOfLatestToast() != null);

        // IdentityRoutes reads back from the server the orders signed for this phone; exactly one
        // shows that a single sign request was made.
        List<String> orders = IdentityRoutes.of(Servers.backEnd()).signOrders(PHONE);
        assertEquals(1, orders.size());
        assertTrue(orders.get(0), orders.get(0).startsWith("BANKDEPOSIT"));
        // with the sign data the app asks the face service for a face id; the tests reach no such
        // service, and the page is told nothing of a success
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("idasc.webank.com"));
        // The last evaluated script may be null, hence String.valueOf in both the message and the
        // check.
        String js = shadowOf((android.webkit.WebView) web.getView()).getLastEvaluatedJavascript();
        assertFalse(String.valueOf(js), String.valueOf(js).contains("authenticateCallback"));
        // the face id request fails before the posted loading dialog shows; it must not stay up
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown + " still showing", shown.isShowing());
        }
    }

    @Test
    public void theSdksRefusalReachesJs() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the host with the screen gives the React context a current activity for the
        // module to start from.
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        react.onHostResume(screen);
        Promised promise = new Promised();
        // type "2": the SDK is started at once, without a face id from the face service
        new PYFundModule(react).startFaceVerify(JavaOnlyMap.of("username", "张示例", "idCardNum", "110101199001011234",
                "orderNo", "BANKDEPOSIT0001", "appId", "QUJD", "userId", "MTAwMDE=", "nonce", "Tk9OQ0U=", "sign", "U0lHTg==",
                "version", "1.0.0", "type", "2"), promise);
        // Promised records a code and message and sets settled once the promise is answered; the
        // SDK answers asynchronously, hence the wait.
        Await.until("the SDK's answer", () -> promise.settled);
        assertEquals("face_verify_failed", promise.code);
        assertEquals("传入参数有误", promise.message);
        // After the refusal no user image is kept, so the last image string is empty.
        assertEquals("", FaceVerifyManager.getLastUserImageString());
    }
}
