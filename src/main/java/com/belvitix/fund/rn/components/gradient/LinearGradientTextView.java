/*
 * Renders text whose glyphs are filled with a horizontal linear gradient, driven from React Native
 * through setColors. The colors are kept in mColors and turned into a shader on the text paint.
 * The shader spans the view's measured width, so onSizeChanged rebuilds it after each size change,
 * and colors set before layout are drawn correctly once the width is known. onSizeChanged also
 * rebuilds a rounded-rectangle path from the size and mBorderRadii.
 */
package com.belvitix.fund.rn.components.gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.react.bridge.ReadableArray;

public class LinearGradientTextView extends AppCompatTextView {
    private LinearGradient mShader;
    private int[] mSize = new int[]{0, 0};
    private int[] mColors;
    private RectF mTempRectForBorderRadius;
    private Path mPathForBorderRadius;
    /**
     * Eight values, an x and a y radius for each corner in the order Path.addRoundRect expects;
     * all are zero, so the path is a plain rectangle.
     */
    private float[] mBorderRadii = new float[]{
            0, // top-left
            0, // top-left
            0, // top-right
            0, // top-right
            0, // bottom-right
            0, // bottom-right
            0, // bottom-left
            0  // bottom-left
    };

    public LinearGradientTextView(Context context) {
        this(context, null);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text is centered by default; the manager's gravity prop can change it.
        setGravity(Gravity.CENTER);
    }

    public void setColors(ReadableArray value) {
        // A null array clears both the colors and the paint's shader, so the text is drawn with
        // the paint's plain color, and returns before any gradient is built.
        if (value == null) {
            this.mColors = null;
            mShader = null;
            getPaint().setShader(null);
            this.invalidate();
            return;
        }
        int colorLength = value.size();
        int[] colors = new int[colorLength];

        for (int i = 0; i < colorLength; i++) {
            colors[i] = value.getInt(i);
        }

        this.mColors = colors;
        drawGradient();
    }

    public void setBold(boolean bold) {
        TextPaint textPaint = getPaint();
        textPaint.setFakeBoldText(bold);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mSize = new int[]{w, h};
        updatePath();
        drawGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    private void drawGradient() {
        if (this.mColors == null) {
            return;
        }
        // The gradient runs from x 0 to the measured width at y 0, so it varies only horizontally;
        // null positions space the colors evenly, and CLAMP extends the edge colors past either
        // end.
        mShader = new LinearGradient(0, 0, this.getMeasuredWidth(), 0, this.mColors,
                null, Shader.TileMode.CLAMP);
        TextPaint textPaint = this.getPaint();
        textPaint.setShader(mShader);
        this.invalidate();
    }

    private void updatePath() {

        if (mPathForBorderRadius == null) {
            mPathForBorderRadius = new Path();
            mTempRectForBorderRadius = new RectF();
        }

        mPathForBorderRadius.reset();

        mTempRectForBorderRadius.set(0, 0, mSize[0], mSize[1]);
        mPathForBorderRadius.addRoundRect(
                mTempRectForBorderRadius,
                mBorderRadii,
                Path.Direction.CW);
    }
}
