/*
 * Container for the income-rate chart: inflates its layout into itself and keeps the date text,
 * profit text, description row and LineChartView children in public fields that
 * IncomeRateChartViewManager reaches directly. The getters and setters read and replace only those
 * fields.
 */
package com.belvitix.fund.rn.components.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.linechart.LineChartView;

public class IncomeRateChartView extends LinearLayout {
    public TextView mTvDate;
    public TextView mTvProfile;
    public LinearLayout mLLDesc;
    public LineChartView mLineChartView;

    public IncomeRateChartView(Context context) {
        this(context, null);
    }

    public IncomeRateChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomeRateChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, leaving that field
     * null.
     */
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.income_rate_chart_view, this, true);

        mTvDate = findViewById(R.id.tvDate);
        mTvProfile = findViewById(R.id.tv_profile);
        mLLDesc = findViewById(R.id.llDesc);
        mLineChartView = findViewById(R.id.line_chart_view);

    }

    public TextView getTvDate() {
        return mTvDate;
    }

    /**
     * Swapping a field does not touch the inflated hierarchy; code using the field afterwards acts
     * on the new object.
     */
    public void setTvDate(TextView tvDate) {
        mTvDate = tvDate;
    }

    public TextView getTvProfile() {
        return mTvProfile;
    }

    public void setTvProfile(TextView tvProfile) {
        mTvProfile = tvProfile;
    }

    public LinearLayout getLLDesc() {
        return mLLDesc;
    }

    public void setLLDesc(LinearLayout LLDesc) {
        mLLDesc = LLDesc;
    }

    public LineChartView getLineChartView() {
        return mLineChartView;
    }

    public void setLineChartView(LineChartView lineChartView) {
        mLineChartView = lineChartView;
    }
}
