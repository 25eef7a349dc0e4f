/*
 * Covers the buy path. It opens the RN purchase form with the fund's parameters, then places an
 * order through the native confirm screen and follows its effects against the stub back end: the
 * server's fee estimate, the trade-password prompt, the success screen, the new trade record and
 * the raised holding. A second test pays from the till. It rolls money in from the card, buys with
 * a card marked as the till, and reads the remainder on the roll-out screen.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.financing.PYHoldFundDetailActivityNew;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 30: buy a fund. The RN purchase form is opened by RnRouter.pushFundPurchase; its native confirm
 * screen (PYFundPurchaseCheckActivity) shows the server's fee, takes the trade password and places the
 * order; the order then shows in the trade records (job 33) and in the held fund's assets (job 32).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundPurchaseCheckActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Opens the held fund's detail and reads its asset amount. The wait ends only once the text
     * has the formatted shape, such as "1,523.00", which parses to 1523.0 after the commas are
     * dropped, so a placeholder never reaches parseDouble.
     */
    private static double heldAsset() {
        PYHoldFundDetailActivityNew.start(FundTestKit.host(), "900001", "示例稳健成长混合A", "2", "TA100011");
        Activity detail = FundTestKit.startNext(PYHoldFundDetailActivityNew.class);
        TextView amount = detail.findViewById(R.id.tv_amount);
        FundTestKit.pump("held asset", () -> amount.getText().toString().matches("[\\d,]+\\.\\d\\d"));
        return Double.parseDouble(amount.getText().toString().replace(",", ""));
    }

    @Test
    public void purchaseFormOpensWithTheFund() {
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", "900001");
        params.put("fundName", "示例稳健成长混合A");
        // The params map goes into the RN screen's intent. The module name picks the purchase
        // form, and the fund code arrives in the extra bundle.
        RnRouter.pushFundPurchase(RuntimeEnvironment.getApplication(), params);
        Intent intent = FundTestKit.awaitStart("purchase form", PYRNActivity.class);
        assertEquals("PYFundPurchase", intent.getStringExtra("moduleName"));
        assertEquals("900001", intent.getBundleExtra("extraBundle").getString("fundCode"));
    }

    @Test
    public void buyPlacesTheOrderShowsItInRecordsAndRaisesTheHolding() {
        FundTestKit.login();
        // Read before buying so that the check after the order is relative to whatever the account
        // already held.
        double before = heldAsset();

        // The option sets 1000 as the amount and the first bound card as the means of payment. The
        // other setters give the fund's details to the confirm screen.
        ActivityLauncher.startToFundPurchaseCheckActivity(FundTestKit.host(),
                new PYFundPurchaseCheckActivity.PurchaseCheckOption().setMyCard(FundTestKit.firstCard())
                        .setAmount("1000").setFundCode("900001").setFundName("示例稳健成长混合A").setFundType(2)
                        .setFundRisk("R3").setShareType("A").setTaNumber("98"));
        PYFundPurchaseCheckActivity check = FundTestKit.startNext(PYFundPurchaseCheckActivity.class);
        TextView fee = check.findViewById(R.id.tv_estimated_fees);
        // server fee: 1.5% x 0.1 discount, taken out of 1000 yuan
        FundTestKit.pump("fee estimate", () -> "1.50元".equals(fee.getText().toString()));
        assertEquals("1,000.00", ((TextView) check.findViewById(R.id.tv_fund_invest_total)).getText().toString());

        check.findViewById(R.id.btn_buy).performClick();
        // Buy opens the trade-password prompt, which FundTestKit fills and confirms.
        FundTestKit.enterTradePassword();
        // The success screen is fragment type 308. The confirm screen must have finished itself by
        // the time it starts.
        FundTestKit.awaitStart("buy success page", 308);
        assertTrue(check.isFinishing());

        // Opens the trade records (fragment 307) limited to this fund's name and code.
        ActivityLauncher.startToFragment(FundTestKit.host(), 307,
                PYFundTradeRecordFragment.createBundle("示例稳健成长混合A", "900001", ""));
        Activity records = FundTestKit.startNext(307);
        RecyclerView list = records.findViewById(R.id.list_view);
        FundTestKit.pump("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        FundTestKit.layout(list);
        // The new order must be the first row, carrying both the 1000.00 amount and the label for
        // business code 22.
        List<String> first = FundTestKit.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("1000.00元"));
        assertTrue(first.toString(), first.contains(records.getString(R.string.fund_business_code_22)));

        double after = heldAsset();
        // 998.50 yuan bought at a net value of 1.5230: 655.61 shares, 998.50 yuan of assets
        assertEquals(before + 998.50, after, 0.02);
    }

    @Test
    public void buyingWithTheTillPaysOutOfIt() {
        SignedIn.as("13800000007", "demo7531");
        // 500 rolled into the till from the card
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        // The roll-in screen (type 257) shows the source card only after loading it, so the amount
        // is typed after that.
        Await.until("the card to roll in from", () -> rollIn.findViewById(R.id.ll_selected_card).getVisibility() == View.VISIBLE);
        ((EditText) rollIn.findViewById(R.id.cet_zrje)).setText("500");
        rollIn.findViewById(R.id.btn_submit).performClick();
        Trading.enterTradePassword("864200");
        Await.until("rolled in", rollIn::isFinishing);

        // the till (card type 2) pays 300 yuan for the fund
        MyCard till = new MyCard.Builder().copyFrom(FundTestKit.firstCard()).mCardType(2).build();
        ActivityLauncher.startToFundPurchaseCheckActivity(FundTestKit.host(),
                new PYFundPurchaseCheckActivity.PurchaseCheckOption().setMyCard(till)
                        .setAmount("300").setFundCode("900001").setFundName("示例稳健成长混合A").setFundType(2)
                        .setFundRisk("R3").setShareType("A").setTaNumber("98"));
        PYFundPurchaseCheckActivity check = FundTestKit.startNext(PYFundPurchaseCheckActivity.class);
        check.findViewById(R.id.btn_buy).performClick();
        Trading.enterTradePassword("864200");
        FundTestKit.awaitStart("buy success page", 308);

        // 200 is left in the till to roll out
        PYNormalActivity rollOut = PYFundMyCardFragmentTest.screen(258, null).get();
        EditText left = rollOut.findViewById(R.id.cet_money);
        Await.until("the till left", () -> left.getHint() != null && left.getHint().toString().contains("200.00"));
    }
}
