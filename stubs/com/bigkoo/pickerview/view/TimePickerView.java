// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Year / month / day / hour / minute / second columns (those switched on by setType), kept inside the
 * start and end dates; confirm reports the chosen moment.
 */
public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] mColumns = new NumberPicker[6];
    /** The moment currently shown; hidden fields keep the value of the initial date. */
    private final Calendar mCurrent = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            mColumns[i] = addColumn();
            mColumns[i].setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged(index, newVal));
            mColumns[i].setVisibility(mPickerOptions.type[i] ? View.VISIBLE : View.GONE);
        }
        setDate(pickerOptions.date);
    }

    /**
     * Selects this date (today when null), clamped to the range.
     */
    public void setDate(Calendar date) {
        mCurrent.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        clampToRange();
        refreshColumns();
    }

    private void onColumnChanged(int index, int newVal) {
        if (index == MONTH) {
            // Months are 0-based in Calendar; the day is kept inside the new month.
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(Calendar.MONTH, newVal);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (index == YEAR) {
            int day = mCurrent.get(Calendar.DAY_OF_MONTH);
            mCurrent.set(Calendar.DAY_OF_MONTH, 1);
            mCurrent.set(Calendar.YEAR, newVal);
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCurrent.set(FIELDS[index], newVal);
        }
        clampToRange();
        refreshColumns();
    }

    private void clampToRange() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        if (start != null && mCurrent.before(start)) {
            mCurrent.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && mCurrent.after(end)) {
            mCurrent.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /**
     * Each column offers only the values that stay inside the range given the columns before it.
     */
    private void refreshColumns() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = mCurrent.getActualMinimum(field);
            int max = mCurrent.getActualMaximum(field);
            if (i == YEAR) {
                // Without a start or end date this stub offers 100 years either side of the shown
                // year, whereas the library falls back to fixed bounds of 1900 and 2100.
                min = start != null ? start.get(Calendar.YEAR) : mCurrent.get(Calendar.YEAR) - 100;
                max = end != null ? end.get(Calendar.YEAR) : mCurrent.get(Calendar.YEAR) + 100;
            } else {
                if (atStart && start != null) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd && end != null) {
                    max = Math.min(max, end.get(field));
                }
            }
            int value = mCurrent.get(field);
            String[] texts = new String[max - min + 1];
            String label = mPickerOptions.labels[i] == null ? "" : mPickerOptions.labels[i];
            for (int v = min; v <= max; v++) {
                int shown = i == MONTH ? v + 1 : v;
                texts[v - min] = (shown < 10 && i != YEAR ? "0" + shown : String.valueOf(shown)) + label;
            }
            NumberPicker column = mColumns[i];
            column.setDisplayedValues(null);
            column.setMinValue(min);
            column.setMaxValue(max);
            column.setDisplayedValues(texts);
            column.setValue(value);
            atStart = atStart && start != null && value == start.get(field);
            atEnd = atEnd && end != null && value == end.get(field);
        }
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), clickView);
        }
    }
}
