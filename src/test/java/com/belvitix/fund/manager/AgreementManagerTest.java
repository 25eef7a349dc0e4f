/*
 * Verifies how buy screens link to a fund's documents. showAgreement fills a TextView with
 * clickable phrases, and the tap helper finds the span covering a given phrase, clicks it, and
 * returns the extra bundle of the React Native page that must start. Each of the first two tests
 * reads the route, fund code and type codes from that bundle. The third test goes through the
 * roll-in screen: it waits for the agreement line to appear, opens its popup list, taps a row and
 * follows the web page that opens, which must ask for storage permission through AndPermission's
 * bridge.
 */
package com.belvitix.fund.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.till.PYQGPRollInActivity;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.define.constant.FundConstant;
import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 48: the agreement line of a buy screen opens the fund's documents list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class AgreementManagerTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** Taps the highlighted phrase of the line. */
    private static Bundle tap(TextView line, String phrase) {
        Spanned text = (Spanned) line.getText();
        ClickableSpan tapped = null;
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (phrase.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                tapped = span;
            }
        }
        assertNotNull(phrase, tapped);
        tapped.onClick(line);
        // The page is expected to be started from the application context, so its intent is read
        // from the application's shadow, not the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYRNActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PYFund", opened.getStringExtra("moduleName"));
        // The React Native arguments travel as a Bundle under "extraBundle" rather than as
        // top-level extras.
        return opened.getBundleExtra("extraBundle");
    }

    @Test
    public void documentsOfTheFundBeingBoughtOpen() {
        Activity buy = Robolectric.buildActivity(Activity.class).setup().get();
        TextView line = new TextView(buy);
        // A single fund bought outright; compare the portfolio regular-investment case below,
        // where TYPE and STYLE both take other values.
        AgreementManager.showAgreement(buy, line, "000509", AgreementManager.FundType.FUND, AgreementManager.TradeType.PURCHASE);
        Bundle args = tap(line, "基金合同");
        assertEquals("SummaryAndAgreementList", args.getString("initialRouteName"));
        assertEquals("000509", args.getString("FUND_CODE"));
        assertEquals("1", args.getString("TYPE"));
        assertEquals("0", args.getString("STYLE"));
    }

    @Test
    public void aPortfolioPlanAsksForItsOwnDocuments() {
        Activity buy = Robolectric.buildActivity(Activity.class).setup().get();
        TextView line = new TextView(buy);
        // A portfolio code with a regular-investment trade; the risk phrase must give TYPE "3" and
        // STYLE "1", unlike the "1" and "0" of the single-fund case.
        AgreementManager.showAgreement(buy, line, "ZH0001", AgreementManager.FundType.GROUP, AgreementManager.TradeType.AIP);
        Bundle args = tap(line, "风险揭示书");
        assertEquals("3", args.getString("TYPE"));
        assertEquals("1", args.getString("STYLE"));
    }

    /** The roll-in's agreement list opens the tapped agreement's PDF in the web page, which asks to store it. */
    @Test
    public void anAgreementOfTheRollInOpensItsDocument() {
        // AndPermission asks through its own bridge service, which Robolectric does not bind by itself
        Application app = RuntimeEnvironment.getApplication();
        // Maps the package-scoped bridge intent to BridgeService, and onBind(null) on a created
        // service supplies the binder that the bind hands back.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app.getPackageName() + ".andpermission.bridge").setPackage(app.getPackageName()),
                new ComponentName(app, BridgeService.class), Robolectric.buildService(BridgeService.class).create().get().onBind(null));
        SignedIn.as("13800000007", "demo7531");
        Activity till = Robolectric.buildActivity(Activity.class).setup().get();
        PYQGPRollInActivity.start(till, FundConstant.CODE_TILL_PLUS);
        // nextStarted takes the intent that start() fired, so the roll-in screen is built with its
        // real extras.
        PYQGPRollInActivity rollIn = Robolectric.buildActivity(PYQGPRollInActivity.class, nextStarted(PYQGPRollInActivity.class)).setup().get();
        TextView line = rollIn.findViewById(R.id.tv_agreement);
        // The agreements load asynchronously, and the line becomes visible only once they arrive.
        Await.until("agreements", () -> line.getVisibility() == View.VISIBLE);
        line.performClick();
        // The click opens a popup window, whose rows sit under the view tagged "items".
        ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("items");
        TextView row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The last matching TextView is kept; row stays null if none matches, and the
            // performClick below then throws.
            if (rows.getChildAt(i) instanceof TextView && ((TextView) rows.getChildAt(i)).getText().toString().endsWith("转入服务协议")) {
                row = (TextView) rows.getChildAt(i);
            }
        }
        row.performClick();
        // The row opens PYWebViewActivity, whose title must equal the tapped row's text.
        Intent page = nextStarted(PYWebViewActivity.class);
        PYWebViewActivity pdf = Robolectric.buildActivity(PYWebViewActivity.class, page).setup().get();
        assertEquals(row.getText().toString(), ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        // Building the page makes it request storage through AndPermission, which starts
        // BridgeActivity with the permissions listed under KEY_PERMISSIONS.
        Intent ask = nextStarted(BridgeActivity.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.getStringArrayExtra("KEY_PERMISSIONS")[0]);
    }
}
