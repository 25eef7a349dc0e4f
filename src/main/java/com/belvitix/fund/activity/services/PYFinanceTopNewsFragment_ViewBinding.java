/*
 * Butter Knife binding that fills PYFinanceTopNewsFragment's mRvContent from a source view and
 * clears it on unbind.
 */
package com.belvitix.fund.activity.services;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFinanceTopNewsFragment_ViewBinding implements Unbinder {
  private PYFinanceTopNewsFragment target;

  @UiThread
  public PYFinanceTopNewsFragment_ViewBinding(PYFinanceTopNewsFragment target, View source) {
    this.target = target;

    // A lookup failure for rv_content, or a wrong view type, fails here at bind time rather than
    // later.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PYFinanceTopNewsFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
