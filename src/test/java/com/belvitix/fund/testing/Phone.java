/*
 * Helpers that treat a view tree as shown on a 1080 by 1920 screen. laidOut sizes the tree, tap
 * sends a touch through the root view, and backControls and emptyShown count what a user could
 * see. All of these rest on seen and box, which judge visibility by clipping the view's window
 * rectangle against each parent's rectangle in turn.
 */
package com.belvitix.fund.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.belvitix.ui.widget.PYEmptyView;
import com.belvitix.ui.widget.PYTitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A phone's screen, 1080 by 1920: views that are not in a shown window are laid out on it. */
public final class Phone {
    private Phone() {
    }

    /** Lays the view out on the whole screen, so that a list's rows exist as views. */
    public static <T extends View> T laidOut(T view) {
        // EXACTLY specs force the full screen size whatever the view asks for, so a RecyclerView
        // creates the rows that fit 1920 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * A finger on the middle of the view, sent through its window as a touch: it reaches the view's
     * tap handler only if the view is laid out where the finger lands, has room and is not covered.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a view at (100, 200) in its window that is 300 wide and 80 tall is tapped
        // at (250, 240).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Dispatching to the root lets parents intercept and hit-test as on a device, which
        // performClick would skip. The up comes 50 ms after the down, far short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A View runs its click from a posted runnable after the up, so the looper must idle
        // before the handler has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<String> BACKS = Arrays.asList("btn_back", "iv_back", "tv_back", "ll_back", "iv_close");

    /**
     * The back controls a user sees on the laid-out screen: a title bar's back arrow, and each own back
     * row (btn_back, iv_back, tv_back, ll_back, iv_close), a row counted once with what it holds.
     */
    public static int backControls(View view) {
        if (!seen(view)) {
            return 0;
        }
        if (view instanceof PYTitleBarView) {
            // A title bar counts as one control exactly when its first child, the back arrow, can
            // be seen. Its other children are not searched.
            return seen(((ViewGroup) view).getChildAt(0)) ? 1 : 0;
        }
        // Only ids in package 0x7f are looked up by name, so the framework's ids are skipped. A
        // match returns 1 without looking inside, so a back row and the icon it holds count once.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                && BACKS.contains(view.getResources().getResourceEntryName(view.getId()))) {
            return 1;
        }
        int count = 0;
        // A view that is not a group ends the loop at once and adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += backControls(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Whether 暂无数据 (a PYEmptyView) shows anywhere on the laid-out screen. */
    public static boolean emptyShown(View view) {
        List<View> shown = new ArrayList<>();
        // Reuses the Pickers tree walk. Empty views under hidden parents or on off-screen pages do
        // not count.
        Pickers.find(view, v -> v instanceof PYEmptyView && seen(v), shown);
        return !shown.isEmpty();
    }

    /**
     * Shown, with room, and at least partly inside each of its parents, so on the laid-out screen (not a
     * pager's page beside the one shown). The window's own size is left aside: it is not the phone's.
     */
    private static boolean seen(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect area = box(view);
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            // intersect narrows area to the overlap at each step, so the view must meet the part
            // of every ancestor that is still visible. A pager page laid out beside the shown page
            // fails at the pager.
            if (!area.intersect(box((View) parent))) {
                return false;
            }
        }
        return true;
    }

    /** Where the view is in its window. */
    public static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
