/*
 * Draws a row of dots, one per page, centred in the view, with the dot at mIndex in the selected
 * colour. bindViewPager reads the page count from the adapter once and then follows page
 * selections. setCount changes the size, so it needs a new layout as well as a redraw. The other
 * setters only change colour, so they only redraw.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, the current page's dot highlighted; follows the bound ViewPager.
 */
public class PagerPointerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mIndex;
    /**
     * ARGB colours: the normal dots are half-transparent white and the selected dot is opaque
     * white.
     */
    private int mNormalColor = 0x80FFFFFF;
    private int mSelectedColor = 0xFFFFFFFF;
    private final float mRadius;
    private final float mSpace;

    public PagerPointerView(Context context) {
        this(context, null);
    }

    public PagerPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted from dp to pixels once: a radius of 3dp and a gap of 8dp.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void bindViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        // Every call adds another listener, so binding the same pager twice makes it call setIndex
        // twice per page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        if (viewPager.getAdapter() != null) {
            // The count is read only here. Call setCount when the adapter's size changes later.
            setCount(viewPager.getAdapter().getCount());
        }
        setIndex(viewPager.getCurrentItem());
    }

    public void setCount(int count) {
        // A negative count becomes 0, which draws nothing. requestLayout is needed because the
        // measured width depends on the count.
        this.mCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setIndex(int index) {
        // The index is not clamped. An index outside 0..count-1 leaves every dot in the normal
        // colour.
        this.mIndex = index;
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setColors(int normalColor, int selectedColor) {
        this.mNormalColor = normalColor;
        this.mSelectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter per dot plus a gap between dots: 3 dots give 3*6 + 2*8 = 34dp plus padding. The
        // max() keeps a count of 0 from giving a negative gap.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpace;
        // The row is centred in the full width, not inside the padding. x starts at the first
        // dot's centre, one radius in from the row's left edge.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mIndex ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mSpace;
        }
    }
}
