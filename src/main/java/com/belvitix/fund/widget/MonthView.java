/*
 * Draws one month as a calendar grid: a colored header band with weekday names, then rows of day
 * numbers. Leading days of the previous month and trailing days of the next month are drawn in a
 * separate color, with a divider line under each row. setMonthParams must run first with a
 * "yyyy-mm" string; it fixes the year, month, first-weekday offset, day count and row count that
 * drawing, measuring and hit-testing all read. Drawing reuses one Paint, mGeneralPaint, so each
 * step resets the fields it needs before it draws. On a finger release the touch position is
 * mapped to a day: a selectable day becomes selected and is reported to the listener as
 * "yyyy-mm-dd", and any other in-month day clears the selection.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.ui.utils.DisplayUtils;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthView extends View {

    /** 日期数字基线的上移量 */
    private static int DAY_SEPARATOR_WIDTH = 1;

    /** 月日显示区域的高度 */
    private static int MONTH_HEADER_SIZE;
    /** 日期（底部数字）的字号 */
    private static float MINI_DAY_NUMBER_TEXT_SIZE;
    /**
     * Like the two sizes above, this is static and rewritten by every constructor, so all
     * MonthView instances use the values of the most recently constructed one.
     */
    private static float MONTH_DAY_LABEL_TEXT_SIZE;

    /*------------默认参数-----------------*/
    private int mWidth;
    private int mEdgePadding = 0;
    /**
     * Placeholder only; the constructor always replaces it with the styled attribute or 32dp in
     * pixels.
     */
    private int mRowHeight = 32;

    /**
     * -1 means no selection; real day numbers start at 1, so no day matches it.
     */
    private int mSelectedDay = -1;

    /*-------日历属性---------*/
    private int mWeekStart = 1;
    /** 每周的天数 */
    private int mNumDays = 7;
    /**
     * After setMonthParams this holds the number of days in the month (28 to 31), not the number
     * of grid cells.
     */
    private int mNumCells = mNumDays;
    /** 该月第一天位于周的第几天（周日第一天）*/
    private int mDayOfWeekStart = 0;
    /** 该月占有的行数 */
    private int mNumRows = 6;
    /** 月份 */
    private int mMonth;
    /** 年份 */
    private int mYear;

    /*----------别的类----------*/
    private final Calendar mDayLabelCalendar = Calendar.getInstance();
    /**
     * Reused by every setMonthParams call, which sets month, year and day 1 before reading any
     * derived field.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * Shared by header, underline and day-number drawing; each init*Paint call reconfigures it
     * before use.
     */
    private Paint mGeneralPaint;
    private Paint mDividerPaint;

    /** 属性 */
    private int mDayTextColor;
    private int mMonthLabelTextColor;
    private int mMonthLabelBgColor;
    private int mDividerColor;
    private int mDayNotThisMonthTextColor;

    private Bitmap mSelectedBitmap;
    private int mSelectableDayColor;

    /**
     * Day-of-month numbers (1-based) that may be picked; null means none are selectable.
     */
    private List<Integer> mSelectableDays;
    private OnDayClickListener mOnDayClickListener;


    protected interface OnDayClickListener {
        void onDaySelected(MonthView view, String selectedDate);

        void onCancelDaySelected();
    }

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MONTH_HEADER_SIZE = DisplayUtils.dip2px(30.0f);

        // Attribute values are read by position in the R.styleable.MonthView array, not by name.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MonthView, defStyleAttr, 0);
        mDayTextColor = array.getColor(1, Color.BLACK);
        mDayNotThisMonthTextColor = array.getColor(0, Color.GRAY);
        mMonthLabelBgColor = array.getColor(4, Color.RED);
        mSelectableDayColor = array.getColor(8, Color.RED);
        mDividerColor = array.getColor(3, Color.GRAY);
        mMonthLabelTextColor = array.getColor(5, Color.WHITE);
        MINI_DAY_NUMBER_TEXT_SIZE = array.getDimension(2, DisplayUtils.sp2px(14.0f));
        MONTH_DAY_LABEL_TEXT_SIZE = array.getDimension(6, DisplayUtils.sp2px(12.0f));
        mRowHeight = (int) array.getDimension(7, DisplayUtils.dip2px(32.0f));
        Drawable drawable = array.getDrawable(9);
        if (drawable != null) {
            // The drawable must be a BitmapDrawable; any other type fails this cast.
            mSelectedBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        array.recycle();

        initPaint();
    }

    private void initPaint() {
        mGeneralPaint = new Paint();
        mDividerPaint = new Paint();
    }

    public void setMonthParams(String monthDay) {
        // A month part of 03 becomes mMonth 2, because Calendar months are 0-based; non-numeric
        // parts throw NumberFormatException.
        String[] split = monthDay.split("-");
        if (split.length != 2) {
            throw new InvalidParameterException("参数格式不对，必须为 yyyy-mm");
        }

        mYear = Integer.parseInt(split[0]);
        mMonth = Integer.parseInt(split[1]) - 1;

        // Day 1 is set so the weekday read below is the first of the month, and so today's day
        // number cannot push a shorter month into the next one.
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // Calendar weekday constants run from 1 (Sunday) to 7 (Saturday); the offset math in
        // findDayOffset relies on this range.
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK);
        // Locale dependent, e.g. SUNDAY (1) or MONDAY (2); it rotates both the header labels and
        // the grid columns.
        mWeekStart = mCalendar.getFirstDayOfWeek();
        mNumCells = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mNumRows = calculateNumRows();

        // Both calls are needed: the row count changes the measured height as well as the content.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMonthDayLabels(canvas);
        drawMonthNums(canvas);
    }

    private void drawMonthDayLabels(Canvas canvas) {
        drawMonthDayLabelsBgColor(canvas);

        drawMonthDayLabelsTitle(canvas);
    }

    private void drawMonthDayLabelsBgColor(Canvas canvas) {
        initMonthDayLabelBgPaint();
        canvas.drawRect(0, 0, getWidth(), getMonthHeaderSize(), mGeneralPaint);
    }

    private void initMonthDayLabelBgPaint() {
        mGeneralPaint.setColor(mMonthLabelBgColor);
    }

    private void drawMonthDayLabelsTitle(Canvas canvas) {
        initMonthDayLabelPaint();

        // Places the text baseline so the label is roughly centered in the header band.
        float y = (getMonthHeaderSize() + MONTH_DAY_LABEL_TEXT_SIZE) / 2.0f;
        // Half a column width, in integer pixels; column i is centered at (2i+1) halves.
        int dayWidthHalf = (mWidth - (mEdgePadding * 2)) / (mNumDays * 2);
        for (int i = 0; i < mNumDays; i++) {
            int x = (2 * i + 1) * dayWidthHalf + mEdgePadding;
            // Rotates weekdays so column 0 is the week start; with mWeekStart 2 (Monday), i=0
            // gives 2 and i=6 gives (2+6)%7 = 1, Sunday.
            int calendarDay = (mWeekStart + i) % mNumDays;
            mDayLabelCalendar.set(Calendar.DAY_OF_WEEK, calendarDay);
            canvas.drawText(getWeekDayLabel(mDayLabelCalendar), x, y, mGeneralPaint);
        }
    }

    private void initMonthDayLabelPaint() {
        mGeneralPaint.setAntiAlias(true);
        mGeneralPaint.setTextSize(MONTH_DAY_LABEL_TEXT_SIZE);
        mGeneralPaint.setColor(mMonthLabelTextColor);
        mGeneralPaint.setStyle(Paint.Style.FILL);
        mGeneralPaint.setTextAlign(Paint.Align.CENTER);
        mGeneralPaint.setFakeBoldText(true);
    }

    private void drawMonthNums(Canvas canvas) {
        // Baseline for the first row: the row is centered around the text size, raised by
        // DAY_SEPARATOR_WIDTH and moved below the header.
        float y = (mRowHeight + MINI_DAY_NUMBER_TEXT_SIZE) / 2 - DAY_SEPARATOR_WIDTH
                + getMonthHeaderSize();
        // Also half a column, as a float; column k is centered at (2k+1)*numCellWidth.
        float numCellWidth = (mWidth - (mEdgePadding * 2)) / (mNumDays * 2.0f);

        int offset = findDayOffset();
        drawLastMonthNum(canvas, numCellWidth, y, offset);

        drawThisMonthNum(canvas, numCellWidth, y, offset);
    }

    /** 上月的日期 */
    private void drawLastMonthNum(Canvas canvas, float numCellWidth, float y, int offset) {
        // With offset 3 and a 30-day previous month, this draws 28, 29 and 30 in columns 0 to 2.
        int lastMonthMaxDay = getLastMonthMaxDays();
        for (int i = 0; i < offset; i++) {
            drawMonthDay(canvas
                    , lastMonthMaxDay - offset + i + 1
                    , (int) ((i * 2 + 1) * numCellWidth + mEdgePadding), y, false);
        }
    }

    private int getLastMonthMaxDays() {
        Calendar cal = Calendar.getInstance();
        // January (0) wraps to December (11) of the previous year; only that case gives 11, so the
        // year is reduced only then.
        int lastMonth = mMonth == 0 ? 11 : mMonth - 1;
        int year = lastMonth == 11 ? mYear - 1 : mYear;
        cal.set(Calendar.MONTH, lastMonth);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void drawThisMonthNum(Canvas canvas, float numCellWidth, float y, int offset) {
        // Divider under the first row; the loop adds one each time it starts a new row.
        drawDivider(canvas, y);

        int currentDay = 1;
        for (int i = 1; i <= mNumCells; i++) {
            int x = (int) ((2 * offset + 1) * numCellWidth + mEdgePadding);
            drawMonthDay(canvas, currentDay, x, y, true);

            offset++;
            currentDay++;
            // When a row fills, the column resets and y moves down. If the last day lands in the
            // final column, this has already started a new row, so drawNextMonthNum fills all
            // seven columns of it with days 1 to 7.
            if (offset == mNumDays) {
                offset = 0;
                y += mRowHeight;
                drawDivider(canvas, y);
            }
        }

        // Fills the remaining columns of the last row with 1, 2, ... in the not-this-month color.
        drawNextMonthNum(canvas, numCellWidth, y, offset);
    }

    private void drawDivider(Canvas canvas, float y) {
        initDividerPaint();
        // The line sits one text size below the baseline, under the numbers of that row.
        canvas.drawLine(0, y + MINI_DAY_NUMBER_TEXT_SIZE
                , getWidth(), y + MINI_DAY_NUMBER_TEXT_SIZE, mDividerPaint);
    }

    private void initDividerPaint() {
        mDividerPaint.setColor(mDividerColor);
    }

    /** 下月的日期 */
    private void drawNextMonthNum(Canvas canvas, float numCellWidth, float y, int offset) {
        int i = 1;
        for (; offset < mNumDays; i++, offset++) {
            drawMonthDay(canvas, i, (int) ((2 * offset + 1) * numCellWidth + mEdgePadding), y, false);
        }
    }

    private void drawMonthDay(Canvas canvas, int day, int x, float y, boolean thisMonthNum) {

        /* 先绘制选择框，只绘制当前月的日期 */
        if (mSelectedDay == day && mSelectedBitmap != null && thisMonthNum) {
            // Centered horizontally on the day; its top sits three quarters of the bitmap height
            // above the baseline.
            canvas.drawBitmap(mSelectedBitmap
                    , x - mSelectedBitmap.getWidth() / 2.0f
                    , y - mSelectedBitmap.getHeight() / 4.0f * 3, null);
        }

        // 可选日期下方绘制横线
        initSelectablePaint();
        // The underline is one text size wide, centered on x, at y + (rowHeight + textSize)/8;
        // with a row of 96 and text of 42 that is 17.25px below the baseline.
        if (isSelectable(day) && mSelectedDay != day && thisMonthNum) {//只能选中当前月数据
            float startX, startY, stopX, stopY;
            startX = x - MINI_DAY_NUMBER_TEXT_SIZE / 2;
            stopX = x + MINI_DAY_NUMBER_TEXT_SIZE / 2;
            stopY = startY = y + (mRowHeight + MINI_DAY_NUMBER_TEXT_SIZE) / 8;
            canvas.drawLine(startX, startY, stopX, stopY, mGeneralPaint);
        }

        /* 绘制月日 */
        initMonthNumPaint();
        // The color is set last because initSelectablePaint above has just changed it.
        mGeneralPaint.setColor(thisMonthNum ? mDayTextColor : mDayNotThisMonthTextColor);
        canvas.drawText( String.valueOf(day), x, y, mGeneralPaint);
    }

    private void initSelectablePaint() {
        mGeneralPaint.setStrokeWidth(3.0f);
        mGeneralPaint.setColor(mSelectableDayColor);
    }

    private void initMonthNumPaint() {
        mGeneralPaint.setAntiAlias(true);
        mGeneralPaint.setTextSize(MINI_DAY_NUMBER_TEXT_SIZE);
        mGeneralPaint.setStyle(Paint.Style.FILL);
        mGeneralPaint.setTextAlign(Paint.Align.CENTER);
        mGeneralPaint.setFakeBoldText(false);
    }

    /**
     * Pads the 0-based month (plus one) and the day to two digits: month 2, day 5 gives
     * year-03-05.
     */
    private String toDateStr(int year, int month, int day) {
        String monthStr = String.valueOf(month + 1);
        if (month + 1 < 10) monthStr = "0" + (month + 1);
        String dayStr = String.valueOf(day);
        if (day < 10) dayStr = "0" + day;
        return year + "-" + monthStr + "-" + dayStr;
    }

    /**
     * Only the touch handlers change the selection; the value is a day of the current month or -1.
     */
    private void setSelectedDay(int selectedDay) {
        mSelectedDay = selectedDay;
        invalidate();
    }

    /**
     * The list is kept by reference and read on every draw and touch.
     */
    public void setSelectableDays(List<Integer> selectableDays) {
        mSelectableDays = selectableDays;
        invalidate();
    }

    private int calculateNumRows() {
        int offset = findDayOffset();
        // Rows are the ceiling of (offset + days)/7: offset 5 with 31 days gives 36, so 5 full
        // rows and remainder 1, which makes 6.
        int dividend = (offset + mNumCells) / mNumDays;
        int remainder = (offset + mNumCells) % mNumDays;
        return dividend + (remainder > 0 ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec whatever its mode; the height is the header plus one
        // row height per row plus 5px.
        setMeasuredDimension(width, getMonthHeaderSize() + (mRowHeight * mNumRows) + 5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Column math in drawing and hit-testing uses this stored width; it is 0 until the first
        // size change.
        mWidth = w;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }

    private int getMonthHeaderSize() {
        return MONTH_HEADER_SIZE;
    }

    /** 获取月的起始位置 */
    private int findDayOffset() {
        // Leading blank cells are (first weekday − week start) wrapped into 0..6: week start
        // Monday (2) and a month starting Sunday (1) gives 1 + 7 − 2 = 6.
        return mDayOfWeekStart < mWeekStart ? (mDayOfWeekStart + mNumDays - mWeekStart) : (mDayOfWeekStart - mWeekStart);
    }

    private int getDayFromLocation(float x, float y) {
        int day = getInternalDayFromLocation(x, y);
        // Taps on previous- or next-month cells give numbers outside 1..mNumCells and are reported
        // as -1.
        if (day < 1 || day > mNumCells) {
            return -1;
        }
        return day;
    }

    private int getInternalDayFromLocation(float x, float y) {
        int dayStart = mEdgePadding;
        // A tap outside the padded content width hits no column.
        if (x < dayStart || x > mWidth - mEdgePadding) {
            return -1;
        }
        int row = (int) ((y - getMonthHeaderSize()) / mRowHeight);
        // Scales x to a column 0..6 across the content width; the day is then column − offset + 1
        // plus 7 per row, e.g. offset 3, column 4, row 1 gives 4 − 3 + 1 + 7 = 9.
        int column = (int) ((x - dayStart) * mNumDays / (mWidth - mEdgePadding - mEdgePadding));
        int day = column - findDayOffset() + 1;
        day += row * mNumDays;

        return day;
    }

    private boolean isSelectable(int day) {
        if (mSelectableDays == null) {
            return false;
        }

        for (Integer selectableDay : mSelectableDays) {
            // Compares by value, since the Integer is unboxed against the int day.
            if (day == selectableDay) {
                return true;
            }
        }
        return false;
    }

    private String getWeekDayLabel(Calendar calendar) {
        Locale locale = Locale.getDefault();
        // Pattern "E" gives the short weekday name in the default locale; a new formatter is built
        // on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("E", locale);
        return formatter.format(calendar.getTime());
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mOnDayClickListener = onDayClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is acted on; returning true for every event keeps the view receiving
        // the gesture through to ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int day = getDayFromLocation(event.getX(), event.getY());
                // A day here is -1 or in 1..mNumCells, so taps outside the month's days change
                // nothing.
                if (day >= 0 && isSelectable(day)) {
                    onDaySelected(day);
                } else if (day >= 0 && !isSelectable(day)) {
                    onDayUnSelected();
                }
                break;
        }
        return true;
    }

    private void onDaySelected(int day) {
        setSelectedDay(day);
        if (mOnDayClickListener != null) {
            mOnDayClickListener.onDaySelected(MonthView.this, toDateStr(mYear, mMonth, day));
        }
    }

    private void onDayUnSelected() {
        setSelectedDay(-1);
        if (mOnDayClickListener != null) {
            mOnDayClickListener.onCancelDaySelected();
        }
    }

}
