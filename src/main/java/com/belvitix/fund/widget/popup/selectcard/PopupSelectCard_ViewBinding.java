/*
 * Fills the popup's view fields from its content view when constructed and nulls them again on
 * unbind, holding the popup only between those two calls. Each lookup goes through Butter Knife's
 * required-view helper, and the field-name string is what its error message reports. unbind may
 * run once; after it the popup's view fields are null, so popup code that touches them afterwards
 * meets nulls.
 */
package com.belvitix.fund.widget.popup.selectcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.NoScrollViewPager;

/**
 * Binds the popup's title row, pager and loading views from its content view; a missing id or
 * wrong view type fails at bind time, in the popup's constructor.
 */
public class PopupSelectCard_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is what marks the bindings as cleared.
   */
  private PopupSelectCard target;

  @UiThread
  public PopupSelectCard_ViewBinding(PopupSelectCard target, View source) {
    this.target = target;

    // The quoted field name only labels the exception when the id is absent or the view has
    // another type.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", FrameLayout.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingProgressView, "field 'mLoadingImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupSelectCard target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding no longer holds the popup and any second
    // call finds null and throws.
    this.target = null;

    target.mRlTitle = null;
    target.mIvBack = null;
    target.mIvClose = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.mLoadingLayout = null;
    target.mLoadingImageView = null;
  }
}
