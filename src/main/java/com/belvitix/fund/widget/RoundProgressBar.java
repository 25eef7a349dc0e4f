/*
 * Ring progress view. It draws a full background ring, then a clockwise arc from the top sweeping
 * progress/max of 360°, then the whole-number percentage centred in the ring. Max, progress and
 * the colours are setters that redraw through postInvalidate, so they can be called from a non-UI
 * thread. The getters and setters for max and progress are synchronized on the view.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress (0..max, default 100) with the percentage written in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private int mRingColor = 0xFFE5E5E5;
    private int mProgressColor = 0xFFFF6A39;
    private int mTextColor = 0xFF333333;
    /**
     * The stroke width is 3dp and the text size is 11sp, both converted to pixels once in the
     * constructor.
     */
    private float mRingWidth;
    private float mTextSize;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            // A max of 0 is allowed. onDraw then shows an empty arc and 0%.
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * Clamped to 0..max.
     */
    public synchronized void setProgress(int progress) {
        // This clamps against the max set at the time of the call, so set the max first.
        this.mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    public void setProgressColor(int color) {
        this.mProgressColor = color;
        postInvalidate();
    }

    public void setRingColor(int color) {
        this.mRingColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by half the stroke so the whole ring stays inside the view. A 100x80
        // px view with a 6px stroke gives a centre of (50, 40) and a radius of 37.
        float radius = Math.min(cx, cy) - mRingWidth / 2f;
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mRingColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mProgressColor);
        // Progress 25 of 100 sweeps 90°, from -90 (the top) to 0 (the right).
        float sweep = mMax == 0 ? 0 : 360f * mProgress / mMax;
        canvas.drawArc(mOval, -90, sweep, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The paint is shared, so it is switched back to fill with no stroke before the text.
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Truncated, not rounded: 2 of 3 shows 66%.
        int percent = mMax == 0 ? 0 : (int) (100f * mProgress / mMax);
        // The ascent is negative and the descent positive, so subtracting half their sum moves the
        // baseline down and centres the glyphs vertically on cy.
        canvas.drawText(percent + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
    }
}
