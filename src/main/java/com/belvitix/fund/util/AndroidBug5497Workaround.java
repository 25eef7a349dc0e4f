/*
 * assistView attaches a global-layout listener to the given view. On each layout pass the listener
 * compares the bottom of the visible window frame with the last value seen. When it changed, the
 * view is resized through its saved LayoutParams. The instance lives on only through that
 * listener, and each assistView call adds another one.
 */
package com.belvitix.fund.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Work-around for Android issue 5497: in a full-screen window adjustResize does not shrink the
 * content when the soft keyboard shows. The view's height is set to the visible window height
 * whenever that changes, and given back when the keyboard hides.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    /**
     * A null view is ignored.
     */
    public static void assistView(View view) {
        if (view != null) {
            new AndroidBug5497Workaround(view);
        }
    }

    private AndroidBug5497Workaround(View view) {
        mChildOfContent = view;
        // Captured once; height is written into this same object, so with no params every layout
        // pass returns early.
        mLayoutParams = view.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        if (mLayoutParams == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != mUsableHeightPrevious) {
            // The root view's height stands for the full window height without the keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // More than a quarter of the root height hidden counts as a keyboard. With root 2000
            // px and visible bottom 1200, the difference of 800 exceeds 500, so height becomes
            // 1200. A 100 px bar change stays under the limit and restores MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Remembering the bottom stops the layout pass that requestLayout triggers from
            // resizing again.
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // bottom is used rather than height, so the value is the y where visible content ends,
        // with the top inset included.
        return r.bottom;
    }
}
