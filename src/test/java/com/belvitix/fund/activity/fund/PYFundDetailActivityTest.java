/*
 * Covers the fund detail screen and the lists it opens, against the stub back end's fund data.
 * Tests reach the detail either by clicking a row in PYFundListActivity or through
 * ActivityLauncher. Each started screen is captured with FundTestKit.startNext, and the looper is
 * pumped until the awaited views are filled. Chart checks read the LineChartView's config and take
 * the line named "fund"; list checks lay out the RecyclerView inside PYPullRecyclerView and read
 * its first rows. Record pages are checked only through the PYRNActivity intents they start, with
 * NoBridgeArguments as a shadow and the React Native bridge package instrumented.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 29: a fund picked in the list opens its detail, filled from rest/fund/funddetail/fundInfo; its
 * charts draw the fund's trend (funddetail/performance, funddetail/netvalue) and its notice strip
 * shows the fund's latest announcement (getOperaNotice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundDetailActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void fundPickedInTheListShowsItsDetail() {
        PYFundListActivity funds = Robolectric.buildActivity(PYFundListActivity.class).setup().get();
        RecyclerView list = ((PYPullRecyclerView) funds.findViewById(R.id.rv_content)).getRecyclerView();
        // The wait is for at least four rows, so that row 1 clicked below exists once the list is
        // laid out.
        FundTestKit.pump("fund list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        FundTestKit.layout(list);
        // the list is sorted by the past year: 900001 is the second row
        list.getChildAt(1).performClick();

        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        // The title begins with the fund's name and code only after fundInfo has answered, and it
        // must also carry the open_purchase text.
        FundTestKit.pump("detail", () -> title.getText().toString().startsWith("示例稳健成长混合A(900001)"));
        assertTrue(title.getText().toString(), title.getText().toString().contains(detail.getString(R.string.open_purchase)));
        String type = ((TextView) detail.findViewById(R.id.tv_fund_type)).getText().toString();
        // The type line ends with the risk_level_03 text for this fund.
        assertTrue(type, type.endsWith(detail.getString(R.string.risk_level_03)));

        // the 基金经理 row shows the manager and, like the 公告 row, opens the fund's record page on its tab
        View manager = Phone.laidOut(detail.getWindow().getDecorView()).findViewById(R.id.ll_fund_manager);
        assertEquals("示例基金管理有限公司", ((TextView) manager.findViewById(R.id.tv_fund_manager)).getText().toString());
        assertTrue(manager.getHeight() > 0);
        manager.performClick();
        Intent record = FundTestKit.awaitStart("manager tab", PYRNActivity.class);
        assertEquals("PYFundRecord", record.getStringExtra("moduleName"));
        // The record page's tab is passed as tabType inside extraBundle: "1" for the manager row
        // and "4" for the notice row below.
        assertEquals("1", record.getBundleExtra("extraBundle").getString("tabType"));
        View notices = detail.findViewById(R.id.ll_fund_notice);
        assertTrue(notices.getHeight() > 0);
        notices.performClick();
        assertEquals("4", FundTestKit.awaitStart("notice tab", PYRNActivity.class).getBundleExtra("extraBundle").getString("tabType"));
    }

    /**
     * Returns the points of the line named "fund"; the AssertionError fails the test with a clear
     * message when the config has no such line.
     */
    private static List<ILineChartInfo> fundLine(LineChartConfig config) {
        for (LineChartConfig.LineData line : config.getLines()) {
            if ("fund".equals(line.getName())) {
                return line.getPoints();
            }
        }
        throw new AssertionError("no fund line");
    }

    @Test
    public void chartsDrawTheFundsTrendAndItsNoticeShows() {
        ActivityLauncher.startToPYFundDetailActivity(FundTestKit.host(), "900001");
        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        LineChartView chart = detail.findViewById(R.id.linechart);
        // first tab, one month: the fund's growth since the month's first day (2.35% in funds.json)
        FundTestKit.pump("performance chart", () -> chart.getConfig() != null && chart.getVisibility() == View.VISIBLE);
        LineChartConfig performance = chart.getConfig();
        List<ILineChartInfo> growth = fundLine(performance);
        assertTrue(growth.size() > 15);
        // Growth is measured from the month's first day, so the first point is 0 and the last is
        // the month's 2.35.
        assertEquals(0, growth.get(0).getValue(), 0);
        assertEquals(2.35, growth.get(growth.size() - 1).getValue(), 0.001);
        assertEquals("本基金:+2.35%", ((TextView) detail.findViewById(R.id.tv_chart_desc_2)).getText().toString());

        // second tab: net values ending on the fund's latest net value
        detail.findViewById(R.id.ll_chart_2).performClick();
        // The reference comparison with the first config shows that the chart was rebuilt for the
        // second tab and is not still holding the performance data.
        FundTestKit.pump("net value chart", () -> chart.getConfig() != performance && chart.getVisibility() == View.VISIBLE);
        List<ILineChartInfo> values = fundLine(chart.getConfig());
        assertTrue(values.get(0) instanceof FundDetailNetValueTrendInfo.Data);
        assertEquals(1.5230, values.get(values.size() - 1).getValue(), 0.00001);
        // The first net value is the last one divided by one plus the month's 2.35% growth: 1.5230
        // / 1.0235 ≈ 1.4880.
        assertEquals(1.5230 / 1.0235, values.get(0).getValue(), 0.0001);
        // The points are FundDetailNetValueTrendInfo.Data items, whose subDate carries the day of
        // each value.
        assertEquals("2024-06-28", ((FundDetailNetValueTrendInfo.Data) values.get(values.size() - 1)).getSubDate());

        View notice = detail.findViewById(R.id.ll_notice);
        FundTestKit.pump("notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals("示例稳健成长混合A2024-06-28净值公告",
                ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
    }

    /** A money-market fund charts its annualised yield, then its income per 10,000 units, both from netvalue. */
    @Test
    public void moneyFundChartsItsYieldAndIncome() {
        ActivityLauncher.startToPYFundDetailActivity(FundTestKit.host(), "900004");
        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        LineChartView chart = detail.findViewById(R.id.linechart);
        FundTestKit.pump("yield chart", () -> chart.getConfig() != null && chart.getVisibility() == View.VISIBLE);
        // A money-market fund labels its first tab with fund_qrnhsy and hides the chart
        // description row checked below.
        assertEquals(detail.getString(R.string.fund_qrnhsy), ((TextView) detail.findViewById(R.id.tv_chart_1)).getText().toString());
        LineChartConfig yield = chart.getConfig();
        List<ILineChartInfo> yields = fundLine(yield);
        assertEquals(1.82, yields.get(yields.size() - 1).getValue(), 0.00001);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_chart_desc).getVisibility());

        detail.findViewById(R.id.ll_chart_2).performClick();
        // As with the net values above, a config that differs from the yield config means that the
        // income chart has been drawn.
        FundTestKit.pump("income chart", () -> chart.getConfig() != yield && chart.getVisibility() == View.VISIBLE);
        List<ILineChartInfo> incomes = fundLine(chart.getConfig());
        assertEquals(0.4986, incomes.get(incomes.size() - 1).getValue(), 0.00001);

        // the till fund's income history opens on its net-value day, with the figures fundInfo gives its detail
        ActivityLauncher.startToPYFundDetailActivity(FundTestKit.host(), "000009");
        PYFundDetailActivity till = FundTestKit.startNext(PYFundDetailActivity.class);
        TextView income = till.findViewById(R.id.tv_fund_desc_1);
        // The till fund's first description starts with the income-per-10,000 label and its day;
        // the figure follows after a newline, as the check against the history row shows.
        FundTestKit.pump("fund info", () -> income.getText().toString().startsWith("每万份收益(2024-06-28)"));
        String sevenDays = ((TextView) till.findViewById(R.id.tv_fund_desc_2)).getText().toString();
        till.findViewById(R.id.btn_to_history_profit).performClick();
        PYFundHistoryIncomeActivity history = FundTestKit.startNext(PYFundHistoryIncomeActivity.class);
        RecyclerView days = ((PYPullRecyclerView) history.findViewById(R.id.rv_content)).getRecyclerView();
        FundTestKit.pump("income history", () -> days.getAdapter().getItemCount() > 1);
        FundTestKit.layout(days);
        View newest = days.getChildAt(0);
        assertEquals("2024-06-28", ((TextView) newest.findViewById(R.id.tv_date)).getText().toString());
        // The detail's income figure must equal the text of the newest history row.
        assertTrue(income.getText().toString().endsWith("\n" + ((TextView) newest.findViewById(R.id.tv_thousande_income)).getText()));
        // The seven-day figure is compared as a number because the two labels format it
        // differently.
        assertEquals(number(sevenDays), number(((TextView) newest.findViewById(R.id.tv_annual)).getText().toString()), 0.00001);
    }

    private static double number(String text) {
        // Every character other than a digit or a dot is dropped, so "+2.35%" becomes 2.35 and a
        // minus sign is dropped as well; text with no digits left makes parseDouble throw.
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }

    /**
     * The detail's stage performance list shows the fund's growth and rank per stage
     * (funddetail/performanceList); its net-value button opens the history list, newest day first
     * (funddetail/historyNet), with the day's growth the detail shows.
     */
    @Test
    public void performanceListAndHistoryNetValuesShow() {
        ActivityLauncher.startToPYFundDetailActivity(FundTestKit.host(), "900001");
        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        ViewGroup stages = detail.findViewById(R.id.ll_fund_performance_content);
        // Nine stage rows are expected, and the sixth of them is the one-year stage.
        FundTestKit.pump("performance list", () -> stages.getChildCount() == 9);
        // sixth stage, one year: 12.4% in funds.json, behind 900002 (21.7%) of the three non-money funds
        View year = stages.getChildAt(5);
        assertEquals("近1年", ((TextView) year.findViewById(R.id.tv_cycle)).getText().toString());
        // Growth is shown with a sign and two decimals, so 12.4 appears as +12.40%.
        assertEquals("+12.40%", ((TextView) year.findViewById(R.id.tv_cur_fund_ratio)).getText().toString());
        assertEquals("2/3", ((TextView) year.findViewById(R.id.tv_fund_rank)).getText().toString());

        detail.findViewById(R.id.btn_to_networth).performClick();
        PYFundHistoryNetValueActivity history = FundTestKit.startNext(PYFundHistoryNetValueActivity.class);
        RecyclerView list = ((PYPullRecyclerView) history.findViewById(R.id.rv_content)).getRecyclerView();
        // The history list is filled once it holds 20 days.
        FundTestKit.pump("history net values", () -> list.getAdapter().getItemCount() == 20);
        FundTestKit.layout(list);
        View latest = list.getChildAt(0);
        assertEquals("2024-06-28", ((TextView) latest.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("1.5230", ((TextView) latest.findViewById(R.id.tv_net_value)).getText().toString());
        // The accumulated net value has its own column, with four decimals like the unit value.
        assertEquals("2.3120", ((TextView) latest.findViewById(R.id.tv_total_value)).getText().toString());
        // The day's growth follows from the two values: 1.5230 / 1.5151 ≈ 1.0052, shown as +0.52%.
        assertEquals("+0.52%", ((TextView) latest.findViewById(R.id.tv_increase_rate)).getText().toString());
        // the trading day before (a Thursday), the net value the day's 0.52% growth started from
        View before = list.getChildAt(1);
        assertEquals("2024-06-27", ((TextView) before.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("1.5151", ((TextView) before.findViewById(R.id.tv_net_value)).getText().toString());
    }

    @Test
    public void netValueListShowsTheFundsRecentTradingDays() {
        ActivityLauncher.startToNetListOfFundsActivity(FundTestKit.host(), "900001", "示例稳健成长混合A");
        PYNetListOfFundsActivity navs = FundTestKit.startNext(PYNetListOfFundsActivity.class);
        RecyclerView list = ((PYPullRecyclerView) navs.findViewById(R.id.rv_content)).getRecyclerView();
        // The wait is for more than one row so that the day before can be read.
        FundTestKit.pump("net values", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // rowTexts reads the given text view of each row.
        List<String> days = PYFundListActivityTest.rowTexts(list, R.id.tv_date);
        List<String> values = PYFundListActivityTest.rowTexts(list, R.id.tv_net_value);
        // The list holds exactly DEFAULT_REQUEST_ROWS items, that is, one requested page.
        assertEquals("the rows the list asks for", PYPullRecyclerView.DEFAULT_REQUEST_ROWS, list.getAdapter().getItemCount());
        assertEquals("2024-06-28", days.get(0));
        assertEquals("1.5230", values.get(0));
        // the trading day before: the day's growth of 0.52% backed out
        assertEquals("2024-06-27", days.get(1));
        // Worked value: 1.5151 × 1.0052 ≈ 1.5230, the latest day's value.
        assertEquals("1.5151", values.get(1));
    }
}
