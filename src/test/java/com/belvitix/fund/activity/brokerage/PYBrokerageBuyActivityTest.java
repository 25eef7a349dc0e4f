/*
 * Drives a signed-in user through funding the till, opening a brokerage product's detail, buying
 * the product with the trade password, and changing how the holding ends. Each screen is built
 * with Robolectric from the intent the previous screen started, so the steps must run in this
 * order. Await.until polls until a screen's asynchronous loads have filled its views, and only
 * then does the test read or click them. The till balance ties the steps together: 15000 is rolled
 * in, 10000 is spent, and the reopened buy screen must offer 5000. The hold id the assets page
 * would pass is read from the stub server's store.
 */
package com.belvitix.fund.activity.brokerage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.fund.widget.ClearableEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Job 41: from a brokerage product's detail, buy it with the till card and the trade password, then set how the holding ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYBrokerageBuyActivityTest {

    @BeforeClass
    public static void server() {
        // JUnit runs this once for the class, before any screen is built, because every screen
        // here loads its data from the back end.
        Servers.backEnd();
    }

    /** Rolls money from the user's card into the till through the till roll-in screen. */
    private static void rollIntoTill(String amount, String tradePassword) {
        // The roll-in is reached through PYNormalActivity, which is told in the "fragment" extra
        // which screen to host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 257);
        PYNormalActivity rollIn = Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
        View selected = rollIn.findViewById(R.id.ll_selected_card);
        // The amount and submit only count once a card has been chosen, so the test waits for the
        // selected-card row to show before typing.
        Await.until("the card to roll in from", () -> selected.getVisibility() == View.VISIBLE);
        ((EditText) rollIn.findViewById(R.id.cet_zrje)).setText(amount);
        rollIn.findViewById(R.id.btn_submit).performClick();
        // Submitting raises the password dialog, and getLatestDialog only finds it if no other
        // dialog opens between the click and this read.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText(tradePassword);
        password.findViewById(R.id.btn_dialog_positive).performClick();
        // The roll-in screen finishing is the only sign that the server applied the money, and the
        // 15000.00 asserted later depends on it.
        Await.until("roll-in applied", rollIn::isFinishing);
        // Takes the start that follows a finished roll-in, so later Starts.nextStarted calls see
        // the screens this test opens.
        Starts.nextStarted(281);
    }

    /** The buy screen opened with the product the detail hands over, once it has preselected the till card. */
    private static PYBrokerageBuyActivity buyScreen(Intent intent) {
        // setup() carries the screen through create, start and resume, so its loads begin here.
        PYBrokerageBuyActivity buy = Robolectric.buildActivity(PYBrokerageBuyActivity.class, intent).setup().get();
        TextView limit = buy.findViewById(R.id.tv_card_limit);
        // The limit label only starts with 可用余额 once the till card is preselected and its balance
        // has loaded, so a caller never reads a placeholder.
        Await.until("the till card", () -> limit.getText().toString().startsWith("可用余额"));
        return buy;
    }

    @Test
    public void buysFromTheTillAndTheTillBalanceGoesDown() {
        SignedIn.as("13800000001", "demo1234");
        // These 15000 are what the buy screen reports before the purchase, and what the 10000
        // bought is subtracted from.
        rollIntoTill("15000", "135790");

        // The product and publish ids sent here are the same pair the holding helper passes when
        // it opens the bought holding.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), PYBrokerageDetailActivity.class)
                .putExtra("product_id", "DTLZH0001").putExtra("product_publish_id", "PUBZH0001");
        PYBrokerageDetailActivity detail = Robolectric.buildActivity(PYBrokerageDetailActivity.class, toDetail).setup().get();
        TextView invest = detail.findViewById(R.id.btn_invest);
        // the layout's button already reads 立即投资: the detail has come once its sections show
        RecyclerView sections = detail.findViewById(R.id.rv_content);
        Await.until("the product's detail", () -> sections.getAdapter() != null);
        assertEquals(detail.getString(R.string.invest_immediately), invest.getText().toString());
        // the intro row names the organisation behind the product
        sections.measure(0, 0);
        sections.layout(0, 0, 1080, 20000);
        TextView org = sections.findViewById(R.id.tv_content_2);
        assertTrue(org != null && org.getText().toString().startsWith("示例基金管理有限公司管理，稳健起步，长期持有，投资于示例稳健成长混合A、"));
        invest.performClick();
        // This intent carries the product to the buy screen and is reused later to reopen that
        // screen after the purchase.
        Intent toBuy = Starts.nextStarted(PYBrokerageBuyActivity.class);

        PYBrokerageBuyActivity buy = buyScreen(toBuy);
        TextView limit = buy.findViewById(R.id.tv_card_limit);
        assertEquals("可用余额15000.00元", limit.getText().toString());
        // the card row holds the chosen card and a tap on it lands: it opens the card picker
        View cardRow = laidOut(buy.getWindow().getDecorView()).findViewById(R.id.ll_bank);
        assertTrue("the card row has room for a tap", cardRow.getHeight() > 0 && cardRow.isClickable());
        cardRow.performClick();
        assertTrue("the card picker", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Dismissing the picker without choosing keeps the till card that was preselected.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        View buyButton = buy.findViewById(R.id.btn_buy);
        ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText().setText("9000");
        // Amounts of 9000 and 10000 put the first-purchase boundary between them: the button stays
        // disabled below it and enables at it.
        assertTrue("below the product's first purchase", !buyButton.isEnabled());
        ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText().setText("10000");
        assertTrue(buyButton.isEnabled());
        buyButton.performClick();
        // The same trade password that approved the roll-in approves the buy.
        Trading.enterTradePassword("135790");

        Intent result = Starts.nextStarted(BrokerageBuyResultActivity.class);
        BrokerageBuyResultActivity shown = Robolectric.buildActivity(BrokerageBuyResultActivity.class, result).setup().get();
        assertEquals("已经成功申购种子计划集合资产管理计划，可在我的资产查看",
                ((TextView) shown.findViewById(R.id.tv_result_tips)).getText().toString());
        assertEquals("购买成功", ((TextView) shown.findViewById(R.id.tv_icon)).getText().toString());

        // the till paid: the buy screen now offers what is left in it
        PYBrokerageBuyActivity again = buyScreen(toBuy);
        assertEquals("可用余额5000.00元", ((TextView) again.findViewById(R.id.tv_card_limit)).getText().toString());

        // the holding, opened as the assets page opens it (with its hold id): bought to roll over as
        // the buy screen showed, the holder switches it to be paid out at the end date
        StubServer server = Servers.backEnd();
        // The last hold id for this phone number is read from the server's store, since the assets
        // page would pass that id.
        String holdId = server.getStore().brokerage.lastHoldId(server.getStore(), "13800000001");
        PYBrokerageBuyDetailActivity hold = holding(again, holdId);
        assertEquals("¥10,000.00", ((TextView) hold.findViewById(R.id.tv_purchase_amount)).getText().toString());
        assertEquals("自动续投", ((TextView) hold.findViewById(R.id.tv_renew_way)).getText().toString());
        hold.findViewById(R.id.ll_renewway).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The sheet's options are a laid-out RecyclerView, so child 1 (the second option) exists
        // and can be clicked; it is expected to switch the holding to 到期赎回.
        RecyclerView options = laidOut((RecyclerView) laidOut(sheet.getContentView()).findViewById(R.id.rv_content));
        options.getChildAt(1).performClick();
        TextView renew = hold.findViewById(R.id.tv_renew_way);
        // The label changes only after the change request returns, so the test polls instead of
        // reading it at once.
        Await.until("roll mode changed", () -> "到期赎回".contentEquals(renew.getText()));
        // Opening the holding anew reloads it from the server, which shows the change was stored
        // and not only drawn.
        assertEquals("到期赎回", ((TextView) holding(again, holdId).findViewById(R.id.tv_renew_way)).getText().toString());
    }

    /**
     * Opens a holding the way the assets page does: start() makes the launch intent from `from`,
     * the screen is built from that started intent, and the helper returns once the product name
     * shows that the holding has loaded.
     */
    private static PYBrokerageBuyDetailActivity holding(Activity from, String holdId) {
        PYBrokerageBuyDetailActivity.start(from, holdId, "", "DTLZH0001", "1", "PUBZH0001");
        PYBrokerageBuyDetailActivity hold = Robolectric.buildActivity(PYBrokerageBuyDetailActivity.class, Starts.nextStarted(PYBrokerageBuyDetailActivity.class)).setup().get();
        TextView name = hold.findViewById(R.id.tv_product_name);
        Await.until("the holding", () -> "种子计划集合资产管理计划".contentEquals(name.getText()));
        return hold;
    }
}
