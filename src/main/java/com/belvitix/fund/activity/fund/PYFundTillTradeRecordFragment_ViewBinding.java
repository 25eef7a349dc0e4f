/*
 * Connects the fragment to its layout by looking up the four tab views and the pull list by id and
 * storing them in the fragment's fields. Clicks on the tab views go to the fragment's onClick.
 * Each clickable view is also kept here so unbind can detach its listener later. unbind works only
 * once and clears every field the constructor set.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundTillTradeRecordFragment_ViewBinding implements Unbinder {
  private PYFundTillTradeRecordFragment target;

  private View view7f090827;

  private View view7f090880;

  private View view7f090881;

  private View view7f0907ff;

  @UiThread
  public PYFundTillTradeRecordFragment_ViewBinding(final PYFundTillTradeRecordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_profit, "field 'tvProfit' and method 'onClick'");
    target.tvProfit = Utils.castView(view, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    view7f090827 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_in, "field 'tvRollIn' and method 'onClick'");
    target.tvRollIn = Utils.castView(view, R.id.tv_roll_in, "field 'tvRollIn'", TextView.class);
    view7f090880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_out, "field 'tvRollOut' and method 'onClick'");
    target.tvRollOut = Utils.castView(view, R.id.tv_roll_out, "field 'tvRollOut'", TextView.class);
    view7f090881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view gets no click handler, so no view reference is kept for it.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PYPullRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    view7f0907ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PYFundTillTradeRecordFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProfit = null;
    target.tvRollIn = null;
    target.tvRollOut = null;
    target.listView = null;
    target.tvOther = null;

    // Detaching the listeners drops the reference each one holds to target, so the views no longer
    // keep the fragment reachable.
    view7f090827.setOnClickListener(null);
    view7f090827 = null;
    view7f090880.setOnClickListener(null);
    view7f090880 = null;
    view7f090881.setOnClickListener(null);
    view7f090881 = null;
    view7f0907ff.setOnClickListener(null);
    view7f0907ff = null;
  }
}
