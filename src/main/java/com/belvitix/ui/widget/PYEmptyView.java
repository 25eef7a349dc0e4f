/*
 * A text view that always centres its text and, when built in code without attributes, applies
 * grey 14 sp styling. In every case it falls back to DEFAULT_EMPTY_TEXT when no text was set.
 */
package com.belvitix.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Centred grey text shown in place of a list that has no rows.
 */
public class PYEmptyView extends AppCompatTextView {

    public static final String DEFAULT_EMPTY_TEXT = "暂无数据";

    public PYEmptyView(Context context) {
        this(context, null);
    }

    public PYEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PYEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Only views built without attributes get this styling; a view inflated from XML keeps the
        // colour and size its layout gives, even if the layout gives none.
        if (attrs == null) {
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // This runs after super has applied any android:text from the layout, so XML text wins
        // over the default.
        if (getText() == null || getText().length() == 0) {
            setText(DEFAULT_EMPTY_TEXT);
        }
    }

    /**
     * Replaces the text as given; an empty string is shown as empty, not swapped for the default.
     */
    public void setEmptyText(String text) {
        setText(text);
    }
}
