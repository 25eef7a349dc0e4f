// Stand-in for WheelPicker (aigestudio, com.aigestudio.wheelpicker.widgets.WheelDatePicker), which no
// registry serves. Only the members this app calls, written from its calls: year, month and day wheels
// side by side, reporting the chosen date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.IWheelPicker;
import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements IWheelPicker {

    private final WheelPicker mPickerYear;
    private final WheelPicker mPickerMonth;
    private final WheelPicker mPickerDay;
    private int mYearStart = 1000;
    private int mYearEnd = 3000;
    private int mSelectedYear;
    /** 1..12 */
    private int mSelectedMonth;
    private int mSelectedDay;
    private OnDateSelectedListener mListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        mSelectedYear = now.get(Calendar.YEAR);
        mSelectedMonth = now.get(Calendar.MONTH) + 1;
        mSelectedDay = now.get(Calendar.DAY_OF_MONTH);

        mPickerYear = new ColumnPicker(context, 0);
        mPickerMonth = new ColumnPicker(context, 1);
        mPickerDay = new ColumnPicker(context, 2);
        addView(mPickerYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mPickerMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mPickerDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refresh();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void setYearStart(int start) {
        mYearStart = start;
        if (mYearEnd < start) {
            mYearEnd = start;
        }
        refresh();
    }

    public void setYearEnd(int end) {
        mYearEnd = end;
        if (mYearStart > end) {
            mYearStart = end;
        }
        refresh();
    }

    public void setSelectedYear(int year) {
        mSelectedYear = year;
        refresh();
    }

    /**
     * month: 1..12
     */
    public void setSelectedMonth(int month) {
        mSelectedMonth = month;
        refresh();
    }

    public void setSelectedDay(int day) {
        mSelectedDay = day;
        refresh();
    }

    public int getCurrentYear() {
        return mSelectedYear;
    }

    public int getCurrentMonth() {
        return mSelectedMonth;
    }

    public int getCurrentDay() {
        return mSelectedDay;
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelectedYear, mSelectedMonth - 1, mSelectedDay);
        return calendar.getTime();
    }

    /**
     * Clamps the selection into the ranges and rebuilds the three wheels.
     */
    private void refresh() {
        mSelectedYear = Math.max(mYearStart, Math.min(mSelectedYear, mYearEnd));
        mSelectedMonth = Math.max(1, Math.min(mSelectedMonth, 12));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelectedYear, mSelectedMonth - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelectedDay = Math.max(1, Math.min(mSelectedDay, maxDay));

        mPickerYear.setData(range(mYearStart, mYearEnd));
        mPickerYear.setSelectedItemPosition(mSelectedYear - mYearStart);
        mPickerMonth.setData(range(1, 12));
        mPickerMonth.setSelectedItemPosition(mSelectedMonth - 1);
        mPickerDay.setData(range(1, maxDay));
        mPickerDay.setSelectedItemPosition(mSelectedDay - 1);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void onColumnSelected(int column, int position) {
        if (column == 0) {
            mSelectedYear = mYearStart + position;
        } else if (column == 1) {
            mSelectedMonth = position + 1;
        } else {
            mSelectedDay = position + 1;
        }
        refresh();
        if (mListener != null) {
            mListener.onDateSelected(this, getCurrentDate());
        }
    }

    @Override
    public void setVisibleItemCount(int count) {
        mPickerYear.setVisibleItemCount(count);
        mPickerMonth.setVisibleItemCount(count);
        mPickerDay.setVisibleItemCount(count);
    }

    @Override
    public void setCyclic(boolean isCyclic) {
        mPickerYear.setCyclic(isCyclic);
        mPickerMonth.setCyclic(isCyclic);
        mPickerDay.setCyclic(isCyclic);
    }

    @Override
    public void setSelectedItemTextColor(int color) {
        mPickerYear.setSelectedItemTextColor(color);
        mPickerMonth.setSelectedItemTextColor(color);
        mPickerDay.setSelectedItemTextColor(color);
    }

    @Override
    public void setItemTextColor(int color) {
        mPickerYear.setItemTextColor(color);
        mPickerMonth.setItemTextColor(color);
        mPickerDay.setItemTextColor(color);
    }

    @Override
    public void setItemTextSize(int size) {
        mPickerYear.setItemTextSize(size);
        mPickerMonth.setItemTextSize(size);
        mPickerDay.setItemTextSize(size);
    }

    @Override
    public void setItemSpace(int space) {
        mPickerYear.setItemSpace(space);
        mPickerMonth.setItemSpace(space);
        mPickerDay.setItemSpace(space);
    }

    @Override
    public void setIndicator(boolean hasIndicator) {
        mPickerYear.setIndicator(hasIndicator);
        mPickerMonth.setIndicator(hasIndicator);
        mPickerDay.setIndicator(hasIndicator);
    }

    @Override
    public void setIndicatorSize(int size) {
        mPickerYear.setIndicatorSize(size);
        mPickerMonth.setIndicatorSize(size);
        mPickerDay.setIndicatorSize(size);
    }

    @Override
    public void setIndicatorColor(int color) {
        mPickerYear.setIndicatorColor(color);
        mPickerMonth.setIndicatorColor(color);
        mPickerDay.setIndicatorColor(color);
    }

    @Override
    public void setCurtain(boolean hasCurtain) {
        mPickerYear.setCurtain(hasCurtain);
        mPickerMonth.setCurtain(hasCurtain);
        mPickerDay.setCurtain(hasCurtain);
    }

    @Override
    public void setAtmospheric(boolean hasAtmospheric) {
        mPickerYear.setAtmospheric(hasAtmospheric);
        mPickerMonth.setAtmospheric(hasAtmospheric);
        mPickerDay.setAtmospheric(hasAtmospheric);
    }

    @Override
    public void setCurved(boolean isCurved) {
        mPickerYear.setCurved(isCurved);
        mPickerMonth.setCurved(isCurved);
        mPickerDay.setCurved(isCurved);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private class ColumnPicker extends WheelPicker {
        private final int mColumn;

        ColumnPicker(Context context, int column) {
            super(context);
            mColumn = column;
        }

        @Override
        protected void onItemSelected(int position) {
            onColumnSelected(mColumn, position);
        }
    }
}
