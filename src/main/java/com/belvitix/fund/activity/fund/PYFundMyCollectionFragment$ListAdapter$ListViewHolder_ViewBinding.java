/*
 * Binds the views of one collection row to the fields of its ListViewHolder and later clears them.
 * The constructor finds each view by resource id in the inflated row, checks its type, and writes
 * it into the holder. ButterKnife's required lookups throw if a view is missing, and the quoted
 * field name goes into that error message. unbind reverses the work; the holder is kept only until
 * then.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.SlidingButtonView;

public class PYFundMyCollectionFragment$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundMyCollectionFragment.ListAdapter.ListViewHolder target;

  /**
   * Runs once per holder, from ButterKnife.bind in the holder's constructor, so every field is
   * filled before the adapter first binds data to the row.
   */
  public PYFundMyCollectionFragment$ListAdapter$ListViewHolder_ViewBinding(
      PYFundMyCollectionFragment.ListAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.slidingButtonView = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'slidingButtonView'", SlidingButtonView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvFundNameCode = Utils.findRequiredViewAsType(source, R.id.tv_fund_name_code, "field 'tvFundNameCode'", TextView.class);
    target.tvNetDate = Utils.findRequiredViewAsType(source, R.id.tv_net_date, "field 'tvNetDate'", TextView.class);
    target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextView.class);
    target.vTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'vTitle'");
    target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tv_fund_name, "field 'tvFundName'", TextView.class);
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item_1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item_2, "field 'tvItem2'", TextView.class);
    target.vDiver = Utils.findRequiredView(source, R.id.v_diver, "field 'vDiver'");
    target.vDiver2 = Utils.findRequiredView(source, R.id.v_diver_2, "field 'vDiver2'");
  }

  @Override
  public void unbind() {
    // Reading the holder and then nulling the field makes a second unbind fail fast instead of
    // clearing twice.
    PYFundMyCollectionFragment.ListAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingButtonView = null;
    target.rlContent = null;
    target.layoutContent = null;
    target.tvDelete = null;
    target.tvFundNameCode = null;
    target.tvNetDate = null;
    target.tvRadio = null;
    target.vTitle = null;
    target.tvFundName = null;
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.vDiver = null;
    target.vDiver2 = null;
  }
}
