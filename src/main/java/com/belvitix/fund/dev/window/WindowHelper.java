/*
 * Runs a set of floating debug windows through one WindowManager: a draggable 50dp bubble, a 120dp
 * delete target at the bottom-right, a log view, and a draggable unlock button.
 * showPermissionWindow checks overlay permission, then showWindow builds and adds all four views;
 * later calls return early until dismissWindow has cleared the fields. Dragging the bubble moves
 * its layout params and shows the delete target. On release the bubble either dismisses
 * everything, when its center lies in mDeleteRect, or slides to the nearer side edge. The log view
 * reports lock, move, focus, show and hide back through listeners, which switch its window flags
 * and scale the bubble and unlock button in and out.
 */
package com.belvitix.fund.dev.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.belvitix.fund.R;
import com.belvitix.fund.dev.rom.RomUtils;
import com.belvitix.fund.dev.view.LogCatView;
import com.belvitix.fund.dev.view.WindowDeleteView;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述: 调试窗口
 **/
public class WindowHelper implements LogCatView.OnViewStateListener {
    /**
     * Display size from getSize. It sets the start positions, the log view drag bounds, the delete
     * rectangle and the left/right snap target.
     */
    private Point point =  new Point();
    //用于控制拖动
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Position of the unlock button. The button starts at the same spot as the bubble and is moved
     * by its own drag handler.
     */
    private WindowManager.LayoutParams mUnLockLayoutParams;
    /**
     * Flags on these params are switched between pass-through (locked) and interactive (unlocked)
     * by toLockLogCat, unLockLogCat and updateFocus.
     */
    private WindowManager.LayoutParams mLogCatViewLayoutParams;
    private WindowManager mWindowManager;
    private View mPopView;
    private View mUnLockView;
    private WindowDeleteView mWindowDeleteView;
    /**
     * Stays empty until the first touch on the bubble, then holds the area where releasing the
     * bubble's center dismisses the windows.
     */
    private Rect mDeleteRect = new Rect();
    private LogCatView mLogCatView;
    /**
     * Looked up once from the platform dimen and shared by all uses. It stays 0 if the resource is
     * not found. It is subtracted from raw touch Y while dragging and added to the log view's
     * starting y.
     */
    private static int statusBarHeight;

    /**
     * Only the holder class builds the single instance.
     */
    private WindowHelper() {}

    /**
     * LogCatView calls this to move or lock its window and to switch whether it takes touches and
     * focus.
     */
    public interface UpdateLayoutListener{
        void onUpdate(View view, int x, int y, boolean isLocked);
        void updateFocus(boolean canFocuse);
    }

    /**
     * Called only when overlay permission is missing, instead of showing the windows.
     */
    interface OnPermissionListener{
        void showPermissionDialog();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization runs that creation only once.
     */
    private static class SingletonInstance {
        @SuppressLint("StaticFieldLeak")
        private static final WindowHelper INSTANCE = new WindowHelper();
    }

    public static WindowHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * listener is used only on the no-permission path, so it must be non-null whenever permission
     * may be missing.
     */
    public void showPermissionWindow(Context context, OnPermissionListener listener){
        if (RomUtils.checkFloatWindowPermission(context)){
            showWindow(context);
        }else {
            listener.showPermissionDialog();
        }
    }

