/*
 * Carries a date chosen on a wheel date picker to JavaScript as separate year, month and day
 * integers. It uses the event name that the date picker manager maps to the onChange prop.
 */
package com.belvitix.fund.rn.components.picker.date;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Calendar;
import java.util.Date;

class DateSelectedEvent extends Event<DateSelectedEvent> {
    private final Date mDate;

    protected DateSelectedEvent(int viewTag, Date date) {
        super(viewTag);
        this.mDate = date;
    }

    @Override
    public String getEventName() {
        return "WheelPickerDateSelected";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // The default time zone and locale are used, so the fields give the device's local
        // calendar day for the instant in mDate.
        Calendar calendar = Calendar. getInstance();
        calendar.setTime(this.mDate);
        eventData.putInt("year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so a March date reads 2 here and is sent as 3.
        eventData.putInt("month", calendar.get(Calendar.MONTH) + 1);
        eventData.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        return eventData;
    }
}
