/*
 * Binds mRvContent of PYFundExpertSelectListActivity to the rv_content view, and clears that field
 * again on unbind.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundExpertSelectListActivity_ViewBinding implements Unbinder {
  private PYFundExpertSelectListActivity target;

  public PYFundExpertSelectListActivity_ViewBinding(PYFundExpertSelectListActivity target,
      View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be nulled before the activity's view
    // field is cleared.
    PYFundExpertSelectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
