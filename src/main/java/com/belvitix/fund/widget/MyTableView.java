/*
 * Draws a table from a list of rows of strings, where the first row is treated as a title. For
 * each row it draws a horizontal line, fills the row background (title color for row 0, then
 * alternating item colors) and centers each string in its column. Vertical lines for tableRowCount
 * columns are drawn last, whether or not there is content. When the height is not exact, it is
 * derived from the row count, item height and line thickness. Column width is computed on the
 * first draw after each size change and then reused by both the cell text and the vertical lines.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belvitix.fund.R;

import java.util.ArrayList;

/**
 * 我的表格
 */
public class MyTableView extends View {
    private TextPaint mTextPaint;
    private Paint paint;
    /* 内容布局 */
    private float mTextWidth, mTextHeight,baseline;
    private Paint.FontMetrics fontMetrics;
    private ArrayList<ArrayList<String>> contentList;
    /* 表的参数 */
    private float tableItemHeight = 50;//表格item高
    /**
     * Decided once from the attribute; onDraw then recomputes tableItemHeight from the view height
     * on each draw, so this flag keeps the choice after the value stops being negative.
     */
    private boolean fitItemHeight;//item高为负时按视图高度平分
    private float tableLineWidth = 4;//线的粗细
    private int tableLineColor = Color.BLACK;//表格线的颜色
    private int tableTitleColor = Color.TRANSPARENT;//表格标题颜色
    private int tableItem1Color = Color.TRANSPARENT;//表格第一个item颜色
    private int tableItem2Color = Color.TRANSPARENT;//表格第二个item颜色
    private int tableRowCount = 2;//表格列数
    /**
     * -1 marks the width as not yet computed for the current size.
     */
    private int columnWidth = -1;//列宽
    private RectF rectFText = new RectF();

    public MyTableView(Context context) {
        super(context);
        init(null, 0);
    }

