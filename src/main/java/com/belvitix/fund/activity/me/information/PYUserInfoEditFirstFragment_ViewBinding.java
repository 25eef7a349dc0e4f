/*
 * ButterKnife-style binding for PYUserInfoEditFirstFragment. It finds btn_next in the inflated
 * view and sends debounced taps to doNext. unbind must be called exactly once and detaches that
 * listener.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

/**
 * Binds only the fragment's next-step click; the views themselves are bound into the fragment's
 * ViewHolder by its own binding.
 */
public class PYUserInfoEditFirstFragment_ViewBinding implements Unbinder {
  private PYUserInfoEditFirstFragment target;

  /**
   * Kept only so unbind() can detach the listener.
   */
  private View view7f09098b;

  public PYUserInfoEditFirstFragment_ViewBinding(final PYUserInfoEditFirstFragment target,
      View source) {
    this.target = target;

    View view;
    // The fragment has no field for this button, so the lookup names only the method.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'doNext'");
    view7f09098b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
  }

  @Override
  public void unbind() {
    PYUserInfoEditFirstFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check above fire on any later call.
    this.target = null;

    // The listener captures target, so removing it keeps the view from holding the fragment.
    view7f09098b.setOnClickListener(null);
    view7f09098b = null;
  }
}
