/*
 * Assigns FundSmartAipSettingActivity's three radio groups and three description views from source
 * by id, and clears them again on unbind. findRequiredViewAsType throws IllegalStateException,
 * naming the field in its message, when a view is missing or has another type.
 */
package com.belvitix.fund.activity.fund.smartaip;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class FundSmartAipSettingActivity_ViewBinding implements Unbinder {
  private FundSmartAipSettingActivity target;

  public FundSmartAipSettingActivity_ViewBinding(FundSmartAipSettingActivity target, View source) {
    this.target = target;

    target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group_1, "field 'mGroup1'", RadioGroup.class);
    target.mTvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'mTvDesc1'", TextView.class);
    target.mGroup2 = Utils.findRequiredViewAsType(source, R.id.group_2, "field 'mGroup2'", RadioGroup.class);
    target.mTvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'mTvDesc2'", TextView.class);
    target.mGroup3 = Utils.findRequiredViewAsType(source, R.id.group_3, "field 'mGroup3'", RadioGroup.class);
    target.mTvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_3, "field 'mTvDesc3'", TextView.class);
  }

  @Override
  public void unbind() {
    FundSmartAipSettingActivity target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup1 = null;
    target.mTvDesc1 = null;
    target.mGroup2 = null;
    target.mTvDesc2 = null;
    target.mGroup3 = null;
    target.mTvDesc3 = null;
  }
}
