/*
 * Drives a fund's automatic investment plan through its screens against the stub back end. The
 * FundAipActivity form is started, filled in and submitted with the trade password. After that,
 * the PYFundAipPlanActivity list is built again after each change and the row for 900003 is found
 * by its texts. changePlan opens that row's detail, presses pause or stop, and waits for the
 * server's toast. FundTestKit supplies the login, captures each started activity, pumps until a
 * condition holds and enters the trade password. A separate test checks that a fractional frozen
 * amount parses into TillCardsInfo.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.model.TillCardsInfo;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.lib.tools.gson.GsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 34: an automatic investment plan for one fund is created (FundAipActivity, fund/aip/buy.do),
 * listed (PYFundAipPlanActivity), paused and then stopped (PYFundAipDetailActivity), each answer
 * coming from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class FundAipActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static RecyclerView planList() {
        // PYFundAipPlanActivity.start opens the RN plan page; the native list is its own screen
        FundTestKit.settle();
        Activity plans = Robolectric.buildActivity(PYFundAipPlanActivity.class).setup().get();
        return plans.findViewById(R.id.list_view);
    }

    /** Texts of the plan row for fund 900003, or null when the list has none. */
    private static List<String> planRow(RecyclerView list) {
        // The rows must be bound before their texts are gathered; a row matches when any of its
        // texts contains 900003.
        FundTestKit.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = FundTestKit.texts(list.getChildAt(i));
            if (texts.toString().contains("900003")) {
                return texts;
            }
        }
        return null;
    }

    private static void changePlan(RecyclerView list, int button, String answer) {
        FundTestKit.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each matching row's root view is clicked; startNext then takes the detail activity
            // that the click started.
            if (FundTestKit.texts(list.getChildAt(i)).toString().contains("900003")) {
                list.getChildAt(i).findViewById(R.id.root_view).performClick();
            }
        }
        Activity detail = FundTestKit.startNext(PYFundAipDetailActivity.class);
        detail.findViewById(button).performClick();
        FundTestKit.enterTradePassword();
        // The wait ends only when the latest toast equals the expected answer; the detail
        // finishing afterwards confirms that the change was accepted.
        FundTestKit.pump(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
    }

    /** The form checks the amount only once the bound card is there: the user types after it shows. */
    private static FundAipActivity boundCardShown(FundAipActivity form) {
        // The bound card counts as shown once the bank text contains 尾号.
        FundTestKit.pump("bound card", () -> ((TextView) form.findViewById(R.id.tv_bank)).getText().toString().contains("尾号"));
        return form;
    }

    @Test
    public void planIsCreatedListedPausedAndStopped() {
        FundTestKit.login();
        ActivityLauncher.startToFundAipActivity(FundTestKit.host(), new FundAipActivity.FundAipOption()
                .setFundCode("900003").setFundName("示例纯债债券A").setFundType(3).setFundRisk("R2")
                .setShareType("A").setTaNumber("77").setMin(10));
        FundAipActivity form = boundCardShown(FundTestKit.startNext(FundAipActivity.class));
        ((EditText) form.findViewById(R.id.ed_fund_aip_amount)).setText("200");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        // The plan button is enabled only after both the amount and the agreement are set, so the
        // looper is pumped to let the form react.
        FundTestKit.pump("plan button", () -> form.findViewById(R.id.btn_aip).isEnabled());
        form.findViewById(R.id.btn_aip).performClick();
        FundTestKit.enterTradePassword();
        FundTestKit.awaitStart("plan success page", 309);

        RecyclerView list = planList();
        FundTestKit.pump("plan listed", () -> planRow(list) != null);
        List<String> row = planRow(list);
        // The new plan shows the fund_aip_state_n state string, and its amount of 200 appears with
        // two decimals.
        assertTrue(row.toString(), row.contains(list.getContext().getString(R.string.fund_aip_state_n)));
        assertTrue(row.toString(), row.toString().contains("200.00"));

        changePlan(list, R.id.ll_pause, "定投计划已暂停");
        // Each step builds a new list activity, so every state is read from a fresh request to the
        // server.
        RecyclerView paused = planList();
        FundTestKit.pump("plan paused", () -> planRow(paused) != null
                && planRow(paused).contains(paused.getContext().getString(R.string.fund_aip_state_p)));

        changePlan(paused, R.id.ll_stop, "定投计划已终止");
        RecyclerView stopped = planList();
        // the loading line goes once all three plan lists have answered (the adapter is there before)
        FundTestKit.pump("plans reloaded", () -> stopped.getRootView().findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        FundTestKit.settle();
        // planRow returns null once the stopped plan is gone; if the row is still there, the
        // failure message shows its texts.
        assertFalse(String.valueOf(planRow(stopped)), planRow(stopped) != null);
    }

    @Test
    public void amountBelowTheFundMinimumKeepsThePlanButtonOff() {
        FundTestKit.login();
        ActivityLauncher.startToFundAipActivity(FundTestKit.host(), new FundAipActivity.FundAipOption()
                .setFundCode("900003").setFundName("示例纯债债券A").setFundType(3).setShareType("A").setMin(100));
        FundAipActivity form = boundCardShown(FundTestKit.startNext(FundAipActivity.class));
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) form.findViewById(R.id.ed_fund_aip_amount)).setText("99");
        // The warning shows the minimum with two decimals, 100 giving 100.00.
        FundTestKit.pump("minimum warning", () -> FundTestKit.shows(form.getWindow().getDecorView(), "最低定投100.00元"));
        assertFalse(form.findViewById(R.id.btn_aip).isEnabled());
    }

    @Test
    public void tillCardsTakeAFractionalFrozenAmount() {
        // A FREEZE_AMOUNT of 12.5 must survive parsing unchanged, which is why it is compared with
        // zero tolerance.
        TillCardsInfo cards = GsonUtil.INSTANCE.toObject("{\"HOLD_TILL_CARDS\":{\"FREEZE_AMOUNT\":12.5}}", TillCardsInfo.class);
        assertEquals(12.5, cards.getHOLDTILLCARDS().getFREEZEAMOUNT(), 0);
    }
}
