/*
 * Exercises the e-wallet: rolling in from a card and out again, the bank's SMS step for a large
 * roll-in, and the till home's sum and records. Each test signs in the same user and reads the
 * e-wallet total from a freshly built home before and after, so amounts are checked relative to
 * where they started: +200 then −1000, or +30000. Screens are chained by building each next
 * activity from the intent its caller started. After a submit, the password dialog is taken as the
 * latest dialog. The stub server is kept in a field so a test can read the SMS code it issued.
 */
package com.belvitix.fund.activity.cashaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belvitix.fund.testing.Phone.laidOut;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.FundTestKit;
import com.belvitix.fund.activity.fund.PYFundMyTillActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInSuccessActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollOutActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollOutSuccessActivity;
import com.belvitix.fund.activity.fund.till.TradeRecordActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Pickers;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Job 22: roll money from a card into the e-wallet ("e钱包", till-plus) and out again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYFundTillPlusActivityTest {
    /**
     * Kept from the class setup so the SMS test can ask the server for the code it sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() {
        server = Servers.backEnd();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void payWith(String password) {
        // Assumes the trade-password dialog raised by the submit just before is the most recently
        // shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** The e-wallet home, once its total has loaded (it asks for it 300 ms after it opens). */
    static PYFundTillPlusActivity home() {
        PYFundTillPlusActivity home = Robolectric.buildActivity(PYFundTillPlusActivity.class).setup().get();
        // Robolectric's main looper does not run delayed posts until its clock moves, so idling
        // 300 ms lets the delayed total request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The pattern needs digits, optional commas and two decimals, so placeholder text does not
        // count as loaded.
        Await.until("wallet total", () -> text(home, R.id.tv_total_amount).matches("[0-9,]+\\.[0-9]{2}"));
        return home;
    }

    static double total(Activity home) {
        // Thousands separators are stripped before parsing, so "1,234.50" becomes 1234.5.
        return Double.parseDouble(text(home, R.id.tv_total_amount).replace(",", ""));
    }

    /** Waits for the roll-in's card and its smallest amount (shown in the amount hint): two requests. */
    static void rollInReady(PYQGPRollInActivity rollIn) {
        // The card label and the minimum in the hint come from two separate requests, so both
        // conditions must hold before typing.
        Await.until("the card to pay with and the minimum", () -> text(rollIn, R.id.tv_bank).contains("0045")
                && ((EditText) rollIn.findViewById(R.id.et_amount)).getHint().toString().contains("10元"));
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The activity is built from the intent that Starts.nextStarted returns for the given
        // type.
        return Robolectric.buildActivity(type, Starts.nextStarted(type)).setup().get();
    }

    @Test
    public void rollsInFromTheCardAndOutAgain() {
        SignedIn.as("13800000007", "demo7531");
        PYFundTillPlusActivity home = home();
        double before = total(home);

        home.findViewById(R.id.btn_zr).performClick();
        PYQGPRollInActivity rollIn = next(home, PYQGPRollInActivity.class);
        rollInReady(rollIn);
        EditText amount = rollIn.findViewById(R.id.et_amount);
        amount.setText("5");
        // 5 is below the 10元 minimum shown in the hint, so submit stays disabled and the tip names
        // the minimum; 200 then enables it.
        assertFalse("under the minimum", rollIn.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(text(rollIn, R.id.tv_tip).contains("最低转入"));
        amount.setText("200");
        assertTrue(rollIn.findViewById(R.id.btn_submit).isEnabled());
        rollIn.findViewById(R.id.btn_submit).performClick();
        payWith("864200");
        // The roll-in screen finishes only after the payment succeeds, and only then is the
        // success screen's start asserted.
        Await.until("rolled in", rollIn::isFinishing);
        assertEquals(PYQGPRollInSuccessActivity.class.getName(),
                shadowOf(rollIn).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_zc).performClick();
        PYQGPRollOutActivity rollOut = next(home, PYQGPRollOutActivity.class);
        Await.until("the wallet to pay out of", () -> text(rollOut, R.id.tv_bank).contains("0045"));
        EditText out = rollOut.findViewById(R.id.ed_amount);
        // The wallet holds before + 200 after the roll-in, so before + 200.01 is one cent too
        // much. With before = 100.00, 300.01 is rejected and the tip must name 300.00.
        out.setText(String.format(Locale.US, "%.2f", before + 200.01));
        assertFalse("more than the wallet holds", rollOut.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(text(rollOut, R.id.tv_tip).contains(String.format(Locale.US, "%.2f", before + 200)));
        out.setText("1000");
        assertTrue(rollOut.findViewById(R.id.btn_submit).isEnabled());
        rollOut.findViewById(R.id.btn_submit).performClick();
        payWith("864200");
        Await.until("rolled out", rollOut::isFinishing);
        assertEquals(PYQGPRollOutSuccessActivity.class.getName(),
                shadowOf(rollOut).getNextStartedActivity().getComponent().getClassName());

        // A new home re-reads the total, which must equal before + 200 − 1000; the 0.001 delta
        // absorbs double rounding.
        assertEquals(before + 200 - 1000, total(home()), 0.001);
    }

    @Test
    public void aLargeRollInWaitsForTheBanksSmsCode() {
        SignedIn.as("13800000007", "demo7531");
        PYFundTillPlusActivity home = home();
        double before = total(home);
        home.findViewById(R.id.btn_zr).performClick();
        PYQGPRollInActivity rollIn = next(home, PYQGPRollInActivity.class);
        rollInReady(rollIn);
        ((EditText) rollIn.findViewById(R.id.et_amount)).setText("30000");
        rollIn.findViewById(R.id.btn_submit).performClick();
        payWith("864200");

        // The code is read from the server, and the SMS popup must also be up before the code is
        // typed into it.
        Await.until("the bank's code", () -> server.lastSmsCode("13800000007") != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The screen still being open shows that no payment finished before the code was given.
        assertFalse("not paid before the code", rollIn.isFinishing());
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.ed_sms_code)).setText(server.lastSmsCode("13800000007"));
        popup.findViewById(R.id.btn_confirm).performClick();
        Await.until("rolled in", rollIn::isFinishing);
        assertEquals(PYQGPRollInSuccessActivity.class.getName(),
                shadowOf(rollIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before + 30000, total(home()), 0.001);
    }

    @Test
    public void theTillHomeAddsUpBothTillsAndItsRecordsListAWalletRollIn() {
        SignedIn.as("13800000007", "demo7531");
        // The till home is opened with the extra "extra_data_selected_tab" set to 1.
        PYFundMyTillActivity till = Robolectric.buildActivity(PYFundMyTillActivity.class,
                new Intent().putExtra("extra_data_selected_tab", 1)).setup().get();
        // The test waits until the e-wallet figure leaves 0.00 so its load has landed before the
        // two tills are summed against the total.
        Await.until("both tills and their sum", () -> text(till, R.id.tv_total_amount).matches("[0-9,]+\\.[0-9]{2}")
                && text(till, R.id.tv_qiangui).matches("[0-9,]+\\.[0-9]{2}") && !"0.00".equals(text(till, R.id.tv_qiangui_plus)));
        assertEquals(amount(till, R.id.tv_qiangui) + amount(till, R.id.tv_qiangui_plus), amount(till, R.id.tv_total_amount), 0.001);

        till.findViewById(R.id.btn_zr).performClick();
        PYQGPRollInActivity rollIn = next(till, PYQGPRollInActivity.class);
        rollInReady(rollIn);
        ((EditText) rollIn.findViewById(R.id.et_amount)).setText("321");
        rollIn.findViewById(R.id.btn_submit).performClick();
        payWith("864200");
        Await.until("rolled in", rollIn::isFinishing);

        // the records' e-wallet tab, its roll-ins
        till.findViewById(R.id.tv_history).performClick();
        TradeRecordActivity records = next(till, TradeRecordActivity.class);
        View decor = records.getWindow().getDecorView();
        List<View> pagers = new ArrayList<>();
        // pump repeats the layout-and-search until more than one ViewPager with id vp_content
        // exists, because the inner pager only appears once its tab content is built.
        FundTestKit.pump("the e-wallet tab", () -> {
            pagers.clear();
            laidOut(decor);
            Pickers.find(decor, v -> v instanceof ViewPager && v.getId() == R.id.vp_content, pagers);
            return pagers.size() > 1;
        });
        ((ViewPager) pagers.get(1)).setCurrentItem(1, false);
        List<View> rows = new ArrayList<>();
        FundTestKit.pump("the roll-in listed", () -> {
            rows.clear();
            laidOut(decor);
            // The 321 rolled in is listed as "321.00元", and the search matches that exact text in
            // a tv_item_amount view.
            Pickers.find(decor, v -> v.getId() == R.id.tv_item_amount && "321.00元".contentEquals(((TextView) v).getText()), rows);
            return !rows.isEmpty();
        });
        // one back (the close arrow), no 暂无数据 over the rows, and each pager's tabs above its pages
        assertFalse("暂无数据 over the rows", Phone.emptyShown(decor));
        assertEquals("back controls", 1, Phone.backControls(decor));
        // For the first two pagers, the vp_tab found under each pager's parent must end at or
        // above that pager's top.
        for (View pager : pagers.subList(0, 2)) {
            assertTrue("tabs above their pages", Phone.box(((View) pager.getParent()).findViewById(R.id.vp_tab)).bottom <= Phone.box(pager).top);
        }
    }

    /**
     * Parses any amount label the same way as total, dropping commas first.
     */
    static double amount(Activity screen, int id) {
        return Double.parseDouble(text(screen, id).replace(",", ""));
    }
}
