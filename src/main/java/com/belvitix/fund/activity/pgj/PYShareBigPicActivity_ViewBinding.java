/*
 * Binds PYShareBigPicActivity's image view into its ivPic field. Taps on that image and on the
 * WeChat friend, WeChat timeline, QQ and cancel views are all routed to the single onViewClicked
 * handler, which tells them apart by the view passed in. Only ivPic becomes an activity field; the
 * other four views are looked up just to attach a listener. Each clicked view is kept here so
 * unbind can remove its listener, and a missing view raises an IllegalStateException during
 * construction.
 */
package com.belvitix.fund.activity.pgj;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYShareBigPicActivity_ViewBinding implements Unbinder {
  private PYShareBigPicActivity target;

  private View ivPicClickView;

  private View wxFriendClickView;

  private View wxTimelineClickView;

  private View qqClickView;

  private View cancelClickView;

  public PYShareBigPicActivity_ViewBinding(final PYShareBigPicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view itself is passed on, because onViewClicked switches on its id to pick
        // the action.
        target.onViewClicked(view);
      }
    });
    // There is no castView because this view only needs a listener, which is why the description
    // string mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_wx_friend, "method 'onViewClicked'");
    wxFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_timeline, "method 'onViewClicked'");
    wxTimelineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onViewClicked'");
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    PYShareBigPicActivity target = this.target;
    // Nulling target after this check makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;

    // Removing each listener drops the anonymous classes that captured the final target, so the
    // binding no longer keeps the activity reachable.
    ivPicClickView.setOnClickListener(null);
    ivPicClickView = null;
    wxFriendClickView.setOnClickListener(null);
    wxFriendClickView = null;
    wxTimelineClickView.setOnClickListener(null);
    wxTimelineClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
