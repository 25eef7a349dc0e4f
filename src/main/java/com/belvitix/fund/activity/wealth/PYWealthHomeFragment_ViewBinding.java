/*
 * Generated binding that finds the two row views of the wealth home layout and forwards their
 * clicks to the fragment's onClick. unbind detaches both listeners and drops the references, and
 * may run only once.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthHomeFragment_ViewBinding implements Unbinder {
  private PYWealthHomeFragment target;

  private View llAssetsView;
  private View llEmergencyPeopleView;

  public PYWealthHomeFragment_ViewBinding(final PYWealthHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, naming 'onClick' in the message, so a
    // layout without either row fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_assets, "method 'onClick'");
    llAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergency_people, "method 'onClick'");
    llEmergencyPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: the first unbind clears it, so a second call throws
    // instead of touching already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llAssetsView.setOnClickListener(null);
    llAssetsView = null;
    llEmergencyPeopleView.setOnClickListener(null);
    llEmergencyPeopleView = null;
  }
}
