package com.belvitix.fund.rn.components.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.GroupChartsLayout;

/**
 * Wraps the inflated layout and exposes the chart child for the view manager to fill.
 */
public class GroupHoldDetailChartView extends LinearLayout {
    public GroupChartsLayout mLineChartView;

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

        // The child is looked up by a raw numeric id rather than an R.id constant, so it must
        // match the id in the inflated layout.
        mLineChartView = findViewById(2131362319);
    }

    public GroupChartsLayout getLineChartView() {
        return mLineChartView;
    }

    public void setLineChartView(GroupChartsLayout lineChartView) {
        mLineChartView = lineChartView;
    }
}
