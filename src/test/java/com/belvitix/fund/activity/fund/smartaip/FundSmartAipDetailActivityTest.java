/*
 * Places a smart plan through the retrofit smartAip call and reads it back through the request the
 * plan list uses, joined by the plan number the server returned. It then opens the detail screen
 * with that plan, using the intent the app's own launcher builds, and checks the fund name and
 * card tail shown. Last, it pauses the plan through the trade-password dialog. The steps must run
 * in this order: the screen can only show a plan the server already holds, and the pause needs the
 * dialog the pause row opens.
 */
package com.belvitix.fund.activity.fund.smartaip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Job 35: a smart plan's detail screen shows the plan the server keeps and pauses it with the trade
 * password (fund/aip/planPause), its button then offering to resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class FundSmartAipDetailActivityTest {

    /**
     * Runs once before any test in the class, so the back end the requests go to is up before
     * sign-in.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void smartPlanShowsAndPauses() {
        // Everything below runs as this user; the 135790 passed to smartAip is the same password
        // typed into the pause dialog later.
        SignedIn.as("13800000001", "demo1234");
        // placed as FundSmartAipActivity places it
        ObjectData<FundAipSuccess> placed = RetrofitClient.getRestful().create(FundApis.class)
                .smartAip("800", "900002", "0", "05", "A", "0101", "", "", "6200000000000000011", "135790",
                        "1", "0", "900002", "MA250", "0.2")
                .blockingFirst();
        // This server-issued number is the only link from the placed plan to the lookup below.
        String planNo = placed.getData().getBuyplanno();
        // read as the plan list reads it
        ArrayList<FundAipPlan> plans = Trading.sent(handler -> RequestManager.get().getFundApiPlan("900002", planNo, handler));
        // Fund code plus plan number match exactly one plan, so get(0) is the one just placed.
        assertEquals(1, plans.size());

        // The launcher needs an activity to start from; this one does nothing else.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToSmartAipDetailActivity(host, plans.get(0));
        // Building the screen from the intent Robolectric recorded means its extras are exactly
        // what the launcher puts in, not values set by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FundSmartAipDetailActivity screen = Robolectric.buildActivity(FundSmartAipDetailActivity.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_fund_name)).getText().toString().contains("示例科技先锋股票"));
        // The card number passed to smartAip ends in 0011, so the bank line must show those last
        // four digits.
        assertTrue(((TextView) screen.findViewById(R.id.tv_bank_info)).getText().toString().contains("0011"));

        TextView pause = screen.findViewById(R.id.btn_pause);
        // Before the pause the button's label is the pause string; the same TextView is checked
        // again after the pause.
        assertEquals(screen.getString(R.string.pause), pause.getText().toString());
        screen.findViewById(R.id.ll_pause).performClick();
        // The pause row opens a password dialog, and the latest dialog Robolectric tracked is that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText("135790");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // The pause request answers asynchronously, so the test polls for the toast rather than
        // asserting right after the click.
        Await.until("paused", () -> "定投计划已暂停".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The button is the same view object found before the pause, so its label becoming the
        // resume string shows the screen updated in place.
        assertEquals(screen.getString(R.string.resume), pause.getText().toString());
    }
}
