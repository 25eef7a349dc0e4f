/*
 * Builds the about screen with no sign-in or server. It checks the advantage text, the title bar's
 * title, and that the text sits inside the scroll view.
 */
package com.belvitix.fund.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.ui.widget.PYTitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 13: the about screen shows the platform's advantages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class FundAboutActivityTest {

    @Test
    public void showsThePlatformAdvantages() {
        FundAboutActivity activity = Robolectric.buildActivity(FundAboutActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tv_platform_advantage)).getText().toString();
        // The shown text is passed as the failure message, so a failing run prints what the screen
        // actually displayed.
        assertTrue(text, text.contains("· 权威机构认证") && text.contains("· 十余载专业沉淀") && text.contains("· 独创基金筛选体系"));
        assertEquals("关于我们", ((PYTitleBarView) activity.findViewById(R.id.title_bar_view)).getTitleText().toString());
        ScrollView scroll = activity.findViewById(R.id.scroll_view);
        // findViewById on the scroll view searches only its own subtree, so a non-null result
        // proves the advantage text is inside it.
        assertNotNull("the text scrolls", scroll.findViewById(R.id.tv_platform_advantage));
    }
}
