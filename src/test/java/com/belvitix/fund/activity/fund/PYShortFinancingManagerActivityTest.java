/*
 * Checks that the short-term financing manager lists money-market holdings and opens a holding's
 * detail. One user buys fund 900004 directly through the buy request, so the list has exactly one
 * holding whose card and detail can be checked. Another user with no such holding sees only the
 * offer to buy, which leads to the fund list's short-term tab.
 */
package com.belvitix.fund.activity.fund;

import static com.belvitix.fund.api.manager.Trading.firstCard;
import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.financing.PYHoldFundShortDetailActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 42: the money-market holdings as short-term financing, and one holding's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYShortFinancingManagerActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** Buys a money-market fund as the purchase page does (fund/buy.do), so the user holds one. */
    private static void buyMoneyFund(String tradePassword) {
        // The buy uses the first bound card's money account, channel and card number, so the
        // listed holding names that card.
        MyCard card = firstCard();
        // Trading.sent submits the same buy request the purchase page sends and hands it this
        // handler.
        Trading.<FundBuySuccess>sent(handler -> RequestManager.get().buyFund("900004", "500", tradePassword,
                card.getMONEY_ACCOUNT(), card.getCHANNEL_ID(), "77", card.getBANK_CARD_NO(), true, false, handler));
    }

    private static PYShortFinancingManagerActivity manager() {
        return Robolectric.buildActivity(PYShortFinancingManagerActivity.class).setup().get();
    }

    @Test
    public void aMoneyFundHoldingIsListedAndOpensItsDetail() {
        SignedIn.as("13800000003", "demo9012");
        buyMoneyFund("246802");
        PYShortFinancingManagerActivity activity = manager();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_list)).getRecyclerView();
        // Exactly one row is expected, so any holding left over from another test in this class
        // under this user would keep the pump waiting.
        FundTestKit.pump("holdings", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        FundTestKit.layout(list);
        View row = list.getChildAt(0);
        assertEquals("示例货币A (900004)", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_product_desc)).getText().toString().contains("0029"));
        // The go-to-buy link stays hidden while the list holds a row.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_go_to_buy).getVisibility());

        row.performClick();
        Intent next = nextStarted(PYHoldFundShortDetailActivity.class);
        PYHoldFundShortDetailActivity detail = Robolectric.buildActivity(PYHoldFundShortDetailActivity.class, next)
                .setup().get();
        View content = detail.findViewById(R.id.layout_content);
        // The detail shows its content only after its request returns, so the pump waits for that
        // before checking that the empty view stays hidden.
        FundTestKit.pump("holding detail", () -> content.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.empty_view).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains("900004"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_channel)).getText().toString().contains("0029"));
        // The redeem button is enabled for this holding.
        assertTrue(detail.findViewById(R.id.btn_redeem).isEnabled());
    }

    @Test
    public void withoutAMoneyFundTheListOffersToBuyOne() {
        SignedIn.as("13800000002", "demo5678");
        PYShortFinancingManagerActivity activity = manager();
        View goToBuy = activity.findViewById(R.id.tv_go_to_buy);
        // With no holding, the go-to-buy link shows only once the empty load has returned.
        FundTestKit.pump("empty list", () -> goToBuy.getVisibility() == View.VISIBLE);
        assertEquals("前往申购短期产品", ((TextView) goToBuy).getText().toString());
        goToBuy.performClick();
        Intent next = nextStarted(PYFundListActivity.class);
        // Tag 5 in the started intent selects the fund list's short-term tab.
        assertEquals("the short-term tab", 5, next.getIntExtra("tag", -1));
    }
}
