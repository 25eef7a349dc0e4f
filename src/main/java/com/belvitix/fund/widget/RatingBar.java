/*
 * Read-only row of five-pointed stars, each 12dp wide with a 3dp gap, drawn from the left padding.
 * Stars before mRating use the fill colour and the rest use the empty colour. setStarCount keeps
 * the rating within the new count and asks for a new layout, since the width depends on the count.
 * Every star is traced into one reused Path by drawStar.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Read-only row of stars (5 by default), the first "rating" of them filled, e.g. a fund's risk or
 * profit level.
 */
public class RatingBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Never below 1, because setStarCount enforces it.
     */
    private int mStarCount = 5;
    private int mRating;
    private int mFillColor = 0xFFFFB400;
    private int mEmptyColor = 0xFFE0E0E0;
    private final float mStarSize;
    private final float mSpace;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * Clamped to 0..star count.
     */
    public void setRating(int rating) {
        this.mRating = Math.max(0, Math.min(rating, mStarCount));
        invalidate();
    }

    public int getRating() {
        return mRating;
    }

    public void setStarCount(int starCount) {
        // The rating is trimmed to fit. For example, rating 4 with a new count of 3 becomes 3.
        this.mStarCount = Math.max(1, starCount);
        this.mRating = Math.min(mRating, mStarCount);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars give 5*12 + 4*3 = 72dp plus padding. The height is one star.
        int width = (int) (mStarCount * mStarSize + (mStarCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < mStarCount; i++) {
            mPaint.setColor(i < mRating ? mFillColor : mEmptyColor);
            // Each star's centre is in the middle of its square cell. The outer radius is half the
            // cell, so the tips touch the cell's edges.
            drawStar(canvas, left + mStarSize / 2f, top + mStarSize / 2f, mStarSize / 2f);
            left += mStarSize + mSpace;
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float outer) {
        // An inner radius of 0.4 of the outer one sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            // The ten vertices are 36° apart, starting at -90° so the first one is the top tip.
            // Even i uses the outer radius and odd i the inner one. For example, i=0 gives (cx, cy
            // - outer) and i=1 is an inner notch at -54°.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        // Closing the path joins the last notch back to the top tip, so the star fills as one
        // shape.
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
