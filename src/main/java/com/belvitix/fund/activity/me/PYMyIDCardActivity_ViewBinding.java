/*
 * Fills the activity's annotated view fields from the inflated layout and routes clicks on the
 * upload view to onViewClicked. unbind reverses both steps. Every lookup is required, so a layout
 * missing one of these ids throws at bind time, naming the field.
 */
package com.belvitix.fund.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYMyIDCardActivity_ViewBinding implements Unbinder {
  private PYMyIDCardActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvUploadView;

  public PYMyIDCardActivity_ViewBinding(final PYMyIDCardActivity target, View source) {
    this.target = target;

    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mBackLayout'", FrameLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'mTvFront'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    tvUploadView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of clicks opens the upload
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PYMyIDCardActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFront = null;
    target.ivBack = null;
    target.mBackLayout = null;
    target.mTvBack = null;
    target.mTvFront = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
  }
}
