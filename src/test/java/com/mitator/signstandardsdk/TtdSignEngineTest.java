package com.mitator.signstandardsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mitator.signstandardsdk.SignService.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.activity.web.FileSignActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SignServer;

/** Job 49: signing a file with the electronic-signing SDK, against its stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class TtdSignEngineTest {

    private static SignServer sign;
    private Application app;
    /** The screen the SDK is started from (PYFundModule starts it from the current activity). */
    private Activity host;

    @BeforeClass
    public static void servers() {
        Servers.backEnd();
        sign = SignService.start();
    }

    @Before
    public void engine() {
        app = RuntimeEnvironment.getApplication();
        SignService.setUpEngine();
        // A new host is built for each test, so no test inherits another's started activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The signature a finger writes on the panel. */
    private static void write(View panel) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, so the panel receives them as one stroke: down
        // at (10,10), a move to (60,40) 10 ms later, and lift at (90,30) 20 ms after the down.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
    }

    /** Opens the file for signing as the investor and reads it to its end. */
    private FileSignActivity openToSign(String fileId, String userNo) throws Exception {
        TtdSignEngine.signFileForInvestor(host, fileId, userNo);
        // The screens are built in the order the SDK starts them, BlankActivity first, then
        // FileSignActivity.
        next(BlankActivity.class);
        FileSignActivity file = next(FileSignActivity.class);
        View button = file.findViewById(R.id.sss_btn_sign);
        assertFalse("signing waits until the file is read to its end", button.isEnabled());
        // The pdf viewer calls js_interface.setBtnEnable() on the last page.
        Object js = shadowOf((WebView) file.findViewById(R.id.sss_web_view)).getJavascriptInterface("js_interface");
        // The interface comes back as a plain Object, so setBtnEnable is invoked by reflection,
        // the same call the page's script makes.
        js.getClass().getMethod("setBtnEnable").invoke(js);
        Await.until("sign button", button::isEnabled);
        button.performClick();
        return file;
    }

    private void signOnPanel() {
        ContractWebviewPanelActivity panel = next(ContractWebviewPanelActivity.class);
        write(panel.findViewById(R.id.sss_sign_panel));
        panel.findViewById(R.id.sss_btn_submit).performClick();
        // The latest dialog is the confirm dialog that submit opened; it must be showing before
        // its positive button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.sss_dialog_positive).performClick();
    }

    @Test
    public void investorSignsAFile() throws Exception {
        // Checks that the file starts out unsigned, so the later isSigned check proves this test's
        // signature.
        assertFalse(sign.isSigned("F0003", 1));
        openToSign("F0003", "T10001");
        signOnPanel();
        // signFileSuccess arrives after the screens have run, so the test polls for it before
        // asking the server.
        Await.until("file signed", () -> !SignService.signedFiles.isEmpty());
        assertTrue(sign.isSigned("F0003", 1));
        assertEquals("F0003", SignService.signedFiles.get(0).getFileId());
        assertEquals("1", SignService.signedFiles.get(0).getInvestorState());

        // Opened again, the signed file is refused before the signing screen.
        SignService.reports.clear();
        TtdSignEngine.signFileForInvestor(host, "F0003", "T10001");
        BlankActivity again = next(BlankActivity.class);
        Await.until("refusal", () -> !SignService.reports.isEmpty());
        assertEquals("onError 1 投资者已签署", SignService.reports.get(0));
        // After reporting the error the BlankActivity is finishing, so no file screen follows a
        // refused repeat.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFileOfAnotherInvestorIsRefused() throws Exception {
        // Opening the other investor's file succeeds; the refusal comes only once the panel's
        // signature is submitted.
        openToSign("F0004", "T10001");
        signOnPanel();
        Await.until("refusal", () -> !SignService.reports.isEmpty());
        assertEquals("onError 1 无权签署该文件", SignService.reports.get(0));
        // The refused submit must leave nothing recorded on the server.
        assertFalse(sign.isSigned("F0004", 1));
    }

    @Test
    public void aTokenTheServiceNoLongerKnowsIsDroppedAndFetchedAgain() throws Exception {
        TtdSignEngine.signFileForInvestor(host, "F0002", "T10001");
        next(BlankActivity.class);
        FileSignActivity first = next(FileSignActivity.class);
        // The screen picks its pdf viewer by a request of its own, with the token: it must end
        // before the restart, or the new service refuses it and the token is dropped already.
        Await.until("the file shown", () -> shadowOf((WebView) first.findViewById(R.id.sss_web_view)).getLastLoadedUrl() != null);
        // The service restarts and forgets the tokens it issued.
        sign.stop();
        // Restarted on the same port, so the address the SDK is set to still reaches it.
        sign.start(29720);
        SignService.reports.clear();
        TtdSignEngine.signFileForInvestor(host, "F0002", "T10001");
        next(BlankActivity.class);
        Await.until("refusal", () -> !SignService.reports.isEmpty());
        // The first call after the restart still uses the old token and is refused with this
        // message.
        assertEquals("onError 1 token错误，请检查授权", SignService.reports.get(0));
        // The refused token was dropped: the next call is issued a new one and goes through.
        TtdSignEngine.signFileForInvestor(host, "F0002", "T10001");
        next(BlankActivity.class);
        // Reaching FileSignActivity shows that the token issued after the refusal was accepted.
        next(FileSignActivity.class);
    }

    @Test
    public void missingParametersStartNothing() {
        // An empty file id must be rejected before any screen starts.
        TtdSignEngine.signFileForInvestor(host, "", "T10001");
        // getNextStartedActivity also removes what it returns, so the second check sees only
        // starts caused by the batch call.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        TtdSignEngine.signBatchForInvestor(host, "T10001", (String) null);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
