/*
 * Styles a clickable text range. super.updateDrawState first applies the paint's link colour and
 * underline. The span then replaces the colour when one was given, and always sets the underline
 * to its own choice.
 */
package com.belvitix.ui.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * ClickableSpan with a choice of underline and text colour, carrying an index that tells the
 * spans of one text apart (-1 for none).
 */
public abstract class ClickableSpanEx extends ClickableSpan {

    private final int mIndex;
    private final int mTextColor;
    private final boolean mUnderline;
    /**
     * Marks whether mTextColor applies, since every int, 0 included, is a valid colour.
     */
    private final boolean mHasColor;

    /**
     * Keeps the text view's link colour.
     */
    public ClickableSpanEx(int index, boolean underline) {
        mIndex = index;
        mTextColor = 0;
        mHasColor = false;
        mUnderline = underline;
    }

    public ClickableSpanEx(int index, int textColor, boolean underline) {
        mIndex = index;
        mTextColor = textColor;
        mHasColor = true;
        mUnderline = underline;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (mHasColor) {
            ds.setColor(mTextColor);
        }
        ds.setUnderlineText(mUnderline);
    }
}
