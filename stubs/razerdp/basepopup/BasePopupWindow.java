// Stand-in for the BasePopup 2.x library (razerdp.basepopup.BasePopupWindow), which no registry serves.
// Only the members this app calls, written from its calls: the subclass's content view is shown over a
// full-screen dimmed mask in an android.widget.PopupWindow, with the subclass's show/dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import razerdp.util.SimpleAnimationUtils;

public abstract class BasePopupWindow {

    /** Mask colour behind the content when none is set. */
    public static final int DEFAULT_BACKGROUND_COLOR = 0x8f000000;

    private final Context mContext;
    private View mContentView;
    private FrameLayout mMaskLayout;
    private PopupWindow mPopupWindow;

    private boolean mAllowDismissWhenTouchOutside = true;
    private boolean mBackPressEnable = true;
    private boolean mBlurBackgroundEnable;
    private boolean mFullScreen;
    /** True while this class itself closes the PopupWindow, so the guard in InnerPopupWindow lets it pass. */
    private boolean mDismissing;
    /** True from the start of an animated dismiss until the window is gone. */
    private boolean mDismissAnimating;
    private OnDismissListener mOnDismissListener;
    private final Runnable mDismissRunnable = this::dismissNow;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    public BasePopupWindow(Activity context) {
        this((Context) context, false);
    }

    /**
     * delayInit: the subclass sets its fields first and then calls {@link #initView()} itself, for a
     * content view that depends on them.
     */
    BasePopupWindow(Context context, boolean delayInit) {
        mContext = context;
        if (!delayInit) {
            initView();
        }
    }

    void initView() {
        mContentView = onCreateContentView();
        mMaskLayout = new FrameLayout(mContext);
        mMaskLayout.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        mMaskLayout.setOnClickListener(v -> {
            if (mAllowDismissWhenTouchOutside) {
                dismiss();
            }
        });
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            FrameLayout.LayoutParams flp;
            if (lp instanceof FrameLayout.LayoutParams) {
                flp = (FrameLayout.LayoutParams) lp;
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                flp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            } else if (lp != null) {
                flp = new FrameLayout.LayoutParams(lp);
            } else {
                flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (flp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                flp.gravity = Gravity.CENTER;
            }
            // Taps on the content must not reach the mask (which would count as "outside").
            mContentView.setClickable(true);
            mMaskLayout.addView(mContentView, flp);
        }
        mPopupWindow = new InnerPopupWindow(mMaskLayout);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(() -> {
            mDismissAnimating = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    /**
     * The subclass's content, usually {@code createPopupById(R.layout.x)}.
     */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        // Inflated against a temporary FrameLayout so the root keeps its layout_* attributes.
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        if (mContentView == null || id == 0) {
            return null;
        }
        return mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void showPopupWindow() {
        showPopupWindow((View) null);
    }

    /**
     * Shows over the activity window that holds the view with this id.
     */
    public void showPopupWindow(int anchorViewResid) {
        Activity activity = findActivity(mContext);
        View anchor = activity == null ? null : activity.findViewById(anchorViewResid);
        showPopupWindow(anchor);
    }

    /**
     * Shows the popup over the whole window of the anchor (or of the host activity when the anchor is
     * null); the content sits where its layout gravity puts it, centred by default.
     */
    public void showPopupWindow(View anchorView) {
        if (mPopupWindow == null || isShowing()) {
            return;
        }
        View parent = anchorView != null ? anchorView.getRootView() : null;
        if (parent == null) {
            Activity activity = findActivity(mContext);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            parent = activity.getWindow().getDecorView();
        }
        mDismissAnimating = false;
        if (mContentView != null) {
            mContentView.removeCallbacks(mDismissRunnable);
        }
        mPopupWindow.setClippingEnabled(!mFullScreen);
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation showAnimation = onCreateShowAnimation();
        if (showAnimation != null && mContentView != null) {
            mContentView.clearAnimation();
            mContentView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * animateDismiss false closes at once; true plays the dismiss animation first.
     */
    public void dismiss(boolean animateDismiss) {
        if (!isShowing() || mDismissAnimating) {
            return;
        }
        Animation dismissAnimation = animateDismiss ? onCreateDismissAnimation() : null;
        if (dismissAnimation == null || mContentView == null) {
            dismissNow();
            return;
        }
        mDismissAnimating = true;
        mContentView.clearAnimation();
        mContentView.startAnimation(dismissAnimation);
        // Closed by time rather than by the animation's end callback, which never comes when the
        // content is not drawn.
        mContentView.postDelayed(mDismissRunnable, Math.max(0L, dismissAnimation.getDuration()));
    }

    private void dismissNow() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            mDismissAnimating = false;
            return;
        }
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
        mDismissing = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mDismissing = false;
            mDismissAnimating = false;
        }
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        mAllowDismissWhenTouchOutside = allow;
        return this;
    }

    public boolean isAllowDismissWhenTouchOutside() {
        return mAllowDismissWhenTouchOutside;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        return this;
    }

    /**
     * Blur is not drawn by this stand-in; the flag is kept, and the dimmed mask still shows.
     */
    public BasePopupWindow setBlurBackgroundEnable(boolean blurBackgroundEnable) {
        mBlurBackgroundEnable = blurBackgroundEnable;
        return this;
    }

    public boolean isBlurBackgroundEnable() {
        return mBlurBackgroundEnable;
    }

    /**
     * Lets the mask also cover the status bar.
     */
    public BasePopupWindow setPopupWindowFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    /**
     * Colour of the mask around the content.
     */
    public BasePopupWindow setBackgroundColor(int color) {
        if (mMaskLayout != null) {
            mMaskLayout.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Sets the same click listener on each given view (null views are skipped).
     */
    public void setViewClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    public Animation getDefaultAlphaAnimation(boolean in) {
        return SimpleAnimationUtils.getDefaultAlphaAnimation(in);
    }

    public Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, durationMillis);
    }

    public Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromY, toY, durationMillis);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Called once the popup is gone.
     */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /**
     * The framework closes a focusable PopupWindow on Back through dismiss(): that goes through the
     * popup's own dismiss (with its animation), or is ignored when Back is disabled.
     */
    private class InnerPopupWindow extends PopupWindow {

        InnerPopupWindow(View contentView) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            if (mDismissing) {
                super.dismiss();
            } else if (mBackPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }
    }
}
