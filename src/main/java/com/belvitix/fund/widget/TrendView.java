/*
 * Draws a line chart of labelled values on a grid, with value labels down the left, date labels
 * along the bottom, an optional filled area under the curve, and an optional marker with a value
 * tab on the last point. setItems copies the data, finds the value range and pads it, measures the
 * label texts and then asks for layout and a redraw. onDraw first works out the column and row
 * steps with computeItem, then paints the title, labels, fill, dashed grid, curve and marker in
 * that order. The drawing methods share one Paint, one TextPaint and one Path, so each sets every
 * paint property it depends on.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.utils.DisplayUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TrendView extends View {
    private TextPaint mTextPaint;
    private Paint paint;
    private float mTitleText1Width;
    private float mTitleText1Height;
    private float mLabelLeftWidth;
    private float mLabelBottomWidth;
    private float mLabelTextHeight;
    private float mMarkStrWidth;
    private float mMarkStrHeight;
    private Paint.FontMetrics fontMetrics;
    /**
     * Number of x positions on the grid, set on every draw: the item count, or 7 when there are no
     * items.
     */
    private int count;
    private int dividerColor = 0xff888888;
    private String titleText1;
    private String titleText2;
    private int titleText1Color = 0xff00ff00;
    private int titleText2Color = 0xff0000ff;
    private float titleText1Size;
    private float titleText2Size;
    private boolean drawTableTitleText1;
    private boolean drawTableTitleText2;
    private int labelTextColor = 0xffff0000;
    private float labelTextSize;
    private int lineHCount;
    private int lineWCount;
    private String startDate = "10/01";
    private String endDate = "10/7";
    private int dateColor = 0xff888888;
    private float dateSize;

    private int lineColor = 0xffff0000;
    private float lineWidth;
    private float circleRadius;
    private float circleWidth;
    private int circleColor  = 0xffff0000;
    private int circleOuterColor = 0xffff0000;
    private boolean drawCircle = false;
    private boolean drawTab = true;
    private int fillColor = 0xffff0000;
    private int startColor;
    private int endColor;
    /**
     * Fill mode for the area under the curve: 0 draws no fill, 2 draws a startColor to endColor
     * gradient, and any other value draws solid fillColor.
     */
    private int drawFillColor = 0;
    private int backgroundLineColor = 0xffff0000;
    private float backgroundLineWidth = 2;
    private Bitmap markBitmap;
    private int dashLength = 3;
    private boolean drawVerticalLine = true;
    private ArrayList<Item> items;
    /**
     * Scratch rectangle reused by drawTitle and drawLabel for their baseline arithmetic.
     */
    private RectF rectFText = new RectF();
    /**
     * Column step, row step and date label step in pixels; any value of zero or below means the
     * step must be computed on the next draw.
     */
    private float itemWidth = -1;
    private float itemHeight = -1;
    private float dateWidth = -1;

   /**
    * Bounds of the value axis after setItems adds padding; top grid line maps to maxRate and
    * bottom grid line to minRate.
    */
   private double maxRate = -1;
   private double minRate = -1;

   /**
    * Shared by drawBackground and drawLine; each resets it before building its own path.
    */
   private Path linePath = new Path();
   private int mDecimalPlaces = 2;

    public TrendView(Context context) {
        super(context);
        init(null, 0);
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads the XML attributes, using each fallback when an attribute is absent, then builds the
     * two paints and measures the titles.
     */
    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TrendView, defStyle, 0);
        titleText1 = a.getString(R.styleable.TrendView_titleText1);
        titleText2 = a.getString(R.styleable.TrendView_titleText2);
        titleText1Color = a.getColor(R.styleable.TrendView_titleText1Color, 0xffff0000);
        titleText2Color = a.getColor(R.styleable.TrendView_titleText2Color, 0xffff0000);

        titleText1Size = a.getDimension(R.styleable.TrendView_titleText1Size, DisplayUtils.sp2px(18));
        titleText2Size = a.getDimension(R.styleable.TrendView_titleText2Size, DisplayUtils.sp2px(18));

        labelTextColor = a.getColor(R.styleable.TrendView_labelTextColor, 0xffff0000);
        labelTextSize = a.getDimension(R.styleable.TrendView_labelTextSize, DisplayUtils.sp2px(12));

        backgroundLineColor = a.getColor(R.styleable.TrendView_backgroundLineColor, 0xffff0000);
        backgroundLineWidth = a.getDimension(R.styleable.TrendView_backgroundLineWidth, DisplayUtils.dip2px(2));

        fillColor = a.getColor(R.styleable.TrendView_fillColor, 0xffff0000);

        lineColor = a.getColor(R.styleable.TrendView_lineColor, 0xffff0000);
        lineWidth = a.getDimension(R.styleable.TrendView_lineWidth, DisplayUtils.dip2px(1));

        lineHCount = a.getInteger(R.styleable.TrendView_lineHCount, 7);
        lineWCount = a.getInteger(R.styleable.TrendView_lineWCount, 7);

        circleWidth = a.getDimension(R.styleable.TrendView_circleWidth, DisplayUtils.dip2px(1));
        circleRadius = a.getDimension(R.styleable.TrendView_circleRadius, DisplayUtils.dip2px(3));
        circleColor = a.getColor(R.styleable.TrendView_circleColor, 0xffff0000);
        circleOuterColor = a.getColor(R.styleable.TrendView_circleOuterColor, 0xffff0000);

        dashLength = a.getInteger(R.styleable.TrendView_dashLength, 10);

        startColor = a.getColor(R.styleable.TrendView_startColor, ContextCompat.getColor(getContext(), R.color.color_tv_startColor));
        endColor = a.getColor(R.styleable.TrendView_endColor, ContextCompat.getColor(getContext(), R.color.color_tv_endColor));

        drawCircle = a.getBoolean(R.styleable.TrendView_drawCircle, false);
        drawFillColor = a.getInt(R.styleable.TrendView_drawFillColor, 0);

        // TypedArray.getString returns null for an absent attribute, so the "10/01" and "10/7"
        // field defaults are replaced by null here until setItems sets the dates.
        startDate = a.getString(R.styleable.TrendView_labelStartDate);
        endDate = a.getString(R.styleable.TrendView_labelEndDate);
        dateSize = a.getDimension(R.styleable.TrendView_dateSize, DisplayUtils.sp2px(12));
        dateColor = a.getColor(R.styleable.TrendView_dateColor, 0xff888888);
        drawTableTitleText1 = a.getBoolean(R.styleable.TrendView_drawTableTitleText1, false);
        drawTableTitleText2 = a.getBoolean(R.styleable.TrendView_drawTableTitleText2, false);
        drawVerticalLine = a.getBoolean(R.styleable.TrendView_drawVerticalLine, true);
        drawTab = a.getBoolean(R.styleable.TrendView_drawTab, true);

        // markBg must be a bitmap drawable; any other drawable type makes this cast throw
        // ClassCastException.
        Drawable drawable = a.getDrawable(R.styleable.TrendView_markBg);
        if (drawable != null) {
            markBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        a.recycle();

        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Needs the title strings and sizes read above; after this call the paint is put back to
        // the label size so label measurements in setItems use it.
        invalidateTextPaintAndMeasurements();

        paint = new Paint();
        paint.setAntiAlias(true);

        mTextPaint.setTextSize(labelTextSize);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Title height is taken as fontMetrics.bottom, the distance below the baseline, not the full
     * line height. When the second title is set, fontMetrics is left holding the metrics for
     * titleText2Size, and drawTitle centres its baseline with them.
     */
    private void invalidateTextPaintAndMeasurements() {
        if (!TextUtils.isEmpty(titleText1)) {
            mTextPaint.setTextSize(titleText1Size);
            mTitleText1Width = mTextPaint.measureText(titleText1);

            fontMetrics = mTextPaint.getFontMetrics();
            mTitleText1Height = fontMetrics.bottom;
        }

        if (!TextUtils.isEmpty(titleText2)) {
            mTextPaint.setTextSize(titleText2Size);
            fontMetrics = mTextPaint.getFontMetrics();
        }
        mTextPaint.setColor(titleText1Color);

    }

    /**
     * The argument's elements are copied into this view's own list, so later changes to the
     * caller's list are not seen. The argument must not be null.
     */
    public void setItems(ArrayList<Item> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        int size = items.size();
        this.items.addAll(items);
        LogHelper.trace("this.item.size = " + this.items.size());
        // With no items the old axis bounds and text widths stay as they were, but every drawing
        // step that uses them checks for an empty list first.
        if (size <= 0) {
            invalidate();
            return;
        }

        startDate = this.items.get(0).getText();
        endDate = this.items.get(this.items.size() - 1).getText();
        maxRate = this.items.get(0).getValue();
        minRate = this.items.get(0).getValue();

        for (Item item : this.items) {
            maxRate = Math.max(item.getValue(), maxRate);
            minRate = Math.min(item.getValue(), minRate);
        }

        {
            // Pads the axis by a fifth of the span on each side: values from 1.0 to 2.0 give diff
            // 0.2 and an axis from 0.8 to 2.2, so no point sits exactly on the top or bottom grid
            // line.
            double diff = (maxRate - minRate) / 5;
            // When all values are equal the span is zero, so the padding falls back to a fifth of
            // the value itself; 1.5 everywhere gives an axis from 1.2 to 1.8. If every value is
            // zero, a padding of one is used so the range never stays zero.
            if (DecimalUtil.equal(diff, 0)) {
                diff = maxRate / 5;
            }
            if (DecimalUtil.equal(diff, 0)) {
                diff = 1;
            }
            maxRate = maxRate + diff;
            minRate = minRate - diff;
        }

        // Forces computeItem to measure both steps again on the next draw for the new item count;
        // dateWidth is not reset here.
        itemWidth = -1;
        itemHeight = -1;
        if (this.items.size() > 0) {
            // Left label width is measured from the first value only, with the paint's current
            // text size, formatted to four places when mDecimalPlaces is 4 and by
            // DecimalUtil.format otherwise.
            String formatText = mDecimalPlaces == 4 ? DecimalUtil.formatNetValue(this.items.get(0).getValue()) : DecimalUtil.format(this.items.get(0).getValue());
            mLabelLeftWidth = mTextPaint.measureText(formatText);
            fontMetrics = mTextPaint.getFontMetrics();
            mLabelTextHeight = fontMetrics.bottom;

            // Width of the first date text; half of it is kept free on the left so that date can
            // be centred under the first column.
            mLabelBottomWidth = mTextPaint.measureText(startDate);

            // Width and height of the value tab text drawn over the last point; the height reuses
            // the label descent measured above.
            formatText = DecimalUtil.formatNetValue(this.items.get(this.items.size() - 1).getValue());
            mMarkStrWidth = mTextPaint.measureText(formatText);
            mMarkStrHeight = mLabelTextHeight;
        }

        // Both setters call invalidate; requestLayout then asks for a new measure pass.
        setStartDate(startDate);
        setEndDate(endDate);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored and the given size is taken for both sides, so wrap_content
        // fills the space the parent offers.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);

        return size;
    }

    private int measureHeight(int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);

        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitle(canvas);

        computeItem();
        drawLabel(canvas);
        drawBackground(canvas);
        drawBackgroundLine(canvas);
        drawLine(canvas);
        drawCircleAndTab(canvas);
    }

    private void drawTitle(Canvas canvas) {
        // fontMetrics is only set once a title is non-empty or setItems has measured labels;
        // before that nothing is drawn here.
        if (fontMetrics == null) {
            return;
        }

        rectFText.set(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + mTitleText1Width, getPaddingTop() + mTitleText1Height);
        // Centres the text vertically in the box from paddingTop down by mTitleText1Height, using
        // the usual top/bottom font metric formula.
        float baseLine = rectFText.top + ((rectFText.bottom - rectFText.top - fontMetrics.bottom + fontMetrics.top) / 2) - fontMetrics.top;
        if (drawTableTitleText1 && !TextUtils.isEmpty(titleText1)) {
            mTextPaint.setColor(titleText1Color);
            mTextPaint.setTextSize(titleText1Size);
            canvas.drawText(titleText1, getPaddingLeft(), baseLine, mTextPaint);
        }
        if (drawTableTitleText2 && !TextUtils.isEmpty(titleText2)) {
            mTextPaint.setColor(titleText2Color);
            mTextPaint.setTextSize(titleText2Size);
            // Second title starts after the first title's width plus half a left padding.
            canvas.drawText(titleText2, (float) (getPaddingLeft() * 1.5 + mTitleText1Width), baseLine, mTextPaint);
        }
    }

    /**
     * Works out the pixel steps between columns and rows; each is cached until setItems resets it.
     */
    private void computeItem() {
        count = 7;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        if (itemWidth <= 0) {
            // Horizontal step between points. It divides by count - 1, at least 1, so a single
            // item sits at the left edge.
            itemWidth = (float) ((getWidth() - getPaddingLeft() * 1.5 - mLabelLeftWidth - mLabelBottomWidth/2 - getPaddingRight() - circleRadius) / Math.max(count - 1, 1));
        }

        if (itemHeight <= 0) {
            // Divides by lineHCount - 0.5: with 7 rows, 650 free pixels give 100 per row, the grid
            // spans 6 steps and half a step is left over.
            itemHeight = (float) ((getHeight() - getPaddingTop() * 2 - mTitleText1Height - getPaddingBottom() * 1.5 - mLabelTextHeight) / (lineHCount - 0.5));
        }
    }

    private void drawLabel(Canvas canvas) {
        if (items != null && items.size() > 0) {
            // Step in value between two horizontal labels; an axis of 0.8 to 2.2 with 7 rows gives
            // about 0.233 and labels 2.20, 1.97, 1.73, 1.50, 1.27, 1.03, 0.80 from top to bottom.
            double nodeHeight = (maxRate - minRate)/(lineHCount - 1);
            float startX = getPaddingLeft();
            // Label baseline is half a row below the title plus half a descent, and each next
            // label moves down one itemHeight.
            float startY = getPaddingTop() + mTitleText1Height + itemHeight / 2;
            float endY = startY + mLabelTextHeight;
            rectFText.set(startX, startY - mLabelTextHeight / 2, startX + mLabelLeftWidth, endY - mLabelTextHeight / 2);
            float baseLine = rectFText.bottom;

            mTextPaint.setTextSize(labelTextSize);
            mTextPaint.setColor(labelTextColor);
            for (int i = 0; i < lineHCount; i++) {
                double b = nodeHeight * i;
                // 零值刻度用红色显示
                if (BigDecimal.ZERO.compareTo(BigDecimal.valueOf(maxRate - b)) == 0) {
                    mTextPaint.setColor(Color.RED);
                    canvas.drawText(format(maxRate - b), getPaddingLeft(), baseLine + i * itemHeight, mTextPaint);
                    mTextPaint.setColor(labelTextColor);
                    continue;
                }
                canvas.drawText(format(maxRate - b), getPaddingLeft(), baseLine + i * itemHeight, mTextPaint);
            }

            // Puts the first date's centre under the first grid column, whose x is paddingLeft +
            // label width + half a left padding.
            startX = getPaddingLeft() + mLabelLeftWidth - mLabelBottomWidth / 2 + getPaddingLeft()/2f;
            startY = getHeight() - getPaddingBottom() - Math.abs((fontMetrics.bottom - fontMetrics.top));
            rectFText.set(startX, startY, startX + mLabelBottomWidth, startY + mLabelTextHeight);
            baseLine = rectFText.top + ((rectFText.bottom - rectFText.top - fontMetrics.bottom + fontMetrics.top) / 2) - fontMetrics.top - mLabelTextHeight;

            // At most lineWCount dates are drawn, spaced evenly over the same width that
            // computeItem uses for the columns.
            int times = Math.min(lineWCount, count);
            if (dateWidth <= 0) {
                dateWidth = (float) ((getWidth() - getPaddingLeft() * 1.5 - mLabelLeftWidth - mLabelBottomWidth / 2 - getPaddingRight() - circleRadius) / Math.max(times - 1, 1));
            }
            // 最后一个时间显示在右侧
            for (int i = times; i > 0; i--) {
                // Index steps back by size / times with integer division: 10 items and 7 slots
                // give a stride of 1 and items 9 down to 3; 20 items give a stride of 2 and items
                // 19, 17 down to 7.
                canvas.drawText(items.get(items.size() - 1 - (times - i) * (items.size() / times)).getText(),
                        startX + (i - 1) * dateWidth, baseLine, mTextPaint);
            }
        }
    }

    /**
     * Paints the area under the curve when drawFillColor is not 0. A point's y is startY plus
     * (maxRate - value) / (maxRate - minRate) of the grid height, so on an axis of 0.8 to 2.2 a
     * value of 1.5 lies halfway, 3 rows down with 7 rows.
     */
    private void drawBackground(Canvas canvas) {
        if (items != null && items.size() > 0) {
            linePath.reset();
            // Same x as the first vertical grid line, so each point lies on its column's line.
            float startX = (float) (getPaddingLeft() * 1.5 + mLabelLeftWidth);
            float startY = getPaddingTop() * 2 + mTitleText1Height;
            float firstY = (float) (startY + (maxRate - items.get(0).getValue()) / (maxRate - minRate) * itemHeight * (lineHCount - 1));
            linePath.moveTo(startX, firstY);
            // Tracks the largest y, the lowest point on screen, which is where the gradient ends.
            float maxHeight = firstY;
            for (int i = 0, size = items.size(); i < size; i++) {
                float endY = (float) (startY + (maxRate - items.get(i).getValue()) / (maxRate - minRate) * itemHeight * (lineHCount - 1));
                linePath.lineTo(startX + i * itemWidth, endY);
                if (maxHeight < endY) {
                    maxHeight = endY;
                }
            }

            paint.setColor(lineColor);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);

            if (drawFillColor != 0) {
                // The ratio here is always 1, so this is lineHCount - 2 rows down; the check below
                // lifts any smaller value, NaN included, to the bottom grid line, which closes the
                // area along the bottom of the grid.
                float tempY = (float) (startY + (maxRate - minRate) / (maxRate - minRate) * itemHeight * (lineHCount - 2));
                float maxPathHeight = itemHeight * (lineHCount-1) + startY;
                if (!(tempY > maxPathHeight)) {
                    tempY = maxPathHeight;
                }
                linePath.lineTo(startX + itemWidth * (items.size() - 1), tempY);
                linePath.lineTo(startX, tempY);
                linePath.lineTo(startX, firstY);
                if (drawFillColor == 2) {
                    // Gradient runs from the top grid line to the lowest point of the curve; CLAMP
                    // keeps endColor for the part of the area below that point.
                    Shader linearGradient = new LinearGradient(startX, startY, startX, maxHeight, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
                    paint.setShader(linearGradient);
                } else {
                    paint.setColor(fillColor);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(linePath, paint);
            }
            // Cleared so the strokes drawn after this do not pick up the gradient.
            paint.setShader(null);
        }
    }

    /**
     * Draws the dashed grid even when there are no items, then using 7 columns and whatever steps
     * computeItem cached.
     */
    private void drawBackgroundLine(Canvas canvas) {
        float startX = getPaddingLeft() + mLabelLeftWidth + getPaddingLeft() / 2f;
        float startY = getPaddingTop() * 2 + mTitleText1Height;
        float endY = startY + itemHeight * (lineHCount - 1);
        paint.setColor(backgroundLineColor);
        paint.setStyle(Paint.Style.STROKE);
        // Dash and gap are each dashLength pixels; this effect stays on the shared paint, which is
        // why the line drawing steps set it back to null.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
        paint.setStrokeWidth(backgroundLineWidth);

        if (drawVerticalLine) {
            for (int i = 0; i < count; i++) {
                canvas.drawLine(startX + i * itemWidth, startY, startX + i * itemWidth, endY, paint);
            }
        }

        // Horizontal lines run from the first to the last column, lineHCount of them, one
        // itemHeight apart.
        float endX = startX + itemWidth * (count - 1);
        for (int i = 0; i < lineHCount; i++) {
            canvas.drawLine(startX, startY + i * itemHeight, endX, startY + i * itemHeight, paint);
        }

    }

    /**
     * Rebuilds the same point path as drawBackground, without the closing edges, and strokes it in
     * lineColor.
     */
    private void drawLine(Canvas canvas)  {
        if (items != null && items.size() > 0) {
            linePath.reset();
            float startX = (float) (getPaddingLeft() * 1.5 + mLabelLeftWidth);
            float startY = getPaddingTop() * 2 + mTitleText1Height;
            float endY = (float) (startY + (maxRate - items.get(0).getValue()) / (maxRate - minRate) * itemHeight * (lineHCount - 1));
            linePath.moveTo(startX, endY);
            float maxHeight = endY;
            for (int i = 0, size = items.size(); i < size; i++) {
                endY = (float) (startY + (maxRate - items.get(i).getValue()) / (maxRate - minRate) * itemHeight * (lineHCount - 1));
                linePath.lineTo(startX + i * itemWidth, endY);
                if (maxHeight < endY) {
                    maxHeight = endY;
                }
            }

            paint.setColor(lineColor);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            canvas.drawPath(linePath, paint);
        }
    }

    /**
     * Marks only the last point: a filled ring of circleRadius + circleWidth in circleOuterColor
     * with a circleRadius disc over it, then, when drawTab is set, a value tab above and to the
     * left.
     */
    private void drawCircleAndTab(Canvas canvas) {
        if (items != null && items.size() > 0) {
            if (drawCircle) {
                float startX = (float) (getPaddingLeft() * 1.5 + mLabelLeftWidth);
                float startY = getPaddingTop() * 2 + mTitleText1Height;
                int size = items.size() - 1;
                float endY = (float) (startY + (maxRate - items.get(size).getValue()) / (maxRate - minRate) * itemHeight * (lineHCount - 1));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circleOuterColor);
                canvas.drawCircle(startX + size * itemWidth, endY, circleRadius + circleWidth, paint);
                paint.setColor(circleColor);
                canvas.drawCircle(startX + size * itemWidth, endY , circleRadius, paint);

                // Tab text ends at the circle's left edge and its baseline sits five label
                // descents above the point.
                float bitmapX = startX + size * itemWidth - mMarkStrWidth - circleRadius;
                float bitmapY = endY - mMarkStrHeight * 5;

                mTextPaint.setColor(Color.WHITE);
                if (drawTab) {
                    if (null != markBitmap) {
                        Rect src = new Rect(0, 0, markBitmap.getWidth(), markBitmap.getHeight());
                        // Stretches the background bitmap over the text box, with 4dp extra on
                        // each side and 8dp above and below.
                        RectF dst = new RectF(bitmapX - DisplayUtils.dip2px(4),
                                bitmapY - mMarkStrHeight - DisplayUtils.dip2px(8),
                                bitmapX + mMarkStrWidth + DisplayUtils.dip2px(4),
                                bitmapY + DisplayUtils.dip2px(8));
                        canvas.drawBitmap(markBitmap, src, dst, null);
                    }
                    String formatText = DecimalUtil.formatNetValue(items.get(size).getValue());
                    // Uses the paint's current text size and leaves the paint white; drawLabel
                    // sets its own color before drawing again.
                    canvas.drawText(formatText, bitmapX, bitmapY, mTextPaint);
                }
            }
        }
    }


    /**
     * *****************************************************************************************************
     * 方法
     * *****************************************************************************************************
     */
    public String getTitleText1() {
        return titleText1;
    }

    public void setTitleText1(String titleText1) {
        this.titleText1 = titleText1;
        // Width is measured with whatever text size the paint holds at the time of the call, and
        // the title height is not measured again.
        mTitleText1Width = mTextPaint.measureText(titleText1);
        invalidate();
    }

    public String getTitleText2() {
        return titleText2;
    }

    public void setTitleText2(String titleText2) {
        this.titleText2 = titleText2;
        invalidate();
    }

    public String getStartDate() {
        return startDate;
    }

    private void setStartDate(String startDate) {
        this.startDate = startDate;

        invalidate();
    }

    public String getEndDate() {
        return endDate;
    }

    private void setEndDate(String endDate) {
        this.endDate = endDate;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public int getTitleText1Color() {
        return titleText1Color;
    }

    public void setTitleText1Color(int titleText1Color) {
        this.titleText1Color = titleText1Color;
        invalidate();
    }

    public int getTitleText2Color() {
        return titleText2Color;
    }

    public void setTitleText2Color(int titleText2Color) {
        this.titleText2Color = titleText2Color;
        invalidate();
    }

    public float getTitleText1Size() {
        return titleText1Size;
    }

    public void setTitleText1Size(float titleText1Size) {
        this.titleText1Size = titleText1Size;
        invalidate();
    }

    public float getTitleText2Size() {
        return titleText2Size;
    }

    public void setTitleText2Size(float titleText2Size) {
        this.titleText2Size = titleText2Size;
        invalidate();
    }

    public void setDrawTableTitleText1(boolean drawTableTitleText1) {
        this.drawTableTitleText1 = drawTableTitleText1;
        invalidate();
    }

    public void setDrawTableTitleText2(boolean drawTableTitleText2) {
        this.drawTableTitleText2 = drawTableTitleText2;
        invalidate();
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
        invalidate();
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    public int getLineHCount() {
        return lineHCount;
    }

    /**
     * The row step is cached, so the new count only changes the spacing once setItems resets
     * itemHeight.
     */
    public void setLineHCount(int lineHCount) {
        this.lineHCount = lineHCount;
        invalidate();
    }

    public int getDateColor() {
        return dateColor;
    }

    public void setDateColor(int dateColor) {
        this.dateColor = dateColor;
        invalidate();
    }

    public float getDateSize() {
        return dateSize;
    }

    public void setDateSize(float dateSize) {
        this.dateSize = dateSize;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public float getCircleWidth() {
        return circleWidth;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
        invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public int getDrawFillColor() {
        return drawFillColor;
    }

    public void setDrawFillColor(int drawFillColor) {
        this.drawFillColor = drawFillColor;
        invalidate();
    }

    /**
     * Holds one point: the text used as its date label and the value it plots.
     */
    public static class Item {
        private String text;
        private double value;

        public Item(String text, double value) {
            this.text = text;
            this.value = value;
        }

        String getText() {
            return text;
        }

        double getValue() {
            return value;
        }
    }

    /**
     * Going through String.valueOf gives BigDecimal the double's short decimal text, so 1.005 is
     * read as 1.005 and rounds half up to 1.01 with two places.
     */
    private String format(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(mDecimalPlaces, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Does not redraw. The left label width is measured in setItems, so call this before setItems
     * for that width to match the new format.
     */
    public void setLeftLabelFormat(int decimalPlaces) {
        mDecimalPlaces = decimalPlaces;
    }
}
