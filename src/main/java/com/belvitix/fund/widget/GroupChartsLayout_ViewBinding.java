/*
 * Connects the view fields of GroupChartsLayout to views in an inflated hierarchy and clears them
 * again; the constructor fills every field and unbind nulls them all.
 */
package com.belvitix.fund.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.linechart.LineChartView;

public class GroupChartsLayout_ViewBinding implements Unbinder {
  private GroupChartsLayout target;

  @UiThread
  public GroupChartsLayout_ViewBinding(GroupChartsLayout target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or for the typed lookups a view of another class,
    // fails at bind time rather than leaving a null field. The quoted text names the field in that
    // error.
    target.tvChartDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc1, "field 'tvChartDesc1'", TextView.class);
    target.viewChart2 = Utils.findRequiredView(source, R.id.view_chart2, "field 'viewChart2'");
    target.tvChartDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc2, "field 'tvChartDesc2'", TextView.class);
    target.viewChart3 = Utils.findRequiredView(source, R.id.view_chart3, "field 'viewChart3'");
    target.tvChartDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc3, "field 'tvChartDesc3'", TextView.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", LineChartView.class);
    target.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChartsLayout target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartDesc1 = null;
    target.viewChart2 = null;
    target.tvChartDesc2 = null;
    target.viewChart3 = null;
    target.tvChartDesc3 = null;
    target.tvTrade = null;
    target.linechart = null;
    target.llRate = null;
  }
}
