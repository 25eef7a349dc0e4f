/*
 * A TextView that forces its compound drawables to a size set in XML or by setDrawableSize. Every
 * way of setting drawables goes through the overridden setCompoundDrawables, which sets each
 * drawable's bounds before passing it to the base class. The constructor and setDrawableSize hand
 * the current drawables back in so the new size reaches them.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvitix.fund.R;

/**
 * TextView whose compound drawables (e.g. the picture above an empty-list text) can be given a
 * fixed size in the layout (pyDrawableWidth / pyDrawableHeight); without them they keep their own
 * size.
 */
public class PYDrawableTextView extends AppCompatTextView {

    /**
     * A value of 0 on either side means that side uses the drawable's intrinsic size.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;

    public PYDrawableTextView(Context context) {
        this(context, null);
    }

    public PYDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PYDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PYDrawableTextView);
            mDrawableWidth = array.getDimensionPixelSize(R.styleable.PYDrawableTextView_pyDrawableWidth, 0);
            mDrawableHeight = array.getDimensionPixelSize(R.styleable.PYDrawableTextView_pyDrawableHeight, 0);
            array.recycle();
        }
        // Drawables from XML were set by the base constructor before the sizes were read, so they
        // are passed in again to take the sizes.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableSize(int width, int height) {
        this.mDrawableWidth = width;
        this.mDrawableHeight = height;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        resize(left);
        resize(top);
        resize(right);
        resize(bottom);
        super.setCompoundDrawables(left, top, right, bottom);
    }

    private void resize(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // Each side is chosen on its own: a width of 48 px and a height of 0 on a 24x32 drawable
        // gives 48x32 bounds.
        int width = mDrawableWidth > 0 ? mDrawableWidth : drawable.getIntrinsicWidth();
        int height = mDrawableHeight > 0 ? mDrawableHeight : drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size report -1, which is clamped to 0 here.
        drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
    }
}
