/*
 * Covers PYIdentityVerifyActivity: its container first shows a verify form (SMS code or ID card,
 * each with the trade password), and on success it swaps in PYNewPhoneSettingFragment. There a new
 * phone gets its own code and is submitted, the activity finishes with RESULT_OK and the profile
 * reloads. Codes are read from the stub server after clicking the countdown view. The tests wait
 * both for the server and for the app's own answers, since forms enable their buttons only after
 * those answers.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.me.PYNewPhoneSettingFragment;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.ClickDebounce;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 12: the user proves who they are, then binds a new phone with its SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYIdentityVerifyActivityTest {
    /**
     * Kept so askCode can read the SMS codes the server issued.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    /**
     * Looked up on each call, as the container's fragment changes during the flow.
     */
    private static Fragment shown(PYIdentityVerifyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String askCode(View root, String phone) {
        // May be null if the phone never had a code; equals(null) is false, so any new code then
        // counts.
        String before = server.lastSmsCode(phone);
        View countdown = root.findViewById(R.id.tv_verifycode_countdown);
        ClickDebounce.reset();
        countdown.performClick();
        // the server keeps the code before it answers: wait for the app's own answer too (it starts
        // the countdown), as the verify form enables submit only after it
        Await.until("code sent to " + phone, () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before)
                && !countdown.isClickable());
        // Read again after the wait: the code issued by this click.
        return server.lastSmsCode(phone);
    }

    @Test
    public void verifiedUserBindsANewPhone() {
        SignedIn.as("13800000005", "demo2468");
        PYIdentityVerifyActivity activity = Robolectric.buildActivity(PYIdentityVerifyActivity.class).setup().get();
        View verify = shown(activity).getView();
        EditText phone = verify.findViewById(R.id.et_phone);
        // The phone field shows the account's bound phone and cannot be edited.
        assertFalse("the bound phone is given", phone.isEnabled());
        View submit = verify.findViewById(R.id.btn_submit);

        String code = askCode(verify, "13800000005");
        type(verify, R.id.et_sms_code, code);
        type(verify, R.id.et_pwd_1, "112233");
        // Submit is enabled asynchronously, after the app's answer to the code request.
        Await.until("submit enabled", submit::isEnabled);
        submit.performClick();
        // Waits for both the new fragment and its view, since the swap is not immediate.
        Await.until("new phone form", () -> shown(activity) instanceof PYNewPhoneSettingFragment && shown(activity).getView() != null);

        View form = shown(activity).getView();
        ((TextInputLayout) form.findViewById(R.id.ed_phone)).getEditText().setText("13900000005");
        String newCode = askCode(form, "13900000005");
        ((TextInputLayout) form.findViewById(R.id.ed_sms_code)).getEditText().setText(newCode);
        View change = form.findViewById(R.id.btn_submit);
        // Phone and code filled in are enough to enable submit here, with no wait.
        assertTrue(change.isEnabled());
        ClickDebounce.reset();
        change.performClick();

        Await.until("changed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The profile reloads after the activity finishes, so the new phone appears in the user
        // info only later.
        Await.until("profile reloaded", () -> "13900000005".equals(UserInfoManager.get().getUserInfo().getRealPhone()));
    }

    @Test
    public void aWrongTradePasswordIsRefusedAndTheIdCardAlsoVerifies() {
        SignedIn.as("13800000003", "demo9012");
        PYIdentityVerifyActivity activity = Robolectric.buildActivity(PYIdentityVerifyActivity.class).setup().get();
        View verify = shown(activity).getView();
        type(verify, R.id.et_sms_code, askCode(verify, "13800000003"));
        // A trade password that is not the account's.
        type(verify, R.id.et_pwd_1, "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        Await.until("refused", () -> ShadowDialog.getLatestDialog() instanceof PYAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("交易密码错误", ((TextView) error.findViewById(R.id.dialog_alert_message_text)).getText().toString());
        // A refused check keeps the verify form.
        assertFalse(shown(activity) instanceof PYNewPhoneSettingFragment);
        // Dismissed so the dialog does not stay over the form for the card tab below.
        error.dismiss();

        verify.findViewById(R.id.btn_tab_card).performClick();
        // The card tab shows the ID card block in the same form.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ll_verify_card).getVisibility());
        type(verify, R.id.et_id_card, "110101198505051238");
        // The ID card path checks its own trade password field.
        type(verify, R.id.et_pwd_2, "246802");
        verify.findViewById(R.id.btn_submit).performClick();
        Await.until("new phone form", () -> shown(activity) instanceof PYNewPhoneSettingFragment && shown(activity).getView() != null);

        // a phone another account holds is not offered a code
        View form = shown(activity).getView();
        ((TextInputLayout) form.findViewById(R.id.ed_phone)).getEditText().setText("13800000001");
        ClickDebounce.reset();
        form.findViewById(R.id.tv_verifycode_countdown).performClick();
        // String.valueOf turns a missing toast into "null" instead of throwing while polling.
        Await.until("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("该手机号已被其他账户绑定"));
    }
}
