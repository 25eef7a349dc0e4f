/*
 * ButterKnife-style binding for PYInformationAndNewsActivity. It fills the two tab button fields
 * and the pager field, and sets debounced click listeners on the tabs and the back button, all
 * calling onViewClicked with the tapped view. unbind clears the fields and the listeners, and may
 * run only once.
 */
package com.belvitix.fund.activity.services;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

/**
 * Binds the two tab buttons and the pager. The tabs and the back button all route taps to
 * onViewClicked through a debouncing listener.
 */
public class PYInformationAndNewsActivity_ViewBinding implements Unbinder {
  private PYInformationAndNewsActivity target;

  /**
   * The clickable views are held here so unbind can remove their click listeners.
   */
  private View view7f0908aa;

  private View view7f0908ab;

  private View view7f0907e8;

  @UiThread
  public PYInformationAndNewsActivity_ViewBinding(final PYInformationAndNewsActivity target,
      View source) {
    this.target = target;

    // One local is reused for each lookup; the view7f… fields keep each clickable view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_tab_left, "field 'mBtnTabLeft' and method 'onViewClicked'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the listener.
    target.mBtnTabLeft = Utils.castView(view, R.id.btn_tab_left, "field 'mBtnTabLeft'", Button.class);
    view7f0908aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onViewClicked must tell the three buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_right, "field 'mBtnTabRight' and method 'onViewClicked'");
    target.mBtnTabRight = Utils.castView(view, R.id.btn_tab_right, "field 'mBtnTabRight'", Button.class);
    view7f0908ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager has no listener here, so it needs no field kept for unbind.
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    // The back button has no field; only this listener reaches it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f0907e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PYInformationAndNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    // The activity's view fields are cleared so they stop pointing at views from this binding.
    target.mBtnTabLeft = null;
    target.mBtnTabRight = null;
    target.mVpContainer = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view7f0908aa.setOnClickListener(null);
    view7f0908aa = null;
    view7f0908ab.setOnClickListener(null);
    view7f0908ab = null;
    view7f0907e8.setOnClickListener(null);
    view7f0907e8 = null;
  }
}
