/*
 * Binds and releases the two views of a row holder in the type dropdown. The constructor looks up
 * the text view and the check-mark image by id in the row view and stores them on the holder, and
 * unbind clears both.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundListActivity$TypeAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PYFundListActivity.TypeAdapter.ListViewHolder target;

  public PYFundListActivity$TypeAdapter$ListViewHolder_ViewBinding(
      PYFundListActivity.TypeAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    PYFundListActivity.TypeAdapter.ListViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivSelect = null;
  }
}
