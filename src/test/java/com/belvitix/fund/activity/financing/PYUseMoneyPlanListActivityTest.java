/*
 * Covers the use-money plan screens for the same demo user: creating a payout plan from the wallet
 * to its card, seeing it listed with its monthly total, opening its detail to reach the edit form
 * and to stop it, and finding it afterwards in the history, whose detail has no action buttons.
 * Two shorter tests start from a prepared form and check that a cleared amount asks for no trade
 * password and that an amount above the wallet's 3,000.00 is sent, refused and shown on a failed
 * result while the form stays open. The helpers lay views out before reading or tapping them,
 * since a row or popup needs a layout pass before its children exist or can take a tap, and
 * payWith and text come from the save-money test.
 */
package com.belvitix.fund.activity.financing;

import static com.belvitix.fund.testing.Phone.laidOut;
import static com.belvitix.fund.testing.Pickers.pick;
import static com.belvitix.fund.activity.financing.PYSaveMoneyPlanListActivityTest.payWith;
import static com.belvitix.fund.activity.financing.PYSaveMoneyPlanListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 24: a use-money plan (scheduled payout from the e-wallet to its card) is created, listed and stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYUseMoneyPlanListActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * The add screen once its wallet cards have loaded: their request's loading dialog is gone (a tap
     * on the card row before that offers to open the wallet service instead).
     */
    static PYUseMoneyAddPlanActivity addScreen(Intent intent) {
        // The wait is on every dialog shown so far being closed, so a dialog left open by an
        // earlier step would hold it up until the timeout as well.
        PYUseMoneyAddPlanActivity add = Robolectric.buildActivity(PYUseMoneyAddPlanActivity.class, intent).setup().get();
        Await.until("wallet cards", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return add;
    }

    /** Taps row `index` of the card picker popup (PopupSelectCard) on screen. */
    static void pickCard(int index) {
        // Takes the application's most recent popup window, so it must follow the tap that opens
        // the picker; a missing or closed popup fails the assertion rather than a null
        // dereference.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("card picker shown", popup != null && popup.isShowing());
        // The popup content and then its list are laid out in turn so the card rows exist as child
        // views; index counts rows from the top.
        View content = laidOut(popup.getContentView());
        RecyclerView cards = laidOut(content.findViewById(R.id.recycler_view));
        cards.getChildAt(index).performClick();
    }

    /** The texts a user sees in the view. */
    static String shown(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return "";
        // TextView subclasses such as buttons count too; each text ends in a newline, so two
        // labels read as "修改\n终止\n".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        // The instanceof check sits in the loop condition, so a plain View that is neither a
        // TextView nor a ViewGroup yields an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the view as a finger does, on the laid-out screen (a view 0 high can't take it). */
    static void tap(Activity screen, int id) {
        // Lays out the whole window from its decor view first, so the target has a real size and
        // position when Phone.tap reaches it.
        Phone.tap(laidOut(screen.getWindow().getDecorView()).findViewById(id));
    }

    @Test
    public void aPlanThatIsCreatedIsListedAndCanBeStopped() {
        SignedIn.as("13800000007", "demo7531");
        PYUseMoneyPlanListActivity plans = Robolectric.buildActivity(PYUseMoneyPlanListActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.load_more_rv);
        // The adapter and the 0.00 total are waited for together before the empty count is
        // asserted.
        Await.until("plan list", () -> list.getAdapter() != null && "0.00".equals(text(plans, R.id.tv_total_per_month)));
        assertEquals(0, list.getAdapter().getItemCount());

        plans.findViewById(R.id.tv_add).performClick();
        Intent intent = Starts.nextStarted(PYUseMoneyAddPlanActivity.class);
        PYUseMoneyAddPlanActivity add = addScreen(intent);

        // the wallet of the card, with what it holds, then the day of the month the money arrives
        add.findViewById(R.id.ll_select_card).performClick();
        // The card picker is a popup that can appear after the tap returns, so the wait comes
        // before pickCard reads it.
        Await.until("wallet cards", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickCard(0);
        assertTrue(text(add, R.id.tv_select_bank_card).contains("尾号0045"));
        // Card 0's wallet holds 3,000.00, the amount the refused-payout test below goes one cent
        // over.
        assertEquals("总金额：3,000.00元", text(add, R.id.tv_select_bank_card_msg));
        add.findViewById(R.id.ll_select_date).performClick();
        // Index 9 of the first column gives the 10th, as the next assertion shows.
        pick("确定", 0, 9);
        assertEquals("每月10日到账", text(add, R.id.tv_select_date));
        ((EditText) add.findViewById(R.id.et_plan_name)).setText("房贷还款");
        ((EditText) add.findViewById(R.id.et_input_money)).setText("800");

        add.findViewById(R.id.tv_add).performClick();
        payWith("864200");
        // The form finishes only when the plan is accepted; the refused case below keeps it open.
        Await.until("plan created", add::isFinishing);
        Intent result = shadowOf(add).getNextStartedActivity();
        assertEquals(PYUseMoneyPlanAddResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is built from the started intent and its decor view laid out, so the
        // success block has a height; a zero height would mean it takes no space on screen even if
        // set VISIBLE.
        PYUseMoneyPlanAddResultActivity done = Robolectric.buildActivity(PYUseMoneyPlanAddResultActivity.class, result).setup().get();
        View success = laidOut(done.getWindow().getDecorView()).findViewById(R.id.ll_save_money_success);
        assertTrue("the result says the plan is set", success.getHeight() > 0 && shown(success).contains("成功"));
        assertEquals(View.GONE, done.findViewById(R.id.ll_save_money_failed).getVisibility());

        Await.until("plan listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("800.00", text(plans, R.id.tv_total_per_month));
        View row = laidOut(list).getChildAt(0);
        assertEquals("房贷还款", text(row, R.id.tv_plan_name));
        assertTrue(text(row, R.id.tv_next_out_date).startsWith("下一转出日："));

        // its detail's 修改 opens the plan in its form; 终止 stops it with the trade password
        row.findViewById(R.id.root).performClick();
        Intent detailIntent = shadowOf(plans).getNextStartedActivity();
        PYUseMoneyDetailedActivity detail = Robolectric.buildActivity(PYUseMoneyDetailedActivity.class, detailIntent).setup().get();
        // An active plan's detail shows the action bar with exactly two visible labels, in this
        // order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_aip_btn).getVisibility());
        assertEquals("修改\n终止\n", shown(detail.findViewById(R.id.ll_aip_btn)));
        tap(detail, R.id.ll_modify);
        // 修改 starts the add screen as an edit form; building it through addScreen lets its cards
        // load before the assertions.
        PYUseMoneyAddPlanActivity edit = addScreen(shadowOf(detail).getNextStartedActivity());
        // In edit mode the submit button reads 修改用钱计划 and the name field is filled from the plan.
        assertEquals("修改用钱计划", text(edit, R.id.tv_add));
        assertEquals("房贷还款", text(edit, R.id.et_plan_name));
        // The detail is still open after starting the edit form, so its stop button is tapped next
        // and the edit form is left as it is.
        tap(detail, R.id.ll_stop);
        payWith("864200");
        Await.until("plan stopped", detail::isFinishing);
        assertEquals("用钱计划已终止", ShadowToast.getTextOfLatestToast());
        Await.until("list without it", () -> list.getAdapter().getItemCount() == 0);

        // stopped, it is in the history (the title bar's right action), where its detail offers neither modify nor stop
        TextView historyAction = plans.getTitleBarView().getRightView();
        assertEquals(View.VISIBLE, historyAction.getVisibility());
        historyAction.performClick();
        PYUseMoneyHistoryActivity history = Robolectric.buildActivity(PYUseMoneyHistoryActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        RecyclerView stopped = history.findViewById(R.id.load_more_rv);
        // The history holds exactly one row, the stopped plan, whose last-issue text must equal
        // the ym_fund_aip_state_t string.
        Await.until("history", () -> stopped.getAdapter().getItemCount() == 1);
        View ended = laidOut(stopped).getChildAt(0);
        assertEquals(history.getString(R.string.ym_fund_aip_state_t), text(ended, R.id.tv_last_issue));
        ended.findViewById(R.id.root).performClick();
        PYUseMoneyDetailedActivity endedDetail = Robolectric.buildActivity(PYUseMoneyDetailedActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, endedDetail.findViewById(R.id.ll_aip_btn).getVisibility());
    }

    /** The demo user with a wallet card opens a new payout plan, picks the card and the first day and names it 学费. */
    private PYUseMoneyAddPlanActivity tuitionPlanWithAWalletCard() {
        SignedIn.as("13800000007", "demo7531");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The options are passed as they stand; the form is the same add screen the plan list
        // opens.
        ActivityLauncher.startToUseMoneyAddPlan(host, new PYUseMoneyAddPlanActivity.FundGroupAipOption()
                .setFixAmount(12).setAipTillPlus(true).setNeedBuy(false).setShowRate(false));
        PYUseMoneyAddPlanActivity add = addScreen(shadowOf(host).getNextStartedActivity());
        add.findViewById(R.id.ll_select_card).performClick();
        Await.until("wallet cards", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickCard(0);
        add.findViewById(R.id.ll_select_date).performClick();
        // Index 0 is the first day of the month.
        pick("确定", 0, 0);
        ((EditText) add.findViewById(R.id.et_plan_name)).setText("学费");
        return add;
    }

    @Test
    public void anAmountClearedAgainCannotBeSubmitted() {
        PYUseMoneyAddPlanActivity add = tuitionPlanWithAWalletCard();
        ((EditText) add.findViewById(R.id.et_input_money)).setText("800");
        ((EditText) add.findViewById(R.id.et_input_money)).setText("");

        // Amount 800 then an empty string: clearing a once-valid amount must block submission
        // again. The latest dialog, even null, is captured before the tap, and assertSame holds
        // only if the tap shows no newer one.
        Dialog shown = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_add).performClick();
        assertSame("no trade password is asked for", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPayoutAboveWhatTheWalletHoldsIsRefusedAndShownOnTheResult() {
        PYUseMoneyAddPlanActivity add = tuitionPlanWithAWalletCard();
        ((EditText) add.findViewById(R.id.et_input_money)).setText("3000.01");

        add.findViewById(R.id.tv_add).performClick();
        payWith("864200");
        // 3000.01 is sent against the 3,000.00 the wallet holds; the app still starts the result
        // screen, in its failed state, and the error text names the held 3000.00.
        Intent refused = Starts.nextStarted(PYUseMoneyPlanAddResultActivity.class);
        assertFalse("the form stays open to try again", add.isFinishing());
        PYUseMoneyPlanAddResultActivity result = Robolectric.buildActivity(PYUseMoneyPlanAddResultActivity.class, refused).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_save_money_failed).getVisibility());
        assertTrue(shown(result.findViewById(R.id.ll_save_money_failed)).contains("失败"));
        assertTrue(text(result, R.id.tv_error).contains("3000.00"));
    }
}
