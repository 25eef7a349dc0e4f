/*
 * Binds the history income screen's list and its four column-title TextViews by id, and clears all
 * five fields on unbind.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.pullrecyclerview.PYPullRecyclerView;

public class PYFundHistoryIncomeActivity_ViewBinding implements Unbinder {
  private PYFundHistoryIncomeActivity target;

  public PYFundHistoryIncomeActivity_ViewBinding(PYFundHistoryIncomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears in that error message.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", PYPullRecyclerView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTvTitle1'", TextView.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'mTvTitle2'", TextView.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'mTvTitle3'", TextView.class);
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'mTvTitle4'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so that the field can mark the binding as cleared before the
    // view fields are released.
    PYFundHistoryIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the five fields drops the activity's references to these views after unbind.
    target.mRvContent = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mTvTitle3 = null;
    target.mTvTitle4 = null;
  }
}
