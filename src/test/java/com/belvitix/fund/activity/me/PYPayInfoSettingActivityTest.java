/*
 * Signs a demo account in against a stub back end and drives the pay settings screen and
 * PayManager under Robolectric. It checks both the local SettingUtil flag and key and the pay
 * devices the stub server records. The server is started once and kept static, so devicesOnServer
 * can read its store from every test. The @After hook clears the local flag and key so an opening
 * in one test does not carry into the next. Opening fingerprint pay and paying by password both go
 * through the trade password dialog, which typeTradePassword fills and submits.
 */
package com.belvitix.fund.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.InstallationUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Job 10: fingerprint pay is opened and closed with the trade password on the pay settings screen;
 * without a fingerprint sensor a payment asks for the trade password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYPayInfoSettingActivityTest {
    /**
     * Every test signs in with this phone, and devicesOnServer counts devices for the same number,
     * so the two must stay equal.
     */
    private static final String PHONE = "13800000006";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    @After
    public void forgetLocalSwitch() {
        // The reset is guarded by isLogin, so it is skipped when no user is logged in.
        if (UserInfoManager.get().isLogin()) {
            SettingUtil.setUsedFingerprintPay(false);
            SettingUtil.setFingerprintPayTradeKey("");
        }
    }

    private static int devicesOnServer() {
        // Reads the stub's own in-memory security record rather than asking the app, so the
        // assertion shows what the server stored.
        return server.getStore().security.payDevicesOf(server.getStore(), PHONE);
    }

    /**
     * True once none of the screen's own requests (bound to its lifecycle) is still to be answered
     * on the main thread: the status asked for on opening must not answer after an opening.
     */
    private static boolean answered(BaseActivity screen) {
        try {
            // Reflection reads BaseActivity's private lifecycleSubject. No observers means no
            // lifecycle-bound request is still pending, and renaming that field turns every caller
            // into an AssertionError.
            Field requests = BaseActivity.class.getDeclaredField("lifecycleSubject");
            requests.setAccessible(true);
            return !((Subject<?>) requests.get(screen)).hasObservers();
        } catch (ReflectiveOperationException e) {
            // The checked reflection failure is wrapped so the helper can run inside an Await
            // condition lambda.
            throw new AssertionError(e);
        }
    }

    private static Dialog typeTradePassword(String password) {
        // Only the most recent dialog is examined, so this must run right after the action that
        // shows the password dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Failing here with a message is clearer than a NullPointerException on the casts below.
        assertTrue("the trade password is asked for", dialog != null && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(password);
        ((EditText) dialog.findViewById(R.id.password_et)).setText(password);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // Returned so a caller can check that the dialog closed after submission.
        return dialog;
    }

    @Test
    public void tradePasswordOpensFingerprintPayAndTheSwitchClosesIt() {
        SignedIn.as(PHONE, "demo1357");
        PYPayInfoSettingActivity activity = Robolectric.buildActivity(PYPayInfoSettingActivity.class).setup().get();
        SwitchCompat fingerprintPay = activity.findViewById(R.id.switch_use_fingerprint_pay);
        // Waiting for the opening status first keeps that answer from arriving after the click and
        // overwriting the switch.
        Await.until("status from the server", () -> answered(activity));
        assertFalse(fingerprintPay.isChecked());

        fingerprintPay.performClick();
        // The click alone only brings up the password dialog; the switch turns on only after the
        // server accepts the password.
        assertFalse("not before the server agrees", fingerprintPay.isChecked());
        typeTradePassword("975310");
        // Polled, because the server call completes off the test thread and sets the flag later.
        Await.until("opened", SettingUtil::getUsedFingerprintPay);
        assertTrue(fingerprintPay.isChecked());
        assertEquals(1, devicesOnServer());
        String key = SettingUtil.getFingerprintPayTradeKey();
        // After a successful opening, the stored trade key is 32 characters long.
        assertEquals(32, key.length());

        // another start of the app asks the server, which knows this device
        SettingUtil.setUsedFingerprintPay(false);
        // With the local flag cleared just above, a checked switch on this second screen can only
        // come from the server's status answer.
        PYPayInfoSettingActivity again = Robolectric.buildActivity(PYPayInfoSettingActivity.class).setup().get();
        SwitchCompat switchAgain = again.findViewById(R.id.switch_use_fingerprint_pay);
        Await.until("status from the server", switchAgain::isChecked);

        // Closing asks for no password: this click alone clears the flag, empties the key and
        // removes the device from the server.
        switchAgain.performClick();
        Await.until("closed", () -> !SettingUtil.getUsedFingerprintPay());
        assertFalse(switchAgain.isChecked());
        assertEquals("", SettingUtil.getFingerprintPayTradeKey());
        assertEquals(0, devicesOnServer());
    }

    @Test
    public void aWrongTradePasswordLeavesItClosed() {
        SignedIn.as(PHONE, "demo1357");
        PYPayInfoSettingActivity activity = Robolectric.buildActivity(PYPayInfoSettingActivity.class).setup().get();
        SwitchCompat fingerprintPay = activity.findViewById(R.id.switch_use_fingerprint_pay);
        fingerprintPay.performClick();
        Dialog dialog = typeTradePassword("123456");
        // The test waits for the server's refusal toast rather than a fixed delay.
        Await.until("refused", () -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes even on refusal, yet nothing is stored locally or on the server.
        assertFalse(dialog.isShowing());
        assertFalse(fingerprintPay.isChecked());
        assertFalse(SettingUtil.getUsedFingerprintPay());
        assertEquals(0, devicesOnServer());
    }

    @Test
    public void withoutASensorPaymentsUseTheEncryptedTradePassword() {
        SignedIn.as(PHONE, "demo1357");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One slot per callback argument, in order: device id, type, password, payload, device.
        final String[] paid = new String[5];
        PayManager.pay(activity, (deviceId, type, password, payload, device) -> {
            paid[0] = deviceId;
            paid[1] = type;
            paid[2] = password;
            paid[3] = payload;
            paid[4] = device;
        });
        // With fingerprint pay off, PayManager.pay shows the trade password dialog, so the same
        // helper fills it.
        typeTradePassword("975310");
        Await.until("paid", () -> paid[1] != null);
        assertEquals(InstallationUtil.id(activity), paid[0]);
        assertEquals("password", paid[1]);
        assertNotEquals("never in clear", "975310", paid[2]);
        // 128 bytes after Base64 decoding is exactly one block of a 1024-bit RSA key, so the
        // password is encrypted, not merely encoded.
        assertEquals("one RSA-1024 block", 128, Base64.decode(paid[2], Base64.DEFAULT).length);
        // A password payment sends an empty payload; the fingerprint path uses the payload
        // instead, as the next test shows.
        assertEquals("", paid[3]);
        assertEquals("Android", paid[4]);
    }

    @Test
    public void fingerprintPaymentSignsTheTradeKeyWithTheServerTime() {
        SignedIn.as(PHONE, "demo1357");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting the flag and a known key directly makes getSystemTime take the fingerprint path
        // with no dialog.
        SettingUtil.setUsedFingerprintPay(true);
        SettingUtil.setFingerprintPayTradeKey("k-0123456789");
        // Only slots 1 to 3 are written by this callback.
        final String[] paid = new String[4];
        PayManager.getSystemTime(activity, (deviceId, type, password, payload, device) -> {
            paid[1] = type;
            paid[2] = password;
            paid[3] = payload;
        });
        Await.until("paid", () -> paid[1] != null);
        assertEquals("fingerprintId", paid[1]);
        assertEquals("", paid[2]);
        String signed = new String(Base64.decode(paid[3], Base64.DEFAULT), StandardCharsets.UTF_8);
        // The payload decodes to the stored key, a literal pipe and 13 digits, the width of a
        // millisecond time from the server, e.g. k-0123456789|followed by 13 digits.
        assertTrue(signed, signed.matches("k-0123456789\\|\\d{13}"));
    }
}
