/*
 * Draws a timeline beside multi-line text. The text is shifted right by a fixed gutter, and the
 * gutter gets a filled dot level with each line plus a thin vertical segment joining each dot to
 * the one above. The dot and segment colour comes from the ctvLineColor attribute and is light
 * gray by default.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvitix.fund.R;

public class CalendarTextView extends AppCompatTextView {

    private Paint paint;
    private Paint.FontMetrics fontMetrics;

    /**
     * These sizes are computed once when the class loads, from the system display density rather
     * than from the view's own context.
     */
    private static final int TRANSLATE_LEFT = dip2px(16);
    private static final int ROUND_RADIUS = dip2px(2);
    private static final int LINE_WIDTH = dip2px(0.5f);
    private static final int ROUND_LINE_PADDING = dip2px(2);

    public CalendarTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarTextView);
        int defaultColor = Color.LTGRAY;
        int iColor = typedArray.getColor(R.styleable.CalendarTextView_ctvLineColor, defaultColor);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(iColor);

        // Extra right padding narrows the text layout by the gutter width, so text that onDraw
        // translates right still fits inside the view.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + TRANSLATE_LEFT, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the text is drawn shifted; translating back puts the dots at x = ROUND_RADIUS,
        // touching the left edge.
        canvas.translate(TRANSLATE_LEFT, 0);
        super.onDraw(canvas);
        canvas.translate(-TRANSLATE_LEFT, 0);
        // Before layout the line count is 0, so no dots or segments are drawn.
        int count = getLineCount();
        for (int i = 0; i < count; i++) {
            float y = getCircleY(i);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ROUND_RADIUS, y, ROUND_RADIUS, paint);
            // Segments start from the second line and leave ROUND_LINE_PADDING clear above and
            // below each dot.
            if(i > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(LINE_WIDTH);
                float bottomY = getCircleY(i - 1);
                canvas.drawLine(ROUND_RADIUS, bottomY + ROUND_RADIUS + ROUND_LINE_PADDING,
                        ROUND_RADIUS, y - ROUND_RADIUS - ROUND_LINE_PADDING, paint);
            }
        }
    }

    private float getCircleY(int line) {
        fontMetrics = getPaint().getFontMetrics();
        return getPaddingTop() + (fontMetrics.bottom - fontMetrics.top) / 2
                + getLineHeight() * line;
    }

    /**
     * Rounds half up: 0.5 dp at density 3 gives (int) 2.0 = 2 px, and at density 2 gives (int) 1.5
     * = 1 px.
     */
    private static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
