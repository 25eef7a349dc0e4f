/*
 * Walks the save-money plan screens end to end for one demo investor: the list starts empty, the
 * add screen is filled in and submitted behind a trade-password dialog, the list reloads with the
 * plan, and the plan's detail stops it, after which the list is empty again. A second test opens
 * the add screen directly and checks that an amount over the bound card's single-payment limit is
 * refused before any password is asked. Waits go through Await.until, and the static helpers
 * payWith and text are shared with the use-money plan test.
 */
package com.belvitix.fund.activity.financing;

import static com.belvitix.fund.testing.Phone.laidOut;
import static com.belvitix.fund.testing.Pickers.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: a save-money plan (scheduled e-wallet top-up) that is created is then listed and stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYSaveMoneyPlanListActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** Types the trade password into PayManager's dialog and confirms it. */
    static void payWith(String password) {
        // Uses whatever dialog was shown last, so it must be called straight after the tap that
        // opens the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /**
     * Reads a TextView's text by id from an activity; the View overload below does the same for a
     * list row, and either throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the add screen's private mQGPlusGrowthCurve field by reflection so a wait can tell
     * when that value has loaded; it is null until then, and a missing or inaccessible field fails
     * the test as an AssertionError instead of a checked exception.
     */
    static Object rate(PYSaveMoneyAddPlanActivity add) {
        try {
            java.lang.reflect.Field rate = PYSaveMoneyAddPlanActivity.class.getDeclaredField("mQGPlusGrowthCurve");
            rate.setAccessible(true);
            return rate.get(add);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPlanThatIsCreatedIsListedAndCanBeStopped() {
        SignedIn.as("13800000007", "demo7531");
        PYSaveMoneyPlanListActivity plans = Robolectric.buildActivity(PYSaveMoneyPlanListActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.load_more_rv);
        // The adapter and the 0.00 total are waited for together before the empty count is
        // asserted.
        Await.until("plan list", () -> list.getAdapter() != null && "0.00".equals(text(plans, R.id.tv_total_per_month)));
        assertEquals(0, list.getAdapter().getItemCount());

        // the gates pass for this investor, then the add screen picks the card with the highest limit
        plans.findViewById(R.id.tv_add).performClick();
        // Starts.nextStarted returns the add screen's intent, which is then built by hand so the
        // test holds the instance.
        Intent addIntent = Starts.nextStarted(PYSaveMoneyAddPlanActivity.class);
        PYSaveMoneyAddPlanActivity add = Robolectric.buildActivity(PYSaveMoneyAddPlanActivity.class, addIntent).setup().get();
        // The minimum shows in the amount hint; both it and the card row must be filled before
        // typing, since the check on 5 below reads that minimum.
        Await.until("card and minimum", () -> text(add, R.id.tv_select_bank_card).contains("尾号0045")
                && ((EditText) add.findViewById(R.id.et_input_money)).getHint().toString().contains("10"));
        EditText amount = add.findViewById(R.id.et_input_money);
        amount.setText("5");
        // 5 is under the minimum of 10, so the description shows the 10 instead.
        assertTrue("under the minimum", text(add, R.id.tv_income_des).contains("10"));
        ((EditText) add.findViewById(R.id.et_plan_name)).setText("工资存钱");
        // the 10th: the default day is today's, which the server refuses on the 29th to 31st
        add.findViewById(R.id.ll_select_in_date).performClick();
        // Row index 9 of the first column is the 10th, the same pick the use-money test confirms
        // as 每月10日到账.
        pick("确定", 0, 9);
        amount.setText("500");

        add.findViewById(R.id.tv_add).performClick();
        payWith("864200");
        // The add screen finishing marks the plan as accepted; the result screen it then starts is
        // only checked by class.
        Await.until("plan created", add::isFinishing);
        Intent result = shadowOf(add).getNextStartedActivity();
        assertEquals(PYSaveMoneyPlanAddResultActivity.class.getName(), result.getComponent().getClassName());

        // the list reloads on the app's update event and shows the new plan
        Await.until("plan listed", () -> list.getAdapter().getItemCount() == 1);
        // With one plan, the monthly total equals its amount formatted to two places.
        assertEquals("500.00", text(plans, R.id.tv_total_per_month));
        View row = laidOut(list).getChildAt(0);
        assertEquals("工资存钱", text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_state).startsWith("下一扣款日"));

        // its detail stops it with the trade password
        row.performClick();
        Intent detailIntent = shadowOf(plans).getNextStartedActivity();
        PYSaveMoneyDetailedActivity detail = Robolectric.buildActivity(PYSaveMoneyDetailedActivity.class, detailIntent).setup().get();
        // The card text is read only once ll_content is visible, so it comes from the loaded plan.
        Await.until("plan detail", () -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.tv_card).contains("0045"));
        detail.findViewById(R.id.ll_stop).performClick();
        payWith("864200");
        Await.until("plan stopped", detail::isFinishing);
        // The toast is read after the detail finishes, so it is the stop's own message.
        assertEquals("存钱计划已终止", ShadowToast.getTextOfLatestToast());
        // The list must reload without the plan and its total fall back to 0.00, both at once.
        Await.until("list without it", () -> list.getAdapter().getItemCount() == 0
                && "0.00".equals(text(plans, R.id.tv_total_per_month)));

        // the title bar's right action opens the history of plans
        TextView historyAction = plans.getTitleBarView().getRightView();
        assertEquals(View.VISIBLE, historyAction.getVisibility());
        historyAction.performClick();
        // The history screen is only checked by class name here; the use-money test builds its
        // counterpart.
        assertEquals(PYSaveMoneyHistoryActivity.class.getName(),
                shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountOverTheCardsSingleLimitCannotBeSubmitted() {
        SignedIn.as("13800000007", "demo7531");
        // A plain host activity starts the add screen through ActivityLauncher with these options,
        // as another screen would, instead of through the plan list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToSaveMoneyAddPlan(host, new PYSaveMoneyAddPlanActivity.FundGroupAipOption()
                .setAipTillPlus(true).setNeedBuy(false).setShowRate(false));
        PYSaveMoneyAddPlanActivity add = Robolectric.buildActivity(PYSaveMoneyAddPlanActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // the projected income also needs the till-plus rate, a request of its own that no view shows
        Await.until("card, minimum and rate", () -> text(add, R.id.tv_select_bank_card).contains("尾号0045")
                && ((EditText) add.findViewById(R.id.et_input_money)).getHint().toString().contains("10")
                && rate(add) != null);
        ((EditText) add.findViewById(R.id.et_plan_name)).setText("工资存钱");
        // the card's bank takes at most 50,000 a payment
        ((EditText) add.findViewById(R.id.et_input_money)).setText("50000.01");
        // 50000.01 is one cent over the 50,000 limit, so the description shows the over-limit
        // message.
        assertEquals("超出单笔限额", text(add, R.id.tv_income_des));
        // Counts every dialog shown so far, so any dialog the tap opens raises the count,
        // whichever one is latest.
        int dialogs = ShadowDialog.getShownDialogs().size();
        add.findViewById(R.id.tv_add).performClick();
        // Runs the main looper's pending tasks so a dialog posted by the tap would already be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no password asked", dialogs, ShadowDialog.getShownDialogs().size());
        ((EditText) add.findViewById(R.id.et_input_money)).setText("50000");
        // Exactly 50,000 is within the limit: the description then holds the projected income,
        // which is why the wait above also needed the rate.
        assertTrue("within the limit: the projected income", text(add, R.id.tv_income_des).length() > 0
                && !text(add, R.id.tv_income_des).contains("超出"));
    }
}
