/*
 * Checks that a build with the CONFIG_SERVER flag off exposes no server switcher and no log
 * overlay. The stub back end starts once for the class. The test then builds the forgot-password
 * screen and uses titleOf to search the view tree depth-first for the long-clickable text inside
 * its PYTitleBarView. It long-presses that text and also calls PopupServerDevTool.showPopupWindow
 * directly. After draining the main looper it expects no popup window, no dialog, the same server
 * address as before, and no started service whose class name ends in "WindowService".
 */
package com.belvitix.fund.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.activity.account.PYForgotPasswordActivity;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.ui.widget.PYTitleBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 60: a normal build has no developer tools: the title long-press opens no server switcher, no log overlay runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PopupServerDevToolTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so the stub back end is up before the screen is
        // set up.
        Servers.backEnd();
    }

    /** The title text of the screen's title bar (the view its long-press listener sits on). */
    private static TextView titleOf(View view, boolean inBar) {
        // The inBar flag becomes true at the first PYTitleBarView and stays true for that whole
        // subtree, so a long-clickable text elsewhere on the screen is never taken for the title.
        if (inBar && view instanceof TextView && view.isLongClickable()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order, and the first match anywhere below ends
                // the search.
                TextView found = titleOf(((ViewGroup) view).getChildAt(i), inBar || view instanceof PYTitleBarView);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result means no match in this subtree; the caller asserts the whole tree has one.
        return null;
    }

    @Test
    public void normalBuildOffersNoServerSwitcher() {
        // The rest of the test only means something when the flag is off, so it stops here when
        // the flag is on.
        assertFalse(BuildConfig.CONFIG_SERVER);
        Application app = RuntimeEnvironment.getApplication();
        // Read before any interaction, so a silent switch of the server would show up in the final
        // comparison.
        String server = SettingUtil.getServerAddr();

        Activity screen = Robolectric.buildActivity(PYForgotPasswordActivity.class).setup().get();
        TextView title = titleOf(screen.getWindow().getDecorView(), false);
        assertNotNull("the screen has a title bar", title);
        // performLongClick returns false when no long-click listener consumed the press.
        assertFalse("long-press not consumed", title.performLongClick());
        // Calling the tool directly covers the case where the title has no listener but the tool
        // itself could still open a switcher.
        new PopupServerDevTool(screen).showPopupWindow();
        // Drains the main looper so any posted popup or dialog work has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull("no server switcher", shadowOf(app).getLatestPopupWindow());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(server, SettingUtil.getServerAddr());
        // Takes every recorded service start until the queue returns null, so one overlay start
        // anywhere among them fails the test.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            assertFalse("no HTTP log overlay", service.getComponent().getClassName().endsWith("WindowService"));
        }
    }
}
