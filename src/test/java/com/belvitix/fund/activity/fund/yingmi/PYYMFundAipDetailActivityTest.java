/*
 * Covers a fund-group plan's detail screen against the test back end. The detail helper opens the
 * screen by planId and waits until the card line is filled. Each test then follows one path: the
 * amount edited on PYYMFundAipActivity, the plan stopped through the web page's JS interface, the
 * screen recreated, and a plan opened by a user who does not own it. Plan ids belong to particular
 * users, so each test signs in first. The edit and the stop change server state that a second
 * detail call then reads back.
 */
package com.belvitix.fund.activity.fund.yingmi;

import static com.belvitix.fund.api.manager.Trading.enterTradePassword;
import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.webview.PYJSApi;
import com.belvitix.fund.widget.webview.PYX5WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Job 40: a fund-group investment plan's detail (getYMFundAipDetail), its change of amount through
 * the plan page (updateGroupPlan) and its stop from the retention page (terminaterYMFundAip).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYYMFundAipDetailActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; plan changes made in one test stay on that server for
        // the others.
        Servers.backEnd();
    }

    /** The plan's detail page, once its answer (asked for 300 ms after it resumes) is shown. */
    private static Activity detail(String planId) {
        // The screen finds its plan only through the planId extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYYMFundAipDetailActivity.class)
                .putExtra("planId", planId);
        Activity page = Robolectric.buildActivity(PYYMFundAipDetailActivity.class, intent).setup().get();
        // Robolectric's main looper runs only tasks already due, so the clock is moved 300 ms to
        // reach the delayed request; a plain idle() would leave it waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView card = page.findViewById(R.id.tv_card);
        // 尾号 is part of the card line, so its presence means the plan's answer has been shown.
        Await.until("the plan", () -> card.getText().toString().contains("尾号"));
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePlanShowsItsTermsAndItsAmountIsChanged() {
        // GP1000101 belongs to this user; the last test shows another user being refused it.
        SignedIn.as("13800000001", "demo1234");
        Activity page = detail("GP1000101");
        assertEquals("扣款账户：示例第一银行（尾号0011）", text(page, R.id.tv_card));
        assertEquals("每期定投1000元", text(page, R.id.tv_date));
        assertTrue(text(page, R.id.tv_next_date).contains("每月"));

        page.findViewById(R.id.ll_modify).performClick();
        // The modify row starts the plan page, which is built from that intent so the edit sees
        // the extras the detail screen passed.
        Intent editIntent = nextStarted(PYYMFundAipActivity.class);
        Activity edit = Robolectric.buildActivity(PYYMFundAipActivity.class, editIntent).setup().get();
        View submit = edit.findViewById(R.id.btn_aip);
        // The card section turns visible once the plan page has loaded the plan, and the amount is
        // filled only after that.
        Await.until("the plan's card", () -> edit.findViewById(R.id.ll_selected_card).getVisibility() == View.VISIBLE);
        EditText amount = edit.findViewById(R.id.ed_fund_aip_amount);
        // The amount may be formatted with thousands separators, so commas are removed before
        // comparing.
        assertEquals("1000", amount.getText().toString().replace(",", ""));
        // 50 is below the minimum, so submit turns off and the tip names 100; a trailing .00 is
        // stripped so the wording matches either way.
        amount.setText("50");
        assertFalse(submit.isEnabled());
        assertEquals("最低定投100元", text(edit, R.id.tv_aip_tips).replace(".00", ""));
        // 1500 clears the minimum and turns submit back on.
        amount.setText("1500");
        assertTrue(submit.isEnabled());
        ((CheckBox) edit.findViewById(R.id.cb_agreement)).setChecked(true);
        submit.performClick();
        enterTradePassword("135790");
        Await.until("plan saved", edit::isFinishing);
        assertEquals("定投计划修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh detail screen reads the plan from the server again, so the new 1500 shows it was
        // saved there and not only on the edit page.
        assertEquals("每期定投1500元", text(detail("GP1000101"), R.id.tv_date));
    }

    @Test
    public void theRetentionPageStopsThePlanWithThePassword() {
        // This user owns GP1000301, the plan stopped below.
        SignedIn.as("13800000003", "demo9012");
        Activity page = detail("GP1000301");
        // While the plan runs, its action row is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_aip_btn).getVisibility());
        page.findViewById(R.id.ll_stop).performClick();
        // Stop does not end the plan itself; it opens a web page meant to keep the plan.
        Intent retain = nextStarted(PYWebViewActivity.class);

        PYWebViewActivity web = Robolectric.buildActivity(PYWebViewActivity.class, retain).setup().get();
        PYX5WebView view = web.findViewById(R.id.web_view);
        // The page's script object is registered as "pyt"; calling stopGroupFundAip on it does
        // what the page's own script would.
        PYJSApi api = (PYJSApi) shadowOf((android.webkit.WebView) view.getView()).getJavascriptInterface("pyt");
        api.stopGroupFundAip("GP1000301");
        // Idling runs what the call posted to the main thread, so the password prompt is up before
        // it is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        enterTradePassword("246802");
        Await.until("plan stopped", web::isFinishing);
        assertEquals("定投计划已终止", ShadowToast.getTextOfLatestToast());

        // Once the plan is ended, a freshly loaded detail hides the action row.
        assertEquals(View.GONE, detail("GP1000301").findViewById(R.id.ll_aip_btn).getVisibility());
    }

    @Test
    public void theDetailIsShownOnceAfterTheScreenTurns() {
        SignedIn.as("13800000001", "demo1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYYMFundAipDetailActivity.class)
                .putExtra("planId", "GP1000101");
        ActivityController<PYYMFundAipDetailActivity> screen = Robolectric.buildActivity(PYYMFundAipDetailActivity.class, intent).setup();
        // recreate stands in for a rotation: the activity is destroyed and rebuilt with its saved
        // state.
        screen.recreate();
        int details = 0;
        // Restored fragments are brought back by the manager; if onCreate also added one
        // unconditionally, this count would reach 2.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            details += fragment instanceof PYYMFundAipDetailFragment ? 1 : 0;
        }
        assertEquals(1, details);
    }

    @Test
    public void anotherUsersPlanIsNotShown() {
        // This user does not own GP1000101.
        SignedIn.as("13800000003", "demo9012");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYYMFundAipDetailActivity.class)
                .putExtra("planId", "GP1000101");
        Robolectric.buildActivity(PYYMFundAipDetailActivity.class, intent).setup();
        // The same 300 ms delay applies before the request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // No card line appears here, so the test waits on the refusal toast instead.
        Await.until("refusal", () -> "定投计划不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
