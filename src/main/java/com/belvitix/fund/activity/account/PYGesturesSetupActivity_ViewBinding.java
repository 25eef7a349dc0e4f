/*
 * Connects PYGesturesSetupActivity to its layout. It looks up the tip text, the nine-point view,
 * the lock pattern view and the pass button by ID and assigns them to the activity's fields. It
 * also sends clicks on the pass button to pass(). unbind reverses all of this.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.NinePointView;
import com.belvitix.fund.widget.PYLockPatternView;

public class PYGesturesSetupActivity_ViewBinding implements Unbinder {
  private PYGesturesSetupActivity target;

  /**
   * Holds the pass button so unbind can remove its click listener.
   */
  private View view7f0900e5;

  public PYGesturesSetupActivity_ViewBinding(final PYGesturesSetupActivity target, View source) {
    this.target = target;

    View view;
    target.mNpvView = Utils.findRequiredViewAsType(source, R.id.npv_view, "field 'mNpvView'", NinePointView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLockPattern = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mLockPattern'", PYLockPatternView.class);
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'mBtnPass' and method 'pass'");
    target.mBtnPass = Utils.castView(view, R.id.btn_pass, "field 'mBtnPass'", Button.class);
    view7f0900e5 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so pass() runs only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
  }

  @Override
  public void unbind() {
    PYGesturesSetupActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNpvView = null;
    target.mTvTip = null;
    target.mLockPattern = null;
    target.mBtnPass = null;

    // Removing the listener stops later clicks from reaching the activity.
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
