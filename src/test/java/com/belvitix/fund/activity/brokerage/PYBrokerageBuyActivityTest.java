package com.belvitix.fund.activity.brokerage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.ClearableEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 41: from a brokerage product's detail, buy it with the till card and the trade password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYBrokerageBuyActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** Rolls money from the user's card into the till through the till roll-in screen. */
    private static void rollIntoTill(String amount, String tradePassword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 257);
        PYNormalActivity rollIn = Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
        View selected = rollIn.findViewById(R.id.ll_selected_card);
        Await.until("the card to roll in from", () -> selected.getVisibility() == View.VISIBLE);
        ((EditText) rollIn.findViewById(R.id.cet_zrje)).setText(amount);
        rollIn.findViewById(R.id.btn_submit).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText(tradePassword);
        password.findViewById(R.id.btn_dialog_positive).performClick();
        Await.until("roll-in applied", rollIn::isFinishing);
        assertEquals("the roll-in result", 281, Trading.nextStarted(rollIn).getIntExtra("fragment", -1));
    }

    /** The buy screen opened with the product the detail hands over, once it has preselected the till card. */
    private static PYBrokerageBuyActivity buyScreen(Intent intent) {
        PYBrokerageBuyActivity buy = Robolectric.buildActivity(PYBrokerageBuyActivity.class, intent).setup().get();
        TextView limit = buy.findViewById(R.id.tv_card_limit);
        Await.until("the till card", () -> limit.getText().toString().startsWith("可用余额"));
        return buy;
    }

    @Test
    public void buysFromTheTillAndTheTillBalanceGoesDown() {
        SignedIn.as("13800000001", "demo1234");
        rollIntoTill("15000", "135790");

        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), PYBrokerageDetailActivity.class)
                .putExtra("product_id", "DTLZH0001").putExtra("product_publish_id", "PUBZH0001");
        PYBrokerageDetailActivity detail = Robolectric.buildActivity(PYBrokerageDetailActivity.class, toDetail).setup().get();
        TextView invest = detail.findViewById(R.id.btn_invest);
        String buyNow = detail.getString(R.string.invest_immediately);
        Await.until("the product's detail", () -> buyNow.equals(invest.getText().toString()));
        invest.performClick();
        Intent toBuy = Trading.nextStarted(detail);
        assertEquals(PYBrokerageBuyActivity.class.getName(), toBuy.getComponent().getClassName());

        PYBrokerageBuyActivity buy = buyScreen(toBuy);
        TextView limit = buy.findViewById(R.id.tv_card_limit);
        assertEquals("可用余额15000.00元", limit.getText().toString());
        View buyButton = buy.findViewById(R.id.btn_buy);
        ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText().setText("9000");
        assertTrue("below the product's first purchase", !buyButton.isEnabled());
        ((ClearableEditText) buy.findViewById(R.id.ed_amount)).getEditText().setText("10000");
        assertTrue(buyButton.isEnabled());
        buyButton.performClick();
        Trading.enterTradePassword("135790");

        Intent result = Trading.nextStarted(buy);
        assertEquals(BrokerageBuyResultActivity.class.getName(), result.getComponent().getClassName());
        BrokerageBuyResultActivity shown = Robolectric.buildActivity(BrokerageBuyResultActivity.class, result).setup().get();
        assertEquals("已经成功申购种子计划集合资产管理计划，可在我的资产查看",
                ((TextView) shown.findViewById(R.id.tv_result_tips)).getText().toString());
        assertEquals("购买成功", ((TextView) shown.findViewById(R.id.tv_icon)).getText().toString());

        // the till paid: the buy screen now offers what is left in it
        PYBrokerageBuyActivity again = buyScreen(toBuy);
        assertEquals("可用余额5000.00元", ((TextView) again.findViewById(R.id.tv_card_limit)).getText().toString());
    }
}
