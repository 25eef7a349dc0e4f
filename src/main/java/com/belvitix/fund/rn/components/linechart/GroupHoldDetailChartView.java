/*
 * Hosts the performance chart used by the "PerformanceChartView" manager: it inflates its layout
 * into itself and keeps the GroupChartsLayout child in mLineChartView, which the manager reads
 * directly.
 */
package com.belvitix.fund.rn.components.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.GroupChartsLayout;
import com.facebook.react.bridge.ReadableMap;

public class GroupHoldDetailChartView extends LinearLayout {
    public GroupChartsLayout mLineChartView;
    /** This view's "type" and "data" props; the chart is bound with both. */
    int mType;
    ReadableMap mData;

    public GroupHoldDetailChartView(Context context) {
        this(context, null);
    }

    public GroupHoldDetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupHoldDetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.group_hold_detail_chart_view, this, true);

        // The chart child of the inflated layout.
        mLineChartView = findViewById(R.id.line_chart_view);
    }

    public GroupChartsLayout getLineChartView() {
        return mLineChartView;
    }

    /**
     * Replaces only the field reference; the inflated chart stays in the hierarchy, and later
     * binds from the manager go to the new object.
     */
    public void setLineChartView(GroupChartsLayout lineChartView) {
        mLineChartView = lineChartView;
    }
}
