/*
 * Event sent to JavaScript as topRefresh with an empty payload. Only the view tag and the
 * timestamp given at construction distinguish one refresh from another.
 */
package com.belvitix.fund.rn.components.refresh;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public class RefreshEvent extends Event<RefreshEvent> {
    protected RefreshEvent(int viewTag, int timestamp) {
        super(viewTag, timestamp);
    }

    @Nullable
    @Override
    protected WritableMap getEventData() {
        // A new empty map is built for each dispatch, because the event itself is the signal and
        // it carries no fields.
        return Arguments.createMap();
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }
}
