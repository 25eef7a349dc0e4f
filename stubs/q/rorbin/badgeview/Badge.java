// Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves.
// Only the members this app calls, written from its calls.
package q.rorbin.badgeview;

import android.view.View;

/**
 * A badge drawn at the top-right corner of a target view.
 */
public interface Badge {

    /**
     * Text in the badge; an empty text draws a plain dot, null hides the badge.
     */
    Badge setBadgeText(String text);

    String getBadgeText();

    Badge setBadgeNumber(int number);

    Badge setBadgeBackgroundColor(int color);

    Badge bindTarget(View view);

    View getTargetView();

    void hide(boolean animate);
}
