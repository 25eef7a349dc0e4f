/*
 * Checks the back button on the H5 risk assessment screen, with the page side simulated by calling
 * the JavaScript interface the screen registers under "pyt" directly. open() routes a stub-server
 * URL through PYWebViewLauncher, retargets the resulting intent to PYRiskTestActivity and builds
 * it. page() fetches the interface object from the web view's shadow. Once the test has started,
 * back opens a confirm dialog, and the success hook then closes the screen with RESULT_OK; before
 * it starts, back closes at once.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.webview.PYJSApi;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.widget.webview.PYX5WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the H5 risk assessment, driven through the page's window.pyt hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYRiskTestActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static PYRiskTestActivity open() {
        // A bare Activity serves only as the context the launcher starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PYWebViewLauncher.getRouter(from).setUrl(Servers.backEnd().getAddress() + "/h5/riskTest").setTitle("风险测评").start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setClass swaps only the target and keeps the launcher's extras, such as URL and title.
        intent.setClass(RuntimeEnvironment.getApplication(), PYRiskTestActivity.class);
        return Robolectric.buildActivity(PYRiskTestActivity.class, intent).setup().get();
    }

    private static PYJSApi page(PYRiskTestActivity test) {
        PYX5WebView web = test.findViewById(R.id.web_view);
        // getView() gives the underlying android WebView, whose shadow holds the interfaces added
        // to it; with no "pyt" interface this yields null and the next call fails.
        return (PYJSApi) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("pyt");
    }

    @Test
    public void leavingAStartedTestAsksFirst() {
        SignedIn.as("13800000002", "demo5678");
        PYRiskTestActivity test = open();
        page(test).onStartRiskTest();
        // Runs work the hook posted to the main thread, so its effect is in place before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        test.onBackPressed();
        assertFalse(test.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        page(test).onRiskTestSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode());
    }

    @Test
    public void aTestNotStartedClosesAtOnce() {
        SignedIn.as("13800000002", "demo5678");
        PYRiskTestActivity test = open();
        test.onBackPressed();
        assertTrue(test.isFinishing());
    }
}
