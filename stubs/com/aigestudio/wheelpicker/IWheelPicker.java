// Stand-in for WheelPicker (aigestudio, com.aigestudio.wheelpicker), which no registry serves.
// Only the members this app calls, written from its calls.
package com.aigestudio.wheelpicker;

/**
 * Look of a wheel picker.
 */
public interface IWheelPicker {

    void setVisibleItemCount(int count);

    void setCyclic(boolean isCyclic);

    void setSelectedItemTextColor(int color);

    void setItemTextColor(int color);

    void setItemTextSize(int size);

    void setItemSpace(int space);

    void setIndicator(boolean hasIndicator);

    void setIndicatorSize(int size);

    void setIndicatorColor(int color);

    void setCurtain(boolean hasCurtain);

    void setAtmospheric(boolean hasAtmospheric);

    void setCurved(boolean isCurved);
}
