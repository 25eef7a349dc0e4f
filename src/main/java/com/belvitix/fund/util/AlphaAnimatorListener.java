/*
 * Adapter for Animator.AnimatorListener with empty bodies for all four callbacks. It is abstract
 * only to force a subclass, since no method is left abstract.
 */
package com.belvitix.fund.util;

import android.animation.Animator;

/**
 * Animator listener where only the callbacks of interest (usually onAnimationEnd) are overridden.
 */
public abstract class AlphaAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
