/*
 * Connects PYYMFundGroupBuyFail's four @BindView fields and its two click handlers to the views
 * under the given root by id. tv_helper opens the help-center solution and tv_finish leaves the
 * screen. unbind nulls the fields and detaches both listeners, and it may be called only once.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYYMFundGroupBuyFail_ViewBinding implements Unbinder {
  private PYYMFundGroupBuyFail target;

  private View tvHelperView;
  private View tvFinishView;

  public PYYMFundGroupBuyFail_ViewBinding(final PYYMFundGroupBuyFail target, View source) {
    this.target = target;

    View view;
    target.tvFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_failed_title, "field 'tvFailedTitle'", TextView.class);
    target.tvFailedMsg = Utils.findRequiredViewAsType(source, R.id.tv_failed_msg, "field 'tvFailedMsg'", TextView.class);
    // Each clickable view is also kept in its own field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_helper, "field 'tvHelper' and method 'gotoHelperCenter'");
    target.tvHelper = Utils.castView(view, R.id.tv_helper, "field 'tvHelper'", TextView.class);
    tvHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHelperCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'finishClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", PYTextView.class);
    tvFinishView = view;
    // Repeat taps are collapsed by DebouncingOnClickListener, so one quick double tap does not
    // push the account page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  public void unbind() {
    PYYMFundGroupBuyFail target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFailedTitle = null;
    target.tvFailedMsg = null;
    target.tvHelper = null;
    target.tvFinish = null;

    // Detaching the listeners breaks their hold on the activity through target.
    tvHelperView.setOnClickListener(null);
    tvHelperView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
