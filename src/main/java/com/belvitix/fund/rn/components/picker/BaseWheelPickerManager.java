/*
 * Abstract base for React Native view managers of wheel picker views, supplying shared @ReactProp
 * setters for colors, text size, spacing, curtain, curve, atmospheric, cyclic, indicator and
 * visible item count. Each setter and init first checks that the view implements IWheelPicker and
 * silently returns otherwise, so a subclass may use any View type without failures. Size props
 * arrive in dp from JS and are converted to pixels with PixelUtil, then truncated to int.
 */
package com.belvitix.fund.rn.components.picker;

import android.view.View;

import com.aigestudio.wheelpicker.IWheelPicker;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public abstract class BaseWheelPickerManager<T extends View> extends SimpleViewManager<T> {
    /**
     * Turns on curtain and curved as defaults; nothing in this class calls it, so a subclass must
     * invoke it, and later "curtain" or "curved" prop values override these defaults through the
     * same setters.
     */
    protected void init(View view) {
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setCurtain(true);
        picker.setCurved(true);
    }

    @ReactProp(name = "textColor")
    public void setTextColor(View view, int textColor){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        // The color int is forwarded unchanged, so JS must already supply a packed ARGB value.
        picker.setItemTextColor(textColor);
    }

    @ReactProp(name = "selectedTextColor")
    public void setSelectedTextColor(View view, int selectedTextColor){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setSelectedItemTextColor(selectedTextColor);
    }

    @ReactProp(name = "textSize")
    public void setTextSize(View view, int  textSize){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        // textSize is in dp, e.g. 16 on a device with density 2.0 becomes 32 px; fractional pixels
        // are dropped by the cast.
        picker.setItemTextSize((int) PixelUtil.toPixelFromDIP(textSize));
    }

    @ReactProp(name = "itemSpace")
    public void setItemSpace(View view, int  itemSpace){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        // itemSpace goes through the same dp-to-pixel conversion and truncation as textSize.
        picker.setItemSpace((int) PixelUtil.toPixelFromDIP(itemSpace));
    }

    @ReactProp(name = "curtain")
    public void setCurtain(View view, boolean curtain){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setCurtain(curtain);
    }

    @ReactProp(name = "curved")
    public void setCurved(View view, boolean curved){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setCurved(curved);
    }

    @ReactProp(name = "atmospheric")
    public void setAtmospheric(View view, boolean atmospheric){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setAtmospheric(atmospheric);
    }

    @ReactProp(name = "cyclic")
    public void setCyclic(View view, boolean cyclic){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setCyclic(cyclic);
    }

    @ReactProp(name = "indicator")
    public void setIndicator(View view, boolean indicator){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setIndicator(indicator);
    }

    @ReactProp(name = "indicatorColor")
    public void setIndicatorColor(View view, int  indicatorColor){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        picker.setIndicatorColor(indicatorColor);
    }

    @ReactProp(name = "indicatorSize")
    public void setIndicatorSize(View view, float  indicatorSize){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        // Accepts a float dp value, e.g. 1.5 at density 3.0 gives 4.5 px, truncated to 4.
        picker.setIndicatorSize((int) PixelUtil.toPixelFromDIP(indicatorSize));
    }

    @ReactProp(name = "visibleItemCount")
    public void setVisibleItemCount(View view, int  visibleItemCount){
        if(!(view instanceof IWheelPicker)) {
            return;
        }
        IWheelPicker picker = (IWheelPicker) view;
        // A plain item count, passed through without any pixel conversion.
        picker.setVisibleItemCount(visibleItemCount);
    }
}
