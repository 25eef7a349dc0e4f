/*
 * Wraps the third-party wheel date picker so that each date reported by its selection listener is
 * dispatched to React. The event is a DateSelectedEvent tagged with this view's id.
 */
package com.belvitix.fund.rn.components.picker.date;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.Date;

public class WheelDatePickerView extends WheelDatePicker {
    private final EventDispatcher mEventDispatcher;

    public WheelDatePickerView(ReactContext reactContext){
        super(reactContext);

        // The dispatcher is looked up once, at construction, and is reused for every selection
        // afterwards.
        mEventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();

        setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                // getId() returns the React tag that React Native assigns to the view, which is
                // how JavaScript routes the event to the matching component.
                mEventDispatcher.dispatchEvent(new DateSelectedEvent(getId(), date));
            }
        });
    }
}
