/*
 * Connects the activity's pull recycler view from the inflated layout to its field, and clears
 * that field on unbind. A binding can be unbound only once.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundGroupClassroomActivity_ViewBinding implements Unbinder {
  private PYFundGroupClassroomActivity target;

  public PYFundGroupClassroomActivity_ViewBinding(PYFundGroupClassroomActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", PYPullRecyclerView.class);
  }

  @Override
  public void unbind() {
    PYFundGroupClassroomActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
