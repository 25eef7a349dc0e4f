/*
 * Runs a two-step success animation. The content view is hidden and the Lottie animation plays.
 * When it ends, the content fades in over one second, and after that the listener is told the
 * sequence is finished. Each step first checks that the activity is still alive.
 */
package com.belvitix.fund.manager;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 交易成功lottie动画管理类
 */
public class TradeSucceedLottieViewManager {

    public static void handler(final Activity activity, LottieAnimationView lottieView, final View contentView, final OnHandlerListener onHandlerListener) {
        // Alpha goes to 0 first, so the content stays invisible while the Lottie animation plays.
        contentView.setAlpha(0);
        lottieView.playAnimation();
        lottieView.addAnimatorListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the activity is finishing or destroyed, the fade and the finish callback are
                // both skipped.
                if (isActivityDestroy(activity)) {
                    return;
                }
                // setListener is attached to this fade, so onHandlerFinish runs only after the
                // full 1000 ms fade ends.
                contentView.animate().alpha(1).setDuration(1000).setListener(
                        new OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (isActivityDestroy(activity)) {
                                    return;
                                }
                                if (onHandlerListener != null) {
                                    onHandlerListener.onHandlerFinish();
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * A null activity counts as destroyed, so the callbacks never touch a missing activity.
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * monitor animation end
     */
    public static abstract class OnAnimationEndListener implements Animator.AnimatorListener {

        /**
         * The start, cancel and repeat hooks are left empty, so subclasses override only
         * onAnimationEnd.
         */
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public interface OnHandlerListener {
        void onHandlerFinish();
    }

}
