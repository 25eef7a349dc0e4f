// Stand-in for the BasePopup 2.x library (razerdp.basepopup.QuickPopup), which no registry serves.
// Only what QuickPopupBuilder needs, written from the app's calls.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * The popup that {@link QuickPopupBuilder} makes: its layout, animations and click handlers come from
 * the builder's config.
 */
public class QuickPopup extends BasePopupWindow {

    private final int mLayoutId;
    private final QuickPopupConfig mConfig;

    QuickPopup(Context context, int layoutId, QuickPopupConfig config) {
        super(context, true);
        mLayoutId = layoutId;
        mConfig = config;
        initView();
        setBlurBackgroundEnable(config.mBlurBackground);
        setAllowDismissWhenTouchOutside(config.mDismissOnOutSideTouch);
        for (int i = 0; i < config.mClickActions.size(); i++) {
            final QuickPopupConfig.ClickAction action = config.mClickActions.valueAt(i);
            View view = findViewById(config.mClickActions.keyAt(i));
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (action.listener != null) {
                    action.listener.onClick(v);
                }
                if (action.dismissWhenClick) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(mLayoutId);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return mConfig.mShowAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return mConfig.mDismissAnimation;
    }
}
