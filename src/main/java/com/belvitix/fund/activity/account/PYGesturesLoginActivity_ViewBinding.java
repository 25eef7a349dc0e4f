/*
 * Connects PYGesturesLoginActivity to its layout: the constructor looks up the three required
 * views into the activity's fields and routes clicks on the forgot-gesture and other-number
 * buttons to resetGesture and loginByPassword. unbind clears those fields and detaches both
 * listeners, and can run only once.
 */
package com.belvitix.fund.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.PYLockPatternView;

public class PYGesturesLoginActivity_ViewBinding implements Unbinder {
  private PYGesturesLoginActivity target;

  /**
   * Held only so unbind can remove the forgot-gesture button's click listener.
   */
  private View view2131296473;

  /**
   * Held only so unbind can remove the other-number button's click listener.
   */
  private View view2131296484;

  public PYGesturesLoginActivity_ViewBinding(final PYGesturesLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvNumber'", TextView.class);
    target.mTvWrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'mTvWrong'", TextView.class);
    target.mLockPattern = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mLockPattern'", PYLockPatternView.class);
    view = Utils.findRequiredView(source, R.id.btn_forgot_gesture, "method 'resetGesture'");
    view2131296473 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a double tap runs resetGesture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetGesture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_number, "method 'loginByPassword'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByPassword();
      }
    });
  }

  @Override
  public void unbind() {
    PYGesturesLoginActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mTvWrong = null;
    target.mLockPattern = null;

    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
