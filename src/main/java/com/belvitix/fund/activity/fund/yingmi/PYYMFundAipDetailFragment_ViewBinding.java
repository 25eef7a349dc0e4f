/*
 * Binds the fragment's thirteen view fields by id and routes clicks on the modify row to the
 * fragment's onClick; unbind clears all of it. Each lookup fails with the given field description
 * if the view is missing or has the wrong type.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

public class PYYMFundAipDetailFragment_ViewBinding implements Unbinder {
  private PYYMFundAipDetailFragment target;

  /**
   * Kept only so unbind can remove the listener it set on the modify row.
   */
  private View viewLlModify;

  public PYYMFundAipDetailFragment_ViewBinding(final PYYMFundAipDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvTotalAip = Utils.findRequiredViewAsType(source, R.id.tv_total_aip, "field 'tvTotalAip'", TextView.class);
    target.tvInvestAip = Utils.findRequiredViewAsType(source, R.id.tv_invest_aip, "field 'tvInvestAip'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNextDate = Utils.findRequiredViewAsType(source, R.id.tv_next_date, "field 'tvNextDate'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btnStop'", TextView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", TextView.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    target.llAipBtn = Utils.findRequiredViewAsType(source, R.id.ll_aip_btn, "field 'llAipBtn'", LinearLayout.class);
    target.llAipRecord = Utils.findRequiredViewAsType(source, R.id.ll_aip_record, "field 'llAipRecord'", LinearLayout.class);
    // The modify row has no field of its own; its clicks go to the fragment's onClick through a
    // debouncing listener that drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.ll_modify, "method 'onClick'");
    viewLlModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PYYMFundAipDetailFragment target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAip = null;
    target.tvInvestAip = null;
    target.tvDate = null;
    target.tvNextDate = null;
    target.tvCard = null;
    target.listView = null;
    target.tvEmpty = null;
    target.btnStop = null;
    target.btnPause = null;
    target.ivPause = null;
    target.btnEdit = null;
    target.llAipBtn = null;
    target.llAipRecord = null;

    // Removing the listener stops the row from calling back into a fragment whose views have been
    // cleared.
    viewLlModify.setOnClickListener(null);
    viewLlModify = null;
  }
}
