/*
 * Stores the activity's RecyclerView from the layout in mRvContent, failing with an error naming
 * the field if the id is missing. unbind sets the field back to null once and throws on a second
 * call.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYBrokerageProductIntroActivity_ViewBinding implements Unbinder {
  private PYBrokerageProductIntroActivity target;

  public PYBrokerageProductIntroActivity_ViewBinding(PYBrokerageProductIntroActivity target,
      View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PYBrokerageProductIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
