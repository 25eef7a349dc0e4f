/*
 * Opens the strategy screen with three starting codes, waits until the server's choices fill the
 * radio groups, and checks which buttons start checked. The second code picks a real line; the
 * third matches no choice. A range is then changed and saved through the title bar's right view.
 * The result intent's selectedTag list is read by position, one entry per group in order.
 */
package com.belvitix.fund.activity.fund.smartaip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.SmartAipSettingInfo;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.PYTitleBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 35: the smart plan's strategy screen loads its choices from the server, starts on the codes
 * the plan screen passes (the first choice where a code matches none), shows the chosen line's
 * description, and hands the three choices back on save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class FundSmartAipSettingActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, so the screen's choice request has a server to answer it.
        Servers.backEnd();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void choicesComeFromTheServerAndGoBackOnSave() {
        SignedIn.as("13800000001", "demo1234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // MA250 is a code the server's line choices contain, and "none" is one the range choices
        // lack, so both ways of picking the start are covered.
        ActivityLauncher.startToSmartAipSettingActivity(host, new FundSmartAipSettingActivity.SmartAipSettingOption()
                .setGroup1Code("900002").setGroup2Code("MA250").setGroup3Code("none"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If the application's shadow recorded no start, the host activity's shadow is asked
        // instead.
        if (intent == null) {
            intent = shadowOf(host).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(FundSmartAipSettingActivity.class, intent).setup().get();
        RadioGroup lines = screen.findViewById(R.id.group_2);
        // Choices arrive after setup returns; until the second group has its three buttons, any
        // checked-state assertion would see an empty group.
        Await.until("choices", () -> lines.getChildCount() == 3);

        // getCheckedRadioButtonId returns a view id, so the button is looked up to read its label.
        RadioButton checked = screen.findViewById(lines.getCheckedRadioButtonId());
        assertEquals("250日均线", checked.getText().toString());
        // The description follows the checked line, so it names the same 250日均线 label.
        assertTrue(((TextView) screen.findViewById(R.id.tv_desc_2)).getText().toString().contains("250日均线"));
        RadioGroup ranges = screen.findViewById(R.id.group_3);
        // The first child being checked shows the fallback for a code that matched nothing.
        assertEquals(ranges.getChildAt(0).getId(), ranges.getCheckedRadioButtonId());

        ((RadioButton) ranges.getChildAt(2)).performClick();
        ((PYTitleBarView) screen.findViewById(R.id.title_bar_view)).getRightView().performClick();

        // Saving closes the screen rather than leaving it open with the choices applied.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The cast is unchecked; the method's SuppressWarnings covers it.
        List<SmartAipSettingInfo> chosen = (List<SmartAipSettingInfo>) shadowOf(screen).getResultIntent()
                .getSerializableExtra("selectedTag");
        assertEquals("900002", chosen.get(0).getCode());
        // Groups left untouched hand back their starting codes unchanged.
        assertEquals("MA250", chosen.get(1).getCode());
        // The third range button, clicked above, carries code 0.3, which replaces the fallback
        // first choice.
        assertEquals("0.3", chosen.get(2).getCode());
    }
}
