/*
 * Binds the adapter row holder's icon and name text views from a row view and releases them on
 * unbind; the constructor must run before unbind, and unbind may run only once per binding.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthAddListFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYWealthAddListFragment.ListAdapter.ViewHolder target;

  public PYWealthAddListFragment$ListAdapter$ViewHolder_ViewBinding(PYWealthAddListFragment.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    PYWealthAddListFragment.ListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIcon = null;
    target.tvName = null;
  }
}
