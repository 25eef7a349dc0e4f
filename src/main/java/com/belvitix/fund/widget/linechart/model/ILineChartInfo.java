/*
 * Supplies per-point chart data: the plotted value, redeem markers, line width and color, and
 * highlight settings.
 */
package com.belvitix.fund.widget.linechart.model;

public interface ILineChartInfo {

    boolean isDrawRedeem();

    boolean isFirstRedeem();

    boolean isLastRedeem();

    int getChartLineWidth();

    int getChatrLineColor();

    boolean isHightLight();

    int getHighLightType();

    int getHightLightColor();

    int getHightLightRadius();

    double getValue();
}
