/*
 * Connects the tab strip and view pager fields of FundTradeRecordFragment to views in its layout,
 * and nulls both again on unbind.
 */
package com.belvitix.fund.activity.fund.till.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.pytablayout.PYTabLayout;

public class FundTradeRecordFragment_ViewBinding implements Unbinder {
  private FundTradeRecordFragment target;

  public FundTradeRecordFragment_ViewBinding(FundTradeRecordFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong view type throws when binding.
    target.mVpTab = Utils.findRequiredViewAsType(source, R.id.vp_tab, "field 'mVpTab'", PYTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FundTradeRecordFragment target = this.target;
    // A repeated unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpTab = null;
    target.mVpContent = null;
  }
}
