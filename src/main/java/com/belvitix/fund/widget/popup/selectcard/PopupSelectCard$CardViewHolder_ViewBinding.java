/*
 * Connects one card row's views to a PopupSelectCard.CardViewHolder, and is created by
 * ButterKnife.bind in that holder's constructor. The constructor looks up six views under source
 * by id and stores them in the holder's fields. Each view must exist with the given type, or the
 * lookup throws. unbind then nulls those fields and the stored target.
 */
package com.belvitix.fund.widget.popup.selectcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PopupSelectCard$CardViewHolder_ViewBinding implements Unbinder {
  private PopupSelectCard.CardViewHolder target;

  @UiThread
  public PopupSelectCard$CardViewHolder_ViewBinding(PopupSelectCard.CardViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvCardLimit = Utils.findRequiredViewAsType(source, R.id.tv_card_limit, "field 'tvCardLimit'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivAipTag = Utils.findRequiredViewAsType(source, R.id.iv_aip_tag, "field 'ivAipTag'", ImageView.class);
    target.ivChnnelStop = Utils.findRequiredViewAsType(source, R.id.iv_chnnel_stop, "field 'ivChnnelStop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupSelectCard.CardViewHolder target = this.target;
    // Because target is set to null just below, a second unbind throws here, so each binding can
    // be released only once.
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
