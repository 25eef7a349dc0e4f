/*
 * Draws a horizontal timeline of circles joined by lines, and places each circle's label above the
 * line for even positions and below it for odd ones. setItems splits each string on newlines,
 * measures every piece with the text paint and sets the circle count to the number of strings.
 * onDraw then walks the circles from left to right, moving one x for the circles and a second x
 * for the labels by the same step. Widths are measured with the text paint built in init, so init
 * must run before setItems.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.ui.utils.DisplayUtils;

import java.util.ArrayList;

public class BehaviorTrackView extends View {
    /**
     * textWidth is the width of a fixed sample string and sets both the first circle's left inset
     * and the side margins in computeLineLength; textHeight is the font's bottom metric and serves
     * as the vertical step between label lines.
     */
    private float textWidth, textHeight;
    private TextPaint textPaint;
    private float textSize;
    private int textColor;

    private int circleInsideRadius, circleOuterRadius;
    private Paint circlePaint;
    private int circleInsideColor, circleOuterColor;

    private int gap;
    private int circleCount;

    /**
     * Parsed labels, one per circle; null until setItems receives a non-empty list.
     */
    private ArrayList<Item> items;

    /**
     * One label split into lines, with each line's measured pixel width at the same index, used to
     * center that line on its circle.
     */
    private static class Item {
        String[] data;
        ArrayList<Float> dataLength;

        private Item(String[] data, ArrayList<Float> dataLength) {
            this.data = data;
            this.dataLength = dataLength;
        }
    }

    public BehaviorTrackView(Context context) {
        super(context);
        init(null, 0);
    }


    public BehaviorTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }


    public BehaviorTrackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Text size, text color, circle count and one shared circle color are read by fixed styleable
     * indices, falling back to 14sp, black and 4; the radii and the gap are fixed dp values. Text
     * metrics are computed last because they need textPaint to exist.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BehaviorTrackView, defStyle, 0);


        textSize = a.getDimension(3, DisplayUtils.sp2px(14));
        textColor = a.getColor(2, Color.BLACK);
        circleCount = a.getInt(1, 4);
        circleInsideRadius = DisplayUtils.dip2px(4);
        circleInsideColor = a.getColor(0, Color.BLACK);
        circleOuterColor = a.getColor(0, Color.BLACK);
        circleOuterRadius = DisplayUtils.dip2px(6);

        gap = DisplayUtils.dip2px(12);

        a.recycle();

        //初始化
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        invalidateTextPaintAndMeasurements();
    }

    private void invalidateTextPaintAndMeasurements() {
        textPaint.setTextSize(textSize);
        textWidth = textPaint.measureText("最近登录");
        textHeight = textPaint.getFontMetrics().bottom;
        textPaint.setColor(textColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions take the size from the spec whatever its mode, so the view uses the
        // space the parent offers.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawActually(canvas);
    }

    private void drawActually(Canvas canvas) {
        // Nothing is drawn until setItems has stored at least one label.
        if (items == null || items.size() <= 0) {
            return;
        }
        // 开始坐标
        float startX = (float) (getPaddingLeft() + 2.0 * textWidth / 3) + gap;
        float startY = getHeight() / 2f;
        // Baseline for labels above the line, two gaps above the circle centers; labels below are
        // offset from it as well.
        float textStartY = startY - gap * 2;

        float lineWidth = computeLineLength(circleCount);

        // Label x starts at the first circle's center. With no padding, textWidth 60 and gap 36,
        // that is 40 + 36 = 76, which leaves room to center the first label there.
        float tempTextX = startX;
        // Loops circleCount times and reads items.get(i); setItems keeps circleCount equal to the
        // number of items.
        for (int i = 0; i < circleCount; i++) {
            // 绘制外边的圈圈
            circlePaint.setColor(circleOuterColor);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(startX, startY, circleOuterRadius, circlePaint);
            // 绘制里边的原点
            circlePaint.setColor(circleInsideColor);
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startX, startY, circleInsideRadius, circlePaint);
            // 绘制线段
            if (i != circleCount - 1) {
                // The segment runs from half a gap right of the outer ring to lineWidth right of
                // its edge, and it is skipped after the last circle so the track ends on a circle.
                canvas.drawLine(circleOuterRadius + startX + gap / 2f, startY, circleOuterRadius + startX + lineWidth, startY, textPaint);
            }
            // 重新赋值startX的坐标
            startX = startX + gap + lineWidth + circleOuterRadius;
            // 绘制分段文字
            if (i % 2 == 0) {
                // 偶数绘制在上边
                if (items.get(i).data.length == 2) {
                    // Even index with two lines: the first line sits one text height plus one gap
                    // above the second, which sits on textStartY; subtracting half the measured
                    // width centers each line on its circle.
                    canvas.drawText(items.get(i).data[0], tempTextX - items.get(i).dataLength.get(0) / 2,
                            textStartY - textHeight - gap,
                            textPaint);
                    canvas.drawText(items.get(i).data[1], tempTextX - items.get(i).dataLength.get(1) / 2,
                            textStartY,
                            textPaint);
                } else {
                    // A single line goes midway between the two baselines, so one-line and
                    // two-line labels share a vertical center; a label with more than two lines
                    // draws only its first line.
                    canvas.drawText(items.get(i).data[0], tempTextX - items.get(i).dataLength.get(0) / 2,
                            textStartY - (2 * textHeight + gap) / 2,
                            textPaint);
                }
            } else {
                // 奇数绘制在下边
                if (items.get(i).data.length == 2) {
                    // Odd index, below the line: the first baseline is the outer radius plus four
                    // gaps below textStartY, which is two gaps plus the radius below the center
                    // line; the second line is one text height plus a gap lower.
                    canvas.drawText(items.get(i).data[0], tempTextX - items.get(i).dataLength.get(0) / 2,
                            circleOuterRadius + textStartY + gap * 4,
                            textPaint);
                    canvas.drawText(items.get(i).data[1], tempTextX - items.get(i).dataLength.get(1) / 2,
                            circleOuterRadius + textStartY + gap * 4 + textHeight + gap,
                            textPaint);
                } else {
                    canvas.drawText(items.get(i).data[0], tempTextX - items.get(i).dataLength.get(0) / 2,
                            circleOuterRadius + textStartY + gap * 4 + (2 * textHeight + gap) / 2,
                            textPaint);
                }
            }
            // Advances by the same step as startX, so each label stays centered on its own circle.
            tempTextX = tempTextX + gap + lineWidth + circleOuterRadius;
        }
    }

    // 线段总长度所占的位置（圆的直径+gap）
    private float computeLineLength(int circleCount) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth * 2;
        // 计算圈圈互相之间的间距
        int count = circleCount - 1;
        float intervalSpaceWidth = count / 2f * gap;
        float innerCircleWidth = (circleOuterRadius) * circleCount;

        // Example: width 1000, no padding, textWidth 60, four circles, gap 36, radius 18:
        // contentWidth 880, spacing 54, circles 72, so each segment is (880 - 54 - 72) / 3 ≈
        // 251.3.
        return (contentWidth - intervalSpaceWidth - innerCircleWidth) / count;
    }

    /**
     * Null or empty input returns early and keeps the previous labels. Otherwise every label is
     * rebuilt and measured with the current text paint, and circleCount is replaced. String.split
     * drops trailing empty strings, so a trailing newline adds no extra line.
     */
    public void setItems(ArrayList<String> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        this.items = new ArrayList<>();
        for (String temp : items) {
            // 切分
            String[] segment = temp.split("\n");
            // 所有文本位置
            ArrayList<Float> textWidthList = new ArrayList<>();
            for (String tempSegment : segment) {
                textWidthList.add(textPaint.measureText(tempSegment));
            }
            Item item = new Item(segment, textWidthList);

            this.items.add(item);
        }
        circleCount = this.items.size();
        invalidate();

    }
}
