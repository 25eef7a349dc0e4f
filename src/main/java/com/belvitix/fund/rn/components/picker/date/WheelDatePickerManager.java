/*
 * Exposes the wheel date picker to React Native as the WheelDatePicker component, creating a view
 * for each instance and routing every date prop to it. Date-selected events from the view reach
 * JavaScript through the onChange prop. The selected year is remembered for each view so that
 * changes to the year range can apply it again. yearStart and yearEnd therefore restore a
 * selection only after selectedYear has been received at least once for that view.
 */
package com.belvitix.fund.rn.components.picker.date;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.rn.components.picker.BaseWheelPickerManager;

import java.util.Map;
import java.util.WeakHashMap;

public class WheelDatePickerManager extends BaseWheelPickerManager<WheelDatePickerView> {
    private static final String TAG = "WheelDatePickerManager";
    private static final String REACT_CLASS = "WheelDatePicker";
    private ReactApplicationContext mApplicationContext;
    /**
     * Keys are the picker views themselves; the weak keys let an entry go once its view is no
     * longer referenced elsewhere, so dropped views are not kept alive by this map.
     */
    private final Map<WheelDatePickerView, Integer> mSelectedYears = new WeakHashMap<>();

    public WheelDatePickerManager(ReactApplicationContext application) {
        super();
        this.mApplicationContext = application;
    }

    @NonNull
    @Override
    protected WheelDatePickerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        WheelDatePickerView wheelDatePickerView = new WheelDatePickerView(reactContext);
        init(wheelDatePickerView);
        return wheelDatePickerView;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name used by DateSelectedEvent to the onChange registration name,
        // so the JavaScript handler receives its year, month and day map.
        return MapBuilder.of("WheelPickerDateSelected", MapBuilder.of("registrationName", "onChange"));
    }

    @ReactProp(name = "selectedYear")
    public void setSelectedYear(WheelDatePickerView pickerView, int year) {
        if (pickerView == null) {
            return;
        }
        // Remembered so that later yearStart and yearEnd updates can restore it; it is kept
        // separately for each view this manager creates.
        mSelectedYears.put(pickerView, year);
        pickerView.setSelectedYear(year);
    }

    @ReactProp(name = "selectedMonth")
    public void setSelectedMonth(WheelDatePickerView pickerView, int month) {
        if (pickerView == null) {
            return;
        }
        pickerView.setSelectedMonth(month);
    }

    @ReactProp(name = "selectedDay")
    public void setSelectedDay(WheelDatePickerView pickerView, int day) {
        if (pickerView == null) {
            return;
        }
        pickerView.setSelectedDay(day);
    }

    @ReactProp(name = "yearStart")
    public void setYearStart(WheelDatePickerView pickerView, int yearStart) {
        if (pickerView == null) {
            return;
        }
        pickerView.setYearStart(yearStart);
        // After the range changes, the last selectedYear is applied again against the new range.
        // If no selectedYear was ever set on this view, the lookup is null and the picker's own
        // selection is left as it is.
        Integer selectedYear = mSelectedYears.get(pickerView);
        if (selectedYear != null) {
            pickerView.setSelectedYear(selectedYear);
        }
    }

    @ReactProp(name = "yearEnd")
    public void setYearEnd(WheelDatePickerView pickerView, int yearEnd) {
        if (pickerView == null) {
            return;
        }
        pickerView.setYearEnd(yearEnd);
        // Same restore step as for yearStart, so the order in which the range props and
        // selectedYear arrive does not decide which year ends up selected.
        Integer selectedYear = mSelectedYears.get(pickerView);
        if (selectedYear != null) {
            pickerView.setSelectedYear(selectedYear);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
