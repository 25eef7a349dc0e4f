/*
 * Fills the message box's tab bar, pager and read-all text, and routes clicks on the read-all and
 * back views to onReadClicked and onBack. unbind clears the fields and the listeners. Lookups are
 * required, so the layout must contain each id or binding throws.
 */
package com.belvitix.fund.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.SegmentView;

public class PYMyMsgActivity_ViewBinding implements Unbinder {
  private PYMyMsgActivity target;

  /**
   * Held so unbind can remove this view's listener.
   */
  private View tvReadAllView;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View btnBackView;

  public PYMyMsgActivity_ViewBinding(final PYMyMsgActivity target, View source) {
    this.target = target;

    target.svTab = Utils.findRequiredViewAsType(source, R.id.sv_tab, "field 'svTab'", SegmentView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click method, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_read_all, "field 'tvReadAll' and method 'onReadClicked'");
    target.tvReadAll = Utils.castView(view, R.id.tv_read_all, "field 'tvReadAll'", TextView.class);
    tvReadAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PYMyMsgActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svTab = null;
    target.viewPager = null;
    target.tvReadAll = null;

    tvReadAllView.setOnClickListener(null);
    tvReadAllView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
