/*
 * Turns PYTextView into a button. It centres the text unless the layout sets android:gravity,
 * makes the view clickable and focusable, and reports the Button class to accessibility services
 * so they announce it as a button.
 */
package com.belvitix.ui.widget.textview.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belvitix.ui.widget.textview.PYTextView;

/**
 * Button form of PYTextView: centred, clickable and focusable, with the same state background
 * built by apply().
 */
public class PYButton extends PYTextView {

    public PYButton(Context context) {
        this(context, null);
    }

    public PYButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PYButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attribute written in the layout is checked; a gravity that comes from a style
        // does not stop the centring.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return android.widget.Button.class.getName();
    }
}
