/*
 * Fills the five view fields of a calendar list row holder from its item view and clears them
 * again on unbind. It handles no clicks and keeps no views of its own; ButterKnife.bind in
 * ListHolder's constructor is what creates it.
 */
package com.belvitix.fund.activity.use;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.CalendarTextView;
import com.belvitix.fund.widget.CalendarView;

public class PYRedeemPlanCalendarActivity$ListAdapter$ListHolder_ViewBinding implements Unbinder {
  private PYRedeemPlanCalendarActivity.ListAdapter.ListHolder target;

  @UiThread
  public PYRedeemPlanCalendarActivity$ListAdapter$ListHolder_ViewBinding(PYRedeemPlanCalendarActivity.ListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // vDiver is taken as a plain View, while the other four are type-checked. A missing id or a
    // wrong type throws IllegalStateException naming the field.
    target.vDiver = Utils.findRequiredView(source, R.id.vDiver, "field 'vDiver'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", CalendarTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PYRedeemPlanCalendarActivity.ListAdapter.ListHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDiver = null;
    target.tvTitle = null;
    target.calendar = null;
    target.tvCalendar = null;
    target.tvEnd = null;
  }
}
