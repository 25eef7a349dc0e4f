/*
 * Connects PYFundAipPlusEditFragment to its layout. The amount box, cycle text and confirm button
 * are looked up by ID and typed, and taps on the cycle row go through a debounced listener to the
 * fragment's onClick. unbind nulls those fields and removes the click listener.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClearableEditText;

public class PYFundAipPlusEditFragment_ViewBinding implements Unbinder {
  private PYFundAipPlusEditFragment target;

  private View llCycleView;

  public PYFundAipPlusEditFragment_ViewBinding(final PYFundAipPlusEditFragment target,
      View source) {
    this.target = target;

    View view;
    target.cetAmount = Utils.findRequiredViewAsType(source, R.id.cet_amount, "field 'cetAmount'", ClearableEditText.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The row is kept here only as a View so that unbind can detach its listener; the fragment
    // holds no field for it.
    view = Utils.findRequiredView(source, R.id.ll_cycle, "method 'onClick'");
    llCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundAipPlusEditFragment target = this.target;
    // A second unbind fails at once because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetAmount = null;
    target.tvCycle = null;
    target.btnConfirm = null;

    llCycleView.setOnClickListener(null);
    llCycleView = null;
  }
}
