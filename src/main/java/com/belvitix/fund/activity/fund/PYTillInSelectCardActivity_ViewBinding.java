/*
 * Connects PYTillInSelectCardActivity to its layout by looking up llCard, rvList and tvTitle by id
 * and attaching click handlers that call close and startNewCardActivity. Each handler is a
 * DebouncingOnClickListener, which drops a rapid repeat click, so a quick double tap does not run
 * the action twice. The two clicked views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYTillInSelectCardActivity_ViewBinding implements Unbinder {
  private PYTillInSelectCardActivity target;

  /**
   * Kept so that unbind can remove the close button's listener.
   */
  private View view7f090227;

  /**
   * Kept so that unbind can remove the new-card button's listener.
   */
  private View view7f0907e1;

  public PYTillInSelectCardActivity_ViewBinding(final PYTillInSelectCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'close'");
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_card, "method 'startNewCardActivity'");
    view7f0907e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewCardActivity();
      }
    });
  }

  @Override
  public void unbind() {
    PYTillInSelectCardActivity target = this.target;
    // Unbinding twice throws; otherwise the call nulls the view fields and detaches both
    // listeners, so the views no longer reach back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCard = null;
    target.rvList = null;
    target.tvTitle = null;

    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f0907e1.setOnClickListener(null);
    view7f0907e1 = null;
  }
}
