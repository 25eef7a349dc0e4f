/*
 * Drives the trade password editor through the two entries on the pay settings screen. open()
 * clicks an entry, checks that it starts PYTradePwdEditActivity and builds it from that intent.
 * shown() returns the view of whatever fragment currently fills R.id.container, which is how the
 * tests reach the change form, the verify step and the new-password step. change() runs one full
 * change and reports whether the server took it, so one test can chain several changes on the same
 * signed-in account.
 */
package com.belvitix.fund.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.me.PYPaySettingActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import butterknife.internal.ClickDebounce;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Job 11: the trade password is changed with the old one, or recovered with an SMS code to the
 * bound phone and the ID number, from the pay settings screen (PYTradePwdEditActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYTradePwdEditActivityTest {
    /**
     * Kept from startServer so the recovery test can read the SMS code the stub server sent.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    /** Opens the editor the way the pay settings screen does, by its "修改" or "找回" entry. */
    private static PYTradePwdEditActivity open(int entry) {
        Activity settings = Robolectric.buildActivity(PYPaySettingActivity.class).setup().get();
        ClickDebounce.reset();
        settings.findViewById(entry).performClick();
        Intent started = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(PYTradePwdEditActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PYTradePwdEditActivity.class, started).setup().get();
    }

    private static View shown(PYTradePwdEditActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Null while the container has no fragment, which the recovery wait below allows for.
        return fragment == null ? null : fragment.getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Changes old to new on the editor's password tab; true when the server took it. */
    private static boolean change(String oldPwd, String newPwd) {
        PYTradePwdEditActivity activity = open(R.id.tv_edit);
        View form = shown(activity);
        type(form, R.id.cet_old_pwd, oldPwd);
        type(form, R.id.cet_new_pwd, newPwd);
        type(form, R.id.cet_confirm_pwd, newPwd);
        View submit = form.findViewById(R.id.btn_submit);
        assertTrue("six digits each enable the button", submit.isEnabled());
        // Cleared first so a toast from an earlier change cannot end the wait at once.
        ShadowToast.reset();
        ClickDebounce.reset();
        submit.performClick();
        // Ends on either outcome: success finishes the screen, a refusal shows a toast.
        Await.until("server answer", () -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // True only for a finished screen with RESULT_OK; a refusal leaves the screen open and
        // gives false.
        return activity.isFinishing() && shadowOf(activity).getResultCode() == Activity.RESULT_OK;
    }

    @Test
    public void theOldPasswordChangesItAndOnlyTheNewOneIsThenTaken() {
        SignedIn.as("13800000003", "demo9012");
        // Example: 246802 becomes 135246, the refused retry with 246802 leaves it at 135246, and
        // the last change sets 246802 again, so the account ends at its starting value.
        assertTrue(change("246802", "135246"));
        assertFalse("the old password no longer works", change("246802", "999999"));
        // The assertion message is the toast itself, so a failure shows what the server said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("原交易密码错误"));
        assertTrue("the new one does", change("135246", "246802"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheBoundPhonesCodeAndTheIdNumber() {
        SignedIn.as("13800000005", "demo2468");
        PYTradePwdEditActivity activity = open(R.id.tv_find);
        View verify = shown(activity);
        type(verify, R.id.cet_card, "110101199202023456");
        type(verify, R.id.cet_phone, "13800000005");
        ClickDebounce.reset();
        verify.findViewById(R.id.tv_verifycode_countdown).performClick();
        Await.until("code sent", () -> server.lastSmsCode("13800000005") != null);
        type(verify, R.id.cet_sms_code, server.lastSmsCode("13800000005"));
        View next = verify.findViewById(R.id.btn_submit);
        assertTrue("card, phone and code enable the next step", next.isEnabled());
        ClickDebounce.reset();
        next.performClick();
        // The step is done when the container holds a fragment view other than the verify form.
        Await.until("new password form", () -> shown(activity) != null && shown(activity) != verify);

        View set = shown(activity);
        type(set, R.id.cet_pwd, "778899");
        type(set, R.id.cet_confirm_pwd, "778899");
        ClickDebounce.reset();
        set.findViewById(R.id.btn_submit).performClick();
        Await.until("password reset", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A fresh editor accepting 778899 as the old password proves the reset value is in force.
        assertTrue("the reset password is the one now in force", change("778899", "112233"));
    }
}
