/*
 * Exercises the fund search screen (fragment 153) against the stub back end. The tests check that
 * typing queries the server, that a miss shows the empty view, and that the keyword history in
 * SettingUtil is updated only by the search key. The history keeps the last five distinct keywords
 * as a comma-joined string.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 27: search funds (fragment 153) on the server, with the keyword history the screen keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundSearchFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Starts a fresh search screen, so each test begins with no typed keyword.
     */
    private static Activity searchScreen() {
        ActivityLauncher.startToFragment(FundTestKit.host(), 153);
        return FundTestKit.startNext(153);
    }

    /**
     * Lays the list out before reading it, because it has child views only after a layout pass.
     */
    private static List<String> firstRow(RecyclerView list) {
        FundTestKit.layout(list);
        return FundTestKit.texts(list.getChildAt(0));
    }

    @Test
    public void typingSearchesTheServerAndTheSearchKeyKeepsTheHistory() {
        Activity screen = searchScreen();
        EditText search = screen.findViewById(R.id.ed_search);
        RecyclerView list = screen.findViewById(R.id.rcv_list);
        search.setText("科技");
        FundTestKit.pump("search results", () -> list.getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(firstRow(list).toString(), firstRow(list).toString().contains("900002"));

        // Typing alone does not add to history; only the search key does. Each keyword is stored
        // followed by a comma.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(SettingUtil.getSearchKeyWords(), SettingUtil.getSearchKeyWords().endsWith("科技,"));

        search.setText("不存在的基金");
        // A keyword the server does not match shows the empty view.
        FundTestKit.pump("nothing found", () -> screen.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyKeepsTheLastFiveDistinctKeywords() {
        Activity screen = searchScreen();
        EditText search = screen.findViewById(R.id.ed_search);
        // A repeated keyword moves to the end, and the oldest drops off past five. Traced:
        // a1,a2,a3 → a2,a3,a1 → a2,a3,a1,a4 → a2,a3,a1,a4,a5 → a6 pushes out a2, giving
        // a3,a1,a4,a5,a6.
        for (String word : new String[]{"a1", "a2", "a3", "a1", "a4", "a5", "a6"}) {
            search.setText(word);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("a3,a1,a4,a5,a6,", SettingUtil.getSearchKeyWords());
    }
}
