/*
 * Redeems shares of a held fund through PYFundRedeemActivity against the stub back end. It checks
 * the result screen and the lowered holding, the refusal of a wrong trade password, and the form's
 * own limits on the amount. redeemScreen loads the cards first, opens the form with the holding's
 * fixed details, types the share count and waits for redeem to enable. heldAsset reads the holding
 * from the fund-detail screen before and after, so the change can be computed.
 */
package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.financing.PYHoldFundDetailActivityNew;
import com.belvitix.fund.rn.event.NoBridgeArguments;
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
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 31: redeem a held fund (PYFundRedeemActivity / PYFundRedeemFragment, fund/sale.do) and job 32:
 * the held fund's detail shows the holding the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundRedeemActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Reads the amount the same way as the purchase test: it waits for a formatted value, strips
     * the thousands separators and parses it.
     */
    static double heldAsset() {
        PYHoldFundDetailActivityNew.start(FundTestKit.host(), "900001", "示例稳健成长混合A", "2", "TA100011");
        Activity detail = FundTestKit.startNext(PYHoldFundDetailActivityNew.class);
        TextView amount = detail.findViewById(R.id.tv_amount);
        FundTestKit.pump("held asset", () -> amount.getText().toString().matches("[\\d,]+\\.\\d\\d"));
        return Double.parseDouble(amount.getText().toString().replace(",", ""));
    }

    private static PYFundRedeemActivity redeemScreen(String shares) {
        // the form matches the holding's card when it opens and does not re-check the amount when the
        // cards come later: they are loaded first, so the form takes them from the cache
        FundTestKit.firstCard();
        // The intent fixes the holding. Among its arguments are 2000 and 10, which the last test
        // shows act as the most and the least shares the form accepts.
        Intent intent = PYFundRedeemActivity.getIntent(RuntimeEnvironment.getApplication(), "示例稳健成长混合A", "900001", "A",
                "TA100011", "0101", 2000, "示例第一银行", null, false, "0", "", 10);
        PYFundRedeemActivity activity = Robolectric.buildActivity(PYFundRedeemActivity.class, intent).setup().get();
        FundTestKit.pump("redeem form", () -> activity.findViewById(R.id.cet_amount) != null);
        ((ClearableEditText) activity.findViewById(R.id.cet_amount)).setText(shares);
        // enabled once the holding's card (its bank code) has come from the server
        FundTestKit.pump("redeem enabled", () -> activity.findViewById(R.id.btn_redeem).isEnabled());
        return activity;
    }

    @Test
    public void redeemSendsTheOrderShowsTheResultAndLowersTheHolding() {
        FundTestKit.login();
        double before = heldAsset();

        PYFundRedeemActivity activity = redeemScreen("100");
        // Redeem opens the trade-password prompt, which FundTestKit fills and confirms.
        activity.findViewById(R.id.btn_redeem).performClick();
        FundTestKit.enterTradePassword();
        // Success is recognised by the result screen being started with extras.
        Intent result = FundTestKit.awaitStart("redeem result", FundRedeemResultActivity.class);
        assertTrue(String.valueOf(result.getExtras()), result.getExtras() != null);

        // 100 shares at a net value of 1.5230 leave the holding
        assertEquals(before - 152.30, heldAsset(), 0.02);
    }

    @Test
    public void wrongTradePasswordIsRefusedWithTheServerMessage() {
        FundTestKit.login();
        PYFundRedeemActivity activity = redeemScreen("10");
        activity.findViewById(R.id.btn_redeem).performClick();
        // A password the server rejects is typed straight into the prompt's field, so the server's
        // message can be checked.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.py_password_editText)).setText("000000");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        FundTestKit.pump("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("交易密码错误"));
        // After the refusal toast, pending work is allowed to finish. No activity may have been
        // started, so no result screen opened.
        FundTestKit.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void redeemingMoreThanHeldIsBlockedOnTheForm() {
        FundTestKit.login();
        Intent intent = PYFundRedeemActivity.getIntent(RuntimeEnvironment.getApplication(), "示例稳健成长混合A", "900001", "A",
                "TA100011", "0101", 2000, "示例第一银行", null, false, "0", "", 10);
        PYFundRedeemActivity activity = Robolectric.buildActivity(PYFundRedeemActivity.class, intent).setup().get();
        // The condition is already true, so this only gives the cards' load a turn before typing.
        FundTestKit.pump("cards", () -> true);
        ((ClearableEditText) activity.findViewById(R.id.cet_amount)).setText("2000.01");
        FundTestKit.settle();
        assertTrue(!activity.findViewById(R.id.btn_redeem).isEnabled());
        ((ClearableEditText) activity.findViewById(R.id.cet_amount)).setText("5");
        FundTestKit.settle();
        assertTrue(!activity.findViewById(R.id.btn_redeem).isEnabled());
        assertTrue(FundTestKit.shows(activity.getWindow().getDecorView(), "至少赎回10.00份"));
    }
}
