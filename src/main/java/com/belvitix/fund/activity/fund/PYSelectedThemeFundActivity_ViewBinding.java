/*
 * Connects PYSelectedThemeFundActivity's mRvContent field to the rv_content view found in the
 * given source view, and clears that field again on unbind.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYSelectedThemeFundActivity_ViewBinding implements Unbinder {
  private PYSelectedThemeFundActivity target;

  public PYSelectedThemeFundActivity_ViewBinding(PYSelectedThemeFundActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
  }

  @Override
  public void unbind() {
    PYSelectedThemeFundActivity target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
