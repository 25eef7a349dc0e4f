/*
 * Assigns each view field of ChartsLayout by looking up its id in the given root view, and clears
 * all of those fields again on unbind.
 */
package com.belvitix.fund.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.linechart.LineChartView;

public class ChartsLayout_ViewBinding implements Unbinder {
  private ChartsLayout target;

  /**
   * Each lookup fails with an exception if the id is missing or the view has the wrong type; the
   * quoted string names the field in that error.
   */
  public ChartsLayout_ViewBinding(ChartsLayout target, View source) {
    this.target = target;

    target.tvChartDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_1, "field 'tvChartDesc1'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.viewChart2 = Utils.findRequiredView(source, R.id.view_chart_2, "field 'viewChart2'");
    target.tvChartDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_2, "field 'tvChartDesc2'", TextView.class);
    target.viewChart3 = Utils.findRequiredView(source, R.id.view_chart_3, "field 'viewChart3'");
    target.tvChartDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc_3, "field 'tvChartDesc3'", TextView.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tvTrade'", TextView.class);
    target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", LineChartView.class);
    target.tbTab1Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_month, "field 'tbTab1Month'", TextView.class);
    target.tbTab3Month = Utils.findRequiredViewAsType(source, R.id.tb_tab_3_month, "field 'tbTab3Month'", TextView.class);
    target.tbTabHalfYear = Utils.findRequiredViewAsType(source, R.id.tb_tab_half_year, "field 'tbTabHalfYear'", TextView.class);
    target.tbTab1Year = Utils.findRequiredViewAsType(source, R.id.tb_tab_1_year, "field 'tbTab1Year'", TextView.class);
    target.tbTabFromStart = Utils.findRequiredViewAsType(source, R.id.tb_tab_from_start, "field 'tbTabFromStart'", TextView.class);
    target.llRate = Utils.findRequiredView(source, R.id.ll_rate, "field 'llRate'");
  }

  /**
   * Can run only once: a second call throws because target is already null. Afterwards the
   * layout's view fields are null, so its methods that touch views must not be called.
   */
  @Override
  public void unbind() {
    ChartsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartDesc1 = null;
    target.progressBar = null;
    target.viewChart2 = null;
    target.tvChartDesc2 = null;
    target.viewChart3 = null;
    target.tvChartDesc3 = null;
    target.tvTrade = null;
    target.linechart = null;
    target.tbTab1Month = null;
    target.tbTab3Month = null;
    target.tbTabHalfYear = null;
    target.tbTab1Year = null;
    target.tbTabFromStart = null;
    target.llRate = null;
  }
}
