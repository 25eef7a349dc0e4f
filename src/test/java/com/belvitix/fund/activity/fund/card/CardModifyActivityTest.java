/*
 * Edits one bound card through CardModifyActivity and its child screens: it names the card's
 * branch through two pickers and signs a new reserved phone with an SMS code. It also checks that
 * a malformed phone or a wrong code is refused, and opens the group service before signing its
 * payment method. Screens are started from a plain host activity and built from the intents they
 * send. Results are fed back by hand through the shadow. SMS codes are read from the shared stub
 * server, and the card is checked again in UserInfoManager's list after each change.
 */
package com.belvitix.fund.activity.fund.card;

import static com.belvitix.fund.testing.Phone.laidOut;
import static com.belvitix.fund.testing.Pickers.find;
import static com.belvitix.fund.testing.Pickers.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 20: name a bound card's branch and sign a new reserved phone to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class CardModifyActivityTest {
    /**
     * The card is found by this full number, and the screens under test show its last four digits,
     * 0029.
     */
    private static final String CARD = "6200000000000000029";
    /**
     * The server is kept after startup so that tests can read the SMS codes it sent to a phone.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() {
        server = Servers.backEnd();
    }

    /**
     * The card is looked up in the current user's list, which arrives through a callback, so the
     * loop polls until the list is set.
     */
    private static MyCard card() {
        AtomicReference<List<MyCard>> cards = new AtomicReference<>();
        UserInfoManager.get().getFundCards(cards::set);
        Await.until("cards", () -> cards.get() != null);
        for (MyCard card : cards.get()) {
            if (CARD.equals(card.getBANK_CARD_NO())) {
                return card;
            }
        }
        // Throwing fails the test with a clear message when the signed-in user has no such card.
        throw new AssertionError("card " + CARD + " not bound");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void namesTheBranchAndSignsANewReservedPhone() {
        SignedIn.as("13800000003", "demo9012");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToCardModifyDetailActivity(host, new CardModifyActivity.CardModifyOption().setCard(card()));
        // The launcher only records the intent on the host, and the test builds CardModifyActivity
        // from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CardModifyActivity modify = Robolectric.buildActivity(CardModifyActivity.class, intent).setup().get();
        assertEquals("0029", text(modify, R.id.tv_card_number_part_4));
        // the card's rows hold their words, so a tap on them lands
        laidOut(modify.getWindow().getDecorView());
        // After layout, each listed row must have a height above zero so a tap can land on it.
        for (int row : new int[]{R.id.ll_bank, R.id.ll_open_group, R.id.rl_fund_change_card, R.id.rl_fund_sales_account}) {
            assertTrue(modify.getResources().getResourceEntryName(row) + " has room for a tap", modify.findViewById(row).getHeight() > 0);
        }

        // branch: province and city, then one of the bank's branches there
        modify.findViewById(R.id.rl_bank_info).performClick();
        // Each step waits until the picker with its title is on top, because a loading dialog can
        // be the latest dialog while the request runs.
        Await.until("provinces", () -> pickerShown("选择省市"));
        pick("下一步", 1, 0);
        Await.until("branches", () -> pickerShown("选择支行"));
        pick("确定", 0);
        // The saved branch name shows on the screen, and the card list must then carry it as the
        // card's bank name.
        Await.until("branch saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("示例第二银行测试市营业部", text(modify, R.id.tv_deposit_bank));
        Await.until("card list with the branch", () -> {
            MyCard card = UserInfoManager.get().getFundCardByNo(CARD);
            return card != null && "示例第二银行测试市营业部".equals(card.getBANK_NAME());
        });

        // reserved phone: a code to the new phone signs it to the card
        modify.findViewById(R.id.ll_signing).performClick();
        Intent phoneIntent = shadowOf(modify).getNextStartedActivity();
        CardPhoneModifyActivity phone = Robolectric.buildActivity(CardPhoneModifyActivity.class, phoneIntent).setup().get();
        ((TextInputLayout) phone.findViewById(R.id.ed_phone)).getEditText().setText("13900000003");
        phone.findViewById(R.id.tv_verifycode_countdown).performClick();
        // The test waits for both the server's record of the code and the sent toast, so the code
        // is read only after the screen has handled the reply.
        Await.until("code sent", () -> server.lastSmsCode("13900000003") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextInputLayout) phone.findViewById(R.id.ed_sms_code)).getEditText().setText(server.lastSmsCode("13900000003"));
        phone.findViewById(R.id.btn_confirm).performClick();
        Await.until("phone signed", phone::isFinishing);
        // Result code 101 reports a signed phone to the caller.
        assertEquals(101, shadowOf(phone).getResultCode());
        // Robolectric does not deliver results, so the phone screen's result is passed back
        // against the intent that opened it.
        shadowOf(modify).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("签约已成功", ShadowToast.getTextOfLatestToast());
        Await.until("card list with the phone", () -> {
            MyCard card = UserInfoManager.get().getFundCardByNo(CARD);
            return card != null && "13900000003".equals(card.getPhone());
        });
    }

    @Test
    public void aMalformedPhoneGetsNoCodeAndAWrongCodeSignsNothing() {
        SignedIn.as("13800000003", "demo9012");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToCardPhoneModifyActivity(host, new CardPhoneModifyActivity.CardPhoneModifyOption().setMyCard(card()));
        CardPhoneModifyActivity phone = Robolectric.buildActivity(CardPhoneModifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText number = ((TextInputLayout) phone.findViewById(R.id.ed_phone)).getEditText();
        // A number that starts with 2 is malformed, so no request is sent and only a toast
        // appears.
        number.setText("23900000033");
        phone.findViewById(R.id.tv_verifycode_countdown).performClick();
        // Idling the main looper lets the posted toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull("no code sent", server.lastSmsCode("23900000033"));

        number.setText("13900000033");
        phone.findViewById(R.id.tv_verifycode_countdown).performClick();
        Await.until("code sent", () -> server.lastSmsCode("13900000033") != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // a code that is not the one sent
        String wrong = server.lastSmsCode("13900000033").endsWith("0") ? "111111" : "000000";
        ((TextInputLayout) phone.findViewById(R.id.ed_sms_code)).getEditText().setText(wrong);
        phone.findViewById(R.id.btn_confirm).performClick();
        Await.until("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open for another try.
        assertFalse("stays open to try again", phone.isFinishing());
    }

    /**
     * Reads and consumes the next started intent of from, then builds and sets up an activity of
     * the given type from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensTheGroupServiceThenSignsItsPaymentMethod() {
        SignedIn.as("13800000003", "demo9012");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToCardModifyDetailActivity(host, new CardModifyActivity.CardModifyOption().setCard(card()));
        CardModifyActivity modify = next(host, CardModifyActivity.class);
        assertEquals("no payment method before the service is open", View.GONE, modify.findViewById(R.id.ll_sign_pay_id_layout).getVisibility());

        modify.findViewById(R.id.ll_open_group).performClick();
        // Peeking leaves the intent in place for next() to consume, while keeping it for the later
        // receiveResult.
        Intent openIntent = shadowOf(modify).peekNextStartedActivity();
        CardOpenGroupServiceActivity open = next(modify, CardOpenGroupServiceActivity.class);
        ((TextInputLayout) open.findViewById(R.id.ed_phone)).getEditText().setText("13700000003");
        open.findViewById(R.id.tv_verifycode_countdown).performClick();
        Await.until("code sent", () -> server.lastSmsCode("13700000003") != null);
        ((TextInputLayout) open.findViewById(R.id.ed_sms_code)).getEditText().setText(server.lastSmsCode("13700000003"));
        open.findViewById(R.id.btn_confirm).performClick();
        Await.until("service opened", open::isFinishing);
        // The open-service screen returns no data, only its result code.
        shadowOf(modify).receiveResult(openIntent, shadowOf(open).getResultCode(), null);
        assertEquals("开通已成功", ShadowToast.getTextOfLatestToast());

        // the card list now carries the open service, its payment method and that it can be signed
        UserInfoManager.get().updateFundCards(null);
        Await.until("card list with the service open", () -> {
            MyCard card = UserInfoManager.get().getFundCardByNo(CARD);
            // canBind comes only with the reloaded list (the screen itself marks its own card open)
            return card != null && "1".equals(card.getIsOpen()) && "1".equals(card.getCanBind());
        });
        // The reloaded card carries the open flag and canBind, and the payment-method row shows
        // only for a card with both.
        MyCard opened = UserInfoManager.get().getFundCardByNo(CARD);
        ActivityLauncher.startToCardModifyDetailActivity(host, new CardModifyActivity.CardModifyOption().setCard(opened));
        CardModifyActivity again = next(host, CardModifyActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_sign_pay_id_layout).getVisibility());
        again.findViewById(R.id.ll_signing_pay_id).performClick();
        CardPaymentMethodIdModifyActivity pay = next(again, CardPaymentMethodIdModifyActivity.class);
        ((TextInputLayout) pay.findViewById(R.id.ed_phone)).getEditText().setText(opened.getPhone());
        pay.findViewById(R.id.tv_verifycode_countdown).performClick();
        Await.until("code to the reserved phone", () -> server.lastSmsCode(opened.getPhone()) != null);
        ((TextInputLayout) pay.findViewById(R.id.ed_sms_code)).getEditText().setText(server.lastSmsCode(opened.getPhone()));
        pay.findViewById(R.id.btn_confirm).performClick();
        Await.until("payment method signed", pay::isFinishing);
        // Result code 102 reports a signed payment method.
        assertEquals(102, shadowOf(pay).getResultCode());
    }

    /** Whether the dialog on top is the picker with this title (not the loading dialog of its request). */
    private static boolean pickerShown(String title) {
        // Returns false while no dialog is showing, and true only when some TextView in the top
        // dialog shows exactly this title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()), found);
        return !found.isEmpty();
    }
}
