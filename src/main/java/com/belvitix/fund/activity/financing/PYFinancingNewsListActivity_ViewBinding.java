/*
 * Links PYFinancingNewsListActivity to its layout by assigning mRvContent from the
 * PYPullRecyclerView with id rv_content. Unbinding clears it.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFinancingNewsListActivity_ViewBinding implements Unbinder {
  private PYFinancingNewsListActivity target;

  public PYFinancingNewsListActivity_ViewBinding(PYFinancingNewsListActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a PYPullRecyclerView, so the activity never
    // sees a null list here.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
  }

  @Override
  public void unbind() {
    PYFinancingNewsListActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
