/*
 * Exposes the generic wheel picker to React Native as the WheelPicker component. The data prop
 * feeds it a string list and selectedIndex gives it a position. Item-selected events reach
 * JavaScript through onChange. The first selectedIndex for each view is applied after a 200 ms
 * delay on the main thread. Only after that delayed run does the view take later indexes at once,
 * and a flag on the view records this handoff.
 */
package com.belvitix.fund.rn.components.picker.item;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.belvitix.fund.rn.components.picker.BaseWheelPickerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheelPickerManager extends BaseWheelPickerManager<WheelPickerView> {
    private Handler mHandler;
    private static final String REACT_CLASS = "WheelPicker";
    private ReactApplicationContext mApplicationContext;

    public WheelPickerManager(ReactApplicationContext application) {
        super();
        // Bound to the main looper, so the delayed selection runs on the UI thread that owns the
        // views.
        mHandler = new Handler(Looper.getMainLooper());
        this.mApplicationContext = application;
    }

    @NonNull
    @Override
    protected WheelPickerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        WheelPickerView wheelPickerView = new WheelPickerView(reactContext);
        init(wheelPickerView);
        return wheelPickerView;
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("WheelPickerItemSelected", MapBuilder.of("registrationName", "onChange"));
    }

    @ReactProp(name = "data")
    public void setData(WheelPickerView pickerView, ReadableArray data) {
        if(pickerView == null){
            return;
        }
        // Each element is read with getString, so the data array is expected to hold only strings.
        // An empty array gives the picker an empty list.
        List dataList = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            dataList.add(data.getString(i));
        }
        pickerView.setData(dataList);
    }

    @ReactProp(name = "selectedIndex")
    public void setSelectedIndex(WheelPickerView pickerView, int selectedIndex) {
        if (pickerView == null) {
            return;
        }
        // Once the first delayed selection has run for this view, later indexes skip the timer and
        // apply immediately.
        if(pickerView.isAlreadyDelayToSetSelectedIndex()) {
            pickerView.setSelectedItemPosition(selectedIndex);
            return;
        }
        // Clears this picker's pending callback, so only its most recent delayed selection
        // will run.
        mHandler.removeCallbacksAndMessages(pickerView);
        Message message = Message.obtain(mHandler, new Runnable() {
            @Override
            public void run() {
                pickerView.setAlreadyDelayToSetSelectedIndex(true);
                pickerView.setSelectedItemPosition(selectedIndex);
            }
        });
        // Tagging the message with the view is what lets removeCallbacksAndMessages(pickerView)
        // find and drop it. For example, if indexes 3 and then 5 arrive within 200 ms, only 5 is
        // applied.
        message.obj = pickerView;
        mHandler.sendMessageDelayed(message, 200);
    }

    @ReactProp(name = "sameWidth")
    public void setSameWidth(WheelPickerView pickerView, boolean sameWidth) {
        if (pickerView == null) {
            return;
        }
        pickerView.setSameWidth(sameWidth);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
