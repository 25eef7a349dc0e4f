/*
 * Opens the message box on the TAB_MSG tab and waits through rowsShown until rows are shown and
 * refreshes have settled. box reads the same messages through the app's own request, both as the
 * expected data and to watch the server's read state change. The tests open the first message and
 * see it marked read, mark all read and see the count drop to 0, and check the layout once the
 * unread badge wraps the tab bar.
 */
package com.belvitix.fund.activity.me;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.FundTestKit;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.MyMessageModel;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.rn.event.NoBridgeArguments;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 46: the message box lists the user's messages, a message opens and is marked read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYMyMsgActivityTest {

    @BeforeClass
    public static void server() {
        // One back end for the class; read states set in one test persist for that user.
        Servers.backEnd();
    }

    /**
     * Runs the screen's frames until the list has rows and both pages' refreshes (started 100 ms
     * after login) are over, then until their pull-to-refresh headers have closed (their scrollers
     * run on the clock, so the main looper is not idled while one moves).
     */
    static RecyclerView rowsShown(PYMyMsgActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_my_msg);
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        // The wait fails while any page's pull-to-refresh is still running, so rows left over from
        // one page's load do not count too early.
        FundTestKit.pump("message rows", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Not every pager child need contain this frame, hence the null check.
                PtrFrameLayout frame = pager.getChildAt(i).findViewById(R.id.ptr_my_msg);
                if (frame != null && frame.isRefreshing()) {
                    return false;
                }
            }
            // The adapter is null until the first load attaches one.
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // A fixed 2000 ms of clock time gives the header scrollers time to finish, since the
        // looper cannot be idled while they run.
        long until = SystemClock.uptimeMillis() + 2000;
        FundTestKit.pump("headers closed", () -> SystemClock.uptimeMillis() > until);
        return list;
    }

    /** The box as the app's own message request reads it. */
    static MyMessageModel box() {
        // Page 1 of the box, fetched the same way the screen fetches it.
        return Trading.sent(handler -> RequestManager.get().getMyMessage(1, handler));
    }

    /**
     * A missing id fails the test with that id in the message rather than a NullPointerException.
     */
    static MyMessageModel.RowsEntity row(MyMessageModel box, int id) {
        for (MyMessageModel.RowsEntity row : box.rows) {
            if (row.ID == id) {
                return row;
            }
        }
        throw new AssertionError("no message " + id);
    }

    @Test
    public void opensAMessageAndMarksItRead() {
        SignedIn.as("13800000001", "demo1234");
        PYMyMsgActivity activity = Robolectric.buildActivity(PYMyMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PYMyMsgActivity.class).putExtra("TAB", "TAB_MSG")).setup().get();
        RecyclerView list = rowsShown(activity);
        // laidOut lays the list out so it has children to read.
        View first = laidOut(list).getChildAt(0);
        assertEquals("欢迎使用示例财富", ((TextView) first.findViewById(R.id.tv_msg_title)).getText().toString());

        // The first server row's id is what the click on the first list row must pass on.
        int id = box().rows.get(0).ID;
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PYMyMsgNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // 1 is the type the message tab passes to the detail screen.
        assertEquals(1, opened.getIntExtra("type", 0));
        assertEquals(id, opened.getIntExtra("id", 0));

        PYMyMsgNoticeDetailActivity detail = Robolectric.buildActivity(PYMyMsgNoticeDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail loads after opening, so its title starts empty.
        Await.until("message detail", () -> title.getText().length() > 0);
        assertEquals("欢迎使用示例财富", title.getText().toString());
        // Exactly one back control, so the detail adds no second title bar.
        assertEquals("one back control above the message", 1, Phone.backControls(laidOut(detail.getRootView())));
        // Opening the message sends its read state; the server is polled until the row's STATUS is
        // 1.
        Await.until("read state sent", () -> row(box(), id).STATUS == 1);
    }

    @Test
    public void readAllClearsTheUnreadFlag() {
        SignedIn.as("13800000002", "demo5678");
        PYMyMsgActivity activity = Robolectric.buildActivity(PYMyMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PYMyMsgActivity.class).putExtra("TAB", "TAB_MSG")).setup().get();
        RecyclerView list = rowsShown(activity);
        // total is nonzero here and must reach 0 once everything is read.
        assertTrue(box().total > 0);

        activity.findViewById(R.id.tv_read_all).performClick();
        // Read-all is asynchronous, so the box is polled until total is 0.
        Await.until("all read", () -> box().total == 0);
        // The rows are still listed after read-all, each with STATUS 1.
        for (MyMessageModel.RowsEntity row : box().rows) {
            assertEquals(1, row.STATUS);
        }
        // Read-all leaves the box open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withUnreadItemsTheListsShowUnderTheBadgedTabBar() {
        SignedIn.as("13800000001", "demo1234");
        PYMyMsgActivity activity = Robolectric.buildActivity(PYMyMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PYMyMsgActivity.class).putExtra("TAB", "TAB_MSG")).setup().get();
        View tabs = activity.findViewById(R.id.sv_tab);
        View pager = activity.findViewById(R.id.view_pager);
        // The pager's parent is taken before the badge arrives and used as the reference below.
        ViewGroup screen = (ViewGroup) pager.getParent();
        RecyclerView list = rowsShown(activity);
        // The badge is added by wrapping the tab bar in a new parent, so a changed parent means
        // the badge is on.
        FundTestKit.pump("unread badge on the tab bar", () -> tabs.getParent() != screen);

        // Lays out again after the wrap, so heights and positions reflect the new tree.
        laidOut(screen);
        View bar = (View) tabs.getParent();
        assertTrue(tabs.getHeight() > 0);
        // The wrapper being as tall as the tabs means the badge adds no height.
        assertEquals("the badge keeps the tab bar's height", tabs.getHeight(), bar.getHeight());
        // The pager starts at or below the bar, so the lists are not drawn under it.
        assertTrue(pager.getTop() >= bar.getBottom());
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        // under a full list: no 暂无数据 and no second title bar
        View page = (View) list.getParent().getParent();
        // page is the list's grandparent, where the empty views and title bar for that tab live.
        assertFalse(page.findViewById(android.R.id.empty).isShown());
        assertFalse(page.findViewById(R.id.py_empty_view).isShown());
        assertFalse(page.findViewById(R.id.title_bar_view).isShown());
    }
}
