/*
 * Generated binding that sets the fragment's list and empty-view fields from the inflated layout
 * and nulls them on unbind.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.PYEmptyView;

public class PYWealthModifyBaseFragment_ViewBinding implements Unbinder {
  private PYWealthModifyBaseFragment target;

  public PYWealthModifyBaseFragment_ViewBinding(PYWealthModifyBaseFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mPYEmptyView = Utils.findRequiredViewAsType(source, R.id.py_empty_view, "field 'mPYEmptyView'", PYEmptyView.class);
  }

  @Override
  public void unbind() {
    PYWealthModifyBaseFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPYEmptyView = null;
  }
}
