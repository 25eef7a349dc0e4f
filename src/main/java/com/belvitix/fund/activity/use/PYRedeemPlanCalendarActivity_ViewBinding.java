/*
 * Looks up the empty view, refresh layout and list of the redeem calendar screen, assigns them to
 * the activity's fields, and clears them on unbind. It sets no listeners, because the activity
 * attaches its refresh listener itself in onInitView.
 */
package com.belvitix.fund.activity.use;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYDrawableTextView;
import com.belvitix.fund.widget.PYSwipeRefreshLayout;

public class PYRedeemPlanCalendarActivity_ViewBinding implements Unbinder {
  private PYRedeemPlanCalendarActivity target;

  @UiThread
  public PYRedeemPlanCalendarActivity_ViewBinding(PYRedeemPlanCalendarActivity target,
      View source) {
    this.target = target;

    // The empty view is found under the platform id android.R.id.empty rather than an app id.
    target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", PYDrawableTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", PYSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PYRedeemPlanCalendarActivity target = this.target;
    // Only the first unbind succeeds; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
    target.mRefreshLayout = null;
    target.listView = null;
  }
}
