/*
 * Rolls 500 into the till from the card (fragment 257), then rolls 200 out to the card (fragment
 * 258). It then checks that the till records screen (fragment 256) lists both moves on their tabs.
 * Each screen is a PYNormalActivity built from an Intent that carries "fragment" and "bundle".
 * Finishing after the trade password is entered counts as success. The roll-out amount's hint
 * carries the holding the server reports, so the waits poll that hint.
 */
package com.belvitix.fund.activity.fund;

import static com.belvitix.fund.testing.Phone.laidOut;
import static com.belvitix.fund.activity.fund.FundTestKit.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: roll money out of the till to the card (type 258) and find both moves in the till records (256). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYFundTillRollOutFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * A null bundle is put into the intent as is, so the screen sees the extra as absent.
     */
    private static PYNormalActivity open(int type, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class)
                .putExtra("fragment", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The payment dialog is assumed to be the latest dialog shown; filling the password and
     * pressing the positive button submits the trade.
     */
    private static void payWith(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /**
     * Depth-first search that returns the first RecyclerView found in tree order, or null when the
     * subtree holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The till records screen, shown. */
    private static PYNormalActivity records(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class)
                .putExtra("fragment", 256).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
    }

    /** The first row of the record list, once one shows this amount. */
    private static View row(Activity records, String amount) {
        // The records screen's list_view is searched with recycler(), because it may be a wrapper
        // around the RecyclerView rather than the RecyclerView itself.
        RecyclerView list = recycler(records.findViewById(R.id.list_view));
        View[] row = new View[1];
        // Only the top row is checked, taken as the newest record, and polling continues until its
        // amount text equals the expected one.
        pump("a record of " + amount, () -> {
            laidOut(list);
            row[0] = list.getChildCount() > 0 ? list.getChildAt(0) : null;
            return row[0] != null && amount.equals(text(row[0], R.id.tv_item_amount));
        });
        return row[0];
    }

    @Test
    public void rollsOutToTheCardWithinTheTillHoldingAndListsBothMoves() {
        SignedIn.as("13800000003", "demo9012");
        // the till holds what was rolled in from the card
        PYNormalActivity rollIn = open(257, null);
        Await.until("the card to roll in from", () -> rollIn.findViewById(R.id.ll_selected_card).getVisibility() == View.VISIBLE);
        ((EditText) rollIn.findViewById(R.id.cet_zrje)).setText("500");
        rollIn.findViewById(R.id.btn_submit).performClick();
        payWith("246802");
        Await.until("rolled in", rollIn::isFinishing);

        PYNormalActivity rollOut = open(258, null);
        EditText amount = rollOut.findViewById(R.id.cet_money);
        // The wait holds until both the card's last digits and a hint that includes 500.00 appear,
        // since they come from separate loads.
        Await.until("the till holding", () -> text(rollOut.getWindow().getDecorView(), R.id.tv_card_number).contains("0029")
                && amount.getHint() != null && amount.getHint().toString().contains("500.00"));

        View submit = rollOut.findViewById(R.id.btn_zc);
        // 500.01 is one cent above the 500 the till holds, so submit stays disabled and the money
        // tip shows the over-maximum text.
        amount.setText("500.01");
        assertFalse("more than the till holds", submit.isEnabled());
        assertTrue(text(rollOut.getWindow().getDecorView(), R.id.tv_money_tip).contains("超出最多可转出金额"));
        amount.setText("200");
        assertTrue(submit.isEnabled());
        submit.performClick();
        payWith("246802");
        Await.until("rolled out", rollOut::isFinishing);
        // A finished roll-out starts fragment 259, which the test takes as the roll-out result.
        assertEquals("the roll-out result", 259, shadowOf(rollOut).getNextStartedActivity().getIntExtra("fragment", -1));

        // what is left can be rolled out
        PYNormalActivity again = open(258, null);
        EditText left = again.findViewById(R.id.cet_money);
        // After 200 leaves the till, the hint shows the 300.00 left (500 − 200).
        Await.until("the holding left", () -> left.getHint() != null && left.getHint().toString().contains("300.00"));

        Bundle rollIns = new Bundle();
        // Tab 1 opens the records on the roll-in list first.
        rollIns.putInt("tab", 1);
        PYNormalActivity records = records(rollIns);
        assertTrue(text(row(records, "500.00元"), R.id.tv_item_title).contains("0029"));
        View screen = laidOut(records.getWindow().getDecorView());
        // After layout, the empty-data view must not cover the rows, and the screen must have
        // exactly one back control.
        assertFalse("暂无数据 over the rows", Phone.emptyShown(screen));
        assertEquals("back controls", 1, Phone.backControls(screen));
        // Tapping the roll-out tab reloads the list, so row() polls again for the 200.00 roll-out.
        records.findViewById(R.id.tv_roll_out).performClick();
        assertTrue(text(row(records, "200.00元"), R.id.tv_item_title).contains("0029"));
    }
}
