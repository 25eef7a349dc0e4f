/*
 * Robolectric tests open FundSmartAipActivity the way the app does, from the detail of fund 900001
 * fetched while signed in as a demo user. They check its amount limits, the strategy round trip
 * and placing a plan. open() fetches the detail synchronously, launches through ActivityLauncher
 * from a bare host activity and builds the screen from the recorded intent. The strategy returns
 * from FundSmartAipSettingActivity through receiveResult, after which the expected range and the
 * password dialog lead to the success page at fragment 309.
 */
package com.belvitix.fund.activity.fund.smartaip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.fund.FundAipActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundDetailApi;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.widget.PYTitleBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 35: a smart plan is made on its screen: the strategy chosen on the settings screen comes back,
 * the period amount's range follows the server's zones, and the plan is placed with the trade
 * password (rest/fund/smartAip), opening the success page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class FundSmartAipActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The smart plan screen of fund 900001, opened with the fund's detail as the plan screens open it. */
    private static FundSmartAipActivity open() {
        SignedIn.as("13800000001", "demo1234");
        // blockingFirst makes the fetch synchronous, so the detail is ready before the plan
        // options are built from it.
        FundDetailInfo fund = RetrofitClient.getRestful().create(FundDetailApi.class).getFundDetail("900001").blockingFirst().getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToFundSmartAipActivity(host, new FundSmartAipActivity.FundSmartAipOption()
                .transferFrom(new FundAipActivity.FundAipOption().transferFrom(fund)));
        // The launch is read back from the application shadow's started activities, and the screen
        // is built from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FundSmartAipActivity.class, intent).setup().get();
    }

    /** Over the card's single limit (50000 for the demo card's bank) or under the fund's minimum (10): no plan. */
    @Test
    public void amountOverTheCardLimitOrUnderTheMinimumKeepsTheButtonOff() {
        FundSmartAipActivity screen = open();
        TextView bank = screen.findViewById(R.id.tv_bank);
        // The bank text contains 0011 only once the card has loaded, and the limit check depends
        // on that card.
        Await.until("card", () -> bank.getText().toString().contains("0011"));
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        EditText amount = screen.findViewById(R.id.ed_fund_aip_amount);
        TextView label = screen.findViewById(R.id.tv_aip_amount);

        // 50001 is one over the limit while 50000 below passes, so the limit itself is allowed. A
        // failing amount keeps the label's title and adds the reason after two spaces.
        amount.setText("50001");
        assertEquals("定投金额  定投金额超出银行卡单笔限额", label.getText().toString());
        assertFalse(screen.findViewById(R.id.btn_aip).isEnabled());
        amount.setText("5");
        // 5 is under the fund's minimum of 10, shown through DecimalUtil.format so the expected
        // text matches the screen's formatting.
        assertEquals("定投金额  最低定投" + DecimalUtil.format(10) + "元", label.getText().toString());
        assertFalse(screen.findViewById(R.id.btn_aip).isEnabled());
        amount.setText("50000");
        assertEquals("定投金额", label.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_aip).isEnabled());
    }

    @Test
    public void smartPlanIsPlacedWithTheChosenStrategy() {
        FundSmartAipActivity screen = open();
        // the strategy the fund's info starts the plan with (ZNDT_SET)
        assertEquals("示例稳健成长混合A 180日均线 级差10%", ((TextView) screen.findViewById(R.id.tv_smart_aip_setting)).getText().toString());

        // the strategy: the settings screen's recommended choices, handed back as the app does
        screen.findViewById(R.id.ll_aip_setting).performClick();
        // The settings screen opens for a result, so its intent is taken from the for-result
        // record and the settings screen is built from it.
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        Activity setting = Robolectric.buildActivity(FundSmartAipSettingActivity.class, forResult.intent).setup().get();
        RadioGroup ranges = setting.findViewById(R.id.group_3);
        // The third group shows three choices once the settings have loaded; pressing the title
        // bar's right view then sets the settings screen's result.
        Await.until("choices", () -> ranges.getChildCount() == 3);
        ((PYTitleBarView) setting.findViewById(R.id.title_bar_view)).getRightView().performClick();
        // receiveResult hands that result intent to the plan screen as if the settings had
        // finished. The label staying the same shows that the recommended choices match the fund's
        // starting strategy.
        shadowOf(screen).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertEquals("示例稳健成长混合A 180日均线 级差10%", ((TextView) screen.findViewById(R.id.tv_smart_aip_setting)).getText().toString());

        // 1000 a period moves by 10% a zone, from 2 zones less to 3 zones more
        ((EditText) screen.findViewById(R.id.ed_fund_aip_amount)).setText("1000");
        ((CheckBox) screen.findViewById(R.id.cb_agreement)).setChecked(true);
        TextView expected = screen.findViewById(R.id.tv_expect_aip_min);
        Await.until("zones", () -> expected.getText().toString().contains("~"));
        // 800 is 1000 less two zones of 100, and 1300 is 1000 plus three; the range only appears
        // once the zones arrive.
        assertEquals("预计定投金额：¥ " + DecimalUtil.format(800) + "~" + DecimalUtil.format(1300), expected.getText().toString());

        // The button depends on the card as well, so it is awaited rather than asserted.
        Await.until("card", () -> screen.findViewById(R.id.btn_aip).isEnabled());
        screen.findViewById(R.id.btn_aip).performClick();
        // The latest dialog is the trade password entry; the correct password then places the
        // plan.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText("135790");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();

        // Success opens fragment 309, whose page shows the fund code and an application number
        // starting with AP.
        Activity page = Robolectric.buildActivity(PYNormalActivity.class, Starts.nextStarted(309)).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.tv_fund_name_code)).getText().toString().contains("900001"));
        assertTrue(((TextView) page.findViewById(R.id.tv_apply_no)).getText().toString().startsWith("AP"));
    }
}
