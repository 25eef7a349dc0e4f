package com.belvitix.fund.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belvitix.fund.rn.PYRNActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;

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
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PYRNActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PYFund", opened.getStringExtra("moduleName"));
        return opened.getBundleExtra("extraBundle");
    }

    @Test
    public void documentsOfTheFundBeingBoughtOpen() {
        Activity buy = Robolectric.buildActivity(Activity.class).setup().get();
        TextView line = new TextView(buy);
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
        AgreementManager.showAgreement(buy, line, "ZH0001", AgreementManager.FundType.GROUP, AgreementManager.TradeType.AIP);
        Bundle args = tap(line, "风险揭示书");
        assertEquals("3", args.getString("TYPE"));
        assertEquals("1", args.getString("STYLE"));
    }
}
