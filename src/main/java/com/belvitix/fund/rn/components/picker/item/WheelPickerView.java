/*
 * Wraps the third-party wheel picker so that each selected position is turned back into its value
 * and sent to React as an ItemSelectedEvent. It keeps its own reference to the data list to do
 * that lookup. It also holds the flag the picker manager uses to decide whether selectedIndex is
 * applied directly or after a delay.
 */
package com.belvitix.fund.rn.components.picker.item;

import com.aigestudio.wheelpicker.WheelPicker;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerView extends WheelPicker {
    /**
     * Holds the same list that is handed to the wheel, so a position from the wheel listener
     * indexes the value shown at that position.
     */
    private List mValues = new ArrayList<String>();
    private final EventDispatcher mEventDispatcher;
    /**
     * Starts false and is set to true by the manager when the first delayed selection runs. It is
     * never cleared in the code shown.
     */
    private boolean alreadyDelayToSetSelectedIndex = false;

    public WheelPickerView(ReactContext reactContext){
        super(reactContext);

        mEventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        setOnWheelChangeListener(new OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
                // Skips dispatch when no list is held or the position falls outside it. For
                // example, position 4 with a three-item list sends nothing.
                if(mValues == null || i >= mValues.size()) return;
                mEventDispatcher.dispatchEvent(new ItemSelectedEvent(getId(), mValues.get(i)));
            }

            @Override
            public void onWheelScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void setData(List mValues) {
        // Stores the reference before passing it to the wheel, so that positions reported after
        // this call are looked up in the new list.
        this.mValues = mValues;
        super.setData(mValues);
    }

    public boolean isAlreadyDelayToSetSelectedIndex() {
        return alreadyDelayToSetSelectedIndex;
    }

    public void setAlreadyDelayToSetSelectedIndex(boolean alreadyDelayToSetSelectedIndex) {
        this.alreadyDelayToSetSelectedIndex = alreadyDelayToSetSelectedIndex;
    }
}
