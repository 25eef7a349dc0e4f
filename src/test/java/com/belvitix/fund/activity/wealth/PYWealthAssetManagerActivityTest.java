package com.belvitix.fund.activity.wealth;

import static com.belvitix.fund.testing.Phone.laidOut;
import static com.belvitix.fund.activity.fund.FundTestKit.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Phone;
import com.belvitix.fund.testing.Pickers;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;

import butterknife.internal.ClickDebounce;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Job 45: the wealth manager's asset ledger. A user without entries is sent to the empty page, adds
 * an asset there (add list 1796, entry 1797), and the ledger then shows it counted in the totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYWealthAssetManagerActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The intent of the next screen of this kind the app starts. */
    private static Intent started(Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        pump(type.getSimpleName() + " started", () -> (started[0] = Starts.take(type, Starts.ANY)) != null);
        return started[0];
    }

    /** That screen, built as Android builds it (resumed; pump() runs what it posts). */
    private static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).create().start().postCreate(null).resume().get();
    }

    private static void click(View view) {
        ClickDebounce.reset();
        view.performClick();
    }

    @Test
    public void anAssetAddedToTheEmptyLedgerIsCountedInItsTotals() {
        SignedIn.as("13800000001", "demo1234");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 1793);
        PYNormalActivity wealthHome = Robolectric.buildActivity(PYNormalActivity.class, home).create().start().postCreate(null).resume().get();
        click(wealthHome.findViewById(R.id.ll_assets));
        PYWealthAssetManagerActivity manager = next(PYWealthAssetManagerActivity.class);

        PYWealthAssetEmptyActivity empty = next(PYWealthAssetEmptyActivity.class);
        click(empty.findViewById(R.id.btn_add_asset));
        PYNormalActivity addList = next(PYNormalActivity.class);
        RecyclerView assets = addList.findViewById(R.id.rcv_asset_list);
        RecyclerView debts = addList.findViewById(R.id.rcv_debt_list);
        pump("account lists", () -> assets.getAdapter().getItemCount() == 3 && debts.getAdapter().getItemCount() == 2);
        View cash = laidOut(assets).getChildAt(0);
        assertEquals("现金存款", ((TextView) cash.findViewById(R.id.tv_name)).getText().toString());
        click(cash);

        PYNormalActivity entry = next(PYNormalActivity.class);
        assertEquals("现金存款 - 活期存款", ((TextView) entry.findViewById(R.id.tv_wealth_account)).getText().toString());
        ((EditText) entry.findViewById(R.id.et_wealth_amount)).setText("12000.50");
        ((EditText) entry.findViewById(R.id.et_wealth_mark)).setText("工资卡");
        click(entry.findViewById(R.id.btn_wealth_save));
        pump("entry saved", entry::isFinishing);

        pump("ledger shown", () -> manager.findViewById(R.id.tv_total_amount) != null);
        TextView shownTotal = manager.findViewById(R.id.tv_total_amount);
        assertTrue(shownTotal.getText().toString(), shownTotal.getText().toString().contains("12,000.50"));
        assertTrue(((TextView) manager.findViewById(R.id.tv_total_debt)).getText().toString().contains("0.00"));
        // with its rows shown the ledger has one back (its own bar), no 暂无数据, and the label over the net assets names them
        View ledger = shown(manager);
        pump("the ledger's rows", () -> ((RecyclerView) laidOut(ledger).findViewById(R.id.rcv_list)).getChildCount() == 1);
        assertFalse(Phone.emptyShown(ledger));
        assertEquals(1, Phone.backControls(ledger));
        assertEquals("净资产 12,000.50", ((TextView) manager.findViewById(R.id.tv_text_yesterday_income)).getText() + " "
                + ((TextView) manager.findViewById(R.id.tv_yesterday_income)).getText());

        // from its row in the ledger's list the entry is changed, then deleted; 调整记录 lists the three changes, newest first
        PYNormalActivity change = entryOfList(manager);
        ((EditText) change.findViewById(R.id.et_wealth_amount)).setText("15000");
        click(change.findViewById(R.id.btn_wealth_save));
        pump("entry changed", () -> change.isFinishing() && shownTotal.getText().toString().contains("15,000.00"));
        PYNormalActivity delete = entryOfList(manager);
        click(delete.findViewById(R.id.btn_wealth_delete));
        pump("entry deleted", delete::isFinishing);
        Intent toRecords = new Intent(RuntimeEnvironment.getApplication(), PYNormalActivity.class).putExtra("fragment", 1798);
        PYNormalActivity records = Robolectric.buildActivity(PYNormalActivity.class, toRecords).create().start().postCreate(null).resume().get();
        ListView changes = records.findViewById(R.id.lv_wealth_record);
        pump("the ledger's changes", () -> changes.getAdapter().getCount() == 3);
        laidOut(changes);
        assertEquals("现金存款 - 活期存款  15000", ((TextView) changes.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("现金存款 - 活期存款  15000", ((TextView) changes.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("现金存款 - 活期存款  12000.50", ((TextView) changes.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(View.GONE, records.findViewById(R.id.tv_wealth_record_empty).getVisibility());
    }

    /** The graph's page ("pyt" attached) follows links on the app's server; a link off it opens in the browser. */
    @Test
    public void aLinkOffTheServerOpensInTheBrowser() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String graph = HttpUrlUtil.getPublicUrl() + "h5/wealthAssetGraph.html";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PYWealthGraphFragment.newInstance(graph)).commitNow();
        WebView web = host.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/x");
        assertEquals("https://example.org/x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, graph + "?page=2");
        assertEquals(graph + "?page=2", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The entry's screen, opened from the entry's row (活期存款) in the ledger's list. The list's pages
     * (a ViewPager) fill only in a shown window, so the screen's window is shown first.
     */
    private static PYNormalActivity entryOfList(Activity manager) {
        View decor = shown(manager);
        List<View> found = new ArrayList<>();
        pump("the entry's row", () -> {
            found.clear();
            Pickers.find(laidOut(decor), v -> v.getId() == R.id.tv_second_left && "活期存款".contentEquals(((TextView) v).getText()), found);
            return !found.isEmpty();
        });
        View row = found.get(0);
        while (((View) row.getParent()).getId() != R.id.ll_second) {
            row = (View) row.getParent();
        }
        click(row);
        return next(PYNormalActivity.class);
    }

    /** The screen's window, shown (a ViewPager fills its pages only in a shown window). */
    private static View shown(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            screen.getWindowManager().addView(decor, screen.getWindow().getAttributes());
        }
        return decor;
    }
}