    /**
     * Builds and adds all four windows. Each one is added with its own params object, since later
     * updates change those objects in place.
     */
    @SuppressLint("CheckResult")
    private void showWindow(Context context){
        // A value of 0 means the height is still unknown, so the lookup is tried again on a later
        // call.
        if (statusBarHeight <= 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        // If any field is still set, the windows already exist. dismissWindow clears the fields
        // only after the delete view's closing animation, so calls made during that animation also
        // return here.
        if (mWindowManager != null || mPopView != null ||
                mWindowDeleteView != null || mLogCatView != null){
            return;
        }

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPopView = View.inflate(context, R.layout.global_window_pop, null);
        mUnLockView = View.inflate(context, R.layout.global_window_unlock, null);
        mUnLockView.setVisibility(View.GONE);
        mWindowDeleteView = new WindowDeleteView(context);
        mLogCatView = new LogCatView(context);
        // Created before the listener is set, because both callbacks write to these params.
        mLogCatViewLayoutParams = new WindowManager.LayoutParams();

        mLogCatView.setUpdateLayoutListener(new UpdateLayoutListener() {
            @Override
            public void onUpdate(View view, int x, int y, boolean isLocked) {
                try {
                    // The locked path ignores x and y and makes the log window pass-through.
                    if (isLocked){
                        toLockLogCat();
                    }else {
                        // The unlocked path moves the log window to the position LogCatView
                        // computed.
                        mLogCatViewLayoutParams.x = x;
                        mLogCatViewLayoutParams.y = y;
                        mWindowManager.updateViewLayout(view, mLogCatViewLayoutParams);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void updateFocus(boolean canFocus) {
                // canFocus false uses the same four flag changes as toLockLogCat, so touches go
                // through to what lies behind. true reverses them, as unLockLogCat does.
                if (!canFocus){
                    mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                    mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                }else {
                    mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                    mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                }
                mWindowManager.updateViewLayout(mLogCatView, mLogCatViewLayoutParams);
            }
        });

        // Screen size must be known before any start position below is set.
        mWindowManager.getDefaultDisplay().getSize(point);

        // Lets LogCatView call onShow and onHide here when it opens and closes.
        mLogCatView.setOnViewStateListener(this);
        // initListener reads mWindowManager, mPopView and mUnLockView, so it must run after they
        // are created above.
        initListener(context);

        mLayoutParams = new WindowManager.LayoutParams();
        mUnLockLayoutParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        //设置悬浮窗显示类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, app overlays must use TYPE_APPLICATION_OVERLAY.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            mLogCatViewLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            mUnLockLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // Older releases use TYPE_SYSTEM_ALERT for the same four windows.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mLogCatViewLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mUnLockLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mLogCatViewLayoutParams.format = PixelFormat.RGBA_8888;
        mLogCatViewLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_TOUCH_MODAL lets touches outside the window reach the windows behind, and
        // LAYOUT_NO_LIMITS lets it sit partly off screen.
        mLogCatViewLayoutParams.flags |=  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The top starts at the bottom of the screen, for example 1920 + 63 = 1983, which places
        // the log view below the visible area until it is dragged or shown. The drag range set
        // next runs from 0 to this same value.
        mLogCatViewLayoutParams.y = point.y + statusBarHeight;

        mLogCatView.setDrageTop(0);
        mLogCatView.setDrageBottom(point.y+statusBarHeight);
        mWindowManager.addView(mLogCatView, mLogCatViewLayoutParams);

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Not touchable, so it never takes the bubble's drag. Hit testing against it is done only
        // through mDeleteRect.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = DisplayUtils.dip2px(120);
        layoutParams.height = DisplayUtils.dip2px(120);
        mWindowManager.addView(mWindowDeleteView, layoutParams);

        mLayoutParams.format = PixelFormat.RGBA_8888;
        //Android系统添加悬浮窗时的重力，左上角
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input stays with the app behind. NOT_TOUCH_MODAL passes touches
        // outside the 50dp square through.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = DisplayUtils.dip2px(50);
        mLayoutParams.height = DisplayUtils.dip2px(50);
        // Because this window lacks FLAG_LAYOUT_NO_LIMITS, an x equal to the screen width pushes
        // it against the right edge. y is 3/5 of the height, for example 1920*3/5 = 1152.
        mLayoutParams.x = point.x;
        mLayoutParams.y = point.y*3 / 5;
        mWindowManager.addView(mPopView, mLayoutParams);

        mUnLockLayoutParams.format = PixelFormat.RGBA_8888;
        //Android系统添加悬浮窗时的重力，左上角
        mUnLockLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mUnLockLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mUnLockLayoutParams.width = DisplayUtils.dip2px(50);
        mUnLockLayoutParams.height = DisplayUtils.dip2px(50);
        mUnLockLayoutParams.x = point.x;
        mUnLockLayoutParams.y = point.y*3 / 5;
        // Added now but left GONE, so toLockLogCat only has to show and scale it.
        mWindowManager.addView(mUnLockView, mUnLockLayoutParams);
    }

    /**
     * Locks the log view: it stops taking touches, fades to 5% alpha over 500ms, and the unlock
     * button grows from 0 to full size after a 200ms delay.
     */
    private void toLockLogCat(){
        mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mWindowManager.updateViewLayout(mLogCatView, mLogCatViewLayoutParams);

        // If either axis is at full size, both are reset to 0 so the button grows from nothing. A
        // scale already between 0 and 1 carries on from where it is.
        if (mUnLockView.getScaleX() == 1 || mUnLockView.getScaleY() == 1){
            mUnLockView.setScaleX(0);
            mUnLockView.setScaleY(0);
        }

        mLogCatView.animate()
                .alpha(0.05f)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        mUnLockView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility changes when the delayed animation starts, not at once, so
                        // the button appears only as it begins to grow.
                        if (mUnLockView.getVisibility() != View.VISIBLE){
                            mUnLockView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setStartDelay(200)
                .start();
    }

    /**
     * Gives the log view back its touch and focus by applying the reverse of toLockLogCat's flag
     * changes.
     */
    private void unLockLogCat(){
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLogCatViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLogCatViewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mWindowManager.updateViewLayout(mLogCatView, mLogCatViewLayoutParams);
    }

    /**
     * The bubble is removed at once. The other three windows are removed, and all fields nulled,
     * only after the delete view finishes its closing animation.
     */
    public void dismissWindow(){
        if (mWindowManager != null && mPopView != null &&
                mLogCatView != null && mUnLockView != null){
            mWindowManager.removeViewImmediate(mPopView);
            mWindowDeleteView.startAnimate(false, new SimpleCallback<Void>() {
                @Override
                public void onCall(Void aVoid) {
                    mWindowManager.removeViewImmediate(mWindowDeleteView);
                    mWindowManager.removeViewImmediate(mLogCatView);
                    mWindowManager.removeViewImmediate(mUnLockView);
                    // Destroyed before the field is cleared, while the reference is still held.
                    mLogCatView.destroy();
                    mLogCatView = null;
                    mWindowManager = null;
                    mWindowDeleteView = null;
                    mPopView = null;
                    mUnLockView = null;
                }
            });
        }
    }

    /**
     * Sets up clicks and drags for the bubble and the unlock button. It runs once per showWindow,
     * after the views exist.
     */
    private void initListener(Context context){
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the bubble opens the log view. The completion callback does nothing.
                if (mLogCatView != null){
                    mLogCatView.show(new SimpleCallback<Void>() {
                        @Override
                        public void onCall(Void aVoid) {
                        }
                    });
                }
                // Analytics click tracking. It runs on every click, even when the log view is
                // gone.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mUnLockView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Unlocks the log view, restores its window flags, then shrinks the button and
                // sets it GONE once the shrink ends.
                if (mLogCatView != null){
                    mLogCatView.unLock();
                    unLockLogCat();

                    mUnLockView.animate()
                            .scaleX(0)
                            .scaleY(0)
                            .setDuration(300)
                            .setInterpolator(new DecelerateInterpolator())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mUnLockView.setVisibility(View.GONE);
                                }
                            })
                            .start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Read again here because the drag handlers below use point for snapping and the delete
        // rectangle.
        mWindowManager.getDefaultDisplay().getSize(point);
        
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            // Starts true on each press and turns false once the finger moves at least the touch
            // slop, which decides between a tap and a drag.
            private boolean isPerformClick;
            private boolean isRemove;
            private int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            // Touch offset inside the bubble at press time. Subtracting it from raw coordinates
            // keeps the same point of the bubble under the finger.
            private int startX, startY;
            private int finalMoveX;
            // Fires if the bubble is held for 1s without moving beyond the slop, and shows the
            // delete target.
            private Runnable mDelayTouchRunnable = new Runnable() {
                @Override
                public void run() {
                    mWindowDeleteView.startAnimate(true);
                }
            };

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Built lazily because measured sizes exist only after layout. Example: screen
                // 1080x1920, delete view 360x360, bubble 150x150 gives the rectangle (795, 1635,
                // 1080, 1920), after moving left and top inward by half the bubble.
                if (mDeleteRect.isEmpty()){
                    mDeleteRect.set(point.x - mWindowDeleteView.getMeasuredWidth(), point.y - mWindowDeleteView.getMeasuredHeight(), point.x, point.y);
                    mDeleteRect.left += mPopView.getWidth()/2;
                    mDeleteRect.top += mPopView.getHeight()/2;
                }

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        isPerformClick = true;
                        // Schedules the long press. ACTION_MOVE past the slop, or ACTION_UP,
                        // cancels it.
                        mPopView.postDelayed(mDelayTouchRunnable, 1000);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Either axis moving the slop or more turns the gesture into a drag.
                        if (Math.abs(startX - event.getX()) >= mTouchSlop
                                || Math.abs(startY - event.getY()) >= mTouchSlop) {
                            isPerformClick = false;
                            mPopView.removeCallbacks(mDelayTouchRunnable);
                        }
                        // Window position equals the finger's screen position minus the press
                        // offset. Y also drops the status bar height.
                        mLayoutParams.x = (int) (event.getRawX() - startX);
                        mLayoutParams.y = (int) (event.getRawY() - startY - statusBarHeight);
                        updateViewLayout();
                        // The delete target is shown on every move, not only after a long press.
                        mWindowDeleteView.startAnimate(true);
                        // Tests the bubble's center (x plus half its width, via >>1) so the delete
                        // view can show whether a release here would dismiss.
                        mWindowDeleteView.isInSide(isRemove(mLayoutParams.x + (mPopView.getMeasuredWidth() >> 1), mLayoutParams.y + (mPopView.getMeasuredHeight() >> 1)));
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Cancels any pending long press whatever the gesture was.
                        mPopView.removeCallbacks(mDelayTouchRunnable);

                        if (isPerformClick){
                            // Runs the bubble's click listener, which opens the log view.
                            mPopView.performClick();
                        }

                        isRemove = isRemove(mLayoutParams.x + (mPopView.getMeasuredWidth() >> 1), mLayoutParams.y + (mPopView.getMeasuredHeight() >> 1));
                        // Snaps to the side nearer the bubble's center. With a screen width of
                        // 1080 and a bubble of 150: x=400 gives center 475 < 540, so it goes to 0;
                        // x=500 gives 575, so it goes to 930.
                        if (mLayoutParams.x + mPopView.getMeasuredWidth() / 2 < point.x / 2) {
                            finalMoveX = 0;
                        } else {
                            finalMoveX = point.x - mPopView.getMeasuredWidth();
                        }

                        if (isRemove){
                            // Dropped on the delete target, so all windows are closed and no snap
                            // runs.
                            dismissWindow();
                        }else {
                            mWindowDeleteView.startAnimate(false);
                            // 贴边
                            stickToSide();
                        }

                        // Consumes the up event only after a drag. On a tap it returns false,
                        // after performClick has already run.
                        return !isPerformClick;
                    default:
                        break;
                }
                return false;
            }

            /**
             * 缓动效果，悬浮窗贴边
             */
            private void stickToSide() {

                ValueAnimator mAnimator;

                // Duration in ms equals the distance in pixels: 500px takes 500ms, and an
                // already-snapped bubble animates for 0ms.
                int duration = Math.abs(mLayoutParams.x - finalMoveX);
                mAnimator = ValueAnimator.ofInt(mLayoutParams.x, finalMoveX).setDuration(duration);
                mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated x into the shared params and pushes it to
                        // the window.
                        mLayoutParams.x = (int) animation.getAnimatedValue();
                        updateViewLayout();
                    }
                });
                mAnimator.start();
            }
        });

        // Same drag, tap and edge-snap logic as the bubble, but with no long press and no delete
        // target, so the unlock button can't dismiss the windows.
        mUnLockView.setOnTouchListener(new View.OnTouchListener() {
            private boolean isPerformClick;
            private int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            private int startX, startY;
            private int finalMoveX;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        isPerformClick = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(startX - event.getX()) >= mTouchSlop
                                || Math.abs(startY - event.getY()) >= mTouchSlop) {
                            isPerformClick = false;
                        }
                        // The press offset and status bar are handled the same way as in the
                        // bubble drag.
                        mUnLockLayoutParams.x = (int) (event.getRawX() - startX);
                        mUnLockLayoutParams.y = (int) (event.getRawY() - startY - statusBarHeight);
                        mWindowManager.updateViewLayout(mUnLockView, mUnLockLayoutParams);
                        return true;

                    case MotionEvent.ACTION_UP:

                        if (isPerformClick){
                            mUnLockView.performClick();
                        }

                        // Snaps to the nearer side, using the button's center against half the
                        // screen width.
                        if (mUnLockLayoutParams.x + mUnLockView.getMeasuredWidth() / 2 < point.x / 2) {
                            finalMoveX = 0;
                        } else {
                            finalMoveX = point.x - mUnLockView.getMeasuredWidth();
                        }

                        stickToSide();

                        return !isPerformClick;
                    default:
                        break;
                }
                return false;
            }

            /**
             * 缓动效果，悬浮窗贴边
             */
            private void stickToSide() {

                ValueAnimator mAnimator;

                // As with the bubble, one pixel of travel takes 1ms.
                int duration = Math.abs(mUnLockLayoutParams.x - finalMoveX);
                mAnimator = ValueAnimator.ofInt(mUnLockLayoutParams.x, finalMoveX).setDuration(duration);
                mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mUnLockLayoutParams.x = (int) animation.getAnimatedValue();
                        mWindowManager.updateViewLayout(mUnLockView, mUnLockLayoutParams);
                    }
                });
                mAnimator.start();
            }
        });
    }
    
    /**
     * Rect.contains includes the left and top edges and excludes the right and bottom ones, so a
     * center exactly on the screen's right or bottom edge does not count.
     */
    private boolean isRemove(int x,int y){
        return mDeleteRect.contains(x,y);
    }

    /**
     * The null checks cover calls after dismissWindow cleared the fields. The catch covers
     * snap-animation frames that arrive after the bubble was removed but before the fields were
     * cleared.
     */
    private void updateViewLayout(){
        if (mPopView != null && mLayoutParams != null){
            try {
                mWindowManager.updateViewLayout(mPopView, mLayoutParams);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the bubble, delete target and log view but leaves the unlock button as it is. Each
     * view is null-checked, so the call is harmless before showWindow or after dismissal.
     */
    public void hideWindow(){
        if (mPopView != null){
            mPopView.setVisibility(View.GONE);
        }
        if (mWindowDeleteView != null){
            mWindowDeleteView.setVisibility(View.GONE);
        }
        if (mLogCatView != null){
            mLogCatView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses hideWindow for the same three views. The unlock button is left alone here too.
     */
    public void visibleWindow(){
        if (mPopView != null){
            mPopView.setVisibility(View.VISIBLE);
        }
        if (mWindowDeleteView != null){
            mWindowDeleteView.setVisibility(View.VISIBLE);
        }
        if (mLogCatView != null){
            mLogCatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the log view opens, the bubble shrinks to 0 and goes GONE, and the log view is reloaded
     * with the full stored log.
     */
    @Override
    public void onShow() {
        if (mPopView != null){
            mPopView.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mPopView != null){
                                mPopView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            
            // Clearing first leaves the view holding only the full content instead of adding it
            // after what was already shown.
            mLogCatView.clearContent();
            notifyDateSetChange(DevDataHelper.INSTANCE.getFullContent());
        }
    }

    /**
     * When the log view closes, the bubble is made visible as the animation starts and grows back
     * to full size.
     */
    @Override
    public void onHide() {
        if (mPopView != null){
            mPopView.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (mPopView != null){
                                mPopView.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .start();
        }
    }

    /**
     * Returns null when no log view exists, so callers must handle that.
     */
    LogCatView.Mode getLogMode(){
        if (mLogCatView != null){
            return mLogCatView.getMode();
        }
        
        return null;
    }

    /**
     * Forwards new log text to the log view if one exists. Errors from the update are logged and
     * dropped.
     */
    void notifyDateSetChange(CharSequence charSequence) {
        if (mLogCatView != null) {
            try {
                mLogCatView.updateContent(charSequence);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
