/*
 * Drives the held-fund detail screen for one signed-in user against the test back end, starting it
 * as another activity would and waiting on the main looper until each part has loaded. It checks
 * the dividend method and the hidden dividend hint, the performance chart's fund series and
 * legend, a dividend-method change seen again on a newly opened screen, and the buy and plan
 * buttons. Every wait goes through FundTestKit.pump rather than a plain idle, so delayed posts and
 * animations get clock time. holding() builds a fresh screen on each call, which is how the second
 * screen shows what the first one sent.
 */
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
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import butterknife.internal.ClickDebounce;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 32: a held fund's page: its dividend method changed, and buying more of it; also its
 * 业绩走势图 draws and its 最新收益 is the holding's income on the net-value day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYHoldFundDetailFragmentNewTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    private static Activity holding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The four arguments are passed as they stand; the started intent is taken from the host's
        // shadow rather than launched, so the test holds the built activity and each call yields a
        // new screen.
        PYHoldFundDetailActivityNew.start(host, "900001", "示例稳健成长混合A", "2", "TA100011");
        return Robolectric.buildActivity(PYHoldFundDetailActivityNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Picks the chart series named "fund" and passes over any other line in the config; a chart
     * without that series fails with an AssertionError rather than returning null.
     */
    private static List<ILineChartInfo> fundLine(LineChartView chart) {
        for (LineChartConfig.LineData line : chart.getConfig().getLines()) {
            if ("fund".equals(line.getName())) {
                return line.getPoints();
            }
        }
        throw new AssertionError("no fund line");
    }

    @Test
    public void changesTheDividendMethodAndBuysMore() {
        SignedIn.as("13800000001", "demo1234");
        Activity page = holding();
        TextView method = page.findViewById(R.id.tv_distribute);
        // Nothing is asserted until the method text arrives, so the visibility checks below run on
        // a loaded screen rather than on the layout's defaults.
        FundTestKit.pump("the dividend method", () -> "现金分红".equals(method.getText().toString()));
        // no dividend on this holding: its hint and close button stay hidden, the holding shows
        assertTrue(page.findViewById(R.id.tv_amount).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.ll_divider).getVisibility());
        assertFalse(page.findViewById(R.id.tv_bounds_tips).isShown());
        assertFalse(page.findViewById(R.id.iv_close).isShown());

        // 业绩走势图 leaves its loading state with the fund's growth over three months (the first tab;
        // 4.8% in funds.json)
        View charts = page.findViewById(R.id.charts_layout);
        LineChartView chart = charts.findViewById(R.id.linechart);
        // Waits for both a config and a visible chart before the progress view or any points are
        // read.
        FundTestKit.pump("the performance chart", () -> chart.getConfig() != null && chart.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, charts.findViewById(R.id.progress).getVisibility());
        List<ILineChartInfo> growth = fundLine(chart);
        // The series is relative growth: it starts at exactly 0, its last point is 4.8 within
        // 0.001, and the legend below shows that same value formatted to two places as +4.80%.
        assertTrue(growth.size() > 40);
        assertEquals(0, growth.get(0).getValue(), 0);
        assertEquals(4.8, growth.get(growth.size() - 1).getValue(), 0.001);
        // The last point is cast to TrendInfoWrapper to read its date, so the chart's points must
        // stay that type for this check to pass.
        assertEquals("2024-06-28", ((FundDetailPerformanceTrendInfo.TrendInfoWrapper) growth.get(growth.size() - 1)).getFundDate());
        assertEquals("本基金:+4.80%", ((TextView) charts.findViewById(R.id.tv_chart_desc_2)).getText().toString());

        // reinvest instead: confirmed on the next working day, no other change before then
        method.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rl_hongli).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_positive_button).performClick();
        // The label with （修改中） appears right after the confirm; seeing it again on a newly built
        // screen shows the pending state comes from loaded data, not from the first screen's own
        // view.
        FundTestKit.pump("the change pending", () -> "红利再投资（修改中）".equals(method.getText().toString()));
        Activity again = holding();
        TextView shown = again.findViewById(R.id.tv_distribute);
        FundTestKit.pump("the change kept", () -> "红利再投资（修改中）".equals(shown.getText().toString()));

        // the fund's risk level is a number the buy checks read
        again.findViewById(R.id.btn_purchase).performClick();
        // Starts.take with ANY accepts the purchase screen whatever fragment it carries; the wait
        // ends on the first such start.
        FundTestKit.pump("the purchase form", () -> Starts.take(PYRNActivity.class, Starts.ANY) != null);

        // the latest income carries its day and is that day's income: the demo user's 2,000 shares
        // at 1.5230 after the net value's rise that day (+0.52% in funds.json); 定投 opens the plan screen
        assertEquals("最新收益(06-28)：+15.76", ((TextView) again.findViewById(R.id.tv_yesterday_income)).getText().toString());
        // Resets the click debounce left by the buy tap just before, so the plan button's click is
        // not dropped as a repeat.
        ClickDebounce.reset();
        again.findViewById(R.id.btn_aip).performClick();
        FundTestKit.pump("the plan screen", () -> Starts.take(FundAipActivity.class, Starts.ANY) != null);
    }
}
