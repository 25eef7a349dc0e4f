/*
 * Each test first buys a fund group with FundCombinationBuyRequest so the user holds it. It then
 * opens the redeem screen as the RN key redeem_fund_portfolio would and follows the intents each
 * screen starts in turn: redeem, confirmation, then success or fail. The second test uses a larger
 * holding, where Next first shows a dialog offering the wallet. The confirmation starts only after
 * the card is chosen, and a second redemption the same day skips the offer. redeemScreen and
 * redeemAllToCard hold the steps shared by that test.
 */
package com.belvitix.fund.activity.fund.yingmi;

import static com.belvitix.fund.api.manager.Trading.answer;
import static com.belvitix.fund.api.manager.Trading.enterTradePassword;
import static com.belvitix.fund.api.manager.Trading.firstCard;
import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationBuyRequest;
import com.belvitix.fund.rn.navigator.RnNavigatorMethodManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 39: a held fund group is redeemed from the RN key redeem_fund_portfolio: hold detail, amount
 * within the partial range or all of it, the confirmation with its fees, the password, the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYYMFundGroupRedeemGrayActivityTest {

    @BeforeClass
    public static void server() {
        // One back end for the class, so holdings bought in a test are what the redeem screens
        // then read.
        Servers.backEnd();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aHeldGroupIsRedeemedInFullAndThenNoLongerHeld() {
        SignedIn.as("13800000001", "demo1234");
        // The first bound card pays for the buy and is sent as paymentMethodId, so the redemption
        // goes back to that card's account.
        MyCard card = firstCard();
        // The buy completes before any screen opens, so the group is already held when the redeem
        // screen asks for it.
        answer(new FundCombinationBuyRequest.Builder().amount("6000").channelId(card.getCHANNEL_ID())
                .account(card.getMONEY_ACCOUNT()).bankCradNumber(card.getBANK_CARD_NO()).tradePassWord("135790")
                .fundGroupCode("ZH0002").bankName(card.getCHANNEL_NAME()).buyFlag(1).build());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The map carries every key the RN page sends, with empty strings where this flow has
        // nothing to pass.
        RnNavigatorMethodManager.call("redeem_fund_portfolio", host, new ReadableMapWrapper(JavaOnlyMap.of(
                "poCode", "ZH0002", "poName", "蓝图计划", "reasonId", "1", "paymentMethodId", card.getMONEY_ACCOUNT(),
                "isPunitive", "0", "avoidPunitiveOrderDate", "", "redeemOption", "")));
        Intent open = nextStarted(PYYMFundGroupRedeemGrayActivity.class);
        PYYMFundGroupRedeemGrayActivity redeem = Robolectric.buildActivity(PYYMFundGroupRedeemGrayActivity.class, open)
                .setup().get();

        // 6000 bought, less the buy charges: a partial redemption must leave the group's 5000 minimum
        EditText amount = redeem.findViewById(R.id.ed_fund_redeem_amount);
        // The card is picked as destination first; this click is what the idle below lets
        // ButterKnife re-arm after.
        redeem.findViewById(R.id.ll_card).performClick();
        // 3000 of a holding just under 6000 would leave less than the minimum, so Next stays off
        // and the tip gives the limit.
        amount.setText("3000");
        assertFalse(redeem.findViewById(R.id.btn_next).isEnabled());
        assertTrue(text(redeem, R.id.tv_amount_tips).contains("500"));
        // Choosing "all" fills the amount with the whole holding and turns Next on.
        redeem.findViewById(R.id.rb_all).performClick();
        assertTrue(redeem.findViewById(R.id.btn_next).isEnabled());
        // The amount is shown with thousands separators, which are stripped before parsing.
        double all = Double.parseDouble(amount.getText().toString().replace(",", ""));
        // The buy charges come out of the 6000, so the full holding lies strictly between 5900 and
        // 6000.
        assertTrue(all > 5900 && all < 6000);

        // ButterKnife lets one click through per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        redeem.findViewById(R.id.btn_next).performClick();
        // Next starts the confirmation, which is built from that intent; the same intent is used
        // again later.
        Intent confirmIntent = nextStarted(PYYMFundGroupRedeemConfirmActivity.class);
        Activity confirm = Robolectric.buildActivity(PYYMFundGroupRedeemConfirmActivity.class, confirmIntent).setup().get();
        ViewGroup parts = confirm.findViewById(R.id.ll_container);
        // The confirmation loads each fund's share of the redemption after it opens; five rows
        // means the answer is in.
        Await.until("the redemption's parts", () -> parts.getChildCount() == 5);
        assertTrue(text(confirm, R.id.tv_fee).startsWith("预估手续费："));
        // Row 0 is the first fund in the group.
        assertEquals("示例稳健成长混合A", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_fund_name)).getText().toString());

        confirm.findViewById(R.id.btn_confirm_redeem).performClick();
        // Confirming asks for the trade password, and entering it sends the redemption.
        enterTradePassword("135790");
        Intent done = nextStarted(PYYMFundGroupRedeemSuccess.class);
        assertEquals("赎回申请已提交", text(Robolectric.buildActivity(PYYMFundGroupRedeemSuccess.class, done).setup().get(),
                R.id.tv_trade_result));

        // the group is no longer held: the same redemption, confirmed again, is refused and the reason shown
        Activity again = Robolectric.buildActivity(PYYMFundGroupRedeemConfirmActivity.class, confirmIntent).setup().get();
        // Rebuilt from the first confirmation's intent, this screen submits the identical
        // redemption, now for a group no longer held.
        again.findViewById(R.id.btn_confirm_redeem).performClick();
        enterTradePassword("135790");
        // The server's refusal goes to the fail screen, which shows its reason.
        Intent failed = nextStarted(PYYMFundGroupRedeemFail.class);
        assertEquals("您未持有该组合", text(Robolectric.buildActivity(PYYMFundGroupRedeemFail.class, failed).setup().get(),
                R.id.tv_failed_msg));
    }

    /** The redeem screen for a group the user holds, as the RN key redeem_fund_portfolio opens it. */
    private static PYYMFundGroupRedeemGrayActivity redeemScreen(String poCode, MyCard card) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Same RN call as in the first test, with an empty poName.
        RnNavigatorMethodManager.call("redeem_fund_portfolio", host, new ReadableMapWrapper(JavaOnlyMap.of(
                "poCode", poCode, "poName", "", "reasonId", "1", "paymentMethodId", card.getMONEY_ACCOUNT(),
                "isPunitive", "0", "avoidPunitiveOrderDate", "", "redeemOption", "")));
        // Returns the redeem activity built from the intent the navigator started, already through
        // setup.
        return Robolectric.buildActivity(PYYMFundGroupRedeemGrayActivity.class, nextStarted(PYYMFundGroupRedeemGrayActivity.class)).setup().get();
    }

    /** All of it, to the card: Next pressed once the destination click has let ButterKnife re-arm. */
    private static void redeemAllToCard(PYYMFundGroupRedeemGrayActivity redeem) {
        redeem.findViewById(R.id.ll_card).performClick();
        // The whole holding is chosen, so the amount rules for partial redemptions do not apply.
        redeem.findViewById(R.id.rb_all).performClick();
        // Without this turn of the main looper, the Next click right after would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        redeem.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aLargeCardRedemptionOffersTheWalletOnceADay() {
        SignedIn.as("13800000001", "demo1234");
        MyCard card = firstCard();
        // 12000 gives a card redemption large enough for the wallet offer.
        answer(new FundCombinationBuyRequest.Builder().amount("12000").channelId(card.getCHANNEL_ID())
                .account(card.getMONEY_ACCOUNT()).bankCradNumber(card.getBANK_CARD_NO()).tradePassWord("135790")
                .fundGroupCode("ZH0001").bankName(card.getCHANNEL_NAME()).buyFlag(1).build());

        PYYMFundGroupRedeemGrayActivity redeem = redeemScreen("ZH0001", card);
        redeemAllToCard(redeem);
        // No start yet: Next stopped at the offer dialog instead of opening the confirmation.
        assertEquals("no confirmation before the choice", null, shadowOf(redeem).getNextStartedActivity());
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Keeping the card in the dialog lets the flow go on to the confirmation.
        offer.findViewById(R.id.tv_redeem_to_card).performClick();
        nextStarted(PYYMFundGroupRedeemConfirmActivity.class);

        // the same day, the offer is not made again
        PYYMFundGroupRedeemGrayActivity again = redeemScreen("ZH0001", card);
        // Same user, same day: Next goes straight to the confirmation, since no dialog click is
        // made.
        redeemAllToCard(again);
        nextStarted(PYYMFundGroupRedeemConfirmActivity.class);
    }
}
