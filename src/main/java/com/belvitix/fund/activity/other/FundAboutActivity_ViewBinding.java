/*
 * Looks up the three views FundAboutActivity uses by id and stores them in its fields. If any view
 * is missing or of another type, it fails with an IllegalStateException naming the field. unbind
 * clears the fields, and a second call throws.
 */
package com.belvitix.fund.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.ui.widget.textview.PYTextView;

public class FundAboutActivity_ViewBinding implements Unbinder {
  private FundAboutActivity target;

  public FundAboutActivity_ViewBinding(FundAboutActivity target, View source) {
    this.target = target;

    target.mTvPlatformAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_platform_advantage, "field 'mTvPlatformAdvantage'", PYTextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    FundAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.mTvPlatformAdvantage = null;
    target.mIvBg = null;
    target.mScrollView = null;
  }
}
