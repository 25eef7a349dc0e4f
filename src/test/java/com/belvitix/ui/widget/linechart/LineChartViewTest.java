/*
 * Builds a LineChartView at a fixed 400 by 200 size with an hs line and a fund line, drives it
 * with raw touch events and reads back where it draws its touch marks. chart() puts one listener
 * on both lines that appends each callback's name, state and data to reported, so the count and
 * order of callbacks can be checked. touchMarks() draws into a Canvas that records each drawCircle
 * centre instead of painting. The first test derives the x spacing of points and the value-to-y
 * scale from those marks. The second covers a chart with no hs data and the release event.
 */
package com.belvitix.ui.widget.linechart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvitix.fund.model.FundDetailPerformanceTrendInfo.TrendInfoWrapper;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.ui.widget.linechart.callback.OnChartTouchListener;
import com.belvitix.ui.widget.linechart.config.LineChartConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund detail's performance chart, configured as PYFundDetailActivity does: the fund line and
 * the index (hs) line on one value scale, touches snapping to the nearest fund point and reported
 * to both lines' listeners (17 while touching, 18 on release).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class LineChartViewTest {

    /**
     * W and H size both the layout and the drawing bitmap, and touches are made at height H/2.
     */
    private static final int W = 400;
    private static final int H = 200;

    /**
     * An instance field, so JUnit's fresh instance per test starts each test with an empty list.
     */
    private final List<Object[]> reported = new ArrayList<>();

    private static List<TrendInfoWrapper> points(boolean hs, double... ratios) {
        List<TrendInfoWrapper> list = new ArrayList<>();
        for (int i = 0; i < ratios.length; i++) {
            // The hs and fund ratios get the same value, so a point reads the same whichever ratio
            // its line draws. The date text has room for a single-digit index only, so lists stay
            // under ten points.
            list.add(new TrendInfoWrapper().setHs(hs).setHsRatio(ratios[i]).setFundRatio(ratios[i])
                    .setFundDate("2024-01-0" + (i + 1)));
        }
        return list;
    }

    /** The chart as bindPerformanceChart sets it up for a non-currency fund. */
    private LineChartView chart(List<TrendInfoWrapper> hs, List<TrendInfoWrapper> fund) {
        LineChartConfig config = new LineChartConfig();
        // hs is added before fund, which is why the hs callback is expected first in reported.
        config.createMovementsLineChartConfig().addDatas("hs", hs, false).addDatas("fund", fund, true).build();
        OnChartTouchListener<TrendInfoWrapper> listener = (name, state, data) -> reported.add(new Object[]{name, state, data});
        // The touch line snaps to the fund points; both lines report through the same listener.
        config.cube(false).animLine(true).touchPointRadius(8).axisStringFormat("%1$s%%")
                .enableTouchLine("fund").chartTouchListener("hs", listener).chartTouchListener("fund", listener);
        LineChartView view = new LineChartView(RuntimeEnvironment.getApplication());
        // The view gets its exact size before start(config), so the coordinates the test checks
        // relate to W and H.
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        view.start(config);
        return view;
    }

    /** The touch marks drawn: one {x, y} per line that has a point at the touched place. */
    private static List<float[]> touchMarks(LineChartView view) {
        List<float[]> marks = new ArrayList<>();
        // Only circles are recorded; lines and text draw to the bitmap as usual, and the tests
        // assume every circle is a touch mark.
        view.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                marks.add(new float[]{cx, cy});
            }
        });
        return marks;
    }

    private static boolean touch(LineChartView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The y value is fixed, so only x decides which point is picked.
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, H / 2f, 0));
    }

    @Test
    public void bothLinesShareOneScaleAndATouchPicksTheNearestPoint() {
        double[] fundRatios = {0, 3, 2, 5, 4};
        double[] hsRatios = {0, -1, 1, 2, 1};
        List<TrendInfoWrapper> hs = points(true, hsRatios);
        List<TrendInfoWrapper> fund = points(false, fundRatios);
        LineChartView view = chart(hs, fund);

        float[] x = new float[5];
        float[][] y = new float[2][5];
        for (int i = 0; i < 5; i++) {
            reported.clear();
            // a touch a little right of the point's slot still picks that point
            assertTrue(touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, Math.min(W - 1, i * W / 4f + 20)));
            // Each touch reports once per line: hs first, then fund.
            assertEquals(2, reported.size());
            assertSame(hs.get(i), reported.get(0)[2]);
            assertSame(fund.get(i), reported.get(1)[2]);
            assertEquals(OnChartTouchListener.STATE_SELECTED, reported.get(1)[1]);
            List<float[]> marks = touchMarks(view);
            assertEquals(2, marks.size());
            // The hs mark shares the fund mark's x because both lists have points at the same
            // indexes.
            assertEquals(marks.get(0)[0], marks.get(1)[0], 0f);
            x[i] = marks.get(1)[0];
            y[0][i] = marks.get(0)[1];
            y[1][i] = marks.get(1)[1];
        }
        // first and last point at the edges, the others evenly between
        assertTrue(x[0] >= 0 && x[0] < 0.05f * W && x[4] <= W && x[4] > 0.95f * W);
        assertEquals(x[4] - x[3], x[1] - x[0], 0.5f);
        // lowest value of either line (hs -1) near the bottom, highest (fund 5) near the top
        float bottom = y[0][1];
        float top = y[1][3];
        assertTrue(bottom < H && bottom > 0.75f * H && top > 0 && top < 0.25f * H);
        for (int i = 0; i < 5; i++) {
            // Each y sits above the bottom by (value + 1) sixths of the span. For example, fund 2
            // lies 3/6 of the way up; top minus bottom is negative because y grows downward.
            assertEquals((top - bottom) / 6 * (hsRatios[i] + 1), y[0][i] - bottom, 0.5f);
            assertEquals((top - bottom) / 6 * (fundRatios[i] + 1), y[1][i] - bottom, 0.5f);
        }
    }

    /** No index data (getHsList gives null without HS_FUND): touches report the fund points only. */
    @Test
    public void withoutIndexLineTouchesReportTheFundAndReleaseEndsTheTouch() {
        List<TrendInfoWrapper> fund = points(false, 1, 2, 3);
        // A null hs list stands for missing index data.
        LineChartView view = chart(null, fund);

        // x = 399 is nearest the last of the three fund points.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, W - 1));
        assertEquals(1, reported.size());
        assertEquals("fund", reported.get(0)[0]);
        assertSame(fund.get(2), reported.get(0)[2]);
        assertEquals(1, touchMarks(view).size());

        reported.clear();
        assertTrue(touch(view, MotionEvent.ACTION_UP, W - 1));
        // Release still calls both listeners even though hs has no data, each with the end state
        // and null data.
        assertEquals(2, reported.size());
        for (Object[] end : reported) {
            assertEquals(OnChartTouchListener.STATE_TOUCH_END, end[1]);
            assertNull(end[2]);
        }
        // After release no touch marks are drawn.
        assertEquals(0, touchMarks(view).size());
    }
}
