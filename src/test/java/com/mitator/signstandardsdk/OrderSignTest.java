/*
 * Walks the signing SDK through whole orders against a stub signing server.
 * TtdSignEngine.signOrder or previewOrderFiles first shows a BlankActivity; the next screen
 * depends on the order's state. The test takes each started activity with SignService.next, clicks
 * through it and signs on the panel. The SignServer starts once for the class and keeps order
 * states, signed files and visit answers, which the tests read back. SignService.reports and
 * signedResults hold what the SDK reported to the app. Each test uses its own order number, and
 * the engine and a host activity are set up again before each test.
 */
package com.mitator.signstandardsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mitator.signstandardsdk.SignService.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.activity.OrderVisitComfirmActivity;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.ContractPreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.FilePreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealReadActivity;
import com.mitator.signstandardsdk.ui.activity.web.SaleServiceAgreementActivity;
import com.mitator.signstandardsdk.ui.activity.web.SupplementPreviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.SignServer;

/**
 * Job 49: the signing SDK loads an order from the signing service and signs its files, step by
 * step as the order's state asks (TtdSignEngine.signOrder / previewOrderFiles, as PYFundModule
 * calls them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class OrderSignTest {

    /**
     * Static so the one server started in servers() is shared by every test.
     */
    private static SignServer sign;
    private Application app;
    private Activity host;

    @BeforeClass
    public static void servers() {
        Servers.backEnd();
        sign = SignService.start();
    }

    @Before
    public void engine() {
        app = RuntimeEnvironment.getApplication();
        // The checks that wait for the first report assume SignService.reports starts each test
        // empty.
        SignService.setUpEngine();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void confirmDialog() {
        // The dialog must already be showing; its positive button is clicked to confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sss_dialog_positive).performClick();
    }

    /** The investor writes a signature on the panel, submits it and confirms. */
    private void signOnPanel() {
        ContractWebviewPanelActivity panel = next(ContractWebviewPanelActivity.class);
        View pad = panel.findViewById(R.id.sss_sign_panel);
        long t = SystemClock.uptimeMillis();
        // A down, move and up stroke leaves marks on the pad before it is submitted.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
        panel.findViewById(R.id.sss_btn_submit).performClick();
        confirmDialog();
    }

    /** Drags a line's slider to its right end. */
    private static void slide(SeekBar bar) {
        long t = SystemClock.uptimeMillis();
        // Touches run along the bar's vertical middle.
        int y = bar.getHeight() / 2;
        // The drag starts near the left end and moves through the middle to the right end, so the
        // bar sees a drag rather than a single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        // Drains the main looper so the line's response to the drag has run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SeekBar currentSlider(ViewGroup lines) {
        for (int i = 0; i < lines.getChildCount(); i++) {
            View line = lines.getChildAt(i);
            // A visible slide layout marks a line still waiting for confirmation, and the first
            // such line is returned.
            if (line.findViewById(R.id.sss_slide_layout).getVisibility() == View.VISIBLE) {
                return line.findViewById(R.id.sss_slide_bar);
            }
        }
        throw new AssertionError("no line left to confirm");
    }

    @Test
    public void aNewOrderIsAwaitedThenItsRiskDisclosureSignedAfterTheAgreement() {
        // The app passes the order's creation state; the service is still preparing its files.
        TtdSignEngine.signOrder(host, "ORD0003", 10001);
        next(BlankActivity.class);
        final Intent[] started = new Intent[1];
        // Each round advances the main looper by one second, so the SDK's delayed reread of the
        // order can run. The round stops once a start of the agreement screen is recorded. The
        // one-element array carries that intent out of the lambda.
        Await.until("the order read again", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (started[0] = Starts.take(SaleServiceAgreementActivity.class, Starts.ANY)) != null;
        });
        // The agreement screen is built from the intent the SDK started it with.
        SaleServiceAgreementActivity agreement = Robolectric.buildActivity(SaleServiceAgreementActivity.class, started[0]).setup().get();
        agreement.findViewById(R.id.sss_btn_sign).performClick();

        RiskRevealReadActivity read = next(RiskRevealReadActivity.class);
        // The sign button is waited on because it only becomes enabled once the disclosure is
        // shown.
        Await.until("the disclosure shown", () -> read.findViewById(R.id.sss_btn_sign).isEnabled());
        read.findViewById(R.id.sss_btn_sign).performClick();

        RiskRevealSignActivity lines = next(RiskRevealSignActivity.class);
        // A dialog opens with the signing screen and must be confirmed before the lines can be
        // used.
        confirmDialog();
        View sure = lines.findViewById(R.id.BtnSure);
        ViewGroup list = lines.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        slide(currentSlider(list));
        // After one of the two lines the button stays disabled.
        assertFalse("every line must be confirmed", sure.isEnabled());
        slide(currentSlider(list));
        assertTrue(sure.isEnabled());
        sure.performClick();
        signOnPanel();

        Await.until("risk signed", () -> !SignService.reports.isEmpty());
        // The report gives the event name, a code and the order's state after signing.
        assertEquals("signSuccess 10022 " + SignServer.CONTRACT, SignService.reports.get(0));
        // Only the risk file is signed here; F0032 stays unsigned and the order moves on to the
        // contract state.
        assertTrue(sign.isSigned("F0031", 1));
        assertFalse(sign.isSigned("F0032", 1));
        assertEquals(SignServer.CONTRACT, sign.orderState("ORD0003"));
        assertTrue(lines.isFinishing());
    }

    @Test
    public void investorSignsTheContractAndTheOrderIsSigned() {
        // Checks the stub server's starting state for this order before the SDK is opened.
        assertEquals(SignServer.CONTRACT, sign.orderState("ORD0004"));
        TtdSignEngine.signOrder(host, "ORD0004", SignServer.CONTRACT);
        next(BlankActivity.class);
        ContractPreviewActivity contract = next(ContractPreviewActivity.class);
        Await.until("the contract shown", () -> contract.findViewById(R.id.sss_btn_sign).isEnabled());
        contract.findViewById(R.id.sss_btn_sign).performClick();
        signOnPanel();

        Await.until("contract signed", () -> !SignService.reports.isEmpty());
        assertEquals("signSuccess 10003 " + SignServer.DONE, SignService.reports.get(0));
        assertTrue(sign.isSigned("F0042", 1));
        assertEquals(SignServer.DONE, sign.orderState("ORD0004"));
        // The signed result points at the contract file just signed.
        assertTrue(SignService.signedResults.get(0).getUrl().endsWith("/F0042.pdf"));

        // Opened again with the state the app last knew, the SDK reports the order has moved on,
        // with every file signed so far, and signs nothing.
        SignService.reports.clear();
        // Opened again with the stale contract state while the server already holds the done
        // state.
        TtdSignEngine.signOrder(host, "ORD0004", SignServer.CONTRACT);
        BlankActivity again = next(BlankActivity.class);
        Await.until("state check", () -> !SignService.reports.isEmpty());
        // The report names the order's current state rather than the stale one passed in.
        assertEquals("orderStatusNoMatch " + SignServer.DONE, SignService.reports.get(0));
        // signedResults holds both the earlier result and the one reported again.
        assertEquals(2, SignService.signedResults.size());
        assertTrue(again.isFinishing());
    }

    @Test
    public void supplementsAreSignedOneAfterAnother() {
        TtdSignEngine.signOrder(host, "ORD0005", SignServer.SUPPLEMENT);
        next(BlankActivity.class);
        SupplementPreviewActivity first = next(SupplementPreviewActivity.class);
        Await.until("the first supplement shown", () -> first.findViewById(R.id.sss_btn_sign).isEnabled());
        first.findViewById(R.id.sss_btn_sign).performClick();
        signOnPanel();

        // One supplement is left: the next screen opens on it.
        SupplementPreviewActivity second = next(SupplementPreviewActivity.class);
        assertTrue(sign.isSigned("F0053", 1));
        assertEquals(SignServer.SUPPLEMENT, sign.orderState("ORD0005"));
        Await.until("the second supplement shown", () -> second.findViewById(R.id.sss_btn_sign).isEnabled());
        second.findViewById(R.id.sss_btn_sign).performClick();
        signOnPanel();

        Await.until("supplements signed", () -> !SignService.reports.isEmpty());
        assertEquals("signSuccess 11001 " + SignServer.DONE, SignService.reports.get(0));
        assertEquals(2, SignService.signedResults.size());
        assertTrue(sign.isSigned("F0054", 1));
        assertEquals(SignServer.DONE, sign.orderState("ORD0005"));
    }

    @Test
    public void theReturnVisitIsAnsweredAndSigned() {
        assertEquals(SignServer.VISIT, sign.orderState("ORD0006"));
        TtdSignEngine.signOrder(host, "ORD0006", SignServer.VISIT);
        next(BlankActivity.class);
        OrderVisitComfirmActivity visit = next(OrderVisitComfirmActivity.class);
        View submit = visit.findViewById(R.id.sss_btn_submit);
        // The submit button becomes enabled once the questions have loaded.
        Await.until("the questions", submit::isEnabled);
        ViewGroup questions = visit.findViewById(R.id.sss_visit_list);
        // Drains the main looper so the list lays out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The header (title and files) comes first, then one row per question.
        int answered = 0;
        for (int i = 0; i < questions.getChildCount(); i++) {
            View yes = questions.getChildAt(i).findViewById(R.id.BtnYes);
            // Only question rows have a yes button, so the header row is skipped.
            if (yes != null) {
                yes.performClick();
                answered++;
            }
        }
        assertEquals(2, answered);
        submit.performClick();
        signOnPanel();

        Await.until("visit signed", () -> !SignService.reports.isEmpty());
        assertEquals("signSuccess 10027 " + SignServer.DONE, SignService.reports.get(0));
        assertEquals(SignServer.DONE, sign.orderState("ORD0006"));
        // The stub server records each answer under its question key, "1" and "2", with the value
        // "1" for yes.
        assertEquals("1", sign.visitAnswers("ORD0006").get("1"));
        assertEquals("1", sign.visitAnswers("ORD0006").get("2"));
    }

    @Test
    public void previewShowsTheOrdersFilesAndLeadsToSigning() {
        TtdSignEngine.previewOrderFiles(host, "ORD0001", 10001);
        next(BlankActivity.class);
        FilePreviewActivity preview = next(FilePreviewActivity.class);
        // The preview shows the rb_three option and the handwriting button for this order.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rb_three).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btnHandWrite).getVisibility());
        preview.findViewById(R.id.BtnSign).performClick();
        // The order waits for its risk disclosure; its sale-service agreement is read first.
        next(SaleServiceAgreementActivity.class);
        // Previewing and moving on to the agreement reports nothing to the app.
        assertTrue(SignService.reports.isEmpty());
    }
}
