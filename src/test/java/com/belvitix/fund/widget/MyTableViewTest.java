/*
 * Draws MyTableView on plain Canvas objects to check two things: after a resize, the last vertical
 * line lands at the new right edge, and new content of the same shape invalidates the view. The
 * second draw uses an anonymous Canvas that records the right edge of every drawRect, so the value
 * left at the end belongs to the last rect drawn.
 */
package com.belvitix.fund.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belvitix.fund.testing.BehindCheckApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The rate-tier table of the product detail screen: its columns fill the width it has now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class MyTableViewTest {

    @Test
    public void columnsFollowTheWidthAfterAResize() {
        MyTableView table = new MyTableView(RuntimeEnvironment.getApplication());
        table.setContentList(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("投资金额", "年化收益率")))));
        // Laid out and drawn once at 400 px, so the table has been drawn at the old width before
        // the resize.
        table.layout(0, 0, 400, 100);
        table.draw(new Canvas());
        table.layout(0, 0, 800, 100);
        // A one-element array, because the anonymous Canvas can only write through an effectively
        // final variable.
        float[] lastRight = {0};
        table.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                lastRight[0] = right;
            }
        });
        // A delta of 0 demands exactly 800.
        assertEquals("the last vertical line closes the table at the new width", 800, lastRight[0], 0);
    }

    @Test
    public void newContentOfTheSameSizeIsDrawnAgain() {
        MyTableView table = new MyTableView(RuntimeEnvironment.getApplication());
        table.setContentList(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("投资金额", "年化收益率")))));
        table.layout(0, 0, 400, 100);
        table.draw(new Canvas());
        // Clears the flag left by layout and the first draw, so the assertion sees only what
        // setContentList did.
        shadowOf(table).clearWasInvalidated();
        // One row of two cells, the same shape as before, so only the text differs.
        table.setContentList(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList("10万以上", "3.5%")))));
        assertTrue("the old table is not left on screen", shadowOf(table).wasInvalidated());
    }
}