    public MyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attribute values are read by position in the R.styleable.MyTableView array; the defaults are
     * raw pixels.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MyTableView, defStyle, 0);
        //字体颜色
        int textColor = a.getColor(
                6,
                Color.BLACK);
        //线条颜色
        tableLineColor = a.getColor(
                0,
                Color.BLACK);
        //标题栏颜色
        tableTitleColor = a.getColor(
                8,
                Color.BLACK);
        //item颜色
        tableItem1Color = a.getColor(
                2,
                Color.BLACK);
        //item颜色，默认与第一个item颜色相同
        tableItem2Color = a.getColor(
                3,
                tableItem1Color);
        //文字大小
        float textSize = a.getDimension(
                7,
                14);
        //表格线条粗细
        tableLineWidth = a.getDimension(
                1,
                4);
        //表格item的高度
        tableItemHeight = a.getDimension(
                4,
                50);
        fitItemHeight = tableItemHeight < 0;
        //表格总列数
        tableRowCount = a.getInteger(
                5,
                2);
        //recycle-回收 TypeArray
        a.recycle();
        //初始化绘制文本的画笔
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);//去毛边
        // Left alignment is needed because onDraw computes the left edge of already-centered text
        // as the x position.
        mTextPaint.setTextAlign(Paint.Align.LEFT);//左对齐绘制文字
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        // 初始化绘制图形的画笔
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
    }


    /**
     * 设置表格内容
     */
    public void setContentList(ArrayList<ArrayList<String>> contentList) {
        // Stored by reference; requestLayout is needed because the row count drives the measured
        // height.
        this.contentList = contentList;
        requestLayout();//通知view 需更新。
        invalidate();
    }

    /* onMeasure回调实现测量*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        //specMode 模式共有三种情况，取值分别为MeasureSpec.UNSPECIFIED，MeasureSpec.EXACTLY，MeasureSpec.ATMOST。
        //MeasureSpec.EXACTLY是精确尺寸，当我们将控件的layout_width或layout_height指定为具体数值时如andorid：layout_width="50dip"，或者为FILL_PARENT是都是控件大小已经确定的情况，都是精确尺寸。
        //MeasureSpec.AT_MOST是最大尺寸，当控件的layout_width或layout_height指定为WRAP_CONTENT时，控件大小一般随着控件的子空间或内容的变化而变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可。因此，此时的mode是AT_MOST，size给出了父控件允许的最大尺寸。
        //MeasureSpec.UNSPECIFIED是未指定尺寸，这种情况不多，一般都是父控件是AdapterView，通过measure方法传入的模式。
    }

    /**
     * 测量宽， 测量模式时AT_MOST，此时的specSize给出了父控件允许的最大尺寸（期望给出测量结果宽度）<br/>
     */
    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * 测量高，测量模式时AT_MOST，此时的specSize给出了父控件允许的最大尺寸（期望给出测量结果高度）<br/>
     */
    private int measureHeight(int measureSpec) {
        // Despite its name, this holds the measure mode.
        int specSize = MeasureSpec.getMode(measureSpec);
        int result = MeasureSpec.getSize(measureSpec);
        if (specSize != MeasureSpec.EXACTLY) {
            int itemCount = 0;
            if(contentList != null && contentList.size() > 0 ){
                itemCount = contentList.size();
                // With 3 rows, items of 50 and lines of 4, the height is 150 + 16 = 166; an empty
                // or null list keeps the spec size.
                result = (int) (itemCount * tableItemHeight + tableLineWidth * (itemCount + 1));
            }
            if (specSize == MeasureSpec.AT_MOST) {
                result = Math.min(result, MeasureSpec.getSize(measureSpec));
            }
        }
        return result;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces onDraw to recompute the column width from the new width.
        columnWidth = -1;
    }

    /**
     * 绘制矩形，画全部item背景颜色
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw table
        if (contentList != null && contentList.size() > 0) {
            // This counts rows of the list, not columns.
            int tableColumnCount = contentList.size();

            if (fitItemHeight) {
                // Shares the height left after all n+1 lines equally among the n rows.
                tableItemHeight = (getHeight() - (tableColumnCount + 1) * tableLineWidth) /
                        tableColumnCount;
            }
            // Draw the table
            for (int i = 0; i <= tableColumnCount; i++) {
                //draw table line
                paint.setStyle(Paint.Style.STROKE);//以空心形式绘制边长轮廓
                paint.setColor(tableLineColor);
                paint.setStrokeWidth(tableLineWidth);
                //left, top, right, bottom
                int top = (int) (i * tableLineWidth + i * tableItemHeight);
                canvas.drawRect(0, top, getWidth(),
                        top + tableLineWidth, paint);/* 画横分布线 */

                // Column width is computed on the first draw after each size change, from the
                // width at that time (onSizeChanged resets it).
                if (columnWidth < 0) {
                    // Width 1000, 2 columns and lines of 4 give (1000 − 12)/2 = 494.
                    columnWidth = (int) ((getWidth() - tableLineWidth * (tableRowCount + 1)) /
                            tableRowCount);
                }
                //draw content
                if (i < tableColumnCount) {
                    top += (int) tableLineWidth;
                    // Row 0 takes the title color, rows 1, 3, 5... item1 and rows 2, 4... item2.
                    if (i == 0) {
                        paint.setColor(tableTitleColor);
                    } else if (i % 2 == 1) {
                        paint.setColor(tableItem1Color);
                    } else {
                        paint.setColor(tableItem2Color);
                    }
                    paint.setStyle(Paint.Style.FILL);//填充实心
                    canvas.drawRect(tableLineWidth, top,
                            getWidth() - tableLineWidth,
                            top + tableItemHeight, paint);

                    // Each string j goes in column j, whatever the column count, so a row may fill
                    // fewer or more positions than tableRowCount.
                    for (int j = 0; j < contentList.get(i).size(); j++) {
                        String text = contentList.get(i).get(j);
                        initTextWH(text);
                        rectFText.set(j * (tableLineWidth + columnWidth) + (columnWidth - mTextWidth) / 2,
                                top + (tableItemHeight - mTextHeight) / 2,
                                (tableLineWidth + columnWidth) * j + (columnWidth - mTextWidth) / 2 + mTextWidth,
                                top + (tableItemHeight - mTextHeight) / 2 + mTextHeight);
                        // Puts the baseline so the font's top-to-bottom box is vertically centered
                        // in rectFText.
                        baseline = rectFText.top + (rectFText.bottom - rectFText.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                        canvas.drawText(text, rectFText.left, baseline, mTextPaint);
                    }
                }
            }
        }

        paint.setStyle(Paint.Style.STROKE);//以空心形式绘制边长轮廓
        paint.setColor(tableLineColor);
        paint.setStrokeWidth(tableLineWidth);
        // Draw vertical lines
        for (int j = 0; j <= tableRowCount; j++) {//绘制竖行
            // Uses columnWidth as last computed in the content pass; with no content drawn yet it
            // is still -1.
            float l = (int) (getPaddingLeft() + j * (columnWidth + tableLineWidth));
            float t = getPaddingTop();
            float r = l + tableLineWidth;
            float b = getHeight() - getPaddingBottom();
            canvas.drawRect(l, t, r, b, paint);
        }
    }


    //文本宽度初始化
    private void initTextWH(String text) {
        mTextWidth = mTextPaint.measureText(text);
        fontMetrics = mTextPaint.getFontMetrics();
        // The text height is taken as fontMetrics.bottom, the extent below the baseline, not the
        // full ascent-to-descent span.
        mTextHeight = fontMetrics.bottom;
    }

}
