/*
 * Static batch helpers that apply one setting (visibility, enabled, clickable, listeners, text
 * watchers, drawables, placeholder text) to several views in a loop. It also holds a touch-area
 * expander, a view id generator and a layout entrance animation. Every loop tolerates a null array
 * and skips null entries, so optional views can be passed directly. The only shared state is the
 * id counter, which only generateViewId reads and advances.
 */
package com.belvitix.ui.utils;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Batch helpers for views; null views in the argument lists are skipped.
 */
public class ViewUtil {

    /**
     * Text shown by setTextViewDefaultText while the real value is not known yet.
     */
    public static final String DEFAULT_TEXT = "--";

    /**
     * Next id handed out by generateViewId, shared across threads and hence atomic; it starts at 1
     * and wraps back to 1, so 0 is never returned.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Static helpers only; no instances.
     */
    private ViewUtil() {
    }

    public static void setViewsVisible(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Views already in the requested visibility are left untouched.
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setViewsEnable(boolean enable, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Enabled and clickable are set independently, so a view can end up enabled but not clickable,
     * or the reverse.
     */
    public static void setViewsEnableAndClickable(boolean enable, boolean clickable, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
                view.setClickable(clickable);
            }
        }
    }

    /**
     * A null listener removes the click listener (and so the clickable state) from the views.
     */
    public static void setViewsClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
                // Passing null to setOnClickListener leaves the clickable flag as it was, so it is
                // cleared by hand here; a non-null listener already makes the view clickable.
                if (listener == null) {
                    view.setClickable(false);
                }
            }
        }
    }

    public static void setViewsFocusListener(View.OnFocusChangeListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnFocusChangeListener(listener);
            }
        }
    }

    /**
     * Adds the same watcher to every edit text.
     */
    public static void setEditTextWatcher(TextWatcher watcher, EditText... editTexts) {
        // A null watcher is not added at all; addTextChangedListener adds rather than replaces, so
        // calling this twice with the same watcher attaches it twice.
        if (watcher == null || editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            if (editText != null) {
                editText.addTextChangedListener(watcher);
            }
        }
    }

    /**
     * Sets compound drawables from resource ids, 0 leaving that side empty.
     */
    public static void setTextViewDrawable(TextView textView, int left, int top, int right, int bottom) {
        if (textView == null) {
            return;
        }
        // Intrinsic bounds let each drawable keep its own size, and a null side clears whatever
        // drawable was there before.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                loadDrawable(textView, left),
                loadDrawable(textView, top),
                loadDrawable(textView, right),
                loadDrawable(textView, bottom));
    }

    private static Drawable loadDrawable(TextView textView, int resId) {
        // A resource id of 0 means no drawable; any other id is resolved against the text view's
        // own context and so its theme.
        return resId == 0 ? null : ContextCompat.getDrawable(textView.getContext(), resId);
    }

    public static void setTextViewDefaultText(TextView... textViews) {
        if (textViews == null) {
            return;
        }
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setText(DEFAULT_TEXT);
            }
        }
    }

    /**
     * Enlarges the touch area of the view by the given pixels on each side; the parent takes the
     * touch delegate once it has been laid out.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The delegate is installed on the parent, so a view without a View parent (detached, or
        // directly under the root) is left alone.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Read synchronously before layout, the hit rect would still be empty, and the wrong area
        // would be enlarged.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // The view is switched to enabled before the delegate is made, whatever its state
                // was.
                view.setEnabled(true);
                view.getHitRect(bounds);
                // The hit rect is in the parent's coordinates; e.g. a 40x40 view at (100,100) with
                // 10 px on every side gives a touch rect from (90,90) to (150,150).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds a single touch delegate, so each call replaces the previous one
                // and only the last expanded child of that parent keeps its larger area.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Same as View.generateViewId: ids stay below 0x00FFFFFF so they never clash with aapt ids.
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread moves the counter between get and compareAndSet,
        // the swap fails and the loop retries with the fresh value, so two callers never get the
        // same id in one cycle.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // When result is 0x00FFFFFF this call still returns it, and the next call returns 1.
            if (newValue > 0x00FFFFFF) {
                newValue = 1;
            }
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Children of each layout fade and scale in one after another the next time it is laid out.
     */
    public static void applyAlphaScaleInLayoutAnimation(ViewGroup... layouts) {
        if (layouts == null) {
            return;
        }
        for (ViewGroup layout : layouts) {
            if (layout == null) {
                continue;
            }
            // The true argument makes the alpha and scale animations share the set's interpolator.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0f, 1f));
            // Scales from 90% to full size about each child's own centre (pivot 0.5, 0.5 relative
            // to self).
            set.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.setDuration(300);
            // The delay is a fraction of the 300 ms duration, so each child starts 45 ms after the
            // previous one; e.g. the fourth child starts at 135 ms.
            LayoutAnimationController controller = new LayoutAnimationController(set, 0.15f);
            layout.setLayoutAnimation(controller);
            // Nothing moves now; the animation starts on the layout's next layout pass.
            layout.scheduleLayoutAnimation();
        }
    }
}
