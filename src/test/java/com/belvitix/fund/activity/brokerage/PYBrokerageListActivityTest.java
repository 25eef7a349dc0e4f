/*
 * Checks that the brokerage list holds four rows, funds first and then products, and that tapping
 * a product starts PYBrokerageDetailActivity. For the reserved product, the detail must name the
 * day it opens both in its tip and in its open-date row. The list's RecyclerView is found by
 * walking the decor view tree, and a row's text is gathered by walking the row's TextViews. The
 * list is measured and laid out before any child is read, because rows exist only after layout.
 */
package com.belvitix.fund.activity.brokerage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 41: the brokerage list shows the funds first, then the products; a product opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class,
        instrumentedPackages = "com.facebook.react.bridge")
public class PYBrokerageListActivityTest {

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Appends every TextView's text in depth-first child order; buttons and edit fields count
     * because they are TextViews, and other leaves add nothing.
     */
    private static void texts(View root, List<String> out) {
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first RecyclerView in depth-first order, checking a view before its children, or
     * null when the tree holds none.
     */
    private static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listMergesFundsAndProductsAndOpensAProduct() {
        PYBrokerageListActivity activity = Robolectric.buildActivity(PYBrokerageListActivity.class).setup().get();
        RecyclerView list = recycler(activity.getWindow().getDecorView());
        assertNotNull(list);
        // two stock/mixed funds of the stand-in, then the two products
        Await.until("merged list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        // Lays out all four rows so that getChildAt can reach the third and fourth.
        list.layout(0, 0, 1080, 8000);
        List<String> first = new ArrayList<>();
        texts(list.getChildAt(0), first);
        assertEquals(true, first.contains("示例稳健成长混合A"));
        List<String> third = new ArrayList<>();
        texts(list.getChildAt(2), third);
        assertEquals(true, third.contains("种子计划集合资产管理计划"));

        // Clicking the third row, the first product, must start the detail, which
        // getNextStartedActivity takes from the shadow.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PYBrokerageDetailActivity.class.getName(), next.getComponent().getClassName());

        // the second product is reserved now and opens for purchase on a day it names
        list.getChildAt(3).performClick();
        PYBrokerageDetailActivity reserved = Robolectric.buildActivity(PYBrokerageDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView sections = reserved.findViewById(R.id.rv_content);
        TextView[] tip = new TextView[1];
        // Each poll lays the sections out again because they arrive asynchronously and new rows
        // need layout before findViewById sees them; the one-slot array carries the found view out
        // of the lambda.
        Await.until("the product's dates", () -> {
            sections.measure(0, 0);
            sections.layout(0, 0, 1080, 20000);
            tip[0] = sections.findViewById(R.id.tv_tip);
            return tip[0] != null && tip[0].getText().length() > 0;
        });
        String open = tip[0].getText().toString();
        assertTrue(open, open.matches("(?s)\\d{2}月\\d{2}日开放购买，现可提前预约\n.*"));
        String day = ((TextView) sections.findViewById(R.id.tv_open_date)).getText().toString();
        // The tip begins "MM月DD日", so substring(0,2) is the month and substring(3,5) the day. The
        // date row must therefore hold a four-digit year followed by that same MM.DD.
        assertTrue(day, day.matches("开放购买 \\d{4}\\.\\d{2}\\.\\d{2}") && day.contains(open.substring(0, 2) + "." + open.substring(3, 5)));
    }
}
