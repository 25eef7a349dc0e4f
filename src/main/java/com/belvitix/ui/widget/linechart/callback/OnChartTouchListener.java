package com.belvitix.ui.widget.linechart.callback;

/**
 * Touches on one line of a LineChartView.
 *
 * @param <T> the data type of that line's points
 */
public interface OnChartTouchListener<T> {

    /** A point of the line is selected by the finger. */
    int STATE_SELECTED = 17;
    /** The finger left the chart; data is null. */
    int STATE_TOUCH_END = 18;

    /**
     * @param lineName name the line was added under
     * @param state    STATE_SELECTED or STATE_TOUCH_END
     * @param data     the selected point's data, null on touch end
     */
    void onChartSelected(String lineName, int state, T data);
}
