/*
 * Hosts PYOptionalFragment in a bare FragmentActivity and checks that picking a period from its
 * dropdown reloads the watch-list and shows that period's return in the fund's row. The test signs
 * in, collects fund 900002 and reads the collection once through RequestManager. The expected
 * ratio therefore comes from the same server data that the fragment loads.
 */
package com.belvitix.fund.activity.financing;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.FundCollectionItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.lib.utils.StringUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The old watch-list screen (PYOptionalFragment, which no route opens any more, so it is hosted
 * here in a plain activity): its rows show the return of the period picked above the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYOptionalFragmentTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /** The row of that fund in the list, laid out. */
    private static View row(RecyclerView list, String code) {
        // The list is laid out first so that its rows are bound; only attached children are
        // scanned, so a row that is out of view returns null just as a missing fund does.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_fund_name_code);
            if (name != null && name.getText().toString().contains(code)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRowShowsTheReturnOfThePickedPeriod() {
        SignedIn.as("13800000003", "demo9012");
        // The fund has to be in the collection before the fragment is added, or the fragment's
        // first load would not include it.
        Trading.<String>sent(handler -> RequestManager.get().collectFund("900002", handler));
        FundCollectionItem.RowsBean fund = Trading.<FundCollectionItem>sent(handler -> RequestManager.get().getFundMyCollection(1, 10, handler)).getRows().get(0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PYOptionalFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.lrv_list);
        Await.until("the watch-list", () -> row(list, "900002") != null);

        // the user opens the period list and picks 近1年
        host.findViewById(R.id.rl_title_year_up).performClick();
        RecyclerView periods = laidOut((RecyclerView) host.findViewById(R.id.list_type));
        // Position 5 is asserted to be 近1年 before it is clicked, so any change in the period order
        // fails here instead of producing a wrong ratio later.
        View year = periods.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("近1年", ((TextView) year.findViewById(R.id.tv_text)).getText().toString());
        year.performClick();
        // The latest dialog after the click is the loading dialog; waiting for it to close as well
        // as for the row means a row left over from the old load cannot pass.
        Dialog loading = ShadowDialog.getLatestDialog();
        Await.until("the list reloaded", () -> !loading.isShowing() && row(list, "900002") != null);

        TextView ratio = row(list, "900002").findViewById(R.id.tv_radio);
        // The expected text is the one-year ratio read earlier, formatted by
        // StringUtil.formatPercent with false.
        assertEquals(StringUtil.formatPercent(fund.getRatio1year(), false), ratio.getText().toString());
    }
}
