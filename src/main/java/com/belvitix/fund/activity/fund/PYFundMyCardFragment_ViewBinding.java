/*
 * Binds the card-list fragment's RecyclerView and its add button, routes debounced add-button
 * clicks to addCardBtnClicked, and undoes both on unbind.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYFundMyCardFragment_ViewBinding implements Unbinder {
  private PYFundMyCardFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View btnAddView;

  public PYFundMyCardFragment_ViewBinding(final PYFundMyCardFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addCardBtnClicked'");
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double tap
    // calls addCardBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCardBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PYFundMyCardFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;

    // Removing the listener drops the button's reference to the fragment.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
