/*
 * Opens PYUserInfoActivity against the stub back end and checks what different demo accounts see.
 * The screen is chosen by a fragmentType extra; for the investor page, an investType is also
 * passed in a nested bundle. The account decides the outcome: one account has no risk assessment
 * on file and gets a prompt dialog instead. The last test fills the investor information form
 * through bottom-sheet selectors and checks the submission's toast and result code.
 */
package com.belvitix.fund.activity.me.information;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the investor-type page of the user-info screen (PYUserInfoActivity type 19). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYUserInvesterTypeFragmentTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; the stub is not kept because no test reads its store.
        Servers.backEnd();
    }

    /**
     * investType travels inside a Bundle stored under the "bundle" extra. 0 gives the
     * common-investor view and 1 the professional view checked below.
     */
    private static PYUserInfoActivity open(int investType) {
        Bundle bundle = new Bundle();
        bundle.putInt("investType", investType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYUserInfoActivity.class)
                .putExtra("fragmentType", 19).putExtra("bundle", bundle);
        return Robolectric.buildActivity(PYUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aCommonInvestorCanApplyToBecomeProfessional() {
        SignedIn.as("13800000003", "demo9012");
        PYUserInfoActivity screen = open(0);
        String certify = ((TextView) screen.findViewById(R.id.tv_invester_certify)).getText().toString();
        assertTrue(certify, certify.startsWith("您当前的投资者类型：普通投资者"));
        View improve = screen.findViewById(R.id.btn_apply_to_improve);
        assertEquals(View.VISIBLE, improve.getVisibility());
        improve.performClick();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(PYUserInfoActivity.class.getName(), apply.getComponent().getClassName());
        // The apply button starts the same activity again with fragment type 21, rather than
        // switching pages within this one.
        assertEquals(21, apply.getIntExtra("fragmentType", -1));
    }

    @Test
    public void aProfessionalInvestorHasNothingToApplyFor() {
        SignedIn.as("13800000003", "demo9012");
        PYUserInfoActivity screen = open(1);
        assertTrue(((TextView) screen.findViewById(R.id.tv_invester_certify)).getText().toString()
                .startsWith("您当前的投资者类型：专业投资者"));
        // GONE, not merely disabled: a professional investor has no apply button at all.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_apply_to_improve).getVisibility());
        assertEquals(screen.getString(R.string.pro_investor_desc),
                ((TextView) screen.findViewById(R.id.invest_desc)).getText().toString());
    }

    @Test
    public void aUserWithoutRiskAssessmentIsAskedToTakeIt() {
        // This account differs from the other tests, and its lack of a risk assessment is what
        // triggers the prompt.
        SignedIn.as("13800000002", "demo5678");
        open(0);
        // The prompt follows the screen's asynchronous request, so the test polls until any dialog
        // exists.
        Await.until("risk-test prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.have_not_risk_test),
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Picks a row of the bottom sheet a selector row opens. */
    private static void choose(View screen, int selector, int row) {
        // The selector click opens a PopupWindow, and Robolectric tracks the latest one on the
        // application's shadow.
        screen.findViewById(selector).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // laidOut is needed because a RecyclerView creates no child views until it is measured and
        // laid out; without it getChildAt returns null.
        RecyclerView list = laidOut(sheet.findViewById(R.id.list_view));
        list.getChildAt(row).performClick();
    }

    @Test
    public void theInvestorInformationIsSubmitted() {
        SignedIn.as("13800000003", "demo9012");
        // Opened with fragment type 17 and no nested bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYUserInfoActivity.class).putExtra("fragmentType", 17);
        PYUserInfoActivity screen = Robolectric.buildActivity(PYUserInfoActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Row indices count from zero, so 1 picks a sheet's second option and 2 its third.
        choose(root, R.id.ll_select_work, 1);
        choose(root, R.id.ll_select_year_income, 2);
        choose(root, R.id.ll_select_has_debt, 1);
        choose(root, R.id.ll_select_has_bad_credit, 1);
        ((CompoundButton) screen.findViewById(R.id.assets_check_yes)).setChecked(true);
        ((CompoundButton) screen.findViewById(R.id.invest_check_yes)).setChecked(true);
        View ok = screen.findViewById(R.id.btn_ok);
        // Every other field is filled by this point, so the agreement checkbox alone keeps the
        // button disabled.
        assertFalse("not before the statement is agreed to", ok.isEnabled());
        ((CompoundButton) screen.findViewById(R.id.appCompatCheckBox)).setChecked(true);
        // Checking the agreement box just above is what enables the button.
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The screen finishing is the signal that the server accepted the form; the toast and
        // RESULT_OK are checked after it.
        Await.until("submitted", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
