/*
 * Checks the fund list screen against the stub back end's funds: the default order, the type tabs
 * and the money-fund columns. Each test builds the activity, polls until the list adapter holds at
 * least four funds, then reads row texts through rowTexts. Because rowTexts only reads rows that
 * are laid out, the checks use the first rows or the rows found by fund code. The last test
 * follows a money-fund row into its detail screen to confirm both screens show the same figures.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 26: browse the fund list, its type tabs and the show-type column. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundListActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Lays the list out first so row views exist, then reads the given view from each visible
     * child. Rows without that view are skipped, so indices count rows that have it, not adapter
     * positions.
     */
    static List<String> rowTexts(RecyclerView list, int id) {
        FundTestKit.layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listShowsServerFundsSortedByTheDefaultShowType() {
        PYFundListActivity activity = Robolectric.buildActivity(PYFundListActivity.class).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        // At least four funds must load before the order and tabs are checked.
        FundTestKit.pump("fund list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);

        List<String> names = rowTexts(list, R.id.tv_name);
        // the server's default show type is "Past year": 900002 (21.70%) leads 900001 (12.40%)
        assertTrue(names.toString(), names.get(0).contains("900002"));
        assertTrue(names.toString(), names.get(1).contains("900001"));
        assertEquals("近1年", ((TextView) activity.findViewById(R.id.tv_title_year_up)).getText().toString());
        List<String> ratios = rowTexts(list, R.id.tv_year_up);
        assertEquals("+21.70%", ratios.get(0));
        assertEquals("+12.40%", ratios.get(1));
    }

    @Test
    public void stockTabShowsOnlyStockFunds() {
        PYFundListActivity activity = Robolectric.buildActivity(PYFundListActivity.class).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        FundTestKit.pump("fund list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);

        activity.findViewById(R.id.tv_gpx).performClick();
        // Polled because changing tab reloads the list; one row means only the stock fund remains.
        FundTestKit.pump("stock funds", () -> rowTexts(list, R.id.tv_name).size() == 1);
        assertTrue(rowTexts(list, R.id.tv_name).get(0).contains("900002"));
        // The selected state marks the active tab.
        assertTrue(activity.findViewById(R.id.tv_gpx).isSelected());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void moneyFundsShowTheirIncomePerTenThousandAndSevenDayYield() {
        PYFundListActivity activity = Robolectric.buildActivity(PYFundListActivity.class).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        FundTestKit.pump("fund list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        activity.findViewById(R.id.tv_hbx).performClick();
        FundTestKit.pump("money funds", () -> rowTexts(list, R.id.tv_name).size() == 2);
        // The order of the two money funds is not fixed, so 900004's row is found by its code.
        int row = rowTexts(list, R.id.tv_name).get(0).contains("900004") ? 0 : 1;
        // a 1.85% 7-day yield earns 0.5068 yuan a day on 10,000 shares
        assertEquals("0.5068", rowTexts(list, R.id.tv_day_up).get(row));
        assertEquals("+1.8500%", rowTexts(list, R.id.tv_year_up).get(row));
        // on a phone the two column titles keep apart
        TextView dayTitle = activity.findViewById(R.id.tv_title_day_up);
        TextView yearTitle = activity.findViewById(R.id.tv_title_year_up);
        // Lays out the window so the title positions and widths below are real values.
        Phone.laidOut(activity.getWindow().getDecorView());
        assertEquals("万份收益（元）", dayTitle.getText().toString());
        assertEquals("七日年化收益率", yearTitle.getText().toString());
        int[] day = new int[2];
        int[] year = new int[2];
        dayTitle.getLocationInWindow(day);
        yearTitle.getLocationInWindow(year);
        // The day title's right edge must lie left of the year title's left edge; the message
        // prints both numbers.
        assertTrue(day[0] + dayTitle.getWidth() + " < " + year[0], day[0] + dayTitle.getWidth() < year[0]);

        // Clicking the same row opens that money fund's detail.
        list.getChildAt(row).performClick();
        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        TextView income = detail.findViewById(R.id.tv_fund_desc_1);
        FundTestKit.pump("the money fund's detail", () -> income.getText().toString().startsWith("每万份收益"));
        // The detail must show the same income and yield as the list row.
        assertTrue(income.getText().toString(), income.getText().toString().endsWith("0.5068"));
        String yield = ((TextView) detail.findViewById(R.id.tv_fund_desc_2)).getText().toString();
        assertTrue(yield, yield.endsWith("1.8500%"));
    }
}
