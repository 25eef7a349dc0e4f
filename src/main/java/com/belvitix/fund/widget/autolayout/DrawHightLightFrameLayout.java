/*
 * Paints one filled rectangle over the layout's own background, in a translucent color that can be
 * changed. drawHightLight stores the area, and clear or an empty Rect resets it. onDraw paints
 * whatever area is stored.
 */
package com.belvitix.fund.widget.autolayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawHightLightFrameLayout extends FrameLayout {
    private int hightLightColor = Color.parseColor("#80FFFF00");
    private Paint mPaint;
    Rect bounds = new Rect();

    public DrawHightLightFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DrawHightLightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawHightLightFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A frame layout skips onDraw when it has nothing of its own to draw, so without a
        // background this flag must be cleared or the rectangle would never be painted.
        if (getBackground() == null){
            setWillNotDraw(false);
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(hightLightColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs before dispatchDraw paints the children, so child views sit on top of the
        // highlight. Coordinates are the layout's own.
        if (!bounds.isEmpty()){
            canvas.drawRect(bounds, mPaint);
        }
    }

    public void setHightLightColor(int hightLightColor) {
        this.hightLightColor = hightLightColor;
        mPaint.setColor(hightLightColor);
        postInvalidate();
    }

    public void drawHightLight(Rect rect){
        if (rect == null || rect.isEmpty()){
            bounds.setEmpty();
        }else{
            // Rect.set copies the values, so later changes to the caller's Rect don't move the
            // highlight.
            bounds.set(rect);
            postInvalidate();
        }
    }

    public void clear(){
        bounds.setEmpty();
        postInvalidate();
    }
}
