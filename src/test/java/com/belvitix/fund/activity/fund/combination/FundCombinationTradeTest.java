/*
 * Robolectric tests run the combination buy, failure and redeem flows against the back end, signed
 * in as different demo users. buyScreen builds PYFundCombBuyActivity on a given fragment id and
 * bundle. Each step opens the next screen from the intent the previous one started, read through
 * nextStarted, instead of clicking through a running stack. Server data used as inputs (the
 * combination's detail, the first bank card, a prior purchase) is fetched directly with the
 * Trading helpers. The redeem test relies on its own purchase made first, and its second redeem
 * relies on the first having emptied the holding.
 */
package com.belvitix.fund.activity.fund.combination;

import static com.belvitix.fund.api.manager.Trading.answer;
import static com.belvitix.fund.api.manager.Trading.enterTradePassword;
import static com.belvitix.fund.api.manager.Trading.firstCard;
import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.FundCombBuyResultInfo;
import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationBuyRequest;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationDetailRequest;
import com.belvitix.fund.rn.navigator.RnNavigatorMethodManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.ClearableEditText;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 37: buying a combination (amount checks, confirmation with its charge, trade password,
 * zhuhePurchase), holding it (holdZhuheDetail) and redeeming it (groupConfirmDate, zhuheRedeem).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class FundCombinationTradeTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * The buy-side screens are all this one activity class; the tests below use fragment 291 for
     * the amount, 292 for confirmation, 293 for success and 294 for failure.
     */
    private static Activity buyScreen(int fragment, android.os.Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYFundCombBuyActivity.class)
                .putExtra("fragment", fragment).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PYFundCombBuyActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at that view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyChecksTheAmountThenConfirmsWithChargeAndPassword() {
        SignedIn.as("13800000001", "demo1234");
        // The buy screen needs the combination's detail, including its minimum and step amounts,
        // so the detail is fetched directly before the screen is built.
        FundCombInfo info = answer(new FundCombinationDetailRequest("ZH0001"));
        Activity buy = buyScreen(291, PYFundCombBuyFragment.getBundle(info, "种子计划", "ZH0001",
                info.getMININVESTAMOUNT(), info.getINCREASAMOUNT()));
        View selected = buy.findViewById(R.id.ll_selected_card);
        // The selected-card row becomes visible only once a card has loaded; the dates tip is the
        // other asynchronous part to wait for before typing.
        Await.until("the card to pay with", () -> selected.getVisibility() == View.VISIBLE);
        TextView tip = buy.findViewById(R.id.tv_tip);
        Await.until("trade and confirm dates", () -> tip.getText().toString().contains("确认份额"));

        EditText amount = ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText();
        View confirm = buy.findViewById(R.id.btn_confirm);
        // Each setText is checked at once, so validation runs on the text change itself. 900 is
        // under the minimum, 1050 is not a whole number of 100 steps, 60000 is over the single
        // limit, and 1200 passes all three.
        amount.setText("900");
        assertFalse(confirm.isEnabled());
        assertTrue(text(buy, R.id.tv_error_tip).startsWith("最低购买金额为1"));
        amount.setText("1050");
        assertFalse("off the 100 yuan step", confirm.isEnabled());
        assertTrue(text(buy, R.id.tv_error_tip).startsWith("购买金额需按100"));
        amount.setText("60000");
        assertFalse(confirm.isEnabled());
        assertEquals("超过单笔限额", text(buy, R.id.tv_error_tip));
        amount.setText("1200");
        assertTrue(confirm.isEnabled());
        assertEquals(View.GONE, buy.findViewById(R.id.tv_error_tip).getVisibility());

        confirm.performClick();
        // Confirm first shows an alert and only its positive button leads on; nextStarted then
        // checks the start was the buy activity at fragment 292.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_positive_button).performClick();
        Intent next = nextStarted(PYFundCombBuyActivity.class, 292);

        // The confirm screen is built from the bundle the amount screen handed over, so it carries
        // the 1200 and the chosen card.
        Activity confirmScreen = buyScreen(292, next.getBundleExtra("bundle"));
        TextView charge = confirmScreen.findViewById(R.id.tv_service_charg);
        Await.until("the charge", () -> charge.getText().toString().endsWith("元"));
        // 0.1 discount on each member's rate: 720 x 0.15%, 120 x 0.15%, 120 x 0.06%, money funds free
        assertEquals("1.33元", charge.getText().toString());
        ViewGroup split = confirmScreen.findViewById(R.id.ll_fund_plan_group);
        // Five members share the 1200. The first row's amount starts with 720, 60% of the total
        // and the first term of the charge.
        assertEquals(5, split.getChildCount());
        assertTrue(((TextView) split.getChildAt(0).findViewById(R.id.tv_fund_buy_confirm_amount))
                .getText().toString().startsWith("720"));

        confirmScreen.findViewById(R.id.btn_ok).performClick();
        // The right password leads to fragment 293, whose bundle carries the purchase result under
        // the serializable key "info".
        enterTradePassword("135790");
        Intent result = nextStarted(PYFundCombBuyActivity.class, 293);
        FundCombBuyResultInfo bought = (FundCombBuyResultInfo) result.getBundleExtra("bundle").getSerializable("info");
        // Status "1" and the amount written to two decimals come straight from the purchase
        // answer.
        assertEquals("1", bought.getPURCHASESTATUS());
        assertEquals("1200.00", bought.getAPPLYAMOUNT());
        assertNotNull(buyScreen(293, result.getBundleExtra("bundle")).findViewById(R.id.tv_buy_success));
    }

    @Test
    public void withNoBankCardAValidAmountLeavesConfirmOff() {
        // This user has no card to pay with, so only the dates tip is awaited before the same
        // valid 1200 is typed.
        SignedIn.as("13800000002", "demo5678");
        FundCombInfo info = answer(new FundCombinationDetailRequest("ZH0001"));
        Activity buy = buyScreen(291, PYFundCombBuyFragment.getBundle(info, "种子计划", "ZH0001",
                info.getMININVESTAMOUNT(), info.getINCREASAMOUNT()));
        TextView tip = buy.findViewById(R.id.tv_tip);
        Await.until("trade and confirm dates", () -> tip.getText().toString().contains("确认份额"));

        ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText().setText("1200");
        assertFalse("no card to pay with", buy.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void aWrongTradePasswordOpensTheFailureScreenWithTheReason() {
        SignedIn.as("13800000001", "demo1234");
        FundCombInfo info = answer(new FundCombinationDetailRequest("ZH0002"));
        // The confirm screen opens directly with the second combination, the user's first card and
        // 5000, skipping the amount screen.
        Activity confirmScreen = buyScreen(292,
                PYFundCombBuyConfirmFragment.getBundle("蓝图计划", "ZH0002", info, firstCard(), 5000));
        confirmScreen.findViewById(R.id.btn_ok).performClick();
        enterTradePassword("000000");
        // A wrong password leads to fragment 294 instead of 293, and the server's reason appears
        // as the failure text.
        Intent result = nextStarted(PYFundCombBuyActivity.class, 294);
        Activity failed = buyScreen(294, result.getBundleExtra("bundle"));
        assertEquals("交易密码错误", text(failed, R.id.tv_error));
    }

    @Test
    public void aHeldCombinationListsItsFundsAndIsRedeemedWithThePassword() {
        SignedIn.as("13800000003", "demo9012");
        MyCard card = firstCard();
        // A direct purchase of 6000 with this user's trade password creates the holding that the
        // rest of the test redeems.
        answer(new FundCombinationBuyRequest.Builder().amount("6000").channelId(card.getCHANNEL_ID())
                .account(card.getMONEY_ACCOUNT()).bankCradNumber(card.getBANK_CARD_NO()).tradePassWord("246802")
                .fundGroupCode("ZH0002").bankName(card.getCHANNEL_NAME()).buyFlag(1).build());

        // the holdings page (RN) opens a held combination through the navigator
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The map carries the combination's code and name plus the card fields. The five held
        // funds come from the held screen's own loading, as the wait on its list shows.
        RnNavigatorMethodManager.call("self_portfolio_detail", host, new ReadableMapWrapper(JavaOnlyMap.of(
                "poCode", "ZH0002", "poName", "蓝图计划", "bankNo", card.getBANK_CARD_NO(),
                "channelId", card.getCHANNEL_ID(), "bankName", card.getCHANNEL_NAME(), "profitDate", "2024-06-28",
                "totalAsset", "2000", "previousProfit", "0", "accumulatedProfit", "0",
                "holdGroupBatchCode", "", "investBatchNo", "", "showDividend", "0")));
        // Only the class of the started activity is checked; the held screen is then built from
        // that intent.
        Intent open = nextStarted(PYMyFundCombActivity.class);
        Activity held = Robolectric.buildActivity(PYMyFundCombActivity.class, open).setup().get();
        assertEquals("蓝图计划", text(held, R.id.tv_title));
        RecyclerView funds = held.findViewById(R.id.rcv_list);
        Await.until("held funds", () -> funds.getAdapter().getItemCount() == 5);
        View redeem = held.findViewById(R.id.btn_redeem);
        // With funds held the redeem button starts enabled.
        assertTrue(redeem.isEnabled());

        redeem.performClick();
        // Redeem starts a screen known only by fragment 289, hosted by PYNormalActivity.
        Intent redeemIntent = nextStarted(289);
        PYNormalActivity redeemScreen = Robolectric.buildActivity(PYNormalActivity.class, redeemIntent).setup().get();
        TextView tip = redeemScreen.findViewById(R.id.tv_tip);
        Await.until("redeem dates", () -> tip.getText().toString().contains("提交赎回"));
        // The redeem list shows the same five funds as the holding.
        assertEquals(5, ((RecyclerView) redeemScreen.findViewById(R.id.rcv_list)).getAdapter().getItemCount());

        redeemScreen.findViewById(R.id.btn_redeem).performClick();
        enterTradePassword("246802");
        // Success gives status 1 and a message naming the latest arrival date in yyyy-MM-dd form.
        Intent status = nextStarted(297);
        assertEquals(1, status.getBundleExtra("bundle").getInt("status"));
        assertTrue(status.getBundleExtra("bundle").getString("msg").matches("本次组合赎回最迟\\d{4}-\\d{2}-\\d{2}前到账"));

        // the holding is gone: redeeming it again is refused and shown on the failure screen
        redeemScreen.findViewById(R.id.btn_redeem).performClick();
        enterTradePassword("246802");
        // The same screen is reused, so the second redeem repeats the request with the holding
        // gone; status 2 carries the server's refusal text.
        Intent again = nextStarted(297);
        assertEquals(2, again.getBundleExtra("bundle").getInt("status"));
        assertEquals("您未持有该组合", again.getBundleExtra("bundle").getString("msg"));
    }
}
