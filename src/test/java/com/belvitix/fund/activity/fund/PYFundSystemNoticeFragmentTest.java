/*
 * Checks that the system notices screen, a PYNormalActivity hosting fragment type 261, lists the
 * two notices the stub back end serves. It also checks that tapping the first notice starts
 * PYMyMsgNoticeDetailActivity with that notice as the parcelable "entity" extra. The back end
 * starts once for the class, and the test signs in before it builds the activity.
 */
package com.belvitix.fund.activity.fund;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.NoticeDetailModel;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 46: the system notices (PYNormalActivity 261) list the notices; one opens on its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundSystemNoticeFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void systemNoticesOpenOnTheirText() {
        SignedIn.as("13800000001", "demo1234");
        PYNormalActivity activity = Robolectric.buildActivity(PYNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 261)).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        // The adapter is set and filled asynchronously, so the test polls until exactly two rows
        // are counted; any other count never satisfies the condition.
        Await.until("notices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // laidOut forces measure and layout so that child 0 exists; a RecyclerView that has not
        // been laid out holds no children.
        View first = laidOut(list).getChildAt(0);
        assertEquals("系统维护公告", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        first.performClick();
        // Under Robolectric a click only records the start intent, so the detail activity is never
        // built and its extras are read from the recorded intent.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PYMyMsgNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoticeDetailModel.RowsEntity notice = opened.getParcelableExtra("entity");
        assertEquals("系统维护公告", notice.TITLE);
        // The content is passed as the failure message, so a mismatch prints the text that
        // actually arrived.
        assertTrue(notice.CONTENT, notice.CONTENT.contains("系统维护"));
    }
}
