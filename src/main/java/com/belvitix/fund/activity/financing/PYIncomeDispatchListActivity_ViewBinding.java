/*
 * Assigns the activity's pull-to-refresh list view from the inflated layout by id. unbind clears
 * it and throws if called again.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYIncomeDispatchListActivity_ViewBinding implements Unbinder {
  private PYIncomeDispatchListActivity target;

  public PYIncomeDispatchListActivity_ViewBinding(PYIncomeDispatchListActivity target,
      View source) {
    this.target = target;

    // Throws if rv_content is missing or is not a PYPullRecyclerView.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
  }

  @Override
  public void unbind() {
    PYIncomeDispatchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binder cleared before nulling the field makes any later unbind throw.
    this.target = null;

    target.mRvContent = null;
  }
}
