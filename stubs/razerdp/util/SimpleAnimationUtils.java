// Stand-in for the BasePopup 2.x library (razerdp.util.SimpleAnimationUtils), which no registry serves.
// Only the members this app calls, written from its calls.
package razerdp.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SimpleAnimationUtils {

    private static final int DEFAULT_DURATION = 300;

    /**
     * Fade in (in == true, 0 to 1) or fade out (1 to 0).
     */
    public static Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /**
     * Vertical move in pixels.
     */
    public static Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * Vertical move in fractions of the view's own height (1f = one height below its place).
     */
    public static Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }
}
