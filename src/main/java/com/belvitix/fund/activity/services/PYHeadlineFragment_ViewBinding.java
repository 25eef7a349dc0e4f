/*
 * Butter Knife binding that fills PYHeadlineFragment's list field and forwards taps on tv_more to
 * onViewClicked, undoing both on unbind.
 */
package com.belvitix.fund.activity.services;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYHeadlineFragment_ViewBinding implements Unbinder {
  private PYHeadlineFragment target;

  /**
   * Kept so unbind can detach the click listener it set on tv_more.
   */
  private View view7f0907d3;

  @UiThread
  public PYHeadlineFragment_ViewBinding(final PYHeadlineFragment target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view7f0907d3 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open the news
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PYHeadlineFragment target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;

    // Removing the listener stops the view's click from reaching the fragment after unbind.
    view7f0907d3.setOnClickListener(null);
    view7f0907d3 = null;
  }
}
