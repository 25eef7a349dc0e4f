/*
 * Checks two paths into fund-group screens against the StubServer back end, which is started once
 * for the class. The first test sets a signed-in user, calls the RN navigator key
 * buy_fund_portfolio and reads the bundle handed to PYRNActivity. The second opens the group
 * history screen through ActivityLauncher. It then waits for the list to fill from the server
 * before it lays the list out and reads its first rows.
 */
package com.belvitix.fund.rn.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupHistoryNetWorthActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupHistoryNetWorthActivity.YMFundGroupHistoryNetWorthOption;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 38: the RN key buy_fund_portfolio loads the YingMi group, runs the purchase checks and opens the purchase page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class,
        instrumentedPackages = "com.facebook.react.bridge")
public class RnNavigatorMethodManagerTest {

    /**
     * BehindCheckApp reads the server address each time a test's application is created, so the
     * server must be running before any test starts.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void buyFundPortfolioOpensThePurchasePageWithTheGroup() {
        // The purchase path is taken for a signed-in user, so one is set before the call.
        SignedIn.as("13800000001", "demo1234");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RnNavigatorMethodManager.call("buy_fund_portfolio", activity,
                new ReadableMapWrapper(JavaOnlyMap.of("poCode", "ZH0001")));
        // The group reaches the RN screen as JSON in portfolioDetail inside extraBundle, and
        // initialRouteName selects the RN page. Matching "poCode":"ZH0001" shows that the group
        // passed on is the one asked for.
        Bundle extra = Starts.nextStarted(PYRNActivity.class).getBundleExtra("extraBundle");
        assertNotNull(extra);
        assertEquals("SpecialSubjectPurchase", extra.getString("initialRouteName"));
        assertTrue(extra.getString("portfolioDetail").contains("\"poCode\":\"ZH0001\""));
    }

    /** The group's history opens on its latest net value: its member funds' at their weights, on their date. */
    @Test
    public void groupHistoryShowsTheMixOfItsFundsNetValuesNewestFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent the launcher started, so it gets exactly the extras
        // ActivityLauncher puts in.
        ActivityLauncher.startToYMFundGroupHistoryNetWorth(activity,
                new YMFundGroupHistoryNetWorthOption().setPoCode("ZH0001").setFundName("种子计划"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        PYYMFundGroupHistoryNetWorthActivity history = Robolectric.buildActivity(PYYMFundGroupHistoryNetWorthActivity.class, next).setup().get();
        RecyclerView list = ((PYPullRecyclerView) history.findViewById(R.id.rv_content)).getRecyclerView();
        // Rows arrive from network answers on other threads. Waiting for more than 200 of them
        // makes sure the history has been filled before the layout runs.
        Await.until("net values", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 200);
        // measure(0, 0) uses UNSPECIFIED specs. The explicit 1080 by 5000 layout then gives the
        // list room, so its first rows exist as child views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View latest = list.getChildAt(0);
        // Child 0 is the newest row. Its value works out as 0.9138 + 0.51657 = 1.43037, which
        // shows to four places as 1.4304.
        assertEquals("2024-06-28", ((TextView) latest.findViewById(R.id.tv_date)).getText().toString());
        // 0.6 x 1.5230 + 0.1 x (2.0815 + 1.0842 + 1.0000 + 1.0000)
        assertEquals("1.4304", ((TextView) latest.findViewById(R.id.tv_net_value)).getText().toString());
        // The second row holds the previous day, which shows the list runs newest first.
        assertEquals("2024-06-27", ((TextView) list.getChildAt(1).findViewById(R.id.tv_date)).getText().toString());
    }
}
