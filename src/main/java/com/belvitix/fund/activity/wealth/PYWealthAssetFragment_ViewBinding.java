/*
 * Binds the asset header fragment's eight views by id and routes clicks on the yesterday-income
 * label and the add button to onViewClicked, each through a debouncing listener. unbind nulls the
 * fields and detaches both listeners, and may be called only once.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belvitix.fund.R;

public class PYWealthAssetFragment_ViewBinding implements Unbinder {
  private PYWealthAssetFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners even after the
   * target's fields are nulled.
   */
  private View view7f0908d3;

  private View view7f0900bb;

  public PYWealthAssetFragment_ViewBinding(final PYWealthAssetFragment target, View source) {
    this.target = target;

    View view;
    // This view backs both a field and a click method, so it is found once without a type and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_text_yesterday_income, "field 'mTvTextYesterdayIncome' and method 'onViewClicked'");
    target.mTvTextYesterdayIncome = Utils.castView(view, R.id.tv_text_yesterday_income, "field 'mTvTextYesterdayIncome'", TextView.class);
    view7f0908d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id; both listeners
        // call the same method.
        target.onViewClicked(p0);
      }
    });
    target.mTvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'", TextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvTotalDebt = Utils.findRequiredViewAsType(source, R.id.tv_total_debt, "field 'mTvTotalDebt'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Same find-then-cast pattern as the label, this time for the add button.
    view = Utils.findRequiredView(source, R.id.btn_add_asset, "field 'mBtnAddAsset' and method 'onViewClicked'");
    target.mBtnAddAsset = Utils.castView(view, R.id.btn_add_asset, "field 'mBtnAddAsset'", Button.class);
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYWealthAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; each listener keeps its own final reference to the target, so
    // removing the listeners is what stops clicks from reaching the fragment.
    target.mTvTextYesterdayIncome = null;
    target.mTvYesterdayIncome = null;
    target.mTvTotalAmount = null;
    target.mTvTotalDebt = null;
    target.mTabLayout = null;
    target.mLlContent = null;
    target.mViewPager = null;
    target.mBtnAddAsset = null;

    view7f0908d3.setOnClickListener(null);
    view7f0908d3 = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
