/*
 * Draws a 3x3 grid of dots as a miniature of a lock pattern fed from PYLockPatternView cells.
 * setCells maps each cell to the slot row*3+column in a flag array. onDraw colours flagged dots
 * with the selected colour, or the error colour after setError(true), and all others with the
 * normal colour. setCells and reset both clear the error flag, so setError must come after
 * setCells for the dots to turn red.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small 3x3 preview of the gesture being set: the dots of the drawn pattern are filled, in red after
 * an error.
 */
public class NinePointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per dot at index row*3+column; for example, (1,2) is slot 5.
     */
    private final boolean[] mSelected = new boolean[9];
    private boolean mError;
    private int mNormalColor = 0xFFDDDDDD;
    private int mSelectedColor = 0xFF2F7DF6;
    private int mErrorColor = 0xFFF34B4B;

    public NinePointView(Context context) {
        this(context, null);
    }

    public NinePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCells(List<PYLockPatternView.Cell> cells) {
        java.util.Arrays.fill(mSelected, false);
        mError = false;
        if (cells != null) {
            for (PYLockPatternView.Cell cell : new ArrayList<>(cells)) {
                // Cell.of limits rows and columns to 0..2, so the index is always 0..8.
                mSelected[cell.getRow() * 3 + cell.getColumn()] = true;
            }
        }
        invalidate();
    }

    public void setError(boolean error) {
        this.mError = error;
        invalidate();
    }

    public void reset() {
        java.util.Arrays.fill(mSelected, false);
        mError = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The grid is square and sized by the shorter content side; 90x120 content gives 30 px
        // cells.
        float cell = Math.min(width, height) / 3f;
        if (cell <= 0) {
            return;
        }
        // Centres the square on the longer side: with 90x120 content the top gains (120 - 90) / 2
        // = 15 px.
        float left = getPaddingLeft() + (width - cell * 3) / 2f;
        float top = getPaddingTop() + (height - cell * 3) / 2f;
        // A radius of 0.3 cell makes each dot 60% of a cell wide; a 30 px cell gives a 9 px
        // radius.
        float radius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            int row = i / 3;
            int column = i % 3;
            if (mSelected[i]) {
                mPaint.setColor(mError ? mErrorColor : mSelectedColor);
            } else {
                mPaint.setColor(mNormalColor);
            }
            canvas.drawCircle(left + column * cell + cell / 2f, top + row * cell + cell / 2f, radius, mPaint);
        }
    }
}
