/*
 * Fills the view fields of one bank-card list row holder from that row's inflated view. When the
 * holder's constructor calls `ButterKnife.bind(this, itemView)`, the library finds this class by
 * its name and constructs it. The six fields are found by id and cast, and a missing or mistyped
 * view throws. No listeners are attached, so `unbind` only nulls the six fields and can run just
 * once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundSelectCardActivity$ListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundSelectCardActivity.ListAdapter.ListViewHolder target;

  public PYFundSelectCardActivity$ListAdapter$ListViewHolder_ViewBinding(PYFundSelectCardActivity.ListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivAipTag = Utils.findRequiredViewAsType(source, R.id.iv_aip_tag, "field 'ivAipTag'", ImageView.class);
    // The field is named `ivChnnelStop` but bound to `R.id.iv_channel_tag`; the adapter uses it as
    // the tag for a stopped channel.
    target.ivChnnelStop = Utils.findRequiredViewAsType(source, R.id.iv_channel_tag, "field 'ivChnnelStop'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYFundSelectCardActivity.ListAdapter.ListViewHolder target = this.target;
    // Calling `unbind` twice throws, because the first call set `this.target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvCard = null;
    target.tvCardLimit = null;
    target.ivCheck = null;
    target.ivAipTag = null;
    target.ivChnnelStop = null;
  }
}
