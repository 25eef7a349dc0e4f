/*
 * After the popup is created, init shows it once the decor view is attached, and setHeightListener
 * sets the receiver. From then on, every global layout of the popup's view works out the keyboard
 * height again. mHeightMax and mLastHeight carry state from one layout pass to the next, so a
 * report goes out only when the height changes.
 */
package com.belvitix.fund.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the height of the soft keyboard. An invisible, zero-width popup that spans the screen
 * height is laid over the activity with SOFT_INPUT_ADJUST_RESIZE, so it shrinks when the keyboard
 * opens even if the activity itself does not resize; the difference between the largest and the
 * current visible bottom is the keyboard height (0 when it is closed). The listener hears every
 * change, in pixels.
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private final View mRootView;
    private HeightListener mListener;
    /**
     * Largest visible bottom seen so far, i.e. the bottom while no keyboard is shown.
     */
    private int mHeightMax;
    /**
     * Starts at -1, a height no pass can compute, so the first pass is always reported, 0
     * included.
     */
    private int mLastHeight = -1;

    public HeightProvider(Activity activity) {
        super(activity);
        this.mActivity = activity;

        mRootView = new View(activity);
        setContentView(mRootView);

        // The listener is attached to the popup's own view, whose window is the one that
        // ADJUST_RESIZE resizes.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Zero width gives the popup no area over the activity's content, while the full height
        // lets it follow the keyboard.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // INPUT_METHOD_NEEDED makes the popup window work with the input method, so together with
        // the resize mode its window is laid out around the keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Shows the measuring popup once the activity's window is attached; call it from onCreate.
     */
    public HeightProvider init() {
        if (!isShowing()) {
            final View view = mActivity.getWindow().getDecorView();
            // Posting waits until the decor view has a window token; showing a popup before the
            // window is attached fails.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may start finishing, or another init may show the popup, before
                    // the posted run happens, so all three conditions are checked again.
                    if (mActivity.isFinishing() || isShowing() || view.getWindowToken() == null) {
                        return;
                    }
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > mHeightMax) {
            mHeightMax = rect.bottom;
        }
        // For example, a bottom of 2340 with the keyboard closed and 1500 with it open reports
        // 840, then 0 once it closes. If the first pass already has the keyboard open, that bottom
        // becomes the maximum, and 0 is reported until a frame without the keyboard raises it.
        int keyboardHeight = mHeightMax - rect.bottom;
        // Layout passes without a change in height are not reported again.
        if (keyboardHeight == mLastHeight) {
            return;
        }
        mLastHeight = keyboardHeight;
        if (mListener != null) {
            mListener.onHeightChanged(keyboardHeight);
        }
    }

    public interface HeightListener {
        /**
         * @param height keyboard height in pixels, 0 when the keyboard is hidden
         */
        void onHeightChanged(int height);
    }
}
