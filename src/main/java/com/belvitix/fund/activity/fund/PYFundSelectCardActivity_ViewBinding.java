/*
 * Connects `PYFundSelectCardActivity`'s view fields and its two click methods to the inflated
 * layout. It finds the card panel, the list and the title by id. It finds the "new card" text
 * once, keeping it as both a field and a click target that calls `startNewCardActivity`. The close
 * button is held only here, and its click calls `close`. `unbind` nulls the four fields, detaches
 * both listeners, and throws if it is called a second time.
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

public class PYFundSelectCardActivity_ViewBinding implements Unbinder {
  private PYFundSelectCardActivity target;

  private View tvNewCardView;

  private View ibCloseView;

  public PYFundSelectCardActivity_ViewBinding(final PYFundSelectCardActivity target, View source) {
    this.target = target;

    View view;
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing view throws with this message, which names both the field and the method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tv_new_card, "field 'tvNewCard' and method 'startNewCardActivity'");
    target.tvNewCard = Utils.castView(view, R.id.tv_new_card, "field 'tvNewCard'", TextView.class);
    tvNewCardView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // `startNewCardActivity` is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNewCardActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'close'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundSelectCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCard = null;
    target.rvList = null;
    target.tvTitle = null;
    target.tvNewCard = null;

    // Both listeners capture `target`, so they are detached here to stop the views from keeping
    // the activity reachable.
    tvNewCardView.setOnClickListener(null);
    tvNewCardView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
