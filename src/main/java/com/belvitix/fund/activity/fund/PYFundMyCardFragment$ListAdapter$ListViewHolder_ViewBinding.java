/*
 * Binds the views of one bank card row to the fields of the list adapter's holder, and releases
 * them again. ButterKnife.bind in the holder's constructor creates this binding. Each of the nine
 * holder fields gets one view looked up by id, and unbind sets those same fields back to null.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundMyCardFragment$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled in; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private PYFundMyCardFragment.ListAdapter.ListViewHolder target;

  public PYFundMyCardFragment$ListAdapter$ListViewHolder_ViewBinding(PYFundMyCardFragment.ListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row, and the quoted field name appears
    // in the message; the AsType variants also check the view's class.
    target.layoutBackground = Utils.findRequiredView(source, R.id.layout_background, "field 'layoutBackground'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvName'", TextView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_1, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_2, "field 'tvNumber2'", TextView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_3, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_part_4, "field 'tvNumber4'", TextView.class);
    target.llRebind = Utils.findRequiredViewAsType(source, R.id.ll_rebind, "field 'llRebind'", LinearLayout.class);
    target.tvRebind = Utils.findRequiredViewAsType(source, R.id.tv_rebind, "field 'tvRebind'", PYTextView.class);
  }

  @Override
  public void unbind() {
    PYFundMyCardFragment.ListAdapter.ListViewHolder target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even while
    // its fields are being reset.
    this.target = null;

    target.layoutBackground = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.llRebind = null;
    target.tvRebind = null;
  }
}
