/*
 * Checks that PYPullRecyclerView can refresh from code when placed in a real activity window.
 * manualRefresh must open the header, mark the list refreshing and ask the listener for page 1.
 * compelete must then close the header again. The main looper is drained or advanced after each
 * step, so whatever the view posts to it has run before the checks.
 */
package com.belvitix.ui.widget.pullrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvitix.fund.testing.BehindCheckApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app's pull-to-refresh lists (messages, notices, records, fund lists) refreshed from code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYPullRecyclerViewTest {

    /** On a shown list the header scrolls open while page 1 is asked for, and compelete() scrolls it shut. */
    @Test
    public void aRefreshOnAShownListOpensTheHeaderAndCompeleteClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PYPullRecyclerView list = new PYPullRecyclerView(activity);
        List<Integer> pages = new ArrayList<>();
        // Only the page number is recorded, since the test checks only which page was asked for.
        list.setOnRefreshListener((frame, content, page, rows) -> pages.add(page));
        activity.setContentView(list);
        // A layout pass must run before the header has a measured height.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getHeaderHeight() > 0);

        list.manualRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request, for page 1, so the refresh asks once and starts from the first
        // page.
        assertEquals(Collections.singletonList(1), pages);
        assertTrue(list.isRefreshing());
        // The open header pushes the content down, so its top is above zero.
        assertTrue(list.getContentView().getTop() > 0);

        // the header stays open for its shortest loading time (half a second) before it closes
        list.compelete();
        // One second is longer than the half-second minimum, so the close has finished by the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(list.isRefreshing());
        assertEquals(0, list.getContentView().getTop());
    }
}
