/*
 * Hosts PYInvestFragment in a PYNormalActivity with type and couponsType arguments, waits for the
 * stub back end's product list and lays out its RecyclerView by hand to reach the first row.
 * Clicking that row's invest button starts PYWebViewActivity; the test builds that activity from
 * the recorded intent and reads the URL its web view loaded. Type 0 with coupon kind 2 gives the
 * trial list, type 1 with coupon kind 4 the placement list.
 */
package com.belvitix.fund.activity;

import static com.belvitix.fund.activity.fund.FundTestKit.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Job 43: the fixed-term product lists (URL_KB_PRODUCT_LIST, URL_KB_PS_PRODUCT_LIST) by coupon kind,
 * and the invest button's H5 page for the kind and list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYInvestFragmentTest {

    /**
     * One back end for the class; both tests load their product lists from it.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The list fragment, as a screen of the app would host it. */
    private static PYNormalActivity list(int type, int couponsType) {
        // A real host activity gives the fragment a fragment manager and the container view to be
        // added to.
        PYNormalActivity host = Robolectric.buildActivity(PYNormalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class)).setup().get();
        PYInvestFragment fragment = new PYInvestFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("couponsType", couponsType);
        fragment.setArguments(args);
        // commitNow attaches the fragment before returning, so its views exist when the caller
        // looks up the title; a plain commit would still be pending.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        return host;
    }

    private static View firstRow(PYNormalActivity host) {
        RecyclerView rows = host.findViewById(R.id.lrv_list);
        // Waits until the adapter holds at least two items, not just until it exists.
        pump("products", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        // the header scrolls back once the list is in; until then it keeps the main looper busy
        pump("header back", () -> shadowOf(Looper.getMainLooper()).isIdle());
        // Measured at an exact width of 1080 and at most 4000 high, then laid out, so the
        // RecyclerView creates its row views; without it getChildAt(0) could be null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        return rows.getChildAt(0);
    }

    @Test
    public void trialProductsAreListedAndInvestOpensTheTrialPage() {
        PYNormalActivity host = list(0, 2);
        // The fragment sets this title from its type and coupon kind.
        assertEquals("投资体验", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        View row = firstRow(host);
        assertEquals("种子计划定活宝90天", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        View invest = row.findViewById(R.id.btn_invest);
        assertTrue(invest.isEnabled());
        invest.performClick();
        // The shadow only records the intent; the web screen is built from it by hand.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PYWebViewActivity.class.getName(), page.getComponent().getClassName());
        PYWebViewActivity web = Robolectric.buildActivity(PYWebViewActivity.class, page).setup().get();
        // The PYX5WebView's inner view is cast to android.webkit.WebView so its shadow can report
        // the last URL loaded.
        String url = shadowOf((android.webkit.WebView) ((com.belvitix.fund.widget.webview.PYX5WebView)
                web.findViewById(R.id.web_view)).getView()).getLastLoadedUrl();
        // The URL is the failure message, so a wrong page shows what was actually loaded.
        assertTrue(url, url.contains("invest/ty.html?productId=KBZH0001-2"));
    }

    @Test
    public void placementTransfersOpenThePlacementPage() {
        // The placement list takes a different type and coupon kind, and its rows open a different
        // page.
        PYNormalActivity host = list(1, 4);
        View row = firstRow(host);
        assertEquals("种子计划配售定活宝90天", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_invest).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        PYWebViewActivity web = Robolectric.buildActivity(PYWebViewActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) ((com.belvitix.fund.widget.webview.PYX5WebView)
                web.findViewById(R.id.web_view)).getView()).getLastLoadedUrl();
        // Same check as for the trial list, with the placement page and its product id.
        assertTrue(url, url.contains("invest/zlps.html?productId=PSZH0001-4"));
    }
}
