/*
 * Checks that three news screens load their rows and open an item in PYWebViewActivity. The page
 * body is read through the shadow of the web view's underlying android WebView, as the data last
 * passed to loadDataWithBaseURL. The first financing article's title must reappear in its page.
 * Brand news must open on a company's funds, showing two of them and not a third code. The
 * headlines tab must show rows with one back control and no empty view. Each list sits inside a
 * PYPullRecyclerView, so the inner RecyclerView is unwrapped before the test waits on its adapter.
 */
package com.belvitix.fund.activity.financing;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.activity.services.PYInformationAndNewsActivity;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Job 47: the financing news and brand news lists load, and an item opens in the in-app web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFinancingNewsListActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** What the page's web view was given to show (the X5 view draws through a system web view). */
    static ShadowWebView.LoadDataWithBaseURL shown(PYX5WebView web) {
        // The page's view is cast to android.webkit.WebView so that Robolectric's ShadowWebView
        // can report the last data loaded with a base URL.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL();
    }

    @Test
    public void opensAnArticle() {
        PYFinancingNewsListActivity activity = Robolectric.buildActivity(PYFinancingNewsListActivity.class).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        Await.until("news rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list is laid out so that child 0 exists and its title and source can be read.
        View row = laidOut(list).getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.endsWith("近期表现回顾"));
        assertEquals("示例财经", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        row.performClick();
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, Starts.nextStarted(PYWebViewActivity.class)).setup().get();
        ShadowWebView.LoadDataWithBaseURL html = shown(page.findViewById(R.id.web_view));
        // The page heading words its suffix differently, so only the title without "近期表现回顾" has to
        // appear in the HTML: a title "X近期表现回顾" requires "X" in the body.
        assertTrue(html.data, html.data.contains(title.replace("近期表现回顾", "")));
        assertTrue(html.data, html.data.contains("近一月表现回顾"));
    }

    /** The brand news: one item per fund company, opening on the company's funds. */
    @Test
    public void brandNewsOpensACompanysFunds() {
        // PYNormalActivity hosts whichever screen the "fragment" extra names; this test opens
        // brand news through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 306);
        PYNormalActivity activity = Robolectric.buildActivity(PYNormalActivity.class, intent).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.lrv_list)).getRecyclerView();
        // Exactly 2 items is expected: one per fund company.
        Await.until("brand news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = laidOut(list).getChildAt(0);
        assertEquals("示例基金管理有限公司旗下基金", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // the title bar this screen asks for sits above the list; no 暂无数据 under it
        View bar = laidOut(activity.getWindow().getDecorView()).findViewById(R.id.title_bar_view);
        // The title bar must be showing, and its bottom must sit at or above the list's top.
        assertTrue(bar.isShown() && bar.getBottom() <= activity.findViewById(R.id.lrv_list).getTop());
        assertFalse(activity.findViewById(R.id.py_empty_view).isShown());

        row.performClick();
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowWebView.LoadDataWithBaseURL html = shown(page.findViewById(R.id.web_view));
        // The company's page must list both fund names with their codes in full-width brackets.
        assertTrue(html.data, html.data.contains("示例稳健成长混合A（900001）") && html.data.contains("示例科技先锋股票（900002）"));
        // A third fund code must be absent, which shows the page lists only the funds of the
        // company that was tapped.
        assertTrue(html.data, !html.data.contains("900003"));
    }

    /** The headlines tab of the news screen: its rows under the screen's own back and tabs, no 暂无数据, no second back. */
    @Test
    public void headlinesTabShowsRowsUnderOneBack() {
        // as the headline section's 更多 opens it (PYHeadlineFragment), from a screen
        ActivityLauncher.startToPYNewsActivity(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        // The news activity is built from the intent the launcher started, so it receives the
        // extras that the section's 更多 would pass.
        PYInformationAndNewsActivity activity = Robolectric.buildActivity(PYInformationAndNewsActivity.class,
                Starts.nextStarted(PYInformationAndNewsActivity.class)).setup().get();
        RecyclerView list = ((PYPullRecyclerView) activity.findViewById(R.id.rv_content)).getRecyclerView();
        // The test waits for a set adapter with at least one row, because the headlines arrive
        // asynchronously.
        Await.until("headline rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View root = laidOut(activity.getWindow().getDecorView());
        assertEquals("示例财经", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        assertFalse(Phone.emptyShown(root));
        // Exactly one back control may show, which rules out a second back arrow drawn by the
        // tab's own content.
        assertEquals(1, Phone.backControls(root));
    }
}
