/*
 * Connects the brokerage detail screen to two views: a list and an invest button. The constructor
 * stores them in the activity's fields, and unbind() clears them once.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageDetailActivity_ViewBinding implements Unbinder {
  private PYBrokerageDetailActivity target;

  public PYBrokerageDetailActivity_ViewBinding(PYBrokerageDetailActivity target, View source) {
    this.target = target;

    // Both lookups throw if a view is missing or has another class.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mBtnInvest = Utils.findRequiredViewAsType(source, R.id.btn_invest, "field 'mBtnInvest'", Button.class);
  }

  @Override
  public void unbind() {
    PYBrokerageDetailActivity target = this.target;
    // A second unbind() throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mBtnInvest = null;
  }
}
