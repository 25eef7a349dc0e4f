/*
 * Carries the item picked on a wheel picker to JavaScript as a map with a single value field. It
 * uses the event name that the item picker manager maps to onChange.
 */
package com.belvitix.fund.rn.components.picker.item;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class ItemSelectedEvent extends Event<ItemSelectedEvent> {
    private final Object mValue;

    protected ItemSelectedEvent(int viewTag, Object value) {
        super(viewTag);
        this.mValue = value;
    }

    @Override
    public String getEventName() {
        return "WheelPickerItemSelected";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    private WritableMap serializeEventData() {
        WritableMap eventData = Arguments.createMap();
        // Only values whose class is exactly String are written. Any other type produces an empty
        // map, so the JavaScript handler sees no value key.
        if (mValue.getClass() == String.class) {
            eventData.putString("value", mValue.toString());
        }
        return eventData;
    }
}
