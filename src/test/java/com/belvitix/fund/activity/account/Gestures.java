/*
 * Turns dot numbers into touch points at the centres of a 3x3 grid on a PYLockPatternView and
 * sends one down, move and up sequence, so the pad sees a single drawn gesture.
 */
package com.belvitix.fund.activity.account;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvitix.fund.widget.PYLockPatternView;

/** Draws on the app's 3x3 gesture pad with touch events, dots numbered 1..9 row by row. */
final class Gestures {
    private Gestures() {
    }

    static void draw(PYLockPatternView pad, int... dots) {
        // An unmeasured pad has width 0, and every point would fall at 0,0.
        if (pad.getWidth() == 0) {
            throw new AssertionError("the gesture pad is not laid out");
        }
        // Square cells from the shorter side, grid centred: a 1080x1200 pad gives size 360, left
        // 0, top 60, so dot 5 (index 4) lands at 540,600.
        float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - size * 3) / 2f;
        float top = (pad.getHeight() - size * 3) / 2f;
        // All events share this down time, marking them as one gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int index = dots[i] - 1;
            float x = left + (index % 3) * size + size / 2f;
            float y = top + (index / 3) * size + size / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(pad, down, action, x, y);
            // The last dot also ends the gesture, lifting at the same point.
            if (i == dots.length - 1) {
                touch(pad, down, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(PYLockPatternView pad, long down, int action, float x, float y) {
        // Each event is recycled after dispatch, returning it to the MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        pad.dispatchTouchEvent(event);
        event.recycle();
    }
}
