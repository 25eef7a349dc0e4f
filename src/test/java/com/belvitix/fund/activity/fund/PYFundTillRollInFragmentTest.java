/*
 * Drives the till roll-in screen (PYNormalActivity fragment type 257) against the stub back end
 * with three signed-in users. One rolls in from a bound card within its single limit, one has no
 * card and is offered a bind, and one rolls in from the balance account and then follows that move
 * through the till home and the balance's detail list. Screens are built through
 * PYFundMyCardFragmentTest.screen, and started activities are read as intents from the shadow. The
 * tap helper checks touch size before tapping. The picker helper waits until the selected-card row
 * hands the balance info on. The shown helper attaches a window and pumps the clock, because list
 * loads there hang on view posts.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvitix.fund.testing.Phone.laidOut;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.me.cash.PYCashDetailActivity;
import com.belvitix.fund.model.BalanceTillInfo;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Pickers;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.TrendView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 21: roll money from a bank card into the till (PYNormalActivity type 257). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYFundTillRollInFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void rollsInFromTheCardWithinItsSingleLimit() {
        SignedIn.as("13800000003", "demo9012");
        // A null bundle opens the screen with no preselected card, so the screen chooses the card
        // itself once its card list loads.
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        View selected = rollIn.findViewById(R.id.ll_selected_card);
        // The selected-card row becomes visible only after the cards arrive, and the no-card row
        // is expected hidden from then on.
        Await.until("the card to roll in from", () -> selected.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rollIn.findViewById(R.id.ll_no_card).getVisibility());
        assertTrue(((TextView) rollIn.findViewById(R.id.tv_card_number)).getText().toString().contains("0029"));
        tap(selected);
        // The card row starts PYTillInSelectCardActivity; the test only inspects the intent and
        // does not build the picker here.
        assertEquals("the card row opens the card choice", PYTillInSelectCardActivity.class.getName(),
                shadowOf(rollIn).getNextStartedActivity().getComponent().getClassName());
        // the till's income starts on the working day the server confirms a roll-in
        TextView tip = rollIn.findViewById(R.id.tv_tip);
        // Polling on the tip's ending waits for the server's confirm day to replace the tip's
        // first text.
        Await.until("the confirm day", () -> tip.getText().toString().endsWith("开始计算收益"));
        // The pattern requires a two-digit month and day and a weekday from Monday to Friday, so a
        // weekend confirm day would fail the match.
        assertTrue(tip.getText().toString().matches("预计\\d{2}月\\d{2}日（周[一二三四五]）开始计算收益"));

        EditText amount = rollIn.findViewById(R.id.cet_zrje);
        View submit = rollIn.findViewById(R.id.btn_submit);
        assertFalse("no amount, no submit", submit.isEnabled());
        // The card's single limit is 20,000, so 20000.01 is one cent over it: submit stays
        // disabled and the money tip shows the over-limit text.
        amount.setText("20000.01");
        assertFalse("over the card's single limit", submit.isEnabled());
        assertTrue(((TextView) rollIn.findViewById(R.id.tv_money_tip)).getText().toString().contains("超出单笔限额"));
        amount.setText("500");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submit opens the trade-password dialog, and the latest dialog is taken as that dialog.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText("246802");
        password.findViewById(R.id.btn_dialog_positive).performClick();
        // A successful roll-in finishes the screen, so isFinishing serves as the completion signal
        // for the asynchronous request.
        Await.until("roll-in applied", () -> rollIn.isFinishing());
        Intent result = shadowOf(rollIn).getNextStartedActivity();
        assertEquals(281, result.getIntExtra("fragment", -1));
        // On finishing, the screen starts fragment 281, and its bundle "type" tells the two
        // sources apart: 2 for a bank card here, and 1 for the balance account in the later test.
        assertEquals("the bank-card roll-in result", 2, result.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void aUserWithoutCardIsOfferedToBindOne() {
        SignedIn.as("13800000002", "demo5678");
        // This user has no bound card, so the no-card row shows at once with no wait and submit
        // stays disabled.
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        View noCard = rollIn.findViewById(R.id.ll_no_card);
        assertEquals(View.VISIBLE, noCard.getVisibility());
        assertFalse(rollIn.findViewById(R.id.btn_submit).isEnabled());
        tap(noCard);
        // Tapping the no-card row starts fragment 265, the screen the test takes as binding a
        // card.
        assertEquals(265, shadowOf(rollIn).getNextStartedActivity().getIntExtra("fragment", -1));
    }

    /** A finger on the middle of the row on the shown window: the row must be a size a finger can hit. */
    private static void tap(View row) {
        // Idling the main looper runs pending layout passes, so getHeight reflects the laid-out
        // row and not zero.
        shadowOf(Looper.getMainLooper()).idle();
        // 48 dp is converted to pixels through the display density; at density 2.0 the row must be
        // at least 96 px tall.
        assertTrue("a row a finger can hit", row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        Phone.tap(row);
    }

    /** The card picker the roll-in screen opens, once it hands the balance account to it. */
    private static Intent picker(PYNormalActivity rollIn) {
        // A one-element array lets the lambda below hand the intent back, because a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        // Each pass clicks again and consumes one started intent. Passes repeat until an intent
        // carries "balance_info", so earlier clicks made before the balance info loaded are
        // discarded.
        Await.until("the picker with the balance account", () -> {
            rollIn.findViewById(R.id.ll_selected_card).performClick();
            opened[0] = shadowOf(rollIn).getNextStartedActivity();
            return opened[0] != null && opened[0].getSerializableExtra("balance_info") != null;
        });
        return opened[0];
    }

    @Test
    public void rollsInFromTheBalanceAccountWithinWhatItMayMoveToday() {
        SignedIn.as("13800000008", "demo8642");
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        Await.until("the card to roll in from", () -> rollIn.findViewById(R.id.ll_selected_card).getVisibility() == View.VISIBLE);
        Intent pick = picker(rollIn);
        // The picker is built from the very intent the roll-in screen sent, so it receives the
        // same balance info.
        PYTillInSelectCardActivity select = Robolectric.buildActivity(PYTillInSelectCardActivity.class, pick).setup().get();
        RecyclerView cards = laidOut(select.findViewById(R.id.rv_list));
        // Rows are the card first and then the balance account, so index 1 is the balance row.
        assertEquals("the card and the balance account", 2, cards.getChildCount());
        View balance = cards.getChildAt(1);
        assertEquals("账户余额", ((TextView) balance.findViewById(R.id.tv_card)).getText().toString());
        balance.performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result intent
        // is fed back to the roll-in screen against the original request.
        shadowOf(rollIn).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // 26,000 in the balance, of which the card's single limit (20,000) may go to the till today
        TextView limit = rollIn.findViewById(R.id.tv_card_limit);
        // The limit text starts with the available-balance prefix only after the balance check
        // returns, which marks the switch to the balance source.
        Await.until("the balance checked", () -> limit.getText().toString().startsWith("可用余额"));
        // The balance holds 26,000, but what may move today is capped at the card's single limit,
        // so 20,000.00 shows and not 26,000.
        assertTrue(limit.getText().toString(), limit.getText().toString().contains("20,000.00"));
        assertTrue(((TextView) rollIn.findViewById(R.id.tv_fail_tip)).getText().toString().contains("20000"));
        EditText amount = rollIn.findViewById(R.id.cet_zrje);
        View submit = rollIn.findViewById(R.id.btn_submit);
        // As with the card, 20000.01 is one cent over today's movable amount and keeps submit
        // disabled.
        amount.setText("20000.01");
        assertFalse(submit.isEnabled());
        amount.setText("5000");
        assertTrue(submit.isEnabled());
        submit.performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText("753197");
        password.findViewById(R.id.btn_dialog_positive).performClick();
        Await.until("balance roll-in applied", rollIn::isFinishing);
        Intent result = shadowOf(rollIn).getNextStartedActivity();
        assertEquals(281, result.getIntExtra("fragment", -1));
        assertEquals("the balance roll-in result", 1, result.getBundleExtra("bundle").getInt("type"));
        // The result message carries the amount with two decimals, 5000 as 5000.00.
        assertTrue(result.getBundleExtra("bundle").getString("msg").contains("5000.00"));

        // what is left for today: 15,000 of the 21,000 still in the balance
        PYNormalActivity again = PYFundMyCardFragmentTest.screen(257, null).get();
        Await.until("the card to roll in from", () -> again.findViewById(R.id.ll_selected_card).getVisibility() == View.VISIBLE);
        BalanceTillInfo left = (BalanceTillInfo) picker(again).getSerializableExtra("balance_info");
        // Today's allowance drops from 20,000 to 15,000 after moving 5,000, and the balance drops
        // from 26,000 to 21,000; the delta of 0.001 absorbs floating-point error.
        assertEquals(15000, left.getCAN_QGZR_AMOUNT(), 0.001);
        assertEquals(21000, left.getUSABLE_ACCOUNT_BALANCE(), 0.001);

        // the till home: the till's yields, and the roll-in still on its way; the yield history (from 30
        // days back) is answered too, its chart ending on the last trading day up to today, and no error is shown
        ShadowToast.reset();
        PYFundMyTillActivity till = Robolectric.buildActivity(PYFundMyTillActivity.class).setup().get();
        // FundTestKit.pump waits for both the pending roll-in warning and the seven-day yield,
        // because they arrive from separate requests.
        FundTestKit.pump("the till's yields", () -> text(till, R.id.tv_warn).equals("您有1笔转入申请待处理")
                && text(till, R.id.tv_7days_income).equals("七日年化 1.7500%"));
        assertEquals("万份收益 0.4795", text(till, R.id.tv_10thousand_income));
        assertEquals(View.VISIBLE, till.findViewById(R.id.tv_warn).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Starting from today, the loop steps back over weekends: Sunday moves back two days to
        // Friday, Saturday one day, and a weekday stays as it is.
        Calendar lastTradingDay = Calendar.getInstance();
        while (lastTradingDay.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || lastTradingDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            lastTradingDay.add(Calendar.DAY_OF_MONTH, -1);
        }
        TrendView chart = till.findViewById(R.id.ftv_fund);
        FundTestKit.pump("the yield chart", () -> chart.getEndDate() != null);
        // Locale.US keeps the month and day digits in ASCII, matching the format the chart
        // reports.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.US).format(lastTradingDay.getTime()), chart.getEndDate());

        // the balance's moves: the roll-in, on its way to the till, opening its detail
        PYCashDetailActivity cash = Robolectric.buildActivity(PYCashDetailActivity.class).create().start().postCreate(null).resume().get();
        // The balance list shows the roll-in as an outgoing amount, with a minus sign and grouping
        // commas.
        View row = shown(cash, R.id.tv_amount, "-5,000.00");
        // The text view sits inside the row layout, so the loop climbs parents until it reaches
        // the view whose parent is the RecyclerView, the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_sub_name)).getText().toString());
        // The row shows the balance left after the move: 26,000 minus 5,000 gives 21,000.00.
        assertEquals("余额：21,000.00元", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        row.performClick();
        // Tapping the row starts another PYCashDetailActivity, built here from the intent the tap
        // produced.
        PYCashDetailActivity detail = Robolectric.buildActivity(PYCashDetailActivity.class, shadowOf(cash).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        // The detail formats the same amount with a space after the minus sign, unlike the list
        // row.
        shown(detail, R.id.tv_amount, "- 5,000.00");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The view with this id once it shows this text. The screen's list first loads from a view post (its
     * pull header's auto refresh), which runs once the window is attached; setup() would then idle without
     * letting time pass while the header's scroller re-posts itself, so the window is attached here and
     * the clock moved by the pump.
     */
    private static View shown(android.app.Activity screen, int id, String text) {
        // Adding the decor view to the window manager attaches the window, which is what lets the
        // pull header's posted auto refresh run.
        View decor = screen.getWindow().getDecorView();
        screen.getWindowManager().addView(decor, screen.getWindow().getAttributes());
        List<View> found = new ArrayList<>();
        FundTestKit.pump(text, () -> {
            // Each pump pass lays out and searches the tree again, so earlier results are cleared
            // to keep stale views out.
            found.clear();
            laidOut(decor);
            // The cast to TextView assumes every view with this id is a TextView; contentEquals
            // compares the displayed CharSequence with the expected text.
            Pickers.find(decor, v -> v.getId() == id && text.contentEquals(((TextView) v).getText()), found);
            return !found.isEmpty();
        });
        // The pump returns only once the list is non-empty, so the first match always exists here.
        return found.get(0);
    }
}
