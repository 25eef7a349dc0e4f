/*
 * Represents one point of a profit line chart: its value and date, plus the styling the
 * ILineChartInfo renderer asks for. The single color field serves as both line color and highlight
 * color, so setLineColor changes both. The highlight flag and the three redeem flags are set by
 * callers and returned unchanged.
 */
package com.belvitix.fund.model;

import android.graphics.Color;

import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.fund.widget.linechart.model.ILineChartInfo;

import java.io.Serializable;

public class ProfitLineChartData implements Serializable, ILineChartInfo {
    /**
     * Computed once when the class loads by converting 4 dp to pixels for the device density; as a
     * static field it is not part of the serialized form.
     */
    private static final int HIGHLIGHT_RADIUS = DisplayUtils.dip2px(4);
    private static final int LINE_WIDTH = 2;

    private double profit;
    private String date;
    /**
     * Public and mutable, so callers can change it directly as well as through setLineColor.
     */
    public int color = Color.parseColor("#3356d9");
    public boolean isHighLight;
    private int type = 1;
    private boolean drawRedeem;
    private boolean firstRedeem;
    private boolean lastRedeem;

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getHighLightType() {
        // Always 1, whatever isHighLight or type hold.
        return 1;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        // Always null; no description is kept for a point.
        return null;
    }

    @Override
    public int getChatrLineColor() {
        return color;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    @Override
    public int getChartLineWidth() {
        return LINE_WIDTH;
    }

    @Override
    public double getValue() {
        return profit;
    }

    @Override
    public boolean isHightLight() {
        return isHighLight;
    }

    @Override
    public int getHightLightRadius() {
        return HIGHLIGHT_RADIUS;
    }

    @Override
    public int getHightLightColor() {
        return color;
    }

    @Override
    public boolean isDrawRedeem() {
        return drawRedeem;
    }

    @Override
    public boolean isFirstRedeem() {
        return firstRedeem;
    }

    @Override
    public boolean isLastRedeem() {
        return lastRedeem;
    }

    public void setDrawRedeem(boolean drawRedeem) {
        this.drawRedeem = drawRedeem;
    }

    public void setFirstRedeem(boolean firstRedeem) {
        this.firstRedeem = firstRedeem;
    }

    public void setLastRedeem(boolean lastRedeem) {
        this.lastRedeem = lastRedeem;
    }
}
