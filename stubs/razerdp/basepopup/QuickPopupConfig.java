// Stand-in for the BasePopup 2.x library (razerdp.basepopup.QuickPopupConfig), which no registry serves.
// Only the members this app calls, written from its calls.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

/**
 * Settings for a popup built by {@link QuickPopupBuilder}: animations, mask, outside-touch dismissal and
 * click handlers on views of the content.
 */
public class QuickPopupConfig {

    Animation mShowAnimation;
    Animation mDismissAnimation;
    boolean mBlurBackground;
    boolean mDismissOnOutSideTouch = true;
    /** View id to (listener, whether a click also dismisses the popup). */
    final SparseArray<ClickAction> mClickActions = new SparseArray<>();

    public QuickPopupConfig withShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation dismissAnimation) {
        mDismissAnimation = dismissAnimation;
        return this;
    }

    public QuickPopupConfig blurBackground(boolean blurBackground) {
        mBlurBackground = blurBackground;
        return this;
    }

    public QuickPopupConfig dismissOnOutSideTouch(boolean dismissOnOutSideTouch) {
        mDismissOnOutSideTouch = dismissOnOutSideTouch;
        return this;
    }

    /**
     * Listener for the view with this id (may be null); dismissWhenClick also closes the popup.
     */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        mClickActions.put(viewId, new ClickAction(listener, dismissWhenClick));
        return this;
    }

    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener) {
        return withClick(viewId, listener, false);
    }

    static class ClickAction {
        final View.OnClickListener listener;
        final boolean dismissWhenClick;

        ClickAction(View.OnClickListener listener, boolean dismissWhenClick) {
            this.listener = listener;
            this.dismissWhenClick = dismissWhenClick;
        }
    }
}
