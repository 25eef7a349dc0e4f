/*
 * Connects PYGesturesSettingFragment to its view by binding the two required switches into the
 * fragment's fields and sending clicks on the change-password text to onClick, which picks the
 * action by view id. unbind clears both fields and the listener.
 */
package com.belvitix.fund.activity.account;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYGesturesSettingFragment_ViewBinding implements Unbinder {
  private PYGesturesSettingFragment target;

  /**
   * Held only so unbind can remove the click listener from the change-password text.
   */
  private View view2131297925;

  public PYGesturesSettingFragment_ViewBinding(final PYGesturesSettingFragment target, View source) {
    this.target = target;

    View view;
    target.switchShowPath = Utils.findRequiredViewAsType(source, R.id.switch_show_path, "field 'switchShowPath'", SwitchCompat.class);
    target.switchUseGesture = Utils.findRequiredViewAsType(source, R.id.switch_use_gestures, "field 'switchUseGesture'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'onClick'");
    view2131297925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYGesturesSettingFragment target = this.target;
    // Once target is null a second unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchShowPath = null;
    target.switchUseGesture = null;

    view2131297925.setOnClickListener(null);
    view2131297925 = null;
  }
}
