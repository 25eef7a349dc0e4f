/*
 * Opens one fund's announcement list against the stub back end and checks that the newest notice
 * heads it. It then taps the second row and checks that the detail screen loads that notice's
 * title and time. The list activity is built from the intent the launcher started, without
 * attaching a window, and its inner RecyclerView is reached through the PYPullRecyclerView
 * wrapper.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 29: a fund's announcements (fund/notice.do) list newest first; a row opens the notice's
 * detail (funddetail/noticeDetail).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundProductAnnouncementActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void announcementPickedInTheListShowsItsDetail() {
        ActivityLauncher.startToFundProductAnnouncement(FundTestKit.host(), "900001", "示例稳健成长混合A");
        // not attached to a window: the list's refresh, which its fragment starts on a real-time timer,
        // then loads at once instead of scrolling its header in, which an idling looper never ends
        PYFundProductAnnouncementActivity notices = Robolectric.buildActivity(PYFundProductAnnouncementActivity.class,
                FundTestKit.awaitStart("announcements", PYFundProductAnnouncementActivity.class))
                .create().start().postCreate(null).resume().get();
        // Waits for the pull list view before taking its inner RecyclerView, because the view may
        // not exist right after resume.
        FundTestKit.pump("announcement list", () -> notices.findViewById(R.id.rv_content) != null);
        RecyclerView list = ((PYPullRecyclerView) notices.findViewById(R.id.rv_content)).getRecyclerView();
        // The server holds exactly two notices for this fund. The first row must be the net-value
        // notice, with the fund name and date in its title.
        FundTestKit.pump("announcements", () -> list.getAdapter().getItemCount() == 2);
        FundTestKit.layout(list);
        assertEquals("示例稳健成长混合A2024-06-28净值公告",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the fund sells at a discount: its second announcement is the fee discount
        list.getChildAt(1).performClick();

        // The detail screen starts with no text, and its title fills once the notice detail
        // arrives from the server.
        PYMyMsgNoticeDetailActivity detail = FundTestKit.startNext(PYMyMsgNoticeDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        FundTestKit.pump("notice detail", () -> title.getText().length() > 0);
        assertEquals("关于示例稳健成长混合A参加申购费率优惠活动的公告", title.getText().toString());
        assertEquals("2024-06-28", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }
}
