/*
 * Buys fund 900003 and reads the records back through the same request the records screen uses,
 * newest first. It then withdraws the new order from its detail screen and checks that the trade
 * record list marks it with the cancelled status. FundTestKit supplies the signed-in host
 * activity, the card, the trade-password entry and the helpers that wait for the next started
 * activity. A second test checks that the portfolio manager's pending-trades link opens
 * TradeRecordActivity with four pages.
 */
package com.belvitix.fund.activity.fund;

import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.till.TradeRecordActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 33: an order still in progress is opened from the records and withdrawn (fund/tradeCancel.do). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundTradeItemDetailFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The fund's records as the records screen loads them (fund/tradeApply.do), newest first. */
    private static List<FundTradeItem> records() {
        // The callback runs later on the request queue, so an AtomicReference lets the lambda
        // below both set and read the result.
        AtomicReference<ArrayList<FundTradeItem>> items = new AtomicReference<>();
        // The request asks only for fund 900003, the fund bought in the test, with an empty third
        // argument.
        VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().getFundTradeApply("900003", "",
                new OnHttpResultHandler.OnHttpResultHandlerAdapter<ArrayList<FundTradeItem>>() {
                    @Override
                    public void onSuccess(ArrayList<FundTradeItem> data) {
                        items.set(data);
                    }
                }));
        // Only onSuccess fills the reference, so a failed request leaves it null and the pump
        // never sees its condition met.
        FundTestKit.pump("records", () -> items.get() != null);
        return items.get();
    }

    @Test
    public void orderInProgressIsWithdrawn() {
        FundTestKit.login();
        // The purchase check screen is started with the card, amount, fund and share details that
        // a real purchase page would pass.
        ActivityLauncher.startToFundPurchaseCheckActivity(FundTestKit.host(),
                new PYFundPurchaseCheckActivity.PurchaseCheckOption().setMyCard(FundTestKit.firstCard())
                        .setAmount("500").setFundCode("900003").setFundName("示例纯债债券A").setFundType(3)
                        .setFundRisk("R2").setShareType("A").setTaNumber("77"));
        PYFundPurchaseCheckActivity check = FundTestKit.startNext(PYFundPurchaseCheckActivity.class);
        check.findViewById(R.id.btn_buy).performClick();
        FundTestKit.enterTradePassword();
        // Waiting for fragment 308 ensures the buy has completed before the records are fetched.
        FundTestKit.awaitStart("buy success page", 308);

        // Index 0 is the newest record, the order just bought, and its status must read "06"
        // before the detail is opened.
        FundTradeItem order = records().get(0);
        assertEquals("06", order.getAPPLY_STATUS());
        PYFundTradeItemDetailActivity.start(FundTestKit.host(), order);
        Activity detail = FundTestKit.startNext(PYFundTradeItemDetailActivity.class);
        View withdraw = detail.findViewById(R.id.btn_next);
        // The withdraw button is expected visible for this order, and clicking it asks for
        // confirmation before the password.
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        withdraw.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_alert_positive_button).performClick();
        FundTestKit.enterTradePassword();
        // The withdrawal succeeds only after the confirm dialog and a second trade-password entry,
        // and the success toast marks it.
        FundTestKit.pump("withdrawn", () -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));

        ActivityLauncher.startToFragment(FundTestKit.host(), 307,
                PYFundTradeRecordFragment.createBundle("示例纯债债券A", "900003", ""));
        Activity screen = FundTestKit.startNext(307);
        RecyclerView list = screen.findViewById(R.id.list_view);
        // The record list fills asynchronously, so the pump waits for at least one row before
        // layout creates the child views.
        FundTestKit.pump("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        FundTestKit.layout(list);
        List<String> first = FundTestKit.texts(list.getChildAt(0));
        // The first row's texts must include the status string resource fund_trade_status_yc; the
        // full list of texts is printed on failure.
        assertTrue(first.toString(), first.contains(screen.getString(R.string.fund_trade_status_yc)));
    }

    /** The portfolio manager's pending-trades link opens the trade records with their four tabs. */
    @Test
    public void thePortfoliosPendingTradesLinkOpensTheTradeRecords() {
        SignedIn.as("13800000001", "demo1234");
        PYFundCombManagerActivity portfolios = Robolectric.buildActivity(PYFundCombManagerActivity.class).setup().get();
        // The link is clicked only after laying out the decor view, and nextStarted checks that
        // the next intent targets TradeRecordActivity.
        Phone.laidOut(portfolios.getWindow().getDecorView()).findViewById(R.id.tv_transaction_notification).performClick();
        Intent records = nextStarted(TradeRecordActivity.class);
        TradeRecordActivity screen = Robolectric.buildActivity(TradeRecordActivity.class, records).setup().get();
        // The four tabs are counted through the ViewPager adapter, not through views.
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.vp_content)).getAdapter().getCount());
    }
}
