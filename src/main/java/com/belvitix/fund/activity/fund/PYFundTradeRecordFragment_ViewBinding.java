/*
 * Wires the trade-record fragment's list, its empty-state text and its back button to the
 * fragment's fields. Clicks on the back button go through a debouncing listener to goBack().
 * Unbind nulls the target first, so calling it a second time throws.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;

public class PYFundTradeRecordFragment_ViewBinding implements Unbinder {
  private PYFundTradeRecordFragment target;

  /**
   * Keeps the back button from binding until unbind, so that its click listener can be removed
   * there.
   */
  private View view7f0900c2;

  public PYFundTradeRecordFragment_ViewBinding(final PYFundTradeRecordFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreRecycleView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundTradeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;

    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
  }
}
