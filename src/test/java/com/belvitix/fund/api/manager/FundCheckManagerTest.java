/*
 * Drives FundCheckManager chains of pre-trade checks under Robolectric. Each test signs in a demo
 * account, starts a chain on a freshly set-up host Activity, and reads the result from three
 * places: an Outcome listener, the latest dialog shown, and the next Activity the host starts.
 * Chains that fetch account state are waited on with Await.until. Chains that only show a dialog
 * are inspected right after startCheck returns, so those tests expect the dialog to be up at once.
 * Dialog buttons are clicked through their view ids to move a chain on or to abandon it.
 */
package com.belvitix.fund.api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.fund.PYOpenFundActivity;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.model.FundCombDataInfo;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** Job 14: the pre-trade gates of FundCheckManager against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class FundCheckManagerTest {

    /**
     * Calls Servers.backEnd() once before any test runs, so the back end used by sign-in and by
     * the checks' fetches is in place from the first test.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** Records how a check chain ended. */
    static final class Outcome implements FundCheckManager.OnCheckListener {
        /**
         * Set only by onAllPass, so it stays false when a chain stops at a dialog or is abandoned.
         */
        boolean passed;
        /**
         * Null means onError never ran, which lets the tests tell a chain that stopped quietly
         * from one that reported a failure.
         */
        String error;

        @Override
        public void onAllPass() {
            passed = true;
        }

        @Override
        public void onError(String errorMsg) {
            error = errorMsg;
        }
    }

    /**
     * Each call builds a new Activity that setup() takes through create, start and resume. This
     * gives dialogs a live window, and intents started from it are recorded on its shadow.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anOpenedAndAssessedUserPassesTheGates() {
        SignedIn.as("13800000003", "demo9012");
        Outcome outcome = new Outcome();
        // Every gate gets a null argument. As the tests use addRiskChecker, the first number is
        // the user's level and the second the fund's, so 3 against 3 should raise no warning.
        FundCheckManager.with(host())
                .addLoginChecker(null)
                .addFundOpenChecker(null)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addRiskChecker(3, 3, null)
                .startCheck(outcome);
        // The gates fetch account state, so the test waits until either callback has fired;
        // asserting at once would see neither.
        Await.until("all gates passed", () -> outcome.passed || outcome.error != null);
        assertNull(outcome.error);
        assertTrue(FundCheckManager.isFundOpen());
    }

    @Test
    public void aUserWithoutFundAccountIsSentToOpenOne() {
        SignedIn.as("13800000002", "demo5678");
        Activity host = host();
        Outcome outcome = new Outcome();
        // The account signed in here is expected to lack a fund account, so the chain should stop
        // at a dialog rather than call onAllPass.
        FundCheckManager.with(host).addFundOpenChecker(null).addRiskTestChecker(null).startCheck(outcome);
        // the login's own fund-state refresh may still be out: the check then shows a loader
        // (no title) until its own fetch answers, and only then the open-account dialog
        Await.until("open-account dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is recognised by its title text matching the fund_open string resource.
        assertEquals(host.getString(R.string.fund_open), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_positive).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PYNormalActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing "fragment" extra fail this check instead of matching
        // by chance.
        assertEquals("the bind-card (open account) page", 265, next.getIntExtra("fragment", -1));
        // Choosing to open an account leaves the chain unfinished: no onAllPass, and the fund-open
        // flag stays false.
        assertFalse(outcome.passed);
        assertFalse(FundCheckManager.isFundOpen());
    }

    @Test
    public void aFundAboveTheUserRiskIsWarnedAndGoesOnOnlyWhenAccepted() {
        SignedIn.as("13800000003", "demo9012");
        Activity host = host();
        Outcome outcome = new Outcome();
        // User level 3 against fund level 5 makes the fund riskier. The dialog is read without
        // waiting, so startCheck is expected to show the warning at once.
        FundCheckManager.with(host).addRiskChecker(3, 5, null).startCheck(outcome);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(outcome.passed);
        warning.findViewById(R.id.tv_access).performClick();
        // Accepting through tv_access is expected to call onAllPass right away, with no further
        // wait.
        assertTrue("accepting the warning continues the chain", outcome.passed);

        // A fresh Outcome on the same host keeps the first chain's result out of this check.
        Outcome second = new Outcome();
        FundCheckManager.with(host).addRiskChecker(3, 5, null).startCheck(second);
        // Cancelling the warning should stop the chain and start the risk assessment from the
        // host.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(second.passed);
        Intent riskTest = shadowOf(host).getNextStartedActivity();
        assertEquals("redoing the assessment opens the risk test", "RiskAssessResult",
                riskTest.getBundleExtra("extraBundle").getString("initialRouteName"));
    }

    @Test
    public void thinkingAgainAboutAMissingRiskTestIsACancel() {
        SignedIn.as("13800000002", "demo5678");
        StringBuilder fired = new StringBuilder();
        FundCheckManager.with(host()).addRiskTestChecker2(new FundCheckManager.OnInterceptListenerAdapter() {
            @Override
            public boolean onNegativeIntercept(FundCheckManager manager, Map<String, String> value) {
                // StringBuilder.append returns the builder itself, so length() is above zero and
                // each intercept returns true. The text records which intercepts ran, in order.
                return fired.append("negative").length() > 0;
            }

            @Override
            public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> value) {
                return fired.append("positive").length() > 0;
            }
        }).startCheck(new Outcome());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        // Exactly "negative" means the negative intercept ran and the positive one did not.
        assertEquals("negative", fired.toString());
    }

    @Test
    public void aConservativeUserCannotGoOnToARiskierFund() {
        SignedIn.as("13800000003", "demo9012");
        Outcome outcome = new Outcome();
        // User level 1 against fund level 2: the fund is riskier than this user accepts.
        FundCheckManager.with(host()).addRiskChecker(1, 2, null).startCheck(outcome);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_positive).performClick();
        assertFalse(outcome.passed);
        // Clicking positive here is expected to end the chain silently, with neither onAllPass nor
        // onError.
        assertNull(outcome.error);
    }

    @Test
    public void aDestroyedScreenGetsNoConservativeWarning() {
        SignedIn.as("13800000003", "demo9012");
        // Overrides the cached user's risk to 1 after sign-in, so the fund's level of 3 below is
        // above it.
        UserInfoManager.get().getUserInfo().setFundRisk(1);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The host is destroyed before the check starts, so the chain runs against a dead screen.
        screen.pause().stop().destroy();
        FundCombDataInfo fund = new FundCombDataInfo();
        fund.setRISKTYPE("3");
        // Equality after the check shows that no new dialog was created, whatever dialog happened
        // to be latest before it.
        Dialog before = ShadowDialog.getLatestDialog();
        FundCheckManager.with(screen.get()).addFundCombRiskLevelChecker(Collections.singletonList(fund), null).startCheck(new Outcome());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theOpenAccountPageIsTheOneTheServerNames() throws Exception {
        SignedIn.as("13800000002", "demo5678");
        Activity host = host();
        host.startActivity(new Intent(host, PYOpenFundActivity.class));
        // Robolectric records started activities rather than launching them, so the recorded
        // intent is used to build PYOpenFundActivity by hand.
        PYOpenFundActivity open = Robolectric.buildActivity(PYOpenFundActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The test takes the activity finishing itself as the sign that it fetched the page and
        // handed off to the web screen.
        Await.until("the account page asked for", open::isFinishing);
        Intent web = shadowOf(open).getNextStartedActivity();
        assertEquals(PYWebViewActivity.class.getName(), web.getComponent().getClassName());
        // the page's address travels in the web screen's option (a field its own package reads)
        Object option = web.getSerializableExtra("activityOption");
        // getDeclaredField finds the field only on the option's own class, and setAccessible lets
        // the test read it whatever its access modifier.
        java.lang.reflect.Field url = option.getClass().getDeclaredField("url");
        url.setAccessible(true);
        String address = (String) url.get(option);
        // The address must begin with the back end's own address and page path, and end with the
        // signed-in login name.
        assertTrue(address, address.startsWith(Servers.backEnd().getAddress() + "/fundmobile/h5/openFundAccount.html"));
        assertTrue(address, address.endsWith("13800000002"));
    }
}
