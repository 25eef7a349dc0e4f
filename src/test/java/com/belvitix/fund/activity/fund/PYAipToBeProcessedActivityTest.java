/*
 * Checks the pending-plan screen that an over-risk AIP lands on. Each test places a plan on fund
 * 900002 through the same request the buy screen sends, opens the screen through the React Native
 * navigator, then presses a row button and types a trade password into the dialog it opens. It
 * waits for the result toast and for the reloaded list. The helpers must run in order, since the
 * screen can only list a plan once that plan exists for the signed-in user.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.rn.navigator.RnNavigatorMethodManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 36: a plan whose fund is riskier than the investor's risk level waits on the pending-AIP
 * screen (RN key my_unhandle_investment); the investor stops it or continues it with the trade
 * password, and the list reloads from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYAipToBeProcessedActivityTest {
    /** Risk level 3, one card; fund 900002 is R4. */
    private static final String PHONE = "13800000003";
    /**
     * Rows are found by this text, so it must match the name the server gives fund 900002.
     */
    private static final String FUND_NAME = "示例科技先锋股票";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The user's plan on the R4 fund, made as FundAipActivity makes it. */
    private static void planOnRiskierFund() {
        // Sign in first, because the plan is placed for, and listed under, the signed-in account.
        SignedIn.as(PHONE, "demo9012");
        // The trade password sent here, 246802, is the one the dialog later accepts; "111111" is
        // rejected.
        Trading.<FundAipSuccess>sent(handler -> RequestManager.get().buyFundAip("900002", "500", "1", "8", "246802",
                "", "0102", "", "6200000000000000029", "A", false, false, handler));
    }

    private static RecyclerView openPending() {
        // An empty argument map is enough to open the screen; startNext then picks up the activity
        // this call launched.
        RnNavigatorMethodManager.call("my_unhandle_investment", FundTestKit.host(), new ReadableMapWrapper(JavaOnlyMap.of()));
        Activity screen = FundTestKit.startNext(PYAipToBeProcessedActivity.class);
        RecyclerView list = screen.findViewById(R.id.list_view);
        // Wait, laying out again on each pass, because the RecyclerView only creates row views
        // during layout and the list arrives asynchronously.
        FundTestKit.pump("pending plan", () -> {
            FundTestKit.layout(list);
            return FundTestKit.shows(list, FUND_NAME);
        });
        // the refresh header closes before the next pull can start
        FundTestKit.settle();
        return list;
    }

    /**
     * Only rows laid out on screen are searched, and the dialog read afterwards is whichever was
     * shown last, so the fund's row must be visible for the click to open the password dialog.
     */
    private static void clickRow(RecyclerView list, int button, String password) {
        FundTestKit.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (FundTestKit.shows(row, FUND_NAME)) {
                // The button id picks the action: tv_end stops the plan and tv_aip continues it.
                row.findViewById(button).performClick();
                break;
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /**
     * Only the most recent toast is compared, so a later toast replaces the one being waited for.
     */
    private static void awaitToast(String text) {
        FundTestKit.pump(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stoppedPlanLeavesTheList() {
        planOnRiskierFund();
        RecyclerView list = openPending();
        clickRow(list, R.id.tv_end, "246802");
        awaitToast("定投已终止");
        // The stop alone does not change the screen; the row only goes once the list has been
        // fetched again.
        FundTestKit.pump("list reloaded", () -> {
            FundTestKit.layout(list);
            return !FundTestKit.shows(list, FUND_NAME);
        });
    }

    @Test
    public void continueNeedsTheRightPasswordThenLeavesTheList() {
        planOnRiskierFund();
        RecyclerView list = openPending();
        // A wrong password first, so the test can show that a failed confirm leaves the plan
        // listed and the row can be used again.
        clickRow(list, R.id.tv_aip, "111111");
        awaitToast("交易密码错误");
        // Lay out again before checking, so the row count reflects the list after the error.
        FundTestKit.layout(list);
        assertTrue(FundTestKit.shows(list, FUND_NAME));
        clickRow(list, R.id.tv_aip, "246802");
        awaitToast("已确认继续定投");
        FundTestKit.pump("list reloaded", () -> {
            FundTestKit.layout(list);
            return !FundTestKit.shows(list, FUND_NAME);
        });
        assertFalse(FundTestKit.shows(list, FUND_NAME));
    }
}
