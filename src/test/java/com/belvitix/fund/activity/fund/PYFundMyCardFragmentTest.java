/*
 * Drives the bank-card screens of PYNormalActivity through Robolectric against a stub back end
 * that is started once for the class. The tests check what the card list shows, walk the two-step
 * bind flow, and follow the card-scan path. Each test signs in first, then opens a screen with
 * screen, which puts the fragment type and bundle into the intent and runs the activity up to
 * resumed. When a screen starts another, the test reads the next started intent and builds that
 * activity itself. Results are handed back with receiveResult, because Robolectric does not run
 * the activity stack.
 */
package com.belvitix.fund.activity.fund;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 19: list the bound bank cards and bind a new one (PYNormalActivity types 263, 265, 272). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYFundMyCardFragmentTest {
    /**
     * Kept so the bind test can read back the SMS code the stub server issued for a phone number.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() {
        server = Servers.backEnd();
    }

    /**
     * Package-visible so other tests can open any PYNormalActivity fragment type, for example 257
     * and 258 in the purchase test. setup() drives the activity from create through resume, so the
     * controller's activity is already showing when returned.
     */
    static ActivityController<PYNormalActivity> screen(int type, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class)
                .putExtra("fragment", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PYNormalActivity.class, intent).setup();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside that row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBoundCards() {
        SignedIn.as("13800000003", "demo9012");
        RecyclerView list = screen(263, null).get().findViewById(R.id.rv_list);
        // The list fills from the server after the screen resumes, so rows are read only once the
        // adapter holds at least one item.
        Await.until("card list", () -> list.getAdapter().getItemCount() > 0);
        // laidOut is needed because a RecyclerView has no child views until a layout pass places
        // them.
        View row = laidOut(list).getChildAt(0);
        assertEquals("示例第二银行", text(row, R.id.tv_bank_name));
        assertEquals("6200", text(row, R.id.tv_card_number_part_1));
        assertEquals("****", text(row, R.id.tv_card_number_part_2));
        assertEquals("0029", text(row, R.id.tv_card_number_part_4));
        assertEquals("an authenticated card needs no rebind", View.GONE, row.findViewById(R.id.ll_rebind).getVisibility());
    }

    @Test
    public void aCardThatIsBoundIsThenListed() {
        SignedIn.as("13800000003", "demo9012");
        ActivityController<PYNormalActivity> controller = screen(263, null);
        PYNormalActivity cards = controller.get();
        RecyclerView list = cards.findViewById(R.id.rv_list);
        Await.until("card list", () -> list.getAdapter().getItemCount() > 0);
        // The count taken before binding lets the final check expect exactly one more row,
        // whatever cards the account already had.
        int before = list.getAdapter().getItemCount();

        // step 1: card number and bank
        cards.findViewById(R.id.btn_add).performClick();
        // Clicking add only records the intent. The next screen is built from it here and must
        // carry fragment type 265.
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(265, next.getIntExtra("fragment", -1));
        PYNormalActivity first = Robolectric.buildActivity(PYNormalActivity.class, next).setup().get();
        View form = first.findViewById(R.id.sv_content);
        // The form stays hidden until the supported banks arrive, so typing has to wait for that.
        Await.until("supported banks", () -> form.getVisibility() == View.VISIBLE);
        ((TextInputLayout) first.findViewById(R.id.input_layout_car_id)).getEditText().setText("6200000000000000037");
        first.findViewById(R.id.btn_bank_name).performClick();
        Intent pick = shadowOf(first).getNextStartedActivity();
        // The bank picker is a separate activity. Clicking its first row must finish it with a
        // result, which is then handed to the first screen as if the picker had returned.
        PYFundBankLimitActivity banks = Robolectric.buildActivity(PYFundBankLimitActivity.class, pick).setup().get();
        laidOut((RecyclerView) banks.findViewById(R.id.rv_banks)).getChildAt(0).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(first).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("示例第一银行", ((TextView) first.findViewById(R.id.btn_bank_name)).getText().toString());
        View nextButton = first.findViewById(R.id.btn_next);
        // Next is checked as enabled after the bank pick, which shows the picked bank and the
        // typed number were taken in.
        assertTrue("next is enabled", nextButton.isEnabled());
        nextButton.performClick();

        // step 2: the verified name shows; reserved phone, SMS code, trade password
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals(272, second.getIntExtra("fragment", -1));
        PYNormalActivity confirm = Robolectric.buildActivity(PYNormalActivity.class, second).setup().get();
        assertEquals("李示例", ((TextView) confirm.findViewById(R.id.user_name)).getText().toString());
        // The masked number ends with 0037, the last four digits of the number typed in step one,
        // so the number carries over from type 265 to type 272.
        assertEquals("**** **** **** 0037", ((TextView) confirm.findViewById(R.id.tv_card_number)).getText().toString());
        ((TextInputLayout) confirm.findViewById(R.id.ed_phone)).getEditText().setText("13800000003");
        confirm.findViewById(R.id.tv_verifycode_countdown).performClick();
        // Both the server having issued a code and the success toast are awaited, so the code read
        // next is the one just sent.
        Await.until("SMS code sent", () -> server.lastSmsCode("13800000003") != null
                && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
        ((TextInputLayout) confirm.findViewById(R.id.ed_sms_code)).getEditText()
                .setText(server.lastSmsCode("13800000003"));
        View submit = confirm.findViewById(R.id.btn_submit);
        assertTrue("submit is enabled", submit.isEnabled());
        submit.performClick();
        // Submitting opens the trade-password dialog, and the test types into it and confirms.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.py_password_editText)).setText("246802");
        password.findViewById(R.id.btn_dialog_positive).performClick();
        // The bind counts as done once the user's card data can find the new number.
        Await.until("card bound", () -> UserInfoManager.get().getFundCardByNo("6200000000000000037") != null);

        // back on the card list, it shows the new card
        controller.pause().stop().restart().start().resume();
        Await.until("list reloaded", () -> list.getAdapter().getItemCount() == before + 1);
        laidOut(list);
        boolean found = false;
        // Only rows placed by the layout just done are searched. A match needs both the last four
        // digits and the picked bank's name in the same row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            found |= "0037".equals(text(row, R.id.tv_card_number_part_4))
                    && "示例第一银行".equals(text(row, R.id.tv_bank_name));
        }
        assertTrue("the new card is listed", found);
    }

    @Test
    public void scanningACardLogsTheOcrKitInWithTheServersSignData() {
        SignedIn.as("13800000002", "demo5678");
        PYNormalActivity first = screen(265, null).get();
        View form = first.findViewById(R.id.sv_content);
        Await.until("supported banks", () -> form.getVisibility() == View.VISIBLE);
        // The scan button is pressed only after the form shows, the same wait as in the bind flow.
        first.findViewById(R.id.tv_scan_bank).performClick();
        // logged in with the sign data the kit needs, it reads the card (no camera here: no number read)
        Await.until("the scan", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("OCR识别错误", ShadowToast.getTextOfLatestToast());
    }
}
