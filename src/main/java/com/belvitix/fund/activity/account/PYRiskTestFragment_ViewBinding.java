/*
 * Connects the test button of PYRiskTestFragment to its onClick method through a debounced
 * listener. No fields are bound. unbind detaches the listener and may run only once.
 */
package com.belvitix.fund.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYRiskTestFragment_ViewBinding implements Unbinder {
  private PYRiskTestFragment target;

  private View view2131296503;

  public PYRiskTestFragment_ViewBinding(final PYRiskTestFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if the layout has no btn_test.
    view = Utils.findRequiredView(source, R.id.btn_test, "method 'onClick'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the id check in onClick matches btn_test.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYRiskTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Clearing the listener drops its reference to the fragment.
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
