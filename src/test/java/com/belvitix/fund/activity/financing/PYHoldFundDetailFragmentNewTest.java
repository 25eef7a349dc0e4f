package com.belvitix.fund.activity.financing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.FundAipActivity;
import com.belvitix.fund.activity.fund.FundTestKit;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import butterknife.internal.ClickDebounce;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 32: a held fund's page: its dividend method changed, and buying more of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYHoldFundDetailFragmentNewTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static Activity holding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PYHoldFundDetailActivityNew.start(host, "900001", "示例稳健成长混合A", "2", "TA100011");
        return Robolectric.buildActivity(PYHoldFundDetailActivityNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void changesTheDividendMethodAndBuysMore() {
        SignedIn.as("13800000001", "demo1234");
        Activity page = holding();
        TextView method = page.findViewById(R.id.tv_distribute);
        FundTestKit.pump("the dividend method", () -> "现金分红".equals(method.getText().toString()));
        // no dividend on this holding: its hint and close button stay hidden, the holding shows
        assertTrue(page.findViewById(R.id.tv_amount).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.ll_divider).getVisibility());
        assertFalse(page.findViewById(R.id.tv_bounds_tips).isShown());
        assertFalse(page.findViewById(R.id.iv_close).isShown());

        // reinvest instead: confirmed on the next working day, no other change before then
        method.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_hongli).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_positive_button).performClick();
        FundTestKit.pump("the change pending", () -> "红利再投资（修改中）".equals(method.getText().toString()));
        Activity again = holding();
        TextView shown = again.findViewById(R.id.tv_distribute);
        FundTestKit.pump("the change kept", () -> "红利再投资（修改中）".equals(shown.getText().toString()));

        // the fund's risk level is a number the buy checks read
        again.findViewById(R.id.btn_purchase).performClick();
        FundTestKit.pump("the purchase form", () -> {
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && PYRNActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // the latest income carries its day, and 定投 opens the plan screen
        String latest = ((TextView) again.findViewById(R.id.tv_yesterday_income)).getText().toString();
        assertTrue(latest, latest.startsWith("最新收益(06-28)"));
        ClickDebounce.reset();
        again.findViewById(R.id.btn_aip).performClick();
        FundTestKit.pump("the plan screen", () -> {
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && FundAipActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
