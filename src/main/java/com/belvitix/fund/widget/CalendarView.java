/*
 * Draws a two-week calendar grid: a header of weekday names starting on Sunday, then two rows of
 * seven day cells that begin on the Sunday of the week holding a start date. setupDate fills the
 * 14 cells and the start and end grid indexes, then invalidates. onDraw reads that state and marks
 * the start cell, the end cell and each cell between them with their own colours and captions. The
 * measure pass stores the cell width and height that drawing uses. Until setupDate runs, only the
 * background, border and header appear.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvitix.fund.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarView extends View {

    private static final int TITLE_HEIGHT = dip2px(32);
    private static final int DEFAULT_ITEM_WIDTH = dip2px(48);
    private static final int DEFAULT_ITEM_HEIGHT = dip2px(48);
    /**
     * Sunday comes first to match Calendar.DAY_OF_WEEK - 1, which maps Sunday to 0 and Saturday to
     * 6; setupDate relies on this to place the start cell.
     */
    private static final String[] week = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    /**
     * measureWidth and measureHeight recompute both sizes, so these defaults only hold before the
     * first measure pass.
     */
    private float itemWidth = DEFAULT_ITEM_WIDTH;
    private float itemHeight = DEFAULT_ITEM_HEIGHT;

    private Paint paint;
    private TextPaint textPaint;
    private DashPathEffect dashPathEffect;
    private Paint.FontMetrics fontMetrics;

    private int bgColor = Color.GRAY;
    private int strokeColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    private int itemTextColor = Color.BLACK;
    private int itemTextColor2 = 0x000999;
    private int highLightStartColor = Color.LTGRAY;
    private int highLightEndColor = Color.BLUE;
    private int grayColor = Color.LTGRAY;

    /**
     * One Rect is shared by every header and day cell and reset with set() before each use, so
     * onDraw allocates none.
     */
    private Rect rect = new Rect();

    /**
     * The list is either empty or holds exactly 14 entries, because setupDate clears it and adds
     * two weeks; indexes 0 to 6 form the first row and 7 to 13 the second.
     */
    private List<Item> itemTexts;
    /**
     * -1 marks no range. With both at -1, no cell matches start or end, and the test i > -1 && i <
     * -1 is never true, so every cell is drawn plain.
     */
    private int startDateIndex = -1;
    private int endDateIndex = -1;

    private String startTitle;
    private String confirmTitle;

    public CalendarView(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        bgColor = typedArray.getColor(R.styleable.CalendarView_cvBackgroundColor, bgColor);
        strokeColor = typedArray.getColor(R.styleable.CalendarView_cvStrokeColor, strokeColor);
        titleTextColor = typedArray.getColor(R.styleable.CalendarView_cvTitleTextColor, titleTextColor);
        itemTextColor = typedArray.getColor(R.styleable.CalendarView_cvItemTextColor, itemTextColor);
        itemTextColor2 = typedArray.getColor(R.styleable.CalendarView_cvItemTextColor2, Color.BLACK);
        highLightStartColor = typedArray.getColor(R.styleable.CalendarView_cvHighLightTextStartColor, highLightStartColor);
        highLightEndColor = typedArray.getColor(R.styleable.CalendarView_cvHighLightTextEndColor, highLightEndColor);
        grayColor = typedArray.getColor(R.styleable.CalendarView_cvGrayColor, grayColor);
        typedArray.recycle();

        paint = new Paint();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Dashes are 4 dp long with 4 dp gaps, and drawWeek applies them only to the start cell's
        // outline.
        dashPathEffect = new DashPathEffect(new float[]{dip2px(4), dip2px(4)},0);

        itemTexts = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Under EXACTLY the given size wins; otherwise the width is 7 default cells (336 dp), capped
     * by the size under AT_MOST. Example: exactly 1080 px gives an itemWidth of 1080 / 7 ≈ 154.3.
     */
    private int measureWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = DEFAULT_ITEM_WIDTH * week.length;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        itemWidth = width / (week.length * 1f);
        return width;
    }

    /**
     * Without EXACTLY the height is the 32 dp header plus two 48 dp rows, 128 dp. Whatever height
     * results, the space under the header is split evenly between the two rows.
     */
    private int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = TITLE_HEIGHT + DEFAULT_ITEM_HEIGHT * 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        itemHeight = (height - TITLE_HEIGHT) / 2f;
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        canvas.drawColor(bgColor);
        //绘制长方体
        paint.setStrokeWidth(dip2px(1));
        // The border is stroked on the view's own edges, so half of its 1 dp width falls outside
        // the bounds and is clipped.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        //绘制每周
        drawTitle(canvas);
        //绘制每天
        drawWeek(canvas);
    }

    /**
     * 根据字体度量得到文字基线的准确Y轴位置
     *
     * @param canvas 画布
     */
    private void drawTitle(Canvas canvas) {
        textPaint.setTextSize(dip2px(14));
        textPaint.setColor(titleTextColor);
        fontMetrics = textPaint.getFontMetrics();

        for (int i = 0, length = week.length; i < length; i++) {
            // Cell edges truncate to whole pixels, so columns can differ by one pixel.
            rect.set((int) (i * itemWidth), 0, (int) ((i + 1) * itemWidth), TITLE_HEIGHT);
            // Subtracting the mean of the font's top and bottom from the cell centre centres the
            // glyph box vertically. Example: a centre of 48 with top -30 and bottom 8 gives a
            // baseline of 48 + 15 - 4 = 59.
            int baseLineY = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            canvas.drawText(week[i], rect.centerX(), baseLineY, textPaint);
        }
    }

    private void drawWeek(Canvas canvas) {
        int top = TITLE_HEIGHT;
        int left = 0;
        for (int i = 0, length = itemTexts.size(); i < length; i++) {
            // Index 7 starts the second row; one wrap is enough because the list holds at most 14
            // cells.
            if (i == week.length) {
                top += itemHeight;
                left = 0;
            }
            rect.set(left, top, (int) (left + itemWidth), top + (int) itemHeight);
            // Start is tested before end, so a range of one day (start equal to end) shows only
            // the start style.
            if (i == startDateIndex) {
                paint.setPathEffect(null);
                paint.setColor(highLightStartColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, paint);
                // The dashed effect is set after the fill so that only the outline is dashed; the
                // end and between branches reset it to null before filling.
                paint.setPathEffect(dashPathEffect);
                paint.setColor(highLightEndColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, paint);
                textPaint.setTextSize(dip2px(16));
                fontMetrics = textPaint.getFontMetrics();
                textPaint.setColor(highLightEndColor);
                // The 16 dp day number is raised by half of 12 dp, so it and the 12 dp caption
                // drawn 16 dp lower sit as a pair around the cell centre.
                int baseLineY = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2 - dip2px(12) / 2f);
                canvas.drawText(itemTexts.get(i).text, rect.centerX(), baseLineY, textPaint);
                int baseLineY2 = baseLineY + dip2px(16);
                textPaint.setTextSize(dip2px(12));
                canvas.drawText(startTitle, rect.centerX(), baseLineY2, textPaint);
            } else if (i == endDateIndex) {
                paint.setPathEffect(null);
                paint.setColor(highLightEndColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, paint);
                textPaint.setTextSize(dip2px(16));
                fontMetrics = textPaint.getFontMetrics();
                textPaint.setColor(Color.WHITE);
                int baseLineY = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2 - dip2px(12) / 2f);
                canvas.drawText(itemTexts.get(i).text, rect.centerX(), baseLineY, textPaint);
                int baseLineY2 = baseLineY + dip2px(16);
                textPaint.setTextSize(dip2px(12));
                canvas.drawText(confirmTitle, rect.centerX(), baseLineY2, textPaint);
            } else if (i > startDateIndex && i < endDateIndex) {
                paint.setPathEffect(null);
                paint.setColor(grayColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, paint);
                textPaint.setTextSize(dip2px(16));
                fontMetrics = textPaint.getFontMetrics();
                // Days from the neighbouring months use the second text colour.
                textPaint.setColor(itemTexts.get(i).isCurrentMonth ? itemTextColor : itemTextColor2);
                int baseLineY = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2 - dip2px(12) / 2f);
                canvas.drawText(itemTexts.get(i).text, rect.centerX(), baseLineY, textPaint);
                int baseLineY2 = baseLineY + dip2px(16);
                textPaint.setTextSize(dip2px(12));
                canvas.drawText("节假", rect.centerX(), baseLineY2, textPaint);
            } else {
                textPaint.setTextSize(dip2px(16));
                fontMetrics = textPaint.getFontMetrics();
                textPaint.setColor(itemTexts.get(i).isCurrentMonth ? itemTextColor : itemTextColor2);
                int baseLineY = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
                canvas.drawText(itemTexts.get(i).text, rect.centerX(), baseLineY, textPaint);
            }

            // left is an int, so the compound assignment truncates at each step: 0, 154, 308 for a
            // width near 154.3.
            left += itemWidth;
        }
    }


    /**
     * Takes epoch-millisecond timestamps and reads them in a fixed UTC+8 zone, whatever the device
     * zone is. The two titles become the captions under the start and end cells.
     */
    public void setupDate(long startDate, long endDate, String startTitle, String confirmTitle) {
        this.startTitle = startTitle;
        this.confirmTitle = confirmTitle;
        //确定起始几号，在第几周
        Calendar startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));// 获取东八区时间
        startCalendar.setTime(new Date(startDate));//时间戳转换成时间
        // Sunday gives 0 and Saturday 6, which is the start day's column in the first row.
        startDateIndex = startCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        //确定结束日期在第几周
        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));// 获取东八区时间
        endCalendar.setTime(new Date(endDate));//时间戳转换成时间
        endDateIndex = endCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        //确认日期之间有几行
        long startDayNumber = (startDate + startCalendar.get(Calendar.ZONE_OFFSET)) / (24 * 60 * 60 * 1000L);
        // An end date that lands past the last grid cell gives an end index of 14 or more. No end
        // cell is then drawn, and every cell after the start is filled gray.
        long endDayNumber = (endDate + endCalendar.get(Calendar.ZONE_OFFSET)) / (24 * 60 * 60 * 1000L);
        // The end index is the start index plus the number of days between the dates. Example:
        // Monday to the next Tuesday gives 1 + 8 = 9.
        endDateIndex = startDateIndex + (int) (endDayNumber - startDayNumber);
        //重置日历的数据源
        itemTexts.clear();
        // The first cell's day is this day minus startDateIndex, which can fall to zero or below
        // when the week began in the previous month.
        int startDate_ = startCalendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0, length = week.length * 2; i < length; i++) {
            // Example: Wednesday the 3rd has index 3, so cell 0 gets day 0 and takes the
            // previous-month branch; in March of a non-leap year it becomes 0 + 28 = 28.
            int day = startDate_ - startDateIndex + i;
            // The year is read again on each pass because the January branch below decrements it.
            int year = startCalendar.get(Calendar.YEAR);
            boolean isCurrentMonth = true;
            if(day <= 0) {
                // Calendar.MONTH is 0-based, so its raw value names the previous month in the
                // 1-based numbering that getDaysOfMonth uses; only January gives 0, which wraps to
                // December of the year before.
                int month = startCalendar.get(Calendar.MONTH);//比本月小1
                if(month <= 0) {
                    year--;
                    month = 12;
                }
                isCurrentMonth = false;
                day += getDaysOfMonth(year, month);
            } else if(day <= getDaysOfMonth(year, startCalendar.get(Calendar.MONTH) + 1)) {
                //本月的日期
            } else {
                // Days past the month's length wrap to 1, 2 and so on of the next month. Fourteen
                // cells reach at most day -5 or day 44, so only one month boundary is ever crossed
                // in either direction.
                isCurrentMonth = false;
                day -= getDaysOfMonth(year, startCalendar.get(Calendar.MONTH) + 1);
            }
            itemTexts.add(new Item(String.valueOf(day), isCurrentMonth));
        }
        invalidate();
    }

    /**
     * 获取本月一共有几天
     * @param year 哪一年
     * @param month 哪一月
     * @return 这个月有多少天
     */
    private static int getDaysOfMonth(int year, int month) {
        int days;
        // Takes a 1-based month; April, June, September, November and any value outside 1..12 fall
        // to the default of 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                //2月 判断闰年
                days = isLeap(year) ? 29 : 28;
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    /**
     * Uses the same half-up rounding as the other views, and the size constants above are computed
     * with it once when the class loads.
     */
    private static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static Boolean isLeap(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not. getDaysOfMonth unboxes the
        // Boolean result where it tests it.
        return ((year % 4 == 0) && !(year % 100 == 0)) || ((year % 100 == 0) && (year % 400 == 0));
    }

    /**
     * One grid cell: the day-of-month text, plus whether the day belongs to the start date's
     * month, which picks its text colour.
     */
    private static class Item {
        String text;
        boolean isCurrentMonth;

        Item(String text, boolean month) {
            this.text = text;
            isCurrentMonth = month;
        }
    }
}
