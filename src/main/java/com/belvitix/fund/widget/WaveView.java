/*
 * Draws two filled sine waves across the view, a back one and a front one, and scrolls them
 * sideways, optionally with a text badge riding the front wave. onSizeChanged samples one curve
 * into pointY, one entry per pixel column. onDraw builds both paths from that table, reading it at
 * shifted and wrapped indices from getOffsetX. A ValueAnimator feeds offset and invalidates on
 * each frame. It is started on the first pre-draw or again on attach, and on detach its play time
 * is saved and it is cancelled.
 */
package com.belvitix.fund.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.LogHelper;

public class WaveView extends View {
    private Path mPathFront;
    private Path mPathBack;
    private Paint mPaint;
    private int valueA;
    private int valueB;
    private int valueW;

    private int width;
    private int[] pointY;

    private long currentTime = 0;
    private boolean isAnimating = true; // the wave runs once the view has its width

    private ValueAnimator animator;
    private int fillColor, backColor, animDuration;
    private int speedLevel = 1;
    private int offset = 0;
    private Listener listener;
    private TextView textView;
    private boolean showDuck = false;
    private float duckMarginLeft = 0;

    public WaveView(Context context) {
        super(context);
        init(null, 0);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attributes are read by index with the defaults shown; the badge is built before recycle
     * because initTextView reads from the same TypedArray.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.WaveView, defStyle, 0);
        fillColor = a.getInteger(10, 0xffffffff);
        backColor = a.getInteger(9, 0xff888888);
        animDuration = a.getInteger(8, 2000); //speed of wave
        speedLevel = a.getInteger(11, 1);
        valueA = a.getInteger(5, 20); //Amplitude
        valueB = a.getInteger(6, 0); //init offset of Y
        valueW = a.getInteger(7, 2); //Frequency
        offset = a.getInteger(3, 0); // start offset of X
        showDuck = a.getBoolean(4, false); //duck在不在

        if (showDuck) initTextView(a);

        a.recycle();

        // Set up a default Path
        mPathFront = new Path();
        mPathBack = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // The width is 0 until the first layout, so the animator waits for the first pre-draw; the
        // listener removes itself so it runs once, and returning false cancels that one draw pass,
        // after which the animator's invalidate calls request new frames.
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        width = getWidth();
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        if (isAnimating)
                            startAnim();
                        return false;
                    }
                });
    }

    /**
     * Builds a detached single-line TextView used only as something to draw; measure(0, 0) passes
     * an unspecified spec, so it takes its wrap-content size, which onDraw uses to lay it out and
     * place it.
     */
    private void initTextView(TypedArray typedArray) {
        int textColor = typedArray.getInteger(1, 0xffffffff);
        int textSize = typedArray.getInteger(2, 12);
        duckMarginLeft = typedArray.getDimension(0, 16);
        textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setBackgroundResource(R.drawable.bg_text_duck);
        textView.setDrawingCacheEnabled(true);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);

        textView.measure(0, 0);
        LogHelper.trace("text size=" + textSize);
    }

    /**
     * Re-measures after the text changes because onDraw lays the badge out from its measured size;
     * textView only exists when the badge attribute was set at inflation.
     */
    public void setDuckText(String text) {
        textView.setText(text);
        textView.requestLayout();
        textView.measure(0, 0);
        textView.invalidate();
        invalidate();
    }

    public void setDuckShown(boolean isShow) {
        this.showDuck = isShow;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogHelper.trace("size changed " + w + "," + h + "," + oldw + "," + oldh);
        // Column i gets valueA * sin(valueW * (valueB + i) * PI / width) + height / 2, so one
        // period spans 2 * width / valueW columns; with valueA 20, valueW 2, valueB 0, width 100
        // and height 60, column 25 gets 20 + 30 = 50, the lowest point on screen since y grows
        // downward.
        pointY = new int[w];
        for (int i = 0; i < getWidth(); i++) {
            pointY[i] = (int) (valueA * Math.sin(valueW * (valueB + i) * Math.PI / getWidth()))
                    + getHeight() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pointY == null || pointY.length <= 0)
            return;
        mPathFront.reset();
        mPathBack.reset();

        mPathBack.moveTo(0, getHeight()); // put the start point at the left bottom of view
        mPathFront.moveTo(0, getHeight());

        int textYPosition = 0;

        for (int i = 0; i < getWidth(); i++) {
            // The front wave is read at column i shifted by the animated offset, and the back wave
            // a further width / valueW columns on, half a period, so the two run opposite in
            // phase; with width 100 and valueW 2, column 10 at offset 30 reads the front at 40 and
            // the back at 90.
            int backOffset = getOffsetX(i, offset);
            int frontOffset = getOffsetX(backOffset, getWidth() / valueW);
            int backY = pointY[frontOffset];
            mPathBack.lineTo(i, backY);
            mPathFront.lineTo(i, pointY[backOffset]);
            // The badge tracks the wave at the whole pixel column of duckMarginLeft; if that column
            // is outside the width it sits at y 0.
            if ((int) duckMarginLeft == i) textYPosition = pointY[backOffset];
        }
        // draw pic back first
        mPaint.setColor(backColor);
        mPathBack.lineTo(getWidth(), getHeight());
        mPathBack.close();
        canvas.drawPath(mPathBack, mPaint);

        // Drawn between the two fills: the translation puts 92% of the badge's height above the
        // front wave's point at duckMarginLeft, so the front fill painted afterwards covers the
        // strip below it.
        if (showDuck) {
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            canvas.save();
            canvas.translate(duckMarginLeft, (float) (textYPosition - textView.getMeasuredHeight() * 0.92));
            textView.draw(canvas);
            canvas.restore();
        }

        // then draw pic front
        mPaint.setColor(fillColor);
        mPathFront.lineTo(getWidth(), getHeight());
        mPathFront.close();
        canvas.drawPath(mPathFront, mPaint);
    }


    // get the x index shifted by startX, wrapping at the view width
    private int getOffsetX(int currentX, int startX) {
        int X = currentX + startX;
        if (X < getWidth()) {
            return X;
        } else {
            // With an even valueW the table holds whole periods, so wrapping by modulo keeps the
            // curve continuous, e.g. width 100, currentX 90, startX 30 gives 20; with an odd
            // valueW the index becomes currentX - startX wrapped into range, so the same inputs
            // give 60.
            if (valueW % 2 == 0) {
                //Frequency is even number
                return X % getWidth();
            } else {
                // is odd number
                return ((currentX - startX) % getWidth() + getWidth()) % getWidth();
            }
        }
    }

    private void startAnim() {
        isAnimating = true;
        // An animator built while the width is 0 would have an empty range, so none is created
        // until the width is known.
        if (width <= 0) {
            return;
        }
        if (animator == null) {
            // The value runs over one full period, 2 * width / valueW columns, restarting every
            // animDuration milliseconds, and speedLevel scales it; with width 100, valueW 2 and
            // speedLevel 1 the offset runs from 0 to 100 per cycle.
            animator = ValueAnimator.ofInt(0, width * 2 / valueW);
            animator.setDuration(animDuration); // expend the time, if you feel animator a bit speed for you
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (int) animation.getAnimatedValue() * speedLevel;
                    invalidate();
                }
            });
            animator.start();
        } else {
            // Resumes at the play time saved when the view was detached.
            animator.setCurrentPlayTime(currentTime);
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back on screen the wave resumes; before the first layout the pre-draw listener starts it.
        if (isAnimating)
            startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The endless animator stops off screen, so it no longer keeps this view running.
        if (animator != null) {
            currentTime = animator.getCurrentPlayTime();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private interface Listener {
    }

}
