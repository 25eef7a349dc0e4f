package com.belvitix.fund.activity.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: roll money from a bank card into the till (PYNormalActivity type 257). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYFundTillRollInFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    @Test
    public void rollsInFromTheCardWithinItsSingleLimit() {
        SignedIn.as("13800000003", "demo9012");
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        View selected = rollIn.findViewById(R.id.ll_selected_card);
        Await.until("the card to roll in from", () -> selected.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rollIn.findViewById(R.id.ll_no_card).getVisibility());
        assertTrue(((TextView) rollIn.findViewById(R.id.tv_card_number)).getText().toString().contains("0029"));
        // the till's income starts on the working day the server confirms a roll-in
        TextView tip = rollIn.findViewById(R.id.tv_tip);
        Await.until("the confirm day", () -> tip.getText().toString().endsWith("开始计算收益"));
        assertTrue(tip.getText().toString().matches("预计\\d{2}月\\d{2}日（周[一二三四五]）开始计算收益"));

        EditText amount = rollIn.findViewById(R.id.cet_zrje);
        View submit = rollIn.findViewById(R.id.btn_submit);
        assertFalse("no amount, no submit", submit.isEnabled());
        amount.setText("20000.01");
        assertFalse("over the card's single limit", submit.isEnabled());
        assertTrue(((TextView) rollIn.findViewById(R.id.tv_money_tip)).getText().toString().contains("超出单笔限额"));
        amount.setText("500");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText("246802");
        password.findViewById(R.id.btn_dialog_positive).performClick();
        Await.until("roll-in applied", () -> rollIn.isFinishing());
        Intent result = shadowOf(rollIn).getNextStartedActivity();
        assertEquals(281, result.getIntExtra("fragment", -1));
        assertEquals("the bank-card roll-in result", 2, result.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void aUserWithoutCardIsOfferedToBindOne() {
        SignedIn.as("13800000002", "demo5678");
        PYNormalActivity rollIn = PYFundMyCardFragmentTest.screen(257, null).get();
        View noCard = rollIn.findViewById(R.id.ll_no_card);
        assertEquals(View.VISIBLE, noCard.getVisibility());
        assertFalse(rollIn.findViewById(R.id.btn_submit).isEnabled());
        noCard.performClick();
        assertEquals(265, shadowOf(rollIn).getNextStartedActivity().getIntExtra("fragment", -1));
    }
}
