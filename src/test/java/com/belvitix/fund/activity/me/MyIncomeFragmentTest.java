/*
 * Covers two income sign-ups and the records screen each then shows. The wallet path starts from
 * the RN key my_income with a JSON of the account, opens PYMyIncomeActivity, and signs up with an
 * SMS code read back from the test server. The till path builds PYNormalActivity with a MyIncome
 * in its bundle and signs up with one click; a second sign-up screen is then refused. In both, the
 * agreement section is shown before sign-up, and after it the records list is shown instead.
 */
package com.belvitix.fund.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.fund.PYMyIncomeActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.MyIncome;
import com.belvitix.fund.rn.navigator.RnNavigatorMethodManager;
import com.belvitix.fund.rn.wrapper.ReadableMapWrapper;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 25: sign up for income paid into the e-wallet or the till, then see its records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class MyIncomeFragmentTest {
    /**
     * Kept static so the test can read back the SMS code the server issued, which no screen shows.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() {
        // Runs once for the class and hands back the server so its recorded codes can be read.
        server = Servers.backEnd();
    }

    static boolean toasted(String text) {
        // Before any toast the latest text is null, and equals(null) is false, so polling on this
        // is safe.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signsUpForWalletIncomeWithTheSmsCodeAndShowsTheRecords() {
        SignedIn.as("13800000007", "demo7531");
        // An RN navigator call needs an activity to start the next screen from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the RN income page hands over what it knows of the account
        RnNavigatorMethodManager.call("my_income", host, new ReadableMapWrapper(JavaOnlyMap.of("showIncomeJson",
                "{\"PHONE_NUM\":\"13800000007\",\"YM_IS_SHOW\":1,\"YM_IS_SIGN\":0}")));
        // This start is recorded on the host activity's shadow, not the application's.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PYMyIncomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity income = Robolectric.buildActivity(PYMyIncomeActivity.class, intent).setup().get();
        // YM_IS_SIGN 0 shows the agreement section and hides the records frame until sign-up.
        assertEquals(View.VISIBLE, income.findViewById(R.id.ll_agree).getVisibility());
        assertEquals(View.GONE, income.findViewById(R.id.rotate_header_web_view_frame).getVisibility());

        income.findViewById(R.id.tv_open).performClick();
        // The open button shows a popup window, and its content view holds the SMS controls.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_get_sms).performClick();
        // Both the stored code and the toast are awaited, so the code is read only after the
        // request has finished.
        Await.until("SMS code", () -> server.lastSmsCode("13800000007") != null && toasted("验证码已发送"));
        ((EditText) popup.findViewById(R.id.ed_sms_code)).setText(server.lastSmsCode("13800000007"));
        popup.findViewById(R.id.btn_confirm).performClick();
        // After success the screen swaps the agreement section for the records frame.
        Await.until("signed up", () -> toasted("开通成功"));
        assertEquals(View.GONE, income.findViewById(R.id.ll_agree).getVisibility());
        assertEquals(View.VISIBLE, income.findViewById(R.id.rotate_header_web_view_frame).getVisibility());
        // A newly signed-up account has no records, so the empty view is what shows.
        Await.until("records (none yet)", () -> income.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signsUpForTillIncomeOnceAndShowsTheRecords() {
        SignedIn.as("13800000003", "demo9012");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // IS_SIGN 0 makes the screen offer sign-up, and INST_INFO supplies the company the
        // agreement names.
        bundle.putParcelable("income", GsonUtil.INSTANCE.toObject("{\"IS_SHOW\":1,\"IS_SIGN\":0,"
                + "\"INST_INFO\":[{\"INST_CODE\":\"C1\",\"INST_NAME\":\"示例公司\"}]}", MyIncome.class));
        // The fragment extra picks which screen PYNormalActivity shows, and the bundle is handed
        // to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class)
                .putExtra("fragment", 1538).putExtra("bundle", bundle);
        PYNormalActivity records = Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
        assertTrue(((TextView) records.findViewById(R.id.tv_agree_content)).getText().toString().contains("示例公司"));
        records.findViewById(R.id.tv_open).performClick();
        // Unlike the wallet, no SMS code is asked for here: one click signs up.
        Await.until("signed up", () -> toasted("开通成功"));
        // Records are awaited only after sign-up, and the frame and the empty view must both be
        // visible.
        Await.until("records (none yet)", () -> records.findViewById(R.id.rotate_header_web_view_frame).getVisibility() == View.VISIBLE
                && records.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);

        // the sign-up screen (type 99) is refused a second time
        Intent again = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 99);
        PYNormalActivity sign = Robolectric.buildActivity(PYNormalActivity.class, again).setup().get();
        sign.findViewById(R.id.btn_income_sign).performClick();
        // Before any toast the text is null; the refusal is matched on its ending only.
        Await.until("refused", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith("您已开通钱柜"));
        // The refusal leaves the screen open instead of closing it.
        assertFalse("stays open", sign.isFinishing());
    }
}
