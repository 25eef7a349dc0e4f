/*
 * Generated binding that fills the four view fields of the account row holder from its root view
 * and clears them again on unbind.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthModifyBaseFragment$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PYWealthModifyBaseFragment.ListAdapter.ViewHolder target;

  public PYWealthModifyBaseFragment$ListAdapter$ViewHolder_ViewBinding(
      PYWealthModifyBaseFragment.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the row
    // layout must keep these four ids and types.
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is reset; a second unbind
    // throws.
    PYWealthModifyBaseFragment.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlag = null;
    target.tvType = null;
    target.tvAmount = null;
    target.llSecond = null;
  }
}
