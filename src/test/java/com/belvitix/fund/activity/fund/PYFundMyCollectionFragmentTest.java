/*
 * Runs the fund search and watch-list screens under Robolectric against the test back end that is
 * started once for the class. The first test logs in, adds two search results, checks the rows the
 * reopened list reads from the server, deletes one row through its swipe menu and confirmation
 * dialog, then opens the list afresh to confirm it is gone. The second test checks that a close
 * event naming the watch-list fragment class finishes its screen.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.eventbus.CloseFragmentEvent;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.SlidingButtonView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 28: a search result is added to the watch-list ("+自选", fund/collection.do), the watch-list
 * (fragment 262) shows it from the server, and deleting it there takes it off the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundMyCollectionFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Opens fragment 262 as a new screen on each call, so the second call in the first test reads
     * the server's current list rather than reusing the earlier adapter's rows.
     */
    private static RecyclerView watchList() {
        ActivityLauncher.startToFragment(FundTestKit.host(), 262);
        Activity screen = FundTestKit.startNext(262);
        return screen.findViewById(R.id.lrv_list);
    }

    @Test
    public void searchResultIsWatchedListedAndDeleted() {
        FundTestKit.login();
        ActivityLauncher.startToFragment(FundTestKit.host(), 153);
        Activity search = FundTestKit.startNext(153);
        RecyclerView results = search.findViewById(R.id.rcv_list);
        ((EditText) search.findViewById(R.id.ed_search)).setText("纯债");
        // getAdapter() is null until the screen sets one, so it is checked before the item count
        // is read.
        FundTestKit.pump("search results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only when it is laid out, so a non-zero item count
        // alone does not make getChildAt(0) usable.
        FundTestKit.layout(results);
        results.getChildAt(0).findViewById(R.id.tv_add).performClick();
        FundTestKit.pump("added", () -> "添加自选成功".equals(ShadowToast.getTextOfLatestToast()));
        // a money fund watched too
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.ed_search)).setText("货币A");
        // The list is laid out again on each check, and exactly one child must show 示例货币A, so the
        // earlier 纯债 rows cannot meet the condition and getChildAt(0) below is the money fund.
        FundTestKit.pump("the money fund found", () -> {
            FundTestKit.layout(results);
            return results.getChildCount() == 1 && FundTestKit.shows(results, "示例货币A");
        });
        results.getChildAt(0).findViewById(R.id.tv_add).performClick();
        // The toast was reset above, so only the second add's success toast can meet this
        // condition.
        FundTestKit.pump("money fund added", () -> "添加自选成功".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView list = watchList();
        FundTestKit.pump("watch-list", () -> {
            FundTestKit.layout(list);
            return list.getChildCount() > 0 && FundTestKit.shows(list, "900003");
        });
        // the money fund's row reads its income per 10,000 units (1.85% a year over 365 days)
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FundTestKit.shows(list.getChildAt(i), "900004")) {
                String income = ((TextView) list.getChildAt(i).findViewById(R.id.tv_net_date)).getText().toString();
                // Worked number: 10,000 × 0.0185 / 365 = 185 / 365 = 0.50685…, so the row text
                // must start with 0.5068.
                assertTrue(income, income.startsWith("0.5068"));
            }
        }
        // The loop asserts only when a row shows 900004, so without this check the test would
        // still pass if that row were missing.
        assertTrue(FundTestKit.shows(list, "900004"));

        // The wait above required a row showing 900003, so row is set before it is used below; if
        // several rows match, the last one is kept.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FundTestKit.shows(list.getChildAt(i), "900003")) {
                row = list.getChildAt(i);
            }
        }
        // the user swipes the row open, then taps its delete button
        ((SlidingButtonView) row.findViewById(R.id.sbv)).openMenu();
        row.findViewById(R.id.tv_delete).performClick();
        // This expects the delete click to have shown the confirmation dialog, so the most recent
        // dialog is that one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_alert_positive_button).performClick();
        // the row goes at once; the server's list only once its answer is here
        FundTestKit.pump("deleted", () -> "已取消自选".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen is opened so that its rows come from the server's list after the delete,
        // not from the earlier screen's adapter.
        RecyclerView again = watchList();
        FundTestKit.settle();
        FundTestKit.layout(again);
        assertFalse(FundTestKit.shows(again, "900003"));
    }

    @Test
    public void closeEventNamingTheWatchListClosesIt() {
        ActivityLauncher.startToFragment(FundTestKit.host(), 262);
        Activity screen = FundTestKit.startNext(262);
        // The event carries the fragment's class. The check comes straight after post, so the
        // handler must finish the screen before post returns.
        EventBusUtil.post(new CloseFragmentEvent(PYFundMyCollectionFragment.class));
        assertTrue(screen.isFinishing());
    }
}
