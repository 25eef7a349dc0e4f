/*
 * Connects one to-till row's views to a PopupSelectCard.ToTillViewHolder, and is created by
 * ButterKnife.bind in that holder's constructor. The constructor finds the title, available-money
 * text, bank icon and arrow under source, and unbind nulls them again.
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

public class PopupSelectCard$ToTillViewHolder_ViewBinding implements Unbinder {
  private PopupSelectCard.ToTillViewHolder target;

  @UiThread
  public PopupSelectCard$ToTillViewHolder_ViewBinding(PopupSelectCard.ToTillViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has a
    // different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_availableMoney, "field 'mTvAvailableMoney'", TextView.class);
    target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.bankIcon, "field 'mBankIcon'", ImageView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupSelectCard.ToTillViewHolder target = this.target;
    // Because target is cleared on the next line, calling unbind again throws, so the views are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAvailableMoney = null;
    target.mBankIcon = null;
    target.mIvArrow = null;
  }
}
