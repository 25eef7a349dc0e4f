/*
 * A PAGView used as a button. Every constructor makes it clickable, and onTouchEvent dims it to
 * 70% opacity while a finger is down and restores full opacity on release or cancel. Playback and
 * the click itself stay with PAGView and View.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.libpag.PAGView;

/**
 * Animated (PAG) button of the splash / banner dialog: plays the composition it is given and dims
 * slightly while pressed, like a button.
 */
public class PAGSplashButton extends PAGView {

    private static final float PRESSED_ALPHA = 0.7f;

    public PAGSplashButton(Context context) {
        super(context);
        init();
    }

    public PAGSplashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PAGSplashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable lets the base View consume the down event, so the up that restores the
        // alpha and fires the click also arrives.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel change the alpha; moves are ignored, so sliding off the button
        // keeps it dimmed until the finger lifts.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            default:
                break;
        }
        // The alpha is set before the base handler runs and whatever it returns.
        return super.onTouchEvent(event);
    }
}
