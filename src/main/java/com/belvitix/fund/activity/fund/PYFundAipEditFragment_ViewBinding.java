/*
 * Connects PYFundAipEditFragment's fields and click handler to the views of its layout. The
 * constructor looks up the amount field, cycle label and confirm button by id, casting each to the
 * field's type, and sends clicks on the confirm button and the cycle row to the fragment's onClick
 * through debouncing listeners. unbind undoes this, and it may run only once.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.ClearableEditText;

public class PYFundAipEditFragment_ViewBinding implements Unbinder {
  private PYFundAipEditFragment target;

  private View btnConfirmClickView;
  private View llCycleClickView;

  public PYFundAipEditFragment_ViewBinding(final PYFundAipEditFragment target, View source) {
    this.target = target;

    View view;
    target.cetAmount = Utils.findRequiredViewAsType(source, R.id.cet_amount, "field 'cetAmount'", ClearableEditText.class);
    target.tvCycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tvCycle'", TextView.class);
    // The confirm button serves both as a field and as a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cycle row has no field and is kept only to attach and later remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_cycle, "method 'onClick'");
    llCycleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PYFundAipEditFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetAmount = null;
    target.tvCycle = null;
    target.btnConfirm = null;

    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    llCycleClickView.setOnClickListener(null);
    llCycleClickView = null;
  }
}
