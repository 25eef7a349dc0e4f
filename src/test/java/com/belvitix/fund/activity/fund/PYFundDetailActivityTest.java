package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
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

/** Job 29: a fund picked in the list opens its detail, filled from rest/fund/funddetail/fundInfo. */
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
        FundTestKit.pump("fund list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        FundTestKit.layout(list);
        // the list is sorted by the past year: 900001 is the second row
        list.getChildAt(1).performClick();

        PYFundDetailActivity detail = FundTestKit.startNext(PYFundDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        FundTestKit.pump("detail", () -> title.getText().toString().startsWith("示例稳健成长混合A(900001)"));
        assertTrue(title.getText().toString(), title.getText().toString().contains(detail.getString(R.string.open_purchase)));
        assertEquals("示例基金管理有限公司", ((TextView) detail.findViewById(R.id.tv_fund_manager)).getText().toString());
        String type = ((TextView) detail.findViewById(R.id.tv_fund_type)).getText().toString();
        assertTrue(type, type.endsWith(detail.getString(R.string.risk_level_03)));
    }
}
