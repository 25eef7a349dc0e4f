/*
 * Robolectric tests drive PYFundCombActivity through its combination list, group detail and
 * net-value history screens against the back end started once in server(). Each screen is the same
 * activity class, picked by the "fragment" extra. A test moves on by reading the intent the
 * current screen started and opening a new activity from it with open(). find locates the window's
 * first RecyclerView, and its rows only exist after the list is measured and laid out by hand. The
 * checks cover row texts, a single back control, no empty-state view and, for an unknown group,
 * the server's refusal toast.
 */
package com.belvitix.fund.activity.fund.combination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 37: old combination portfolios, browse the list and open a group's detail (PYFundCombActivity 290 / 296). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class,
        instrumentedPackages = "com.facebook.react.bridge")
public class FundCombinationTest {

    /**
     * Runs once before any test in the class, so every screen below talks to the same back end.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Searches depth-first in child order and returns root itself when it already has the type.
     * Otherwise it returns the first matching descendant, or null when there is none. Passing the
     * decor view makes the search cover the whole window.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PYFundCombActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its fragment is attached
        // and its first requests are sent before any view is read.
        return Robolectric.buildActivity(PYFundCombActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsGroupsAndRowOpensTheirDetail() {
        PYFundCombActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PYFundCombActivity.class)
                .putExtra("fragment", 290));
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        Await.until("groups", () -> {
            // The group list must hold exactly two rows; any other count, or no adapter yet, makes
            // the condition false.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() != 2) {
                return false;
            }
            // A MeasureSpec of 0 is UNSPECIFIED. The 1080 by 5000 layout is tall enough for both
            // rows, because a RecyclerView creates no child views until it is laid out; without it
            // getChildAt(0) stays null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            // The first row only counts as bound once its tips text is non-empty.
            return list.getChildAt(0) != null && ((TextView) list.getChildAt(0).findViewById(R.id.tv_fund_tips)).length() > 0;
        });
        // the rows under the screen's one back (its title bar, at the top), no 暂无数据 over them
        View root = Phone.laidOut(activity.getWindow().getDecorView());
        assertFalse(Phone.emptyShown(root));
        assertEquals(1, Phone.backControls(root));
        View row = list.getChildAt(0);
        assertEquals("种子计划", ((TextView) row.findViewById(R.id.tv_fund_group_title)).getText().toString());
        assertEquals("稳健起步，长期持有", ((TextView) row.findViewById(R.id.tv_fund_tips)).getText().toString());

        // The detail button starts the same activity class rather than swapping fragments, so the
        // recorded intent is read and its fragment extra must be 296.
        row.findViewById(R.id.btn_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PYFundCombActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(296, next.getIntExtra("fragment", -1));

        // The started intent is opened unchanged, so the detail gets whatever bundle the row put
        // into it, and its strategy must equal the row's tips.
        PYFundCombActivity detail = open(next);
        TextView strategy = detail.findViewById(R.id.tv_fund_strategy);
        Await.until("group detail", () -> strategy.length() > 0);
        assertEquals("稳健起步，长期持有", strategy.getText().toString());
    }

    @Test
    public void historyListsTheGroupsNetValuesUpToTheDetailsLatest() {
        // Here the detail opens straight from a bundle built from name and then code; the
        // history's getBundle further down takes code and then name.
        PYFundCombActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), PYFundCombActivity.class)
                .putExtra("fragment", 296).putExtra("bundle", PYFundCombDetailFragment.getBundle("种子计划", "ZH0001")));
        TextView worth = detail.findViewById(R.id.tv_group_worth);
        TextView strategy = detail.findViewById(R.id.tv_fund_strategy);
        Await.until("group detail", () -> strategy.length() > 0);
        // The history link starts another screen, at fragment 305, instead of changing the detail
        // in place.
        detail.findViewById(R.id.tv_history_worth).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(305, next.getIntExtra("fragment", -1));

        PYFundCombActivity history = open(next);
        RecyclerView list = find(history.getWindow().getDecorView(), RecyclerView.class);
        // At least ten rows are expected here; the paging test checks the first page's exact size.
        Await.until("net values", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        View root = Phone.laidOut(history.getWindow().getDecorView());
        assertFalse(Phone.emptyShown(root));
        assertEquals(1, Phone.backControls(root));
        // The manual layout again makes child 0 and child 1 exist before they are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // newest first: the latest row is the detail's net value on its date
        View latest = list.getChildAt(0);
        String date = ((TextView) latest.findViewById(R.id.tv_date)).getText().toString();
        String value = ((TextView) latest.findViewById(R.id.tv_net_value)).getText().toString();
        // The latest row's date and value must both appear in the detail's net-value text; on
        // failure the message prints all three.
        assertTrue(worth.getText() + " / " + date + " " + value,
                worth.getText().toString().contains(date) && worth.getText().toString().contains(value));
        String before = ((TextView) list.getChildAt(1).findViewById(R.id.tv_date)).getText().toString();
        // compareTo is lexicographic, so this orders the two rows by date only because both dates
        // share one fixed-width text form.
        assertTrue(before + " < " + date, before.compareTo(date) < 0);
    }

    @Test
    public void historyDraggedAtItsEndShowsTheNextPage() {
        PYFundCombActivity history = open(new Intent(RuntimeEnvironment.getApplication(), PYFundCombActivity.class)
                .putExtra("fragment", 305).putExtra("bundle", PYFundCombHistoryNetValueFragment.getBundle("ZH0001", "种子计划")));
        RecyclerView list = find(history.getWindow().getDecorView(), RecyclerView.class);
        // Exactly ten rows marks the first page; the drag below must bring the count to 20.
        Await.until("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        Phone.laidOut(history.getWindow().getDecorView());
        // a finger drags the list up at its end
        View window = list.getRootView();
        long now = SystemClock.uptimeMillis();
        // Down at y 1500, a move to y 1000 after 100 ms and the lift after 200 ms make a 500 px
        // upward drag, all sharing one down time as one gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 1500, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 540, 1000, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 540, 1000, 0));
        Await.until("second page", () -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void unknownGroupShowsTheServerRefusal() {
        // An empty name with an unknown code: the only expected outcome is the server's refusal
        // shown as a toast.
        open(new Intent(RuntimeEnvironment.getApplication(), PYFundCombActivity.class)
                .putExtra("fragment", 296).putExtra("bundle", PYFundCombDetailFragment.getBundle("", "ZH9999")));
        // getTextOfLatestToast is null until a toast has been shown, hence the null check before
        // contains.
        Await.until("refusal toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("组合ZH9999不存在"));
    }
}
